/*
 * Drives the signed-in user's personal page: name and avatar, cloud meeting room number, a
 * promotion banner, an enterprise label and a set of entrance rows (dealer, tickets, factory,
 * training, ranking, enterprise resource) whose visibility comes from cached UI configuration and
 * enterprise preferences. When the bound service connects, the fragment pulls the login user,
 * meeting room and login response from it, paints views from preferences, and fires asynchronous
 * requests through the same service. Replies arrive as Messages at MySelfHandler, reached through
 * the Messenger from getMessenger, which dispatches them to methods that either store flags in
 * preferences or toggle views. onResume, refreshFromTab and a shared ViewModel re-read preferences
 * later. The fields userId, enterpriseId and isCompanyMember are rewritten by many methods from
 * different sources, so each reader sees whichever method ran last, and initViews must have run
 * before any update method touches a view.
 */
package com.valvirex.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.SafeHandler;
import android.utils.VersionUtil;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import api.ServiceAidl;
import common.ServerConfig2;
import app.json.JsonUtils;
import viewmodel2.MainViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.base.ServiceBoundFragment;
import com.valvirex.android.activity.business.SettingActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.RecommendDownloadActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.enterprise.MyEnterpriseActivity;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.MeetingChargeResponse;
import com.valvirex.android.net.bean.PraiserInfoBean;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.NewsModel;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.LanguageSettings;
import com.valvirex.android.utils.NewFeatureUtils;
import com.valvirex.shared.Msg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import okhttp3.HttpUrl;

public class MySelfFragment extends ServiceBoundFragment {

    private static final String LOG_TAG = "MySelfFragment";
    /**
     * Request code checked in onActivityResult; only this code combined with result code 2 reaches
     * the praise-result branch.
     */
    private static final int REQUEST_PRAISE = 1;
    private View rootView;
    /**
     * Obtained in onCreateView and used for the profile avatar and the promotion thumbnail.
     */
    public ImageLoader imageLoader;
    private TextView enterpriseNameText;
    /**
     * Latest promotion, set by PromotionLoadTask or by the promotion messages; null makes
     * updatePromotionView hide the whole banner.
     */
    private Promotion promotion;
    /**
     * Kept so refreshCmrNumber can cancel a still-running load before starting a new one; an
     * AsyncTask instance can execute only once, so a fresh one is created each time.
     */
    private PromotionLoadTask promotionTask;
    /**
     * Room fetched from the service in onServiceConnected and openPendingCloudMeeting; null leaves
     * the number text empty and makes a click request a room sync instead of opening a page.
     */
    private CloudMeetingRoom cloudMeetingRoom;
    private ImageView upgradeRedTipView;
    private NewFeatureUtils newFeatureUtils;
    private RelativeLayout promotionLayout;
    private UrlBean urlBean;
    private RelativeLayout dealersEntranceLayout;
    private RelativeLayout enterpriseResourceLayout;
    private RelativeLayout factoryEntranceLayout;
    private RelativeLayout trainingEntranceLayout;
    private RelativeLayout mineTrainingLayout;
    private ConstraintLayout enterpriseRankLayout;
    private RelativeLayout likeComponentLayout;
    /**
     * Praise currently shown in the like row; null when the row is hidden, including when the
     * praise came from the user themself.
     */
    private PraiserInfoBean praiserInfo;
    private String serverHost;
    private String appCrmUrl;
    private String appResourceUrl;
    private String appVoucherUrl;
    /**
     * Read from AppConfigPreference in updateMeetingChargeTip; when false the meeting tip stays
     * hidden, and onCmrClick only records the tip as dismissed when it is true.
     */
    private boolean displayUpgrade;
    private String factoryUrl;
    private String trainingUrl;

    /**
     * Overwritten from the profile id, UrlManager or NewsMessagePreferences depending on the
     * method, and later used as the key for admin flags and entrance lookups in click handlers.
     */
    private long userId;
    private UserProfile userProfile;
    private boolean hasEnterprise;
    private boolean isCompanyMember;
    private boolean isPresetAdmin;
    private boolean isSuperAdmin;
    private String enterpriseId;
    private String enterpriseName;
    private boolean unusedFlag;
    private TextView meetingTipView;
    private UIConfigModel.EntranceListBean.EntranceBean dealerEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean ticketsEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean factoryEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean mineTrainingEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean trainingEntrance;
    private UIConfigModel.EntranceListBean.EntranceBean praiseEntrance;
    /**
     * Gate for loadEntranceOnce: true lets one batch of requests go out and flips it to false;
     * refreshEntranceStates sets it back to true when aggregated entrance data arrives.
     */
    private boolean isEntranceLoaded = true;
    private RelativeLayout placeholderLayout;
    private RelativeLayout ticketsEntranceLayout;
    private View ticketsBackgroundView;
    /**
     * Set in onAttach and cleared in onDetach; MySelfHandler drops every message while it is
     * false, so replies that arrive after detach cannot touch views.
     */
    private boolean attached = false;
    private TextView myEnterpriseText;
    private ImageView resourceRedTipView;
    /**
     * True once a meeting charge reply carried data, false after a failure;
     * updateMeetingTipOnResume keeps the tip hidden while it is false.
     */
    private boolean hasMeetingCharge;
    private boolean isHideMeetingTip;
    /**
     * Pending-open flag set by a meeting room click; openPendingCloudMeeting opens the room when
     * the room reply arrives and then clears it.
     */
    private boolean shouldOpenCloudMeeting;
    private MainViewModel sharedViewModel;
    /**
     * Source of the security key appended to the web entrance URLs and of the user id for praise
     * and admin requests.
     */
    private LoginResponse loginResponse;

