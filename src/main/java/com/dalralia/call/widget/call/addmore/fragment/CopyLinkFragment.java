/*
 * Shows the meeting's share link, meeting number, dial-in numbers and optional password, and lets
 * the user copy the link or pick an invite channel from a bottom sheet. onActivityCreated takes
 * the share config cached in the activity-scoped MeetingViewModel or requests it, and
 * showShareConfig fills the views and the shareUrl, meetingNumber and hostName fields that the
 * share methods read. onInviteChose dispatches the chosen channel and ignores choices while no
 * config is held. The invite dialog is rebuilt on configuration changes and dismissed when the
 * fragment is destroyed.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.log.L;
import android.os.Bundle;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.StringUtil;
import android.utils.imagecache.ImageLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import org.jetbrains.annotations.NotNull;
import share.ShareUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.databinding.CallAddmoreCopylinkBinding;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.ShareConfResponse;
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

public class CopyLinkFragment extends BaseServiceFragment implements InviteShareBottomSheetDialog.onInviteEvent {

    /**
     * Obtained in onCreate and used in initView to load the avatar.
     */
    public ImageLoader imageLoader;
    public static final String TAG = CopyLinkFragment.class.getSimpleName();

    private JalrovikMeetingActivity activity;

    /**
     * shareUrl, meetingNumber and hostName are copied from the last config passed to
     * showShareConfig and stay null until then.
     */
    private String shareUrl;
    private String meetingNumber;
    private long meetingId;
    private String hostName;
    private String password;
    private MeetingViewModel viewModel;

    private InviteShareBottomSheetDialog inviteDialog;


    /**
     * Last config given to showShareConfig; while it is null, onInviteChose does nothing.
     */
    private ShareConfResponse shareConfig;
    private CallAddmoreCopylinkBinding binding;


    /**
     * Observes the load with the activity as lifecycle owner, so the callback follows the
     * activity's lifetime rather than this fragment's view.
     */
    private void requestShareConfig() {
        viewModel.loadShareConf(viewModel.getNumber(),
                viewModel.getMeetingId()).observe(activity, this::onShareConfigResponse);
    }

    private void onShareConfigResponse(ShareConfResponse response) {
        // A null response leaves the view model cache empty, so the next onActivityCreated
        // requests again.
        if (response == null)
            return;

        // Caching in the view model lets a recreated fragment show the config without a new
        // request.
        viewModel.setShareConf(response);
        showShareConfig(response);
    }

    //点击地址复制保存到粘贴板
    private void onCopyLinkClick(View view) {
        // Copies the text shown in the view, which showShareConfig set from the share URL.
        copyToClipboard(binding.addMeetingLink.getText().toString());
    }

    private void onInviteClick(View view){
        // A locked meeting only shows a toast and no dialog opens.
        if (viewModel.isLocked()) {
            XYToast.showShortToast(activity,activity.getString(R.string.str_meeting_locked));
            return;
        }
        showInviteDialog();
    }

    private void shareToCopyLink() {
        L.i(TAG, "shareToCopyLink shareUrl: " + shareUrl);
        DpUtils.copyText(shareUrl, getContext());
        XYToast.showToastRes(getContext(), R.string.cp_ok, Toast.LENGTH_SHORT);
        // The action is reported after the copy and the confirmation toast.
        reportUserAction("invitation_by_copy_link", getString(R.string.copy_link), "clicked");
    }

    /**
     * Builds an email body with <br/> line breaks: theme, time, host, link and meeting number,
     * then the link, PSTN and voice numbers from the config, each replaced by an empty string when
     * no config is held. The time is a default resource string, not a real meeting time.
     */
    private void shareToEmail() {
        L.i(TAG, "shareToEmail shareUrl: " + shareUrl);
        String cmrTime = getString(R.string.my_meeting_time_default);
        String themevalue =  getString(R.string.cmr_weixin_title,cmrTime,hostName);
        String info = getString(R.string.cmr_share_theme, themevalue)
                + "<br/>" + getString(R.string.cmr_share_time, cmrTime)
                + "<br/>" + getString(R.string.cmr_share_user, hostName) + "<br/><br/>"
                + getString(R.string.cmr_share_link, shareUrl) + "<br/><br/>"
                + getString(R.string.cmr_share_cloudnumber, meetingNumber) + "<br/>"
                + getString(R.string.cmr_share_voicenumber, shareConfig==null ?"":shareConfig.getLinkNumber()) + "<br/>"
                + getString(R.string.jalrovik_or_callnumber) + (shareConfig==null? "":shareConfig.getPstnNumber()) + "<br/>"
                + getString(R.string.jalrovik_tip_calladd) + (shareConfig==null ?"":shareConfig.getVoiceNumber());
        // The subject is the formatted theme and the recipient is left empty.
        ShareUtils.sendEmail(activity, "",themevalue, info);
        reportUserAction("invitation_by_email", getString(R.string.invitation_by_email), "clicked");
    }

    @RequiresApi(api = 21)
    private void shareToWeChat() {
    }

    private void shareToQyweixin() {
        L.i(TAG, "shareToQyweixin shareUrl=" + shareUrl + ",cmrNumber=" + meetingNumber);
        String cmrTime = getString(R.string.my_meeting_time_default);
        String themevalue =  getString(R.string.themevalue,hostName);
        L.i(TAG, "shareToQyweixin shareCode=" + ShareUtils.getShareCode(shareUrl));

        String share_title = getString(R.string.cmr_weixin_title,cmrTime,
                hostName);
        String share_content = getString(R.string.cmr_share_time, cmrTime)+"\n"+ getString(R.string.theme)+":"+themevalue;

        // Sends the time and theme lines together with the share URL.
        ShareUtils.shareToQyweixin(getContext(),share_content,shareUrl);
        reportUserAction("invitation_by_wechat_work", getString(R.string.invitation_by_qywx), "clicked");
    }

    private void shareToSms() {
        L.i(TAG, "shareToSms shareUrl: " + shareUrl);
        String themevalue =  getString(R.string.themevalue,hostName);
        String cmrTime = getString(R.string.my_meeting_time_default);

        // The share URL is appended after the formatted text, which takes host, theme, time and
        // meeting number.
        String text = getString(R.string.cmr_sms_content, hostName,themevalue, cmrTime,meetingNumber) + shareUrl;
        // When no app handles the SMS request, ActivityNotFoundException is caught and printed,
        // and no action is reported.
        try {
            ShareUtils.sendSms(getContext(),"",text);
            reportUserAction("invitation_by_sms", getString(R.string.invitation_by_sms), "clicked");
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    private void shareToDingTalk(){
    }

    /**
     * 复制到粘贴板
     * @param text
     */
    public void copyToClipboard(String text) {
        // Places the text on the system clipboard and confirms with a short toast.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        XYToast.showToast(getActivity(), getString(R.string.enprise_folder_url_copy), Toast.LENGTH_SHORT);
    }

    /**
     * Reads the platform dimen navigation_bar_height; returns 0 for a null context or when
     * getIdentifier finds no resource and gives 0.
     */
    public int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressLint("SetTextI18n")
    public void showShareConfig(ShareConfResponse model) {
        // Stored before the null check, so passing null clears the config and blocks invite
        // choices.
        shareConfig = model;

        if(model == null) return;
        hostName = StringUtil.orDefault(model.getDisplayName(),"");
        shareUrl = model.getShareUrl();
        meetingNumber = model.getNumber();

        binding.addMeetingLink.setText(model.getShareUrl());
        binding.addCallMeetnumber.setText(model.getNumber());
        binding.addRecordAddmeetTxt.setText(activity.getString(R.string.jalrovik_click_link_call)+ model.getLinkNumber());

        // A null PSTN number shows as empty; otherwise surrounding whitespace is trimmed.
        binding.addOrcallValue.setText((model.getPstnNumber() == null ? "" : model.getPstnNumber().trim()));
        binding.addRecordOrcallValue.setText(activity.getString(R.string.jalrovik_tip_calladd)+ model.getVoiceNumber());

        // Label and value are hidden together when the password is null or empty, and the old
        // value is cleared.
        if (TextUtils.isEmpty(model.getPassword())) {
            binding.addClickMeetnumberPwd.setVisibility(View.GONE);
            binding.addClickMeetnumberPwdVal.setVisibility(View.GONE);
            binding.addClickMeetnumberPwdVal.setText("");
        } else {
            binding.addClickMeetnumberPwd.setVisibility(View.VISIBLE);
            binding.addClickMeetnumberPwdVal.setVisibility(View.VISIBLE);
            binding.addClickMeetnumberPwdVal.setText(StringUtil.orDefault(model.getPassword(),""));
        }
    }

    /**
     * 判断是否存在导航栏(虚拟按键)
     * @param activity Context
     */
    public boolean hasNavigationBar(@NonNull final Activity activity) {
        // Scans only the decor view's direct children for one whose resource entry name is
        // navigationBarBackground; children with no id are skipped before the name lookup.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView != null) {
            for (int i = 0; i < decorView.getChildCount(); i++) {
                final View child = decorView.getChildAt(i);
                final String id = child.getContext().getPackageName();
                if (child.getId() != View.NO_ID && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(child.getId()))) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Builds a new dialog on each call and replaces the field. Its height is 375dp, plus the
     * navigation bar height when a bar is found, and channels flagged hidden in
     * UiConfigPreferences are removed before it shows.
     */
    public void showInviteDialog() {
        inviteDialog = new InviteShareBottomSheetDialog(activity, R.style.BottomSheetDialogHeight);
        inviteDialog.setWindowGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM|Gravity.END, hasNavigationBar(activity)? (DpUtils.dp2px(activity,375f)+getNavigationBarHeight(activity)):DpUtils.dp2px(activity,375f));
        inviteDialog.setOnInviteEvent(this);
        UiConfigPreferences uiConfigPreferences = UiConfigPreferences.getInstance();
        if (uiConfigPreferences.isHideInviteTypeQywx()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.QYWX);
        }
        if (uiConfigPreferences.isHideInviteTypeDd()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.DD);
        }
        if (uiConfigPreferences.isHideInviteTypeEmail()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.EMAIL);
        }
        if (uiConfigPreferences.isHideInviteTypeSms()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.SMS);
        }
        if (uiConfigPreferences.isHideInviteTypeWx()) {
            inviteDialog.removeInviteType(InviteShareBottomSheetDialog.InviteType.WX);
        }
        if (inviteDialog != null) {
            inviteDialog.show();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the cached config when present, so recreation does not request it again.
        ShareConfResponse shareConfig = viewModel.getShareConf();
        if(shareConfig == null) {
            requestShareConfig();
        } else {
            showShareConfig(shareConfig);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (JalrovikMeetingActivity) getActivity();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A showing dialog is dismissed and rebuilt so its gravity and height are computed again
        // for the new configuration.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
            showInviteDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the activity set in onAttach; activity scope lets the share config cache be shared
        // with other users of MeetingViewModel in the same activity.
        viewModel = new ViewModelProvider(activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(MeetingViewModel.class);
        imageLoader = ImageLoader.getInstance();
        meetingId = UrlManager.getUserId();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.call_addmore_copylink_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the fragment.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onInviteChose(InviteShareBottomSheetDialog.InviteType option) {
        // The share methods rely on fields set by showShareConfig, so choices made before a config
        // arrives are ignored.
        if(shareConfig == null)
            return;

        switch (option) {
            case WX:
                shareToWeChat();
                break;
            case SMS:
                shareToSms();
                break;
            case EMAIL:
                shareToEmail();
                break;
            case LINK:
                shareToCopyLink();
                break;
            case QYWX:
                shareToQyweixin();
                break;
            case DD:
                shareToDingTalk();
                break;
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        // The copy button copies the shown link; the message button opens the invite flow.
        binding.btnCopylink.setOnClickListener(this::onCopyLinkClick);
        binding.btnCopymsg.setOnClickListener(this::onInviteClick);

        // The avatar is circle-cropped, with the same default image used as placeholder and on
        // error.
        RequestOptions option = new RequestOptions();
        option = option.transform(new CircleCrop())
                .placeholder(R.drawable.ic_contact_detail_user_capture)
                .error(R.drawable.ic_contact_detail_user_capture);

        // Avatar URL and name come from the user_avatar and user_name preferences.
        imageLoader.loadImage(UserConfigPreferences.getInstance().getStringOrEmpty("user_avatar"), binding.imgAvatar, option);
        binding.txtUserName.setText(UserConfigPreferences.getInstance().getStringOrEmpty("user_name"));
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // Casts the host; the Context overload sets the same field through getActivity().
        this.activity = (JalrovikMeetingActivity) activity;
    }

    /**
     * All three factory hooks return null, so this fragment hands no presenter, view or view model
     * to the base class.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }
}
