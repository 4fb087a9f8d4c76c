/*
 * Shows a weekly summary card and can save it as an image. initView fills the card from a stored
 * message when the intent carries a message id, otherwise from a serialized WeekSummaryBean extra.
 * If neither fills it, onServiceConnected asks the service for the summary, and the reply arrives
 * through WeekSummaryHandler. The uiFilled flag, set by both setMessageDataOnUi overloads, is what
 * onServiceConnected checks to skip that request. Saving draws the content layout into a bitmap,
 * checks storage permission and hands the bitmap to SaveImagePresenter, and onLocalSave reports
 * the outcome.
 */
package com.valvirex.android.activity.business.rank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.ObservableField;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import app.analytics.AnalyticsHelper;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.JalrovikBaseActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.databinding.ActivitySummaryWeekBinding;
import com.valvirex.android.mvp.presenter.SaveImagePresenter;
import com.valvirex.android.net.bean.WeekSummaryBean;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.utils.Formatter;
import com.valvirex.shared.Msg;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.widget.toast.XYToast;

import java.io.File;

import contract.SaveImageView;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class WeekSummaryActivity extends JalrovikBaseActivity implements SaveImageView {

    private static final String TAG = "WeekSummaryActivity";
    /**
     * Intent extra keys read in initView; a non-empty message id takes precedence over the bean.
     */
    public static final String FLAG_INTENT_BEAN = "flag_intent_bean";
    public static final String FLAG_INTENT_MSGID = "flag_intent_msgId";

    /**
     * Exposed to the layout via setActivity(this) and set from the login profile picture in
     * onServiceConnected.
     */
    public ObservableField<String> userAvatorObs = new ObservableField<>();
    public ObservableField<Integer> placeImgObs = new ObservableField<>(R.drawable.ic_contact_detail_user_capture);

    private ActivitySummaryWeekBinding summaryWeekBinding;
    private SaveImagePresenter weekSummaryPresenter;
    // 界面是否已经填充
    private boolean uiFilled = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void beforeSetContentView() {
        // A transparent status bar with the layout-fullscreen flags lets the content draw behind
        // the bar on M and above; below M the translucent flag is cleared and bar background
        // drawing enabled so the transparent colour applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        weekSummaryPresenter = new SaveImagePresenter(this);
        // Kept in both fields so the base class and saveToLocal share one presenter, whose save
        // result comes back through onLocalSave.
        mPresenter = weekSummaryPresenter;
        return weekSummaryPresenter;
    }

    @Override
    protected Messenger getMessenger() {
        return new Messenger(new WeekSummaryHandler(this));
    }

    private static class WeekSummaryHandler extends SafeHandler<WeekSummaryActivity> {
        public WeekSummaryHandler(WeekSummaryActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(WeekSummaryActivity ref, Message msg) {
            // Only the success code is handled; any other message leaves the card as it is.
            if (msg.what == Msg.Business.BS_WEEK_SUMMARY_SUCCESS) {
                ref.setMessageDataOnUi((WeekSummaryBean) msg.obj);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        summaryWeekBinding = (ActivitySummaryWeekBinding) binding;
        summaryWeekBinding.toolbar.setTitle("");
        setSupportActionBar(summaryWeekBinding.toolbar);
        summaryWeekBinding.setActivity(this);

        String msgId = getIntent().getStringExtra(FLAG_INTENT_MSGID);
        // Either branch may pass null, which both overloads ignore, leaving uiFilled false so the
        // service is asked once it connects.
        if (StringUtils2.isNotEmpty(msgId)) {
            setMessageDataOnUi(new DatabaseAccessor().getNewsDBHelper().queryNewsMessageByMsgId(msgId));
        } else {
            setMessageDataOnUi((WeekSummaryBean) getIntent().getSerializableExtra(FLAG_INTENT_BEAN));
        }
    }


    @SuppressLint("SetTextI18n")
    private void setMessageDataOnUi(WeekSummaryBean summaryWeekBean) {
        if (summaryWeekBean == null) {
            return;
        }
        // The date range is computed locally with the "MM.dd" pattern rather than taken from the
        // bean.
        summaryWeekBinding.weekSummaryStage.setText(Formatter.getLastWeekStage("MM.dd"));
        summaryWeekBinding.summaryMotto.setText(summaryWeekBean.getMotto());
        summaryWeekBinding.summaryCountValue
                .setText(summaryWeekBean.getDuration() + getResources().getString(R.string.str_time_minute));
        summaryWeekBinding.summaryRankValue.setText(summaryWeekBean.getRanking() + "");
        summaryWeekBinding.summaryExtremeValue.setText(summaryWeekBean.getCallWeekLatest());
        // Setting this stops onServiceConnected from requesting the summary again.
        uiFilled = true;
    }

    private void setMessageDataOnUi(MessageData messageData) {
        if (messageData != null) {
            String msgDesc = messageData.getMsgDesc();
            if (msgDesc != null) {
                // Expected format is a call part and a user part joined by "@", each split on "-".
                // Example: "a-b-c-Keep going@120-5-23:40" gives motto "Keep going", count "120",
                // rank "5" and extreme "23:40"; a part with too few fields leaves its views
                // unchanged.
                String[] msgDescs = msgDesc.split("@");
                if (msgDescs != null && msgDescs.length >= 2) {
                    String callRecord = msgDescs[0];
                    String userRecord = msgDescs[1];
                    String[] callRecords = callRecord.split("-");
                    String[] userRecords = userRecord.split("-");

                    if (callRecords != null && callRecords.length >= 4) {
                        summaryWeekBinding.summaryMotto.setText(callRecords[3].trim());
                    }
                    if (userRecords != null && userRecords.length >= 3) {
                        summaryWeekBinding.summaryCountValue.setText(userRecords[0].trim());
                        summaryWeekBinding.summaryRankValue.setText(userRecords[1].trim());
                        summaryWeekBinding.summaryExtremeValue.setText(userRecords[2].trim());
                    }
                }
            }
            // The title is shown, and uiFilled set, even when the description is missing or
            // malformed.
            summaryWeekBinding.subtitle.setText(messageData.getMsgTitle());
            uiFilled = true;
        }
    }

    @Override
    public void onLocalSave(boolean succeed, String filePath) {
        if (succeed) {
            // The media scanner broadcast makes the saved file visible to gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            sendBroadcast(intent);
            XYToast.showShortToast(this, getResources().getString(R.string.str_local_save_success));
        } else {
            XYToast.showShortToast(this, getResources().getString(R.string.str_local_save_fail));
        }
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void release() {
    }

    private Bitmap getSummaryContentBitmap() {
        // The drawing cache must be enabled before getDrawingCache returns the rendered layout, so
        // the bitmap holds what the layout currently shows.
        summaryWeekBinding.summaryContentLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = summaryWeekBinding.summaryContentLayout.getDrawingCache(false);
        return bitmap;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_summary_week;
    }

    public void shareToWechat(View v) {

    }

    private void shareToWechat(boolean isCircle) {
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        try {
            // Relies on initView having already set summaryWeekBinding, since the name view is
            // written here.
            LoginResponse loginResponse = service.getLoginResponse();
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                summaryWeekBinding.userName.setText(loginResponse.getUserProfile().getDisplayName());
                userAvatorObs.set(loginResponse.getUserProfile().getProfilePicture());
                // The service is only asked when initView found no local data; its reply returns
                // as BS_WEEK_SUMMARY_SUCCESS.
                if (!uiFilled) {
                    getAIDLService().getWeekSummary(loginResponse.getUserProfile().getId());
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void saveToLocal(View v) {
        AnalyticsHelper.onEvent(this, "report_save_to_album");
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        RxPermissionRequester rxPermission = new RxPermissionRequester(this);
        // With write access already granted the image is saved at once; otherwise both storage
        // permissions are requested and the callback receives one boolean for the result.
        if (rxPermission.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            weekSummaryPresenter.saveImage(getSummaryContentBitmap());
        } else {
            rxPermission.request(permissions).subscribe(aBoolean -> {
                if (aBoolean) {
                    weekSummaryPresenter.saveImage(getSummaryContentBitmap());
                } else {
                    XYToast.showShortToast(WeekSummaryActivity.this,
                            getResources().getString(R.string.permission_sdcard_tips));
                }
            });
        }
    }

    public void setDensity() {
        DisplayMetrics appDisplayMetrics = getResources().getDisplayMetrics();
        // Scales density so the screen is 375 units wide. Example: a width of 1080 px gives
        // density 2.88 and densityDpi (int)(160 * 2.88) = 460; scaledDensity keeps its ratio to
        // density, so with a ratio of 1 it also becomes 2.88.
        float targetDensity = appDisplayMetrics.widthPixels * 1.0f / 375;
        float targetScaledDensity = appDisplayMetrics.scaledDensity / appDisplayMetrics.density * targetDensity;
        // Writes into the metrics object held by getResources(), so views laid out afterwards use
        // the new values.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.densityDpi = (int) (160 * targetDensity);
        appDisplayMetrics.scaledDensity = targetScaledDensity;
    }

    /**
     * Returns the activity as the view, matching the SaveImagePresenter built with this in
     * createPresenter.
     */
    @Override
    public BaseView createView() {
        // 对应的presenter都是this..
        return this;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    public void shareToWechatCirlcle(View view) {
        // Logs the analytics event, then delegates to the private overload with isCircle true.
        AnalyticsHelper.onEvent(this, "report_share_to_moment");
        shareToWechat(true);
    }
}