    /**
     * Null input hides the like row and clears praiserInfo. A praise whose praiser id equals
     * userId is treated the same way, so the user never sees their own praise. Otherwise the bean
     * is stored, the row is shown with a fixed description, and the avatar is loaded as a
     * circle-cropped bitmap with the same default drawable as placeholder and error image.
     * Example: getPriserId() equal to userId gives a hidden row and a null praiserInfo.
     */
    @SuppressLint("SetTextI18n")
    private void updatePraiseView(PraiserInfoBean praiserInfoBean) {
        if (praiserInfoBean == null) {
            praiserInfo = null;
            likeComponentLayout.setVisibility(View.GONE);
        } else {
            if (praiserInfoBean.getPriserId() == userId) {
                likeComponentLayout.setVisibility(View.GONE);
                praiserInfo = null;
                return;
            }
            praiserInfo = praiserInfoBean;
            likeComponentLayout.setVisibility(View.VISIBLE);
            TextView likeNumText = (TextView) likeComponentLayout.findViewById(R.id.tv_like_desc);
            ImageView likeIconView = (ImageView) likeComponentLayout.findViewById(R.id.iv_like_icon);
            likeNumText.setText(getResources().getString(R.string.str_praise_desc));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_contact_detail_user_capture)
                    .error(R.drawable.ic_contact_detail_user_capture)
                    .circleCrop();
            Glide.with(this)
                    .asBitmap()
                    .load(praiserInfoBean.getAvatar())
                    .apply(options)
                    .into(likeIconView);

            // Marks the praise message as unread for this user; the ranking click handler sets the
            // flag back to true, and both paths then post message code 300 to MainActivity's
            // handler.
            UserConfigPreferences.getInstance().setReadPraiseMessage(UrlManager.getUserId(), false);

            MainActivity.getInstance().mainHandler.sendEmptyMessage(300);
        }
    }

    /**
     * A null response changes nothing. The user id is re-read from NewsMessagePreferences, and the
     * hide flag and displayUpgrade are re-read before deciding. With data present: displayUpgrade
     * false hides the tip; displayUpgrade true with the hide flag set hides it; otherwise the tip
     * is visible only when the current server host equals one of two fixed hosts. A response with
     * no data leaves hasMeetingCharge and the tip untouched.
     */
    private void updateMeetingChargeTip(MeetingChargeResponse response) {
        if (response != null) {
            userId = NewsMessagePreferences.getInstance().getUserId();
            isHideMeetingTip = AppConfigPreference.getInstance().isMeetingState(userId);
            displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getUserId());
            L.i(LOG_TAG, "meetingChareSuccess: " + isHideMeetingTip + " userId :" + userId + " displayUpgrade: " + displayUpgrade);
            if (response.getData() != null) {
                hasMeetingCharge = true;
                if (displayUpgrade) {
                    if (isHideMeetingTip) {
                        meetingTipView.setVisibility(View.GONE);
                    } else {
                        // only shown on these servers
                        meetingTipView.setVisibility("portal.customer.example".equals(ServerConfig2.getServerHost()) || "qa.vendor.example".equals(ServerConfig2.getServerHost()) ? View.VISIBLE : View.GONE);
                    }
                } else {
                    meetingTipView.setVisibility(View.GONE);
                }
                // Type 0 selects the renewal text and type 1 the update text; any other type keeps
                // whatever text the view already had, while the visibility set above still
                // applies.
                int type = response.getData().getType();
                if (type == 0) {
                    meetingTipView.setText(getString(R.string.string_renewal_tip));
                } else if (type == 1) {
                    meetingTipView.setText(getString(R.string.string_update_tip));
                }
            }
        }

    }

    /**
     * Clearing hasMeetingCharge makes later resumes keep the tip hidden until a successful reply
     * with data arrives.
     */
    private void onMeetingChargeFail(Object res) {
        L.i(LOG_TAG, "meetingChargeFail");
        hasMeetingCharge = false;
        meetingTipView.setVisibility(View.GONE);
    }

    /**
     * Asks the service for charge information about the room's meeting number; does nothing
     * without a bound service or a known room, and remote errors are only printed. The handler's
     * meeting charge success and fail branches consume the outcome.
     */
    private void notifyServiceCmr() {
        if (getAIDLService() != null) {
            try {
                if (cloudMeetingRoom != null) {
                    getAIDLService().meetingCharge(cloudMeetingRoom.getMeetingNumber());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores false under the current userId field, so the dealer click handler then builds its URL
     * with isAdmin=false unless the super admin flag is set.
     */
    private void onPresentAdminFail(Object res) {
        L.i(LOG_TAG, "presentAdminFail");
        UserConfigPreferences.getInstance().setPresentAdmin(userId, false);
    }

    /**
     * A null response leaves the stored flag as it was; otherwise the preset admin value is stored
     * under the current userId field, which the dealer click handler reads back.
     */
    private void onPresentAdminSuccess(RestResponse response) {
        if (response != null) {
            boolean isAdmin = response.isPresetAdmin();
            L.i(LOG_TAG, "presentAdminSuccess isPresetAdmin: " + isAdmin);
            UserConfigPreferences.getInstance().setPresentAdmin(userId, isAdmin);
        }
    }

    /**
     * Gives the meeting tip a fixed width of 60dp when the current language is "en" and 45dp
     * otherwise. The layout params are cast to LinearLayout params, so the tip's parent must be a
     * LinearLayout. Called from onStart.
     */
    private void adjustLabelWidth() {
        if (LanguageSettings.getInstance().getCurrentLanguage(getActivity()).equals("en")) {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) meetingTipView.getLayoutParams();
            params.width = DensityUtils.dp2px(60f);
            meetingTipView.setLayoutParams(params);
        } else {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) meetingTipView.getLayoutParams();
            params.width = DensityUtils.dp2px(45f);
            meetingTipView.setLayoutParams(params);


        }
    }

    private void onSuperAdminFail(Object res) {
        L.i(LOG_TAG, "superAdminFail");
        UserConfigPreferences.getInstance().setSuperAdmin(userId, false);
    }

    /**
     * res must be non-null since toString is called on it; Boolean.parseBoolean yields true only
     * for "true" in any letter case, so any other payload stores false.
     */
    private void onSuperAdminSuccess(Object res) {
        boolean isSuperAdmin = Boolean.parseBoolean(res.toString());
        L.i(LOG_TAG, "superAdminSuccess :" + isSuperAdmin);
        UserConfigPreferences.getInstance().setSuperAdmin(userId, isSuperAdmin);
    }

    /**
     * Returns early without a bound service. Otherwise it formats the room number into the label,
     * or writes an empty string when no room is known, and restarts the promotion load so the
     * banner reflects the newly connected service.
     */
    private void refreshCmrNumber() {
        if (getAIDLService() == null) {
            return;
        }
        String number = "";
        if (cloudMeetingRoom != null) {
            number = getString(R.string.jalrovik_cmr_number, cloudMeetingRoom.getMeetingNumber());
        }
        TextView myCloudMeetingRoomTextview = (TextView) rootView.findViewById(R.id.myself_cmr_number);
        myCloudMeetingRoomTextview.setText(number);

        // Only a task in RUNNING state is cancelled, with interruption allowed, before the
        // replacement starts.
        if (promotionTask != null && promotionTask.getStatus() == AsyncTask.Status.RUNNING) {
            promotionTask.cancel(true);
        }
        promotionTask = new PromotionLoadTask();
        promotionTask.execute(true);
    }

    /**
     * Picks userId from the loaded profile or UrlManager, then reloads membership, name and id.
     * The resource row is shown and its charge data requested only when the enterprise id is
     * non-empty, the user is a member and the UI config enables resources. Example: id "" with
     * member true leaves the row's visibility as it was; id present with member false hides it.
     */
    private void updateCompanyEnterState() {


        if (userProfile != null) {
            userId = userProfile.getId();
        } else {
            userId = UrlManager.getUserId();
        }


        L.i(LOG_TAG, "updateCompanyEnterState userId: " + userId);
        isCompanyMember = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(userId);
        enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(userId);
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(userId);
        if ((!TextUtils.isEmpty(enterpriseId) && !enterpriseId.equals(""))) {
            if (isCompanyMember) {
                boolean enterpriseResourceBoolean = UiConfigPreferences.getInstance().isDisplayEnterpriseResource();

                L.i(LOG_TAG, "updateCompanyEnterState: " + enterpriseResourceBoolean
                        + "userId: " + UrlManager.getUserId());

                if (enterpriseResourceBoolean) {
                    enterpriseResourceLayout.setVisibility(View.VISIBLE);
                    fetchEnterpriseResource();
                } else {
                    enterpriseResourceLayout.setVisibility(View.GONE);
                }
            } else {
                enterpriseResourceLayout.setVisibility(View.GONE);
            }
        } else {
            if (!isCompanyMember) {
                enterpriseResourceLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Does nothing while userProfile is null. Otherwise it refreshes the enterprise fields from
     * the profile id, shows the display name, and stores name and avatar URL under the "user_name"
     * and "user_avatar" keys. A non-null picture clears the view before loading with the default
     * placeholder; a null picture loads the default drawable directly.
     */
    private void updateUserInfo() {
        if (userProfile != null) {
            String userName = userProfile.getDisplayName();
            isCompanyMember = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(userProfile.getId());
            enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(userProfile.getId());
            enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(userProfile.getId());
            ((TextView) rootView.findViewById(R.id.action_item_name_tv)).setText(userName);
            String profilePic = userProfile.getProfilePicture();
            UserConfigPreferences.getInstance().putString("user_avatar", profilePic);
            UserConfigPreferences.getInstance().putString("user_name", userName);

            ImageView profileIcon = (ImageView) rootView.findViewById(R.id.action_item_profile_pic);
            if (profilePic != null) {
                imageLoader.clear(profileIcon);
                imageLoader.loadImageWithPlaceholder(profilePic, profileIcon, R.drawable.ic_contact_detail_user_capture);
            } else {
                imageLoader.loadResource(profileIcon, R.drawable.ic_contact_detail_user_capture);
            }
        }
    }

    /**
     * Uses the same membership gating as updateCompanyEnterState, but takes the shown-or-hidden
     * decision from the entrance's display flag. entrance must be non-null;
     * updateAllEntranceStates checks this before calling. Example: enterprise id set, member,
     * isDisplay false gives a hidden dealer row.
     */
    private void updateDealerState(UIConfigModel.EntranceListBean.EntranceBean entrance) {
        if (userProfile != null) {
            userId = userProfile.getId();
        } else {
            userId = UrlManager.getUserId();
        }

        L.i(LOG_TAG, "updateDealerState userId: " + userId);
        isCompanyMember = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(userId);
        enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(userId);
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(userId);
        if (!TextUtils.isEmpty(enterpriseId) && !enterpriseId.equals("")) {

            if (isCompanyMember) {
                L.i(LOG_TAG, "updateDealerState cache isVisible: " + entrance.isDisplay() + "; userId :" + UrlManager.getUserId());
                if (entrance.isDisplay()) {
                    dealersEntranceLayout.setVisibility(View.VISIBLE);
                } else {
                    dealersEntranceLayout.setVisibility(View.GONE);
                }

            } else {
                dealersEntranceLayout.setVisibility(View.GONE);
            }

        } else {
            if (!isCompanyMember) {
                dealersEntranceLayout.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Unlike the dealer row, no enterprise membership check applies; only the entrance display
     * flag decides. entrance must be non-null.
     */
    private void updateManufacturerState(UIConfigModel.EntranceListBean.EntranceBean entrance) {
        L.i(LOG_TAG, "updateManufacturer isDisplay: " + entrance.isDisplay() + ",userId: " + UrlManager.getUserId());

        if (entrance.isDisplay()) {
            factoryEntranceLayout.setVisibility(View.VISIBLE);
        } else {
            factoryEntranceLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Reapplies the tip rules from updateMeetingChargeTip without a new response, using the cached
     * displayUpgrade and a freshly read hide flag. Example: after onCmrClick stores the meeting
     * state as true, the next resume finds the hide flag set and hides the tip.
     */
    private void updateMeetingTipOnResume() {
        if (hasMeetingCharge) {
            userId = NewsMessagePreferences.getInstance().getUserId();
            isHideMeetingTip = AppConfigPreference.getInstance().isMeetingState(userId);

            L.i(LOG_TAG, "onresume+isHideMeetingTip: " + isHideMeetingTip + " userId :" + userId);
            if (displayUpgrade) {
                if (isHideMeetingTip) {
                    meetingTipView.setVisibility(View.GONE);
                } else {
                    meetingTipView.setVisibility("portal.customer.example".equals(ServerConfig2.getServerHost()) || "qa.vendor.example".equals(ServerConfig2.getServerHost()) ? View.VISIBLE : View.GONE);
                }
            } else {
                meetingTipView.setVisibility(View.GONE);
            }
        } else {
            meetingTipView.setVisibility(View.GONE);
        }


    }

    /**
     * Requests the full configuration and then repaints the enterprise label from whatever the
     * preferences hold at that moment; the aggregated reply later reaches refreshEntranceStates
     * through the handler.
     */
    private void addUserToCompany() {
        L.i(LOG_TAG, "addUserToCompany");
        refreshAllConfig();
        updateEnterpriseState();


    }

    /**
     * entrance must be non-null; only its display flag decides the row.
     */
    private void updateMineTrainingState(UIConfigModel.EntranceListBean.EntranceBean entrance) {
        L.i(LOG_TAG, "updateMineCourse isDisplay: " + entrance.isDisplay() + ",userId: " + UrlManager.getUserId());
        if (entrance.isDisplay()) {
            mineTrainingLayout.setVisibility(View.VISIBLE);

        } else {
            mineTrainingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends two aggregation requests, keyed "entranceList" and "accountStatus", with the user id
     * and the stored enterprise id as distributor id. Without a bound service nothing is sent, and
     * remote errors are only printed.
     */
    private void fetchEntranceList() {
        if (getAIDLService() != null) {

            String distributorId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
            try {
                getAIDLService().aggregationClienApi(UrlManager.getUserId(), distributorId, "entranceList");
                getAIDLService().aggregationClienApi(UrlManager.getUserId(), distributorId, "accountStatus");

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * hasEnterprise and isCompanyMember are filled from the same membership lookup. The label
     * shows the enterprise name, or empty text when that name is empty, only for a member with an
     * enterprise id. A non-member gets the no-enterprise tip whether or not an id is stored, and a
     * member without an id keeps the previous label.
     */
    private void updateEnterpriseState() {
        if (userProfile != null) {
            userId = userProfile.getId();
        } else {
            userId = UrlManager.getUserId();
        }

        L.i(LOG_TAG, "updateEnterprise userId :" + userId);
        hasEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(userId);
        isCompanyMember = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(userId);
        enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(userId);
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(userId);


        if ((!TextUtils.isEmpty(enterpriseId) && !enterpriseId.equals(""))) {
            if (isCompanyMember) {
                if (!TextUtils.isEmpty(enterpriseName)) {
                    enterpriseNameText.setText(enterpriseName);
                } else {
                    enterpriseNameText.setText("");
                }

            } else {
                enterpriseNameText.setText(getString(R.string.no_have_enterpise_tip));
            }
        } else {
            if (!isCompanyMember) {
                enterpriseNameText.setText(getString(R.string.no_have_enterpise_tip));
            }
        }

    }

    /**
     * Single aggregation request with key "all", used after joining or leaving an enterprise;
     * skipped without a bound service.
     */
    private void refreshAllConfig() {
        if (getAIDLService() != null) {

            String distributorId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
            try {
                getAIDLService().aggregationClienApi(UrlManager.getUserId(), distributorId, "all");

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ranking row needs the entrance display flag, the ranking preference and one of two fixed
     * server hosts together; failing any of the first two hides it, and a host outside that pair
     * hides it too.
     */
    private void updatePraiseState(UIConfigModel.EntranceListBean.EntranceBean entrance) {

        L.i(LOG_TAG, "updatePraise isDisplay: " + entrance.isDisplay() + ",userId: " + UrlManager.getUserId());
        if (entrance.isDisplay() && UiConfigPreferences.getInstance().isShowRanking()) {
            enterpriseRankLayout.setVisibility("portal.customer.example".equals(ServerConfig2.getServerHost()) || "qa.vendor.example".equals(ServerConfig2.getServerHost()) ? View.VISIBLE : View.GONE);

        } else {
            enterpriseRankLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Rebuilds every entrance row from preferences after aggregated data arrives. Unlike
     * updateAllEntranceStates, a missing entrance hides its row instead of leaving it as it was,
     * and the dealer row ignores enterprise membership. A visible ranking row also triggers a
     * praise request, and a visible resource row triggers its charge request.
     */
    private void refreshEntranceStates() {
        // Reopens loadEntranceOnce now that the requested entrance data has arrived.
        isEntranceLoaded = true;
        dealerEntrance = UiConfigPreferences.getInstance().getDistributorEntrance(UrlManager.getUserId());
        ticketsEntrance = UiConfigPreferences.getInstance().getVoucherEntrance(UrlManager.getUserId());
        factoryEntrance = UiConfigPreferences.getInstance().getManufacturerEntrance(UrlManager.getUserId());
        mineTrainingEntrance = UiConfigPreferences.getInstance().getMineTrainingEntrance(UrlManager.getUserId());
        trainingEntrance = UiConfigPreferences.getInstance().getTrainingEntrance(UrlManager.getUserId());
        praiseEntrance = UiConfigPreferences.getInstance().getPraiseEntrance(UrlManager.getUserId());


        if (dealerEntrance != null && dealerEntrance.isDisplay()) {
            dealersEntranceLayout.setVisibility(View.VISIBLE);
        } else {
            dealersEntranceLayout.setVisibility(View.GONE);
        }

        if (ticketsEntrance != null && ticketsEntrance.isDisplay()) {
            ticketsEntranceLayout.setVisibility(View.VISIBLE);
            ticketsBackgroundView.setVisibility(View.VISIBLE);
        } else {
            ticketsEntranceLayout.setVisibility(View.GONE);
            ticketsBackgroundView.setVisibility(View.GONE);

        }

        if (trainingEntrance != null && trainingEntrance.isDisplay()) {
            trainingEntranceLayout.setVisibility(View.VISIBLE);
        } else {
            trainingEntranceLayout.setVisibility(View.GONE);
        }

        if (factoryEntrance != null && factoryEntrance.isDisplay()) {
            factoryEntranceLayout.setVisibility(View.VISIBLE);
        } else {
            factoryEntranceLayout.setVisibility(View.GONE);
        }

        if (mineTrainingEntrance != null && mineTrainingEntrance.isDisplay()) {
            mineTrainingLayout.setVisibility(View.VISIBLE);
        } else {
            mineTrainingLayout.setVisibility(View.GONE);
        }

        if (praiseEntrance != null && praiseEntrance.isDisplay() && UiConfigPreferences.getInstance().isShowRanking()) {
            enterpriseRankLayout.setVisibility("portal.customer.example".equals(ServerConfig2.getServerHost()) || "qa.vendor.example".equals(ServerConfig2.getServerHost()) ? View.VISIBLE : View.GONE);
            loadPraiseInfo();
        } else {
            enterpriseRankLayout.setVisibility(View.GONE);
        }

        if (UiConfigPreferences.getInstance().isDisplayEnterpriseResource()) {
            enterpriseResourceLayout.setVisibility(View.VISIBLE);
            fetchEnterpriseResource();
        } else {
            enterpriseResourceLayout.setVisibility(View.GONE);
        }

        // With an enterprise type configured, "enterprise" and "unit" pick their labels; any other
        // value keeps the current label text. Without a configured type the enterprise label is
        // used.
        if (UiConfigPreferences.getInstance().hasEnterpriseType()) {
            if ("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                myEnterpriseText.setText(R.string.my_enterprise);
            } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                myEnterpriseText.setText(R.string.string_my_unit);
            }
        } else {
            myEnterpriseText.setText(R.string.my_enterprise);
        }

    }

    /**
     * Tells the service the promotion has been read; skipped without a bound service, and remote
     * errors are only logged.
     */
    private void markPromotionRead() {
        if (getAIDLService() != null) {
            try {
                getAIDLService().updatePromotion2HasRead();
            } catch (RemoteException e) {
                L.e(LOG_TAG, e);
            }
        }
    }

    /**
     * The red dot shows when either a new client version or an unseen new feature exists;
     * newFeatureUtils is created in initViews, so this must run after it.
     */
    private void updateUpgradeRedTip() {
        if (CallPreferences.getInstance().hasNewVersion() || newFeatureUtils.hasNewFeature()) {
            upgradeRedTipView.setVisibility(View.VISIBLE);
        } else {
            upgradeRedTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the enterprise-only rows, then wipes contact and enterprise data stored for the
     * current userId field. The wipe comes before updateEnterpriseState so the label reads the
     * cleared data and shows the no-enterprise tip, and only then is the full configuration
     * requested again.
     */
    private void deleteUserFromCompany() {
        L.i(LOG_TAG, "deleteUserFromCompany:");
        enterpriseResourceLayout.setVisibility(View.GONE);
        dealersEntranceLayout.setVisibility(View.GONE);
        ContactPreference.getInstance().reset(userId);
        EnterpriseInfoPreferences.getInstance().clearUserInfo(userId);
        updateEnterpriseState();
        refreshAllConfig();

    }

    /**
     * The tickets row and its background view always change together; entrance must be non-null.
     */
    private void updateTicketsState(UIConfigModel.EntranceListBean.EntranceBean entrance) {
        L.i(LOG_TAG, "updateTicketsEnterState :" + entrance.isDisplay() + "userId :" + UrlManager.getUserId());

        if (entrance.isDisplay()) {
            ticketsEntranceLayout.setVisibility(View.VISIBLE);
            ticketsBackgroundView.setVisibility(View.VISIBLE);
        } else {
            ticketsEntranceLayout.setVisibility(View.GONE);
            ticketsBackgroundView.setVisibility(View.GONE);

        }
    }

    /**
     * Reloads the enterprise id from preferences before sending the charge request, so the field
     * follows the current user. The handler's enterprise charge success and fail branches update
     * the resource red dot.
     */
    private void fetchEnterpriseResource() {
        if (getAIDLService() != null) {
            try {
                enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
                getAIDLService().enterpriseCharge(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * entrance must be non-null; only its display flag decides the training row.
     */
    private void updateTrainingState(UIConfigModel.EntranceListBean.EntranceBean entrance) {
        L.i(LOG_TAG, "updateTrainState :" + entrance.isDisplay() + "userId :" + UrlManager.getUserId());
        if (entrance.isDisplay()) {
            trainingEntranceLayout.setVisibility(View.VISIBLE);
        } else {
            trainingEntranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is ignored; the handler passes null.
     */
    private void hideResourceRedTip(Object res) {
        resourceRedTipView.setVisibility(View.GONE);
    }

    /**
     * Applies each cached entrance through its own update method. An entrance missing from
     * preferences leaves its row exactly as it was, and the ranking branch does not request praise
     * data. Called on connect and on every refreshFromTab.
     */
    private void updateAllEntranceStates() {
        dealerEntrance = UiConfigPreferences.getInstance().getDistributorEntrance(UrlManager.getUserId());

        if (dealerEntrance != null) {
            updateDealerState(dealerEntrance);
        }


        ticketsEntrance = UiConfigPreferences.getInstance().getVoucherEntrance(UrlManager.getUserId());
        if (ticketsEntrance != null) {
            updateTicketsState(ticketsEntrance);
        }


        trainingEntrance = UiConfigPreferences.getInstance().getTrainingEntrance(UrlManager.getUserId());

        if (trainingEntrance != null) {
            updateTrainingState(trainingEntrance);
        }

        factoryEntrance = UiConfigPreferences.getInstance().getManufacturerEntrance(UrlManager.getUserId());
        if (factoryEntrance != null) {
            updateManufacturerState(factoryEntrance);
        }

        mineTrainingEntrance = UiConfigPreferences.getInstance().getMineTrainingEntrance(UrlManager.getUserId());


        if (mineTrainingEntrance != null) {
            updateMineTrainingState(mineTrainingEntrance);
        }

        praiseEntrance = UiConfigPreferences.getInstance().getPraiseEntrance(UrlManager.getUserId());

        if (praiseEntrance != null) {
            updatePraiseState(praiseEntrance);
        }

    }

    /**
     * A null response leaves the dot unchanged. Otherwise the dot shows when either expiry count
     * is positive. Example: meetingExpired 0 and nemoExpired 2 shows it; both 0 hides it.
     */
    private void updateMeetingExpireTip(MeetingChargeResponse response) {
        if (response != null) {
            if (response.getMeetingExpired() > 0 || response.getNemoExpired() > 0) {
                resourceRedTipView.setVisibility(View.VISIBLE);
            } else {
                resourceRedTipView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs on the room reply. It refreshes the cached room and opens it only when a click left the
     * pending flag set, then clears the flag so later replies do not reopen the page.
     */
    private void openPendingCloudMeeting() {
        try {
            cloudMeetingRoom = getAIDLService().getCmr();
            if (cloudMeetingRoom != null && shouldOpenCloudMeeting) {
                H5PageManager.getInstance().gotoCloudMeeting(getActivity(), cloudMeetingRoom.getId());
                UserConfigPreferences.getInstance().setCloudMeetingOpened(true);
                shouldOpenCloudMeeting = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the id from the login response's profile. If a login response exists but has no
     * profile, no request is sent at all; UrlManager's id is used only when there is no login
     * response. Skipped without a bound service.
     */
    private void loadPraiseInfo() {
        if (getAIDLService() != null) {
            try {
                if (loginResponse != null) {
                    if (loginResponse.getUserProfile() != null) {
                        long myUserId = loginResponse.getUserProfile().getId();
                        getAIDLService().getLatestPraise(myUserId);
                    }
                } else {
                    getAIDLService().getLatestPraise(UrlManager.getUserId());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the fragment as able to receive handler messages.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without a parent, then wires every view through initViews before returning; every
     * update method relies on those view fields being set.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i("MainActivity myselfFragment onCreateView.");
        imageLoader = ImageLoader.getInstance();
        rootView = inflater.inflate(R.layout.myself_fragment, null);
        initViews();
        return rootView;
    }

    /**
     * Looks up the rows, attaches the click handlers, unconditionally hides the my-enterprise and
     * share rows, and hides the meeting room row for temporary users. urlBean is read here and
     * read again in refreshFromTab.
     */
    private void initViews() {
        promotionLayout = (RelativeLayout)
                rootView.findViewById(R.id.action_item_promotion);
        promotionLayout.setVisibility(View.GONE);
        enterpriseNameText = (TextView) rootView.findViewById(R.id.tv_enterprise_name);
        dealersEntranceLayout = (RelativeLayout) rootView.findViewById(R.id.rela_dealers_enter);
        enterpriseResourceLayout = (RelativeLayout) rootView.findViewById(R.id.rela_enterprise_resource);
        enterpriseRankLayout = (ConstraintLayout) rootView.findViewById(R.id.rela_enterprise_rank);
        likeComponentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_like_component);
        meetingTipView = (TextView) rootView.findViewById(R.id.tv_meeting_room_state);
        resourceRedTipView = (ImageView) rootView.findViewById(R.id.image_resource_redtip);
        ticketsEntranceLayout = (RelativeLayout) rootView.findViewById(R.id.action_item_tickets);
        ticketsBackgroundView = rootView.findViewById(R.id.view_bg_ticket);
        myEnterpriseText = (TextView) rootView.findViewById(R.id.my_enterprise_text);

        rootView.findViewById(R.id.action_item_name).setOnClickListener(v -> openUserProfile(v));
        factoryEntranceLayout = (RelativeLayout) rootView.findViewById(R.id.rela_factory_enter);
        trainingEntranceLayout = (RelativeLayout) rootView.findViewById(R.id.rela_traing_enter);
        mineTrainingLayout = (RelativeLayout) rootView.findViewById(R.id.rela_mine_training);
        urlBean = UserConfigPreferences.getInstance().getUrlBean();
        rootView.findViewById(R.id.my_cloud_meeting_room).setOnClickListener(v -> onCmrClick(v));
        rootView.findViewById(R.id.action_item_setting).setOnClickListener(v -> openSetting(v));
        upgradeRedTipView = (ImageView) rootView.findViewById(R.id.upgrade_redtip);

        rootView.findViewById(R.id.action_share_link).setOnClickListener(v -> openShareLink(v));

        rootView.findViewById(R.id.action_aboutnemo).setOnClickListener(v -> openAbout(v));
        rootView.findViewById(R.id.rela_my_enterprise).setOnClickListener(v -> onEnterpriseClick(v));
        // Ranking click: logs an analytics event, opens the rank screen with the current praise
        // attached, then clears the like row and marks the praise message read.
        enterpriseRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getContext(), "me_ranking");
                Intent intent = new Intent(getActivity(), ConferenceRankActivity.class);
                // The extra is added before updatePraiseView(null) runs, because that call sets
                // praiserInfo to null.
                if (praiserInfo != null) {
                    intent.putExtra("flag_intent_praisenews", praiserInfo);
                }
                startActivity(intent);
                updatePraiseView(null);
                UserConfigPreferences.getInstance().setReadPraiseMessage(UrlManager.getUserId(), true);
                MainActivity.getInstance().mainHandler.sendEmptyMessage(300);
            }
        });

        mineTrainingLayout.setOnClickListener(v -> onTrainingClick(v));
        promotionLayout.setOnClickListener(v -> onPromotionClick(v));
        // Dealer click: reads the admin flags stored by the preset and super admin callbacks under
        // userId, and builds the CRM URL with user id, security key, the enterpriseId field as
        // distributor id, and isAdmin. isAdmin is true when either flag is set; example: preset
        // false and super true gives isAdmin=true. Nothing opens while urlBean is null. It depends
        // on userProfile and loginResponse from onServiceConnected.
        dealersEntranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPresetAdmin = UserConfigPreferences.getInstance().isPresentAdmin(userId);
                isSuperAdmin = UserConfigPreferences.getInstance().isSuperAdmin(userId);
                hasEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(userId);

                dealerEntrance = UiConfigPreferences.getInstance().getDistributorEntrance(userId);
                if (urlBean != null) {

                    if (!isPresetAdmin && !isSuperAdmin) {
                        // 没有角色
                        appCrmUrl = urlBean.getAppCrmUrl()
                                + "?userId=" + userProfile.getId()
                                + "&securityKey=" + loginResponse.getSecurityKey()
                                + "&distributorId=" + enterpriseId
                                + "&isAdmin=false";
                    } else {
                        // 预设管理员或超级管理员
                        appCrmUrl = urlBean.getAppCrmUrl()
                                + "?userId=" + userProfile.getId()
                                + "&securityKey=" + loginResponse.getSecurityKey()
                                + "&distributorId=" + enterpriseId
                                + "&isAdmin=true";
                    }

                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", appCrmUrl);
                    startActivity(intent);
                }
            }

        });

        // Re-reads the enterprise id from preferences at click time so the resource page gets the
        // current enterprise, and tags the page as coming from enterprise resources.
        enterpriseResourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (urlBean != null) {
                    enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
                    appResourceUrl = urlBean.getAppResourceUrl() + "?enterpriseId=" + enterpriseId;
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("flag_intent_from", "enterpriseResource");
                    intent.putExtra("webpageactivity.key.url", appResourceUrl);
                    startActivity(intent);
                }
            }
        });

        // Tickets click: needs both urlBean and a cached voucher entrance. The URL carries the
        // security key, user id, display name, a fixed walletLevel of 0 and the entrance's voucher
        // gift permission as present.
        ticketsEntranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getContext(), "me_coupon");
                ticketsEntrance = UiConfigPreferences.getInstance().getVoucherEntrance(userId);
                if (urlBean != null && ticketsEntrance != null) {
                    appVoucherUrl = urlBean.getAppVoucherUrl() + "?securityKey=" + loginResponse.getSecurityKey() +
                            "&userId=" + userId + "&userName=" +
                            userProfile.getDisplayName() + "&walletLevel=0&present=" + ticketsEntrance.getVoucherGiftPermission();
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", appVoucherUrl);
                    startActivity(intent);
                }

            }
        });

        // Factory click: the base URL comes from the entrance itself, and isAdmin=true with
        // roleType=factory is always appended together with user, key and distributor id.
        factoryEntranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                factoryEntrance = UiConfigPreferences.getInstance().getManufacturerEntrance(userId);
                if (factoryEntrance != null) {
                    factoryUrl = factoryEntrance.getUrl() +
                            "?userId=" + userProfile.getId() + "&securityKey="
                            + loginResponse.getSecurityKey() +
                            "&distributorId=" + enterpriseId + "&isAdmin=true" + "&roleType=factory";
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", factoryUrl);
                    startActivity(intent);
                }
            }
        });
        // Training click: base URL from the entrance, with security key and profile id appended.
        trainingEntranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trainingEntrance = UiConfigPreferences.getInstance().getTrainingEntrance(userId);
                if (trainingEntrance != null) {
                    trainingUrl = trainingEntrance.getUrl() +
                            "?securityKey="
                            + loginResponse.getSecurityKey() +
                            "&userId=" + userProfile.getId();
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", trainingUrl);
                    startActivity(intent);
                }
            }
        });
        // Created here because updateUpgradeRedTip depends on it.
        newFeatureUtils = new NewFeatureUtils(MobileApplication.getInstance());
        serverHost = ServerConfig2.getServerHost();
        rootView.findViewById(R.id.rela_my_enterprise).setVisibility(View.GONE);
        rootView.findViewById(R.id.action_share_link).setVisibility(View.GONE);
        if (!UiConfigPreferences.getInstance().isShowOwnedEnterprise()) {
            rootView.findViewById(R.id.rela_my_enterprise).setVisibility(View.GONE);
        }
        // This local shadows the userProfile field, which stays unset until onServiceConnected;
        // the local only decides whether the meeting room row is hidden.
        UserProfile userProfile = new DatabaseAccessor().getLoginUser();
        if (userProfile != null && userProfile.isTempUser()) {
            rootView.findViewById(R.id.my_cloud_meeting_room).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.action_faq).setOnClickListener(v -> openFaq(v));
    }

    /**
     * Sends the enterprise pay query for the stored enterprise id; replies land in
     * onEnterprisePaySuccess or onEnterprisePayFail through the handler.
     */
    private void syncCompanyInfo() {
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().isEnterprisePay(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the protect-list query for the stored enterprise id; replies land in
     * onInProtectListSuccess or onInProtectListFail.
     */
    private void syncEnterpriseInfo() {
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().inProtectEnterpriseList(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pay flags are keyed by UrlManager's user id, not by the userId field that the admin flags
     * use.
     */
    private void onEnterprisePayFail(Object res) {
        L.i(LOG_TAG, "isEnterprisePayFail");
        UserConfigPreferences.getInstance().setEnterpriseResource(UrlManager.getUserId(), false);
    }

    /**
     * res must be non-null; only a "true" payload in any letter case stores true.
     */
    private void onEnterprisePaySuccess(Object res) {
        boolean isEnterprisePay = Boolean.parseBoolean(res.toString());
        L.i(LOG_TAG, "isEnterprisePaySuccess :" + isEnterprisePay);
        UserConfigPreferences.getInstance().setEnterpriseResource(UrlManager.getUserId(), isEnterprisePay);
    }

    private void onExtensionFail(Object res) {
        L.i(LOG_TAG, "isExtensionFail");
        UserConfigPreferences.getInstance().setExtension(UrlManager.getUserId(), false);
    }

    /**
     * res must be non-null; only a "true" payload in any letter case stores true.
     */
    private void onExtensionSuccess(Object res) {
        boolean isExtension = Boolean.parseBoolean(res.toString());
        L.i(LOG_TAG, "isExtensionSuccess :" + isExtension);
        UserConfigPreferences.getInstance().setExtension(UrlManager.getUserId(), isExtension);
    }

    /**
     * Sends an isPresetAdmin request, choosing the user id the same way loadPraiseInfo does: the
     * login profile id when present, nothing when the login response lacks a profile, and
     * UrlManager's id when there is no login response.
     */
    private void requestExtensionInfo() {
        if (getAIDLService() != null) {
            try {
                if (loginResponse != null) {
                    if (loginResponse.getUserProfile() != null) {
                        long myUserId = loginResponse.getUserProfile().getId();
                        getAIDLService().isPresetAdmin(myUserId);
                    }
                } else {
                    getAIDLService().isPresetAdmin(UrlManager.getUserId());
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the super admin query; the handler routes its replies to onSuperAdminSuccess and
     * onSuperAdminFail.
     */
    private void refreshServiceState() {
        if (getAIDLService() != null) {
            try {
                getAIDLService().superAdmin();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ViewModel is scoped to the host activity, so other fragments sharing it can post
     * refreshes; each emission repaints the enterprise label and the resource row, observed with
     * the fragment itself as lifecycle owner.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        sharedViewModel.getRefreshLiveData().observe(this, data -> onEnterpriseStateChanged(data));
    }

    /**
     * Messages the service sends to this Messenger end in MySelfHandler.handleMessage with this
     * fragment as ref.
     */
    @Override
    protected Messenger getMessenger() {
        return new Messenger(new MySelfHandler(this));
    }

    private void openUserProfile(View view) {
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the pending-open flag first. With a known room the page opens at once; otherwise, when
     * a login profile exists, a room sync is requested and openPendingCloudMeeting opens the room
     * once the reply arrives. When displayUpgrade is true the tip is recorded as dismissed, which
     * takes effect on the next refresh.
     */
    private void onCmrClick(View view) {
        AnalyticsHelper.onEvent(getContext(), "me_cmr");
        L.i(LOG_TAG, "mymeetingclick: " + cloudMeetingRoom);
        //打开cmr详情
        shouldOpenCloudMeeting = true;

        if (cloudMeetingRoom != null) {
            H5PageManager.getInstance().gotoCloudMeeting(getActivity(), cloudMeetingRoom.getId());
            UserConfigPreferences.getInstance().setCloudMeetingOpened(true);
        } else if (loginResponse != null && loginResponse.getUserProfile() != null) {
            MeetingManager.getInstance().syncCloudMeetingRooms(loginResponse.getUserProfile().getId());
        }
        if (displayUpgrade) {
            AppConfigPreference.getInstance().setMeetingState(userId, true);
        }


    }

    /**
     * Asks AccountManager for the net tool server before opening the settings screen.
     */
    private void openSetting(View view) {
        AnalyticsHelper.onEvent(getContext(), "me_setting");
        AccountManager.getInstance().getNetToolServer();
        Intent intent = new Intent(getActivity(), WarppedSettingActivity.class);
        startActivity(intent);
    }

    private void openShareLink(View view) {
        Intent intent = new Intent(getActivity(), RecommendDownloadActivity.class);
        startActivity(intent);
    }

    private void openAbout(View view) {
        AnalyticsHelper.onEvent(getContext(), "me_about");
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    /**
     * The enterprise id branch picks between identical outcomes, so the result depends only on
     * membership: a member opens the enterprise screen, and a non-member opens the
     * create-enterprise web page, or nothing when urlBean is null.
     */
    private void onEnterpriseClick(View view) {

        //何时进入我的企业页面，何时进入创建企业页面


        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        isCompanyMember = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());


        if (!TextUtils.isEmpty(enterpriseId) && !enterpriseId.equals("")) {
            if (isCompanyMember) {
                Intent intent = new Intent(getActivity(), MyEnterpriseActivity.class);
                startActivity(intent);
            } else {
                if (urlBean != null) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", urlBean.getCreateEntpIndex());
                    startActivity(intent);
                }
            }
        } else {
            if (!isCompanyMember) {
                if (urlBean != null) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", urlBean.getCreateEntpIndex());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), MyEnterpriseActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * Parses the cached entrance URL with OkHttp; an unparseable URL opens nothing. The existing
     * query is kept and platformCode, ticket (the RestManager security key), appVersion, userId
     * and locale are appended after it, and the page opens with the training title.
     */
    private void onTrainingClick(View view) {
        mineTrainingEntrance = UiConfigPreferences.getInstance().getMineTrainingEntrance(userId);
        if (mineTrainingEntrance != null) {
            HttpUrl url = HttpUrl.parse((String) mineTrainingEntrance.getUrl());
            String securityKey = RestManager.getSecurityKey();
            if (url != null) {
                String pageUrl = url.newBuilder()
                        .addEncodedQueryParameter("platformCode", "900001")
                        .addEncodedQueryParameter("ticket", securityKey)
                        .addEncodedQueryParameter("appVersion", VersionUtil.getCodeVersionName())
                        .addEncodedQueryParameter("userId", String.valueOf(UrlManager.getUserId()))
                        .addEncodedQueryParameter("locale", DpUtils.getLocale()).toString();
                Intent intent = new Intent(getContext(), WebPageActivity.class);
                intent.putExtra("webpageactivity.key.url", pageUrl);
                intent.putExtra("webpageactivity.key.title", getString(R.string.string_traing_enter));
                startActivity(intent);
            }
        }
    }

    /**
     * Marks the promotion read locally, hides its red dot, tells the service it was read, reports
     * it as "consumed" with its id, then opens its activity URL with the security key appended,
     * titled by the promotion text or the app name when that text is empty.
     */
    private void onPromotionClick(View view) {
        if (promotion != null) {
            promotion.setHasRead(true);
        }
        rootView.findViewById(R.id.promotion_redtip).setVisibility(View.GONE);

        markPromotionRead();
        try {
            getAIDLService().reportPromotion("consumed", promotion.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", UrlManager.appendSecurityKey(promotion.getActivityUrl()));
        intent.putExtra("webpageactivity.key.title", TextUtils.isEmpty(promotion.getText()) ? getString(R.string.app_name) : promotion.getText());
        startActivity(intent);
    }

    /**
     * Opens the FAQ URL stored in preferences with zoom enabled and a title that stays fixed.
     */
    private void openFaq(View view) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", UserConfigPreferences.getInstance().getFaqUrl());
        intent.putExtra("webpageactivity.key.title", getString(R.string.string_faq));
        intent.putExtra("webpageactivity.key.support.zoom", true);
        intent.putExtra("webpageactivity.key.title.is.permanent", true);
        startActivity(intent);
    }

    /**
     * Shared ViewModel refresh: repaints the enterprise label first, then the resource row.
     */
    private void onEnterpriseStateChanged(Object o) {
        updateEnterpriseState();
        updateCompanyEnterState();
    }

    /**
     * The login profile and login response are fetched before the repaint and request steps
     * because they read them, and refreshCmrNumber runs after the room fetch so the label uses the
     * fresh room. A RemoteException leaves the room and login response as they were, and the
     * remaining steps still run. The three enterprise sync requests go out only when an enterprise
     * id is stored.
     */
    @Override
    protected void onServiceConnected(final ServiceAidl service) {
        super.onServiceConnected(service);
        L.i(LOG_TAG, "onServiceConnected-----");
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        isCompanyMember = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
        userProfile = getLoginUserProfile();
        updateUserInfo();
        updateUpgradeRedTip();
        try {
            cloudMeetingRoom = service.getCmr();
            L.i(LOG_TAG, "cloud_meeting_cmr: " + cloudMeetingRoom);
            loginResponse = service.getLoginResponse();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        refreshCmrNumber();
        updateEnterpriseState();
        updateCompanyEnterState();
        updateAllEntranceStates();
        refreshServiceState();
        requestExtensionInfo();
        fetchEntranceList();
        notifyServiceCmr();
        if (!TextUtils.isEmpty(enterpriseId)) {
            syncCompanyInfo();
            syncEnterpriseInfo();
            syncDistributorId();
        }
    }

    /**
     * Only logs; the stored protect-list flag is left unchanged.
     */
    private void onInProtectListFail(Object res) {
        L.i(LOG_TAG, "inProtectListFail");
    }

    /**
     * A null response changes nothing; otherwise the flag is stored under UrlManager's user id.
     */
    private void onInProtectListSuccess(RestResponse restResponse) {
        if (restResponse != null) {
            boolean inProtect = restResponse.isInProtectList();
            L.i(LOG_TAG, "inProtectListSuccess isInProtectList: " + inProtect);
            UserConfigPreferences.getInstance().setInProtectList(UrlManager.getUserId(), inProtect);
        }
    }


    /**
     * urlBean is reloaded on every call so click handlers see the latest URLs, even before the
     * view exists. With a view, the rows are repainted from preferences only, and network requests
     * go out only when the flag equals "myTabFrom"; onResume passes null, so resuming never
     * reaches the network.
     */
    public void refreshFromTab(String flag) {
        urlBean = UserConfigPreferences.getInstance().getUrlBean();
        if (rootView != null) {
            updateUpgradeRedTip();
            updateEnterpriseState();
            updateMeetingTipOnResume();
            updateCompanyEnterState();
            updateAllEntranceStates();
            if (!TextUtils.isEmpty(flag) && flag.equals("myTabFrom")) {
                loadEntranceOnce();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFromTab(null);
    }

    /**
     * Sends the business ownership query for the stored enterprise id; skipped without a bound
     * service.
     */
    private void syncDistributorId() {
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());

        if (getAIDLService() != null) {
            try {
                getAIDLService().isBusinessOwnership(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * null hides the banner. An unread promotion shows the red dot; a read one makes it INVISIBLE,
     * which keeps its layout space. Empty text or an empty thumbnail hides just that part, and the
     * thumbnail loads with the arrow drawable as placeholder.
     */
    public void updatePromotionView() {
        if (promotion == null) {
            promotionLayout.setVisibility(View.GONE);
            return;
        }

        if (!promotion.isHasRead()) {
            rootView.findViewById(R.id.promotion_redtip).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.promotion_redtip).setVisibility(View.INVISIBLE);
        }

        promotionLayout.setVisibility(View.VISIBLE);
        TextView promotionTextView = (TextView) rootView.findViewById(R.id.promotion_text);
        if (TextUtils.isEmpty(promotion.getText())) {
            promotionTextView.setVisibility(View.GONE);
        } else {
            promotionTextView.setText(promotion.getText());
            promotionTextView.setVisibility(View.VISIBLE);
        }

        ImageView promotionThumbnail = (ImageView) rootView.findViewById(R.id.promotion_thumbnail);
        if (TextUtils.isEmpty(promotion.getThumbnail())) {
            promotionThumbnail.setVisibility(View.GONE);
        } else {
            promotionThumbnail.setVisibility(View.VISIBLE);
            imageLoader.loadImageWithPlaceholder(promotion.getThumbnail(), promotionThumbnail, R.drawable.arrow_right);
        }
    }

    /**
     * Sends entrance and enterprise requests only while isEntranceLoaded is true and clears it at
     * once, so repeated tab selections send nothing until refreshEntranceStates reopens the gate.
     * The three enterprise syncs also need a stored enterprise id.
     */
    public void loadEntranceOnce() {
        L.i(LOG_TAG, "onUpdateEnterState isEntranceFlag: " + isEntranceLoaded);
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());

        if (isEntranceLoaded) {
            isEntranceLoaded = false;
            fetchEntranceList();

            if (!TextUtils.isEmpty(enterpriseId)) {
                syncDistributorId();
                syncCompanyInfo();
                syncEnterpriseInfo();
            }
        }
    }

    /**
     * Returns null after a RemoteException; getAIDLService is dereferenced directly, so the
     * service must already be bound.
     */
    public UserProfile getLoginUserProfile() {
        try {
            return getAIDLService().getLoginUser();
        } catch (RemoteException e) {
            L.e(LOG_TAG, e);
            return null;
        }
    }

    /**
     * Same contract as getLoginUserProfile: null after a RemoteException, and a bound service is
     * required.
     */
    public LoginResponse getLoginResponse() {
        try {
            return getAIDLService().getLoginResponse();
        } catch (RemoteException e) {
            L.e(LOG_TAG, e);
            return null;
        }
    }

    public Promotion getPromotion() {
        return promotion;
    }

    /**
     * Only REQUEST_PRAISE with result code 2 is handled, and data must be non-null there. A true
     * isClickPraise extra re-shows the stored praise, and any other value clears the row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRAISE && resultCode == 2) {
            boolean isClickPraise = data.getBooleanExtra("flag_intent_isClickPraise", false);
            L.i(LOG_TAG, "isClickPraise: " + isClickPraise + ",mPraiserInfoBean: " + praiserInfo);

            if (isClickPraise) {
                updatePraiseView(praiserInfo);
            } else {
                updatePraiseView(null);
            }
        }
    }

    /**
     * Dispatches service replies by msg.what to the fragment's update and store methods; messages
     * with unknown codes fall through unhandled.
     */
    private static final class MySelfHandler extends SafeHandler<MySelfFragment> {

        @Override
        public void handleMessage(MySelfFragment ref, Message msg) {
            if (!ref.attached) {
                return;
            }
            int what = msg.what;
            // Profile picture and display name replies reload the profile only when arg1 is 200;
            // other codes are ignored.
            if (Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE == what || Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE == what) { //更新用户信息
                if (msg.arg1 == 200) {
                    ref.userProfile = ref.getLoginUserProfile();
                    ref.updateUserInfo();
                }

            } else if (Msg.Business.BS_CLIENT_HAS_NEW_VERSION == what || Msg.Business.BS_UPDATE_NEW_FEATURE == what) {
                ref.updateUpgradeRedTip();
            } else if (Msg.Business.BS_STOP_PROMOTION == what) {
                // Clearing the promotion and repainting hides the banner.
                ref.promotion = null;
                ref.updatePromotionView();
            } else if (Msg.Business.BS_PROMOTION_RESPONSE == what || Msg.Business.BS_RECEIVE_NEW_PROMOTION == what) {
                // A payload that is not a Promotion is ignored, keeping the current banner.
                if (msg.obj instanceof Promotion) {
                    ref.promotion = (Promotion) msg.obj;
                    ref.updatePromotionView();
                }
            } else if (Msg.Business.BS_CONTACT_UPDATED == what) {
                // The payload is cast directly and used as the new profile.
                ref.userProfile = (UserProfile) msg.obj;
                ref.updateUserInfo();
            } else if (Msg.Business.BS_MEETING_CHARGE_INFO_SUCCESS == what) {
                // A payload of another type becomes null, which updateMeetingChargeTip treats as
                // no change.
                if (msg.obj instanceof MeetingChargeResponse) {
                    ref.updateMeetingChargeTip((MeetingChargeResponse) msg.obj);
                } else {
                    ref.updateMeetingChargeTip(null);
                }
            } else if (Msg.Business.BS_MEETING_CHARGE_INFO_FAIL == what) {
                ref.onMeetingChargeFail(msg.obj);
            } else if (Msg.Business.BS_ENTERPRISE_CHARGE_SUCCESS == what) {
                // A payload of another type becomes null, which leaves the resource red dot
                // unchanged.
                if (msg.obj instanceof MeetingChargeResponse) {
                    ref.updateMeetingExpireTip((MeetingChargeResponse) msg.obj);
                } else {
                    ref.updateMeetingExpireTip(null);
                }
            } else if (Msg.Business.BS_ENTERPRISE_CHARGE_FAILE == what) {
                ref.hideResourceRedTip(null);
            } else if (Msg.Business.BS_SUPER_ADMIN_INFO_SUCCESS == what) {
                ref.onSuperAdminSuccess(msg.obj);
            } else if (Msg.Business.BS_SUPER_ADMIN_INFO_FAIL == what) {
                ref.onSuperAdminFail(msg.obj);
            } else if (Msg.Business.BS_DELETE_ENTERPRIS == what) {
                ref.deleteUserFromCompany();
            } else if (Msg.Business.BS_ADD_ENTERPRISE == what) {
                ref.addUserToCompany();
            } else if (Msg.Business.BS_PRESENT_ADMIN_INFO_SUCCESS == what) {
                // A payload of another type becomes null, which leaves the stored preset admin
                // flag unchanged.
                if (msg.obj instanceof RestResponse) {
                    ref.onPresentAdminSuccess((RestResponse) msg.obj);
                } else {
                    ref.onPresentAdminSuccess(null);
                }
            } else if (Msg.Business.BS_PRESENT_ADMIN_INFO_FAIL == what) {
                ref.onPresentAdminFail(msg.obj);
            } else if (Msg.Business.BS_EXTENSION_ENTERPRISE_SUCCESS == what) {
                ref.onExtensionSuccess(msg.obj);
            } else if (Msg.Business.BS_EXTENSION_ENTERPRISE_FAIL == what) {
                ref.onExtensionFail(msg.obj);
            } else if (Msg.Business.BS_ENTERPRISE_PAY_SUCCESS == what) {
                ref.onEnterprisePaySuccess(msg.obj);
            } else if (Msg.Business.BS_ENTERPRISE_PAY_FAIL == what) {
                ref.onEnterprisePayFail(msg.obj);
            }else if (Msg.Business.BS_LATEST_PRAISE_SUCCESS == what) {
                // Only a PraiserInfoBean payload updates the row; other payloads are ignored.
                if (msg.obj instanceof PraiserInfoBean) {
                    ref.updatePraiseView((PraiserInfoBean) msg.obj);
                }
            }else if (Msg.Business.BS_LATEST_PRAISE_FAIL == what) {
                ref.updatePraiseView(null);
            }else if(Msg.Business.BS_RANK_PARISE_NEWS_MESSAGE == what){
                // Builds praise info from the message's extra JSON. When the news model is null or
                // its extra does not parse, an empty bean is still passed to updatePraiseView.
                NewsModel newsModel = (NewsModel) msg.obj;
                PraiserInfoBean praiseinfo = new PraiserInfoBean();
                MessageExtraEntity extraEntity = null;

                if (newsModel != null) {
                    extraEntity = JsonUtils.fromJson(newsModel.getExtra(), MessageExtraEntity.class);
                }

                if (extraEntity != null) {
                    praiseinfo.setAvatar(extraEntity.getPraiseAvator());
                    praiseinfo.setName(extraEntity.getPraiseName());
                    praiseinfo.setPraiseTime(extraEntity.getPraiseTime());
                    praiseinfo.setPriserId(extraEntity.getPraiseUserId());
                }
                ref.updatePraiseView(praiseinfo);
            }else if(Msg.Business.BS_PROTECT_ENTERPRISE_SUCCESS == what){
                // A payload that is not a RestResponse takes the failure path, which only logs.
                if (msg.obj instanceof RestResponse) {
                    ref.onInProtectListSuccess((RestResponse) msg.obj);
                }else{
                    ref.onInProtectListFail(null);
                }
            } else if(Msg.Business.BS_PROTECT_ENTERPRISE_FAIL == what){
                ref.onInProtectListFail(null);
            } else if (Msg.Business.BS_CMR_RESPONSE == what) {
                // The room reply completes a click made before the room was known.
                ref.openPendingCloudMeeting();
            } else if (Msg.Business.BS_AGGREGATION_CLIENT_DATA == what) {

                // Aggregated client data triggers a full entrance rebuild and reopens
                // loadEntranceOnce.
                ref.refreshEntranceStates();
            } else if (Msg.Business.BS_UPDATE_CONTACT_DATA == what) {
                ref.updateEnterpriseState();
            }

        }

        private MySelfHandler(MySelfFragment ref) {
            super(ref);
        }
    }

    /**
     * From here on MySelfHandler drops incoming messages.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * Loads the latest promotion from the service off the main thread; a missing service or a
     * RemoteException yields null.
     */
    private class PromotionLoadTask extends AsyncTask<Boolean, Integer, Promotion> {

        @Override
        protected Promotion doInBackground(Boolean... params) {
            Promotion promotion = null;
            try {
                if (getAIDLService() != null) {
                    promotion = getAIDLService().getLatestPromotion();
                }
            } catch (RemoteException e) {
                L.e("aidl exception", e);
            }
            return promotion;
        }

        /**
         * Runs on the main thread and always overwrites the promotion, so a null result hides the
         * banner.
         */
        @Override
        protected void onPostExecute(Promotion promotion) {
            super.onPostExecute(promotion);
            MySelfFragment.this.promotion = promotion;
            updatePromotionView();
        }
    }

    /**
     * Recomputed on every start so a language change made while the fragment was stopped resizes
     * the tip.
     */
    @Override
    public void onStart() {
        super.onStart();
        adjustLabelWidth();
    }
}
