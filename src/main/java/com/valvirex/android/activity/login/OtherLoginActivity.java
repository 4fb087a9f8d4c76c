/*
 * Drives two alternative sign-in paths, chosen by the "other_login_from" intent extra: picking a
 * third-party OAuth platform and opening its URL in a browser, or entering a company domain whose
 * looked-up return URL is opened in a browser. The browser comes back through an ACTION_VIEW
 * intent whose code, personId and type query parameters initView stores, and onViewAndServiceReady
 * passes them to loginWithOauth on the AIDL service. Replies arrive as Messages at
 * LoginMessageHandler through the Messenger from getMessenger. A LoginResponse leads to
 * fetchServerConfig, and a successful config reply saves the login mode and posts
 * delayedLoginTask, which syncs user config and opens the main screen. A single waiting dialog,
 * held in waitingDialogFragment, covers each network step and is replaced or dismissed as steps
 * end.
 */
package com.valvirex.android.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.OauthUrlsResponse;
import com.valvirex.android.rest.model.oauth.SSOUrlsResponse;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.shared.Msg;
import com.evteto.industry.IndustryPickerDialog;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;

import app.json.JsonUtils;
import app.http.observer.BusinessHttpObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import retrofit2.HttpException;

import api.ServiceAidl;

import network.NetworkUtils;

public class OtherLoginActivity extends BaseMobileActivity {
    private static final String TAG = "OtherLoginActivity";
    /**
     * Mode passed to requestDomainInfo: with this value a successful lookup only fills the domain
     * field with the returned domain.
     */
    private static final int AUTH_MODE_COMPANY = 0;
    /**
     * Mode passed to requestDomainInfo: with this value a successful lookup opens the returned URL
     * in a browser.
     */
    private static final int AUTH_MODE_SSO = 1;
    /**
     * Created lazily by getMessenger and unregistered from the AIDL service in finish, so it lives
     * no longer than this screen.
     */
    private Messenger messenger;
    private VulturePreferences loginPreferences;
    private View ssoGroup;
    private EditText companyInput;
    private CheckBox rememberCompanyCheckBox;
    private TextView searchCompanyText;
    private Button continueButton;
    /**
     * Built from oauthInfos in the same order, so platformIndex selects the same platform in both
     * lists.
     */
    private ArrayList<String> platformNames;
    private List<OauthUrlsResponse.ThirdOauthInfo> oauthInfos;
    private String companyDomain;
    /**
     * Starts at 0, so the first platform is shown and used until the picker reports another
     * choice.
     */
    private int platformIndex = 0;
    /**
     * Only one waiting dialog is kept; showWaitingDialog replaces it and dismissWaitingDialog
     * closes it.
     */
    private ProgressDialog2 waitingDialogFragment;
    private LinearLayout authorLayout;
    private LinearLayout organizeLayout;
    private TextView platformText;
    private IndustryPickerDialog industryPickerFragment;


    /**
     * Filled from the "code" query parameter of the browser callback URI; stays null when the
     * screen was opened normally.
     */
    private String oauthCode;
    private String personId;
    private String loginType;
    private InputDialogFragment searchCompanyDialog;

    /**
     * Created in initView; LoginMessageHandler uses it to post delayedLoginTask.
     */
    private Handler handler;
    /**
     * 是否第一次登录
     */
    private boolean firstLoginFlag = false;
    /**
     * Makes onResume show the loading dialog for a browser callback only once per activity
     * instance, not on every later resume.
     */
    private boolean browserLoadingShown = false;

    /**
     * Receives the service's replies through the Messenger returned by getMessenger and routes
     * them by msg.what to this activity's methods.
     */
    private static final class LoginMessageHandler extends SafeHandler<OtherLoginActivity> {

        private LoginMessageHandler(OtherLoginActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(OtherLoginActivity ref, Message msg) {
            L.i(TAG, msg.what + " -- " + msg.obj);
            // Replies that arrive while this screen is not in the foreground are dropped after
            // closing the waiting dialog, so no toast or dialog is shown over another screen.
            if (!CheckUtil.isForeground(ref, ref.getLocalClassName())) {
                ref.dismissWaitingDialog();
                return;
            }
            // For a login reply, msg.obj decides the outcome: null or an unknown type means a
            // connection failure, an Exception or RestMessage is an error, and a LoginResponse is
            // success.
            if (Msg.Business.BS_LOGIN_RESPONSE == msg.what) {
                L.i(TAG, "OtherLoginActivity, BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                if (msg.obj == null) {
                    ref.dismissWaitingDialog();
                    XYToast.showShortToastRes(ref, R.string.http_connect_failure_exception);
                    return;
                }
                if (msg.obj instanceof Exception) {
                    ref.dismissWaitingDialog();
                    ref.handleLoginException((Exception) msg.obj);
                } else if (msg.obj instanceof RestMessage) {
                    ref.dismissWaitingDialog();
                    ref.handleLoginError((RestMessage) msg.obj);
                } else if (msg.obj instanceof LoginResponse) {
                    // The waiting dialog stays up here because the login continues with the
                    // server-config request; onLoginSuccess dismisses it later.
                    ref.onLoginResponse((LoginResponse) msg.obj);
                } else {
                    ref.dismissWaitingDialog();
                    XYToast.showShortToastRes(ref, R.string.http_connect_failure_exception);
                }
            } else if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == msg.what) {
                // arg1 carries the HTTP status of the config request; any value other than HTTP_OK
                // ends the flow with a connection-failure toast.
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    // 首次登录时开启新手引导
                    VulturePreferences preferences = new VulturePreferences(ref);
                    // An empty stored "loginOther" value means no earlier login through this
                    // screen was recorded, so novice guidance is switched on and firstLoginFlag
                    // set.
                    String loginOtherValue = preferences.getValue("loginOther");
                    if (StringUtils2.isEmpty(loginOtherValue)) {
                        preferences.setNoviceGuidance(true);
                        ref.firstLoginFlag = true;
                    }
                    //记住登录方式
                    if ("ldap".equals(ref.loginType)) {
                        // The "ldap" type from the browser callback is stored as the SSO mode;
                        // every other type is stored as the generic other mode, and "loginMode" is
                        // the same in both cases.
                        preferences.saveValue("loginOther","loginModeSSO");
                        preferences.saveValue("loginMode","loginModeOther");
                    } else {
                        preferences.saveValue("loginOther","loginModeOther");
                        preferences.saveValue("loginMode","loginModeOther");
                    }
                    // Removing any pending task first means repeated config replies within 500 ms
                    // still lead to one onLoginSuccess call.
                    ref.handler.removeCallbacks(ref.delayedLoginTask);
                    ref.handler.postDelayed(ref.delayedLoginTask,500);
                } else  {
                    ref.dismissWaitingDialog();
                    XYToast.showShortToastRes(MobileApplication.getAppContext(), R.string.http_connect_failure_exception);
                }
            }
        }
    }

    /**
     * Runs on the main thread through handler after the 500 ms delay posted by
     * LoginMessageHandler.
     */
    private Runnable delayedLoginTask = () -> onLoginSuccess();

    // 校验输入的SSO用户名字符串
    private boolean isValidDomain(String domain) {
        // A first group of 1 to 63 characters starting with a letter or digit is followed by at
        // least one more group. For example "example.com" matches, while "-abc.com" and an empty
        // string do not.
        String pattern = "[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+.?";
        return Pattern.compile(pattern).matcher(domain).matches();
    }

    /**
     * Looks up a domain or company email on the server; mode decides whether success fills the
     * domain field or opens the SSO return URL. Every failure clears the saved SSO_DOMAIN.
     */
    private void requestDomainInfo(String domain, int mode) {
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);

        RestManager.getInstance().getLdapReturnUrl(domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getLadpLoginUrl") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissWaitingDialog();
                        // Clearing SSO_DOMAIN keeps a domain that failed to resolve from being
                        // prefilled the next time the SSO screen opens.
                        loginPreferences.setValue("SSO_DOMAIN", "");
                        XYToast.showShortToastRes(OtherLoginActivity.this, R.string.http_connect_failure_exception);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String s, boolean b) {
                        super.onHttpError(httpException, s, b);
                        dismissWaitingDialog();
                        loginPreferences.setValue("SSO_DOMAIN", "");
                        XYToast.showShortToastRes(OtherLoginActivity.this, R.string.http_connect_failure_exception);
                    }

                    @Override
                    public void onNext(Object o, boolean b) {
                        super.onNext(o, b);
                        dismissWaitingDialog();
                        // The untyped response is turned back into an SSOUrlsResponse by
                        // serialising it to JSON and parsing that JSON again.
                        SSOUrlsResponse ssoUrlsResponse = JsonUtils.fromJson(JsonUtils.toJson(o), SSOUrlsResponse.class);
                        // When the observer's flag b is false, the reply is treated as a
                        // connection failure whatever the body holds.
                        if (b) {
                            // Only status 10200 counts as a found domain; any other status shows a
                            // mode-specific toast and clears the saved domain.
                            if (ssoUrlsResponse.getStatus() == 10200) {
                                if (mode == AUTH_MODE_COMPANY) {
                                    companyInput.setText(ssoUrlsResponse.getData().getDomain());
                                } else {
                                    String url = ssoUrlsResponse.getData().getReturnUrl();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    // Uri.decode undoes percent-encoding in the returned URL
                                    // before it is parsed and handed to the browser.
                                    Uri contentUrl = Uri.parse(Uri.decode(url));
                                    intent.setData(contentUrl);
                                    startActivity(intent);
                                }
                            } else {
                                if (mode == AUTH_MODE_COMPANY) {
                                    XYToast.showShortToastRes(OtherLoginActivity.this, R.string.login_other_domain_not_found);
                                } else {
                                    XYToast.showShortToastRes(OtherLoginActivity.this, R.string.login_other_try_again);
                                }
                                loginPreferences.setValue("SSO_DOMAIN", "");
                            }
                        } else {
                            loginPreferences.setValue("SSO_DOMAIN", "");
                            XYToast.showShortToastRes(OtherLoginActivity.this, R.string.http_connect_failure_exception);
                        }

                    }
                });
    }

    /**
     * Loads the third-party platforms, fills both parallel lists and prepares the picker dialog. A
     * failure leaves the lists as they were, so the next click on the platform row fetches again.
     */
    private void fetchOauthUrls() {
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        RestManager.getInstance().getThirdAuthUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getOauthUrls") {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissWaitingDialog();
                        XYToast.showShortToastRes(OtherLoginActivity.this, R.string.http_connect_failure_exception);
                    }

                    @Override
                    public void onHttpError(HttpException httpException, String s, boolean b) {
                        super.onHttpError(httpException, s, b);
                        dismissWaitingDialog();
                        XYToast.showShortToastRes(OtherLoginActivity.this, R.string.http_connect_failure_exception);
                    }

                    @Override
                    public void onNext(Object o, boolean b) {
                        super.onNext(o, b);
                        dismissWaitingDialog();
                        if (b) {
                            OauthUrlsResponse data = JsonUtils.fromJson(JsonUtils.toJson(o), OauthUrlsResponse.class);
                            // Each platform name is added in server order; this order is what
                            // makes chooseIndex and platformIndex valid for oauthInfos too.
                            oauthInfos = data.getData();
                            platformNames = new ArrayList<>();
                            for (OauthUrlsResponse.ThirdOauthInfo info : oauthInfos) {
                                platformNames.add(info.getPlatformName());
                            }

                            // platformNames is never null here, so this test only skips the picker
                            // setup when the server returned no platforms.
                            if (platformNames != null && platformNames.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("data", platformNames);
                                industryPickerFragment.setArguments(bundle);
                                industryPickerFragment.showAnimation(true);
                                // Shows the name at the current platformIndex, which is 0 on first
                                // load.
                                platformText.setText(platformNames.get(platformIndex));
                                // The picker reports the chosen index; storing it lets the
                                // continue button open the matching URL from oauthInfos.
                                industryPickerFragment.setChooseListener((selectValue, chooseIndex) -> {
                                    platformIndex = chooseIndex;
                                    platformText.setText(selectValue);
                                });
                            }
                        } else {
                            XYToast.showShortToastRes(OtherLoginActivity.this, R.string.http_connect_failure_exception);
                        }

                    }
                });
    }


    /**
     * Last step after the server-config reply. If syncUserConfig throws RemoteException,
     * goMainActivity is skipped and the user stays on this screen.
     */
    private void onLoginSuccess() {
        dismissWaitingDialog();
        try {
            getAIDLService().syncUserConfig();
            goMainActivity();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Rx click and text subscriptions below discard their Disposable results, which the
     * CheckResult lint would otherwise flag.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        loginPreferences = new VulturePreferences(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A Handler built with no Looper binds to the calling thread; initView runs from onCreate,
        // so delayedLoginTask runs on the main thread.
        handler = new Handler();

        authorLayout = (LinearLayout) findViewById(R.id.ll_login_other_author);
        organizeLayout = (LinearLayout) findViewById(R.id.ll_chose_orgnaize);
        platformText = (TextView) findViewById(R.id.tv_platform);
        ssoGroup = findViewById(R.id.group_sso);
        companyInput = (EditText) findViewById(R.id.et_company);
        rememberCompanyCheckBox = (CheckBox) findViewById(R.id.cb_remember_company);
        searchCompanyText = (TextView) findViewById(R.id.tv_search_my_company);
        continueButton = (Button) findViewById(R.id.bt_continue);


        Intent intent = getIntent();
        String action = intent.getStringExtra("other_login_from");
        // A browser callback reopens this activity with ACTION_VIEW; its query parameters are kept
        // for onViewAndServiceReady to start the OAuth login.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                oauthCode = uri.getQueryParameter("code");
                personId = uri.getQueryParameter("personId");
                loginType = uri.getQueryParameter("type");
            }
        }
        // OAuth platform mode: the SSO views are hidden and a waiting dialog covers the platform
        // fetch that onViewAndServiceReady starts.
        if ("LOGIN_ACCOUNT".equals(action)) { // 授权登录
            toolbar.setTitle(R.string.login_other_author);
            authorLayout.setVisibility(View.VISIBLE);
            ssoGroup.setVisibility(View.GONE);
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);

            industryPickerFragment = new IndustryPickerDialog();
            // 选择平台点击
            RxView.clicks(organizeLayout)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // If the platforms have not loaded yet, for example after a failed fetch,
                        // a click retries the fetch instead of opening an empty picker.
                        if (platformNames != null && platformNames.size() > 0) {
                            industryPickerFragment.show(getSupportFragmentManager(), "IndustryPickerDialogFragment");
                        } else {
                            fetchOauthUrls();
                        }
                    });

            // 继续按钮跳转第三方认证
            RxView.clicks(continueButton)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // Opens the selected platform's URL in the browser; the result comes back
                        // later as an ACTION_VIEW intent with code, personId and type.
                        if (oauthInfos != null && oauthInfos.size() > 0) {
                            String url = oauthInfos.get(platformIndex).getUrl();
                            Intent intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_VIEW);
                            intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                            Uri contentUrl = Uri.parse(Uri.decode(url));
                            intent1.setData(contentUrl);
                            startActivity(intent1);
                        }
                    });

        } else if ("LOGIN_SSO".equals(action) || (!StringUtils2.isEmpty(oauthCode) && "ldap".equals(loginType))) {
            // SSO mode is entered from the LOGIN_SSO extra or from a browser callback that carries
            // a code and type "ldap".
            toolbar.setTitle(R.string.login_other_sso);
            authorLayout.setVisibility(View.GONE);
            ssoGroup.setVisibility(View.VISIBLE);

            // A domain saved by an earlier successful "remember" choice is prefilled, and the
            // checkbox is ticked to match.
            String ssoDomain = loginPreferences.getValue("SSO_DOMAIN");
            if (!TextUtils.isEmpty(ssoDomain)) {
                companyInput.setText(ssoDomain);
                rememberCompanyCheckBox.setChecked(true);
            }
            // The continue button is enabled only while the domain field holds text.
            RxTextView.textChanges(companyInput)
                    .observeOn(AndroidSchedulers.mainThread())
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(charSequence -> continueButton.setEnabled(!TextUtils.isEmpty(charSequence)));
            // 输入域名底部搜索图标跳转
            RxView.clicks(searchCompanyText)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> showSearchCompanyDialog());
            // 校验域名后跳转SSO登录
            RxView.clicks(continueButton)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // The trimmed text is validated with isValidDomain; only a valid domain is
                        // saved or cleared in SSO_DOMAIN and looked up.
                        companyDomain = companyInput.getText().toString().trim();
                        if (isValidDomain(companyDomain)) {
                            // The domain is saved before the lookup; requestDomainInfo clears it
                            // again if the lookup fails.
                            if (rememberCompanyCheckBox.isChecked()) {
                                L.i(TAG, "checkbox save company: " + companyDomain);
                                loginPreferences.setValue("SSO_DOMAIN", companyDomain);
                            } else {
                                L.i(TAG, "checkbox don't need save company");
                                loginPreferences.setValue("SSO_DOMAIN", "");
                            }
                            requestDomainInfo(companyDomain, AUTH_MODE_SSO);
                        } else {
                            XYToast.showShortToast(this, "企业域名格式不正确");
                        }
                    });

        }
        // Runs in every mode, including when the extra matches neither branch and both groups keep
        // their layout visibility.
        setSupportActionBar(toolbar);
    }

    /**
     * Closes the dialog passed in; called from the conflict dialog's confirm button.
     */
    private static void dismissDialog(Dialog dialog,View view) {
        dialog.dismiss();
    }

    /**
     * Sends the OAuth code, type and personId with device details to the AIDL service. The outcome
     * arrives asynchronously as a BS_LOGIN_RESPONSE message at LoginMessageHandler.
     */
    private void loginWithOauth(String type, String code, String personId) {
        OauthLoginParams loginParams = new OauthLoginParams(code, type, personId,
                CommonUtils.getSerialNumber(this),
                "",
                RemoteType.SOFT.getValue(),
                "",
                loginPreferences.getCpuName(),
                loginPreferences.getCpuCoreCount(),
                loginPreferences.getCpuFrequency(),
                null,
                "103.2.25",
                "",
                "com.example.android.client", "");
        try {
            getAIDLService().oauthLogin(loginParams);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * errorMessage is passed both as the body and as the last argument, so each distinct message
     * gets its own dialog identity.
     */
    private void showLoginErrorDialog(String errorMessage) {
        MessageDialog.show(getSupportFragmentManager(),
                getResources().getString(R.string.dialog_alert_title),
                errorMessage,
                getString(R.string.sure),
                null,
                errorMessage);
    }

    /**
     * Builds a centred dialog from the email-binding layout, with its text replaced by the
     * conflict-login title and message; the confirm button only closes it.
     */
    private void showConflictLoginDialog() {
        Dialog dialog = new Dialog(this, R.style.bind_email_dialog);
        View view = getLayoutInflater().inflate(R.layout.set_email_dialog_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.set_email_dialog_text);
        TextView titleView = (TextView) view.findViewById(R.id.set_dialog_title);
        textView.setText(R.string.conflict_login_text);
        titleView.setText(R.string.conflict_login_title);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        // The window attributes are changed after setContentView so the centre gravity applies to
        // the dialog window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        view.findViewById(R.id.bind_email_confirm).setOnClickListener((View view1) -> {
            dismissDialog(dialog,view1);
        });
        dialog.show();
    }

    /**
     * Lets the user find their company domain by email; a valid email is looked up in company
     * mode, which writes the domain found into companyInput.
     */
    private void showSearchCompanyDialog() {
        searchCompanyDialog = new InputDialogFragment.InputDialogBuilder()
                .setTitle(getString(R.string.login_other_search_company_domain))
                .setInputHint(getString(R.string.login_other_company_email))
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                .build();
        // Not cancelable, so the dialog closes only through its own buttons.
        searchCompanyDialog.setCancelable(false);
        searchCompanyDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {



            @Override
            public void onPrimaryButtonClicked(Button primaryBtn, String text) {
                // An invalid email shows a toast and no request is sent.
                if (NetworkUtils.isValidEmail(text)) {
                    requestDomainInfo(text, AUTH_MODE_COMPANY);
                } else {
                    XYToast.showShortToastRes(OtherLoginActivity.this, R.string.login_other_company_email_invalid);
                }
            }
            @Override
            public void onSecondButtonClicked(Button secondBtn) {

            }
        });

        // The dialog fragment is added with a plain transaction under the tag "SearchCompany".
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(searchCompanyDialog, "SearchCompany");
        transaction.commit();
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even when a reply arrives after the activity
     * state was saved.
     */
    @Override
    public void dismissWaitingDialog() {
        if (waitingDialogFragment != null && waitingDialogFragment.isVisible()) {
            waitingDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Unregisters the messenger before the activity ends, so the service stops sending replies to
     * this screen. If registration failed with RemoteException the error is only printed.
     */
    @Override
    public void finish() {
        if (messenger != null) {
            try {
                getAIDLService().unregisterMessenger(messenger);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    /**
     * The same Messenger instance is returned on every call, so the one registered with the
     * service is the one finish unregisters.
     */
    @Override
    protected Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new LoginMessageHandler(this));
        }
        return messenger;
    }

    /**
     * Opens the post-registration guide and passes the given number as the "m_cmr_number" extra.
     */
    public void goToRegisterGuide(String cmrNumber) {
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
    }

    /**
     * Chooses the message by searching the exception text: a certificate validation failure gets a
     * security dialog, a SOCKS authentication failure a proxy toast, and anything else a generic
     * connection toast. A null message is treated as empty.
     */
    public void handleLoginException(Exception ex) {
        String message = ex.getMessage() == null ? "" : ex.getMessage();
        if (message.contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            MessageDialog.show(getSupportFragmentManager(),
                    getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate),
                    getString(R.string.sure),
                    null,
                    "ExtCertPathValidatorException");
        } else if (message.contains("SOCKS : authentication failed")) {
            XYToast.showShortToast(this, getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(message);
            XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Maps server error codes to user messages; codes 2001, 2004 and 4104 share the account and
     * password mismatch dialog, and unknown codes fall back to the connection-failure toast.
     */
    public void handleLoginError(RestMessage m) {
        int errorCode = m.getErrorCode();
        switch (errorCode) {
            case 2001:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;

            case 2004:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;

            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 4104:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;

            case 2040:
                XYToast.showShortToastRes(this, R.string.jalrovik_custom_password_invalid);

                break;
            case 2009:
                // Code 2009 opens the conflict-login dialog rather than an error dialog.
                showConflictLoginDialog();
                break;

            case 10300:
                XYToast.showShortToastRes(this, R.string.text_user_not_exist);
                break;
            default:
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Does not read the response itself; it starts the server-config fetch, whose reply returns as
     * BS_SERVER_CONFIG_RESPONSE. A RemoteException is only logged and leaves the waiting dialog
     * open.
     */
    public void onLoginResponse(LoginResponse res) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().fetchServerConfig(true, true);
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    /**
     * With the "other_logout" extra, back restarts LoginActivity in a fresh task, clearing this
     * one; otherwise the screen just finishes.
     */
    @Override
    public void onBackPressed() {
        String action = getIntent().getStringExtra("action");
        if (!StringUtils2.isEmpty(action) && "other_logout".equals(action)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // The white status bar with dark icons is set before super.onCreate; below API 23 only the
        // white colour is set, after switching on system bar background drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");
        setContentView(R.layout.activity_login_other);
        initView();
    }

    /**
     * The toolbar's home button follows the same "other_logout" rule as onBackPressed, after
     * hiding the keyboard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                hideInputMethod();
                String action = getIntent().getStringExtra("action");
                if (!StringUtils2.isEmpty(action) && "other_logout".equals(action)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    finish();
                }
                return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A browser callback shows a loading dialog on the first resume only, covering the OAuth
        // login started in onViewAndServiceReady.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && !browserLoadingShown) {
            browserLoadingShown = true;
            L.i(TAG, "show loading....");
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        }
    }

    /**
     * Runs once the view and the AIDL service are ready, since the fetch and login below call the
     * service.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl aidl) {
        super.onViewAndServiceReady(aidl);
        L.i(TAG, "onViewAndServiceReady");
        Intent intent = getIntent();
        String action = intent.getStringExtra("other_login_from");
        if ("LOGIN_ACCOUNT".equals(action)) {
            fetchOauthUrls();
        } else if ("LOGIN_SSO".equals(action)) { // 域名sso登录
        }

        // If the shared user config already records "loginModeOther", the screen goes straight to
        // the main activity and the browser login below is skipped.
        String loginValue = UserConfigPreferences.getInstance().getStringByKey("loginOther");
        if (!StringUtils2.isEmpty(loginValue) && "loginModeOther".equals(loginValue)) {
            goMainActivity();
        } else if (!StringUtils2.isEmpty(loginType) && !StringUtils2.isEmpty(oauthCode)) {
            L.i(TAG, "from browser do login");
            // The login runs only when the intent still carries data, so type and code from the
            // callback URI are used just for a real callback.
            if (intent.getData() != null) {
                loginWithOauth(loginType, oauthCode, personId);
            }
        }

    }

    /**
     * Closes any waiting dialog that is not hidden before showing a new non-cancelable one, so
     * only one stays tracked; "_BMA" is appended to the given tag.
     */
    @Override
    public void showWaitingDialog(String title, String TAG) {
        TAG = TAG + "_BMA";
        if (waitingDialogFragment != null && !waitingDialogFragment.isHidden()) {
            waitingDialogFragment.dismissAllowingStateLoss();
        }
        waitingDialogFragment = ProgressDialog2.show(getSupportFragmentManager(), title, TAG);
        waitingDialogFragment.setCancelable(false);
    }

}
