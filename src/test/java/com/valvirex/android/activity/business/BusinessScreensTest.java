package com.valvirex.android.activity.business;

import static com.valvirex.android.SignedInApp.awaitMain;
import static com.valvirex.android.SignedInApp.serverConsole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jalrovik.app.module.update.AppUpdateService;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.util.file.FileManager;
import com.jalrovik.util.file.FileUtils;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.CropActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.valvirex.android.activity.login.ScanLoginActivity;
import com.valvirex.android.adapter.MainFragmentAdapter;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.fragment.NetworkTestingResultFragment;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.activity.business.actions.AccountDeleteActivity;
import com.valvirex.android.activity.business.actions.AccountInfoActivity;
import com.valvirex.android.activity.business.actions.AddFriendActivity;
import com.valvirex.android.activity.business.actions.AddNemoActivity;
import com.valvirex.android.activity.business.actions.AddNemoByNemoIdActivity;
import com.valvirex.android.activity.business.actions.AddNemoSelectNemoActivity;
import com.valvirex.android.activity.business.actions.ChangeManagerActivity;
import com.valvirex.android.activity.business.actions.DeviceListActivity;
import com.valvirex.android.activity.business.actions.FaceFilterSettingActivity;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.activity.business.actions.LoginDeviceActivity;
import com.valvirex.android.activity.business.actions.MeetingReminderActivity;
import com.valvirex.android.activity.business.actions.NemoConnectNemoByNumberFromPlusActivity;
import com.valvirex.android.activity.business.actions.NemoConnectNemoFromPlusActivity;
import com.valvirex.android.activity.business.actions.PhoneRegisteredTipActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.activity.business.actions.RecommendDownloadActivity;
import com.valvirex.android.activity.business.actions.SearchNotFoundActivity;
import com.valvirex.android.activity.business.actions.SocketSelectActivity;
import com.valvirex.android.activity.business.actions.SocketSettingActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.activity.business.actions.UpdatePhoneActivity;
import com.valvirex.android.activity.business.actions.UpdatePhoneGetVerifyCodeActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.UserProfileQRCodeActivity;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.activity.business.actions.face.FaceCollectionActivity;
import com.valvirex.android.activity.business.apsharescreen.ApShareScreenActivity;
import com.valvirex.android.activity.business.dialog.LayerOperationPromptDialog;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;
import com.valvirex.android.activity.business.rank.PraiseReceivedActivity;
import com.valvirex.android.activity.business.rank.WeekSummaryActivity;
import com.valvirex.android.activity.business.setting.DebugH5Activity;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.enterprise.AddNC20EnterpriseActivity;
import com.valvirex.android.enterprise.ApplyToJoinEnterpriseActivity;
import com.valvirex.android.enterprise.CreateEnterpriseActivity;
import com.valvirex.android.enterprise.MessageDetailActivity;
import com.valvirex.android.enterprise.MessageNewsActivity;
import com.valvirex.android.enterprise.MyEnterpriseActivity;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.view.dialog.AppUpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import api.ServiceAidl;
import app.json.JsonUtils;
import common.ServerConfig2;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/**
 * The settings, account, device, meeting, rank and enterprise screens with Alice of the server's
 * seed signed in (her company "Example Co", her friend Bob, her device "Meeting Room" 600001).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessScreensTest {

    /**
     * The seed's ids: users from 1001 (Alice, Bob, ...), the enterprise 1005, its group 1006, the
     * device 1007.
     */
    private static final long BOB = 1002;
    private static final long ROOM = 1007;

    private final SignedInApp app = new SignedInApp();

    @Before
    public void signIn() throws Exception {
        // as on a device where the user has agreed to the licence before: the service's network
        // watch is set up; the service runs before anyone signs in
        AppConfigPreference.getInstance().setInitNemoServiceModule(true);
        app.bindService();
        app.start();
        // The app creates its media engine (and with it the log folder) at a start with a server
        // set; this one started before the server was set, so the app data is set up again as on
        // the next start.
        MobileApplication.getInstance().onServiceLicenseAccepted();
        // her devices with their settings and circles, as the business module syncs them at a start
        // on her stored sign-in (the device screens read them from its store)
        ServiceAidl service = SignedInApp.appService();
        service.getNemoDeviceFolderData();
        awaitMain(() -> {
            try {
                return service.queryNemoCircleByDeviceId(ROOM) != null;
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
        // the screen-sharing service, which the AP sharing screen binds
        Context context = RuntimeEnvironment.getApplication();
        Intent record = new Intent(context, RecordService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(record,
                new ComponentName(context, RecordService.class),
                Robolectric.buildService(RecordService.class, record).create().get().onBind(record));
    }

    @After
    public void stop() {
        RxJavaPlugins.reset();
        app.stop();
    }

    /** As the callers pass it: (Parcelable) device. */
    private static Parcelable meetingRoom() {
        UserDevice device = new UserDevice();
        device.setId(ROOM);
        device.setNemoNumber("600001");
        device.setDisplayName("Meeting Room");
        device.setType(2);
        device.setUserProfileID(1001);
        return device;
    }

    private static UserProfile bob() {
        UserProfile bob = new UserProfile();
        bob.setId(BOB);
        bob.setDisplayName("Bob Li");
        bob.setCellPhone("13800000002");
        return bob;
    }

    /** Each screen with the extras its caller puts on the intent (the caller in the comment). */
    private Map<Class<? extends Activity>, Intent> screens() {
        Map<Class<? extends Activity>, Intent> screens = new LinkedHashMap<>();
        String page = "http://" + "localhost/page";
        // the settings tab (MySelfFragment) and what it leads to
        screens.put(SettingActivity.class, new Intent());
        screens.put(WarppedSettingActivity.class, new Intent());
        screens.put(AutoObserverSettingActivity.class, new Intent());
        screens.put(SetServerActivity.class, new Intent().putExtra("from_inner_page", true));
        screens.put(SocketSettingActivity.class, new Intent());
        screens.put(SocketSelectActivity.class, new Intent().putExtra(SocketSettingActivity.SELECTED_SOCKET, 0));
        screens.put(NetworkTestingActivity.class, new Intent());
        screens.put(NetworkUnavailableActivity.class, new Intent());
        screens.put(FaceFilterSettingActivity.class, new Intent());
        screens.put(PrivacySecurityActivity.class, new Intent());
        screens.put(FeedbackActivity.class, new Intent());
        screens.put(RecommendDownloadActivity.class, new Intent());
        screens.put(DebuggingActivity.class, new Intent().putExtra("isReleaseDebug", true));
        screens.put(SettingDebuggingActivity.class, new Intent());
        screens.put(SettingDebuggingICEActivity.class, new Intent());
        screens.put(DebugH5Activity.class, new Intent());
        screens.put(WebPageActivity.class, new Intent().putExtra("webpageactivity.key.url", page)
                .putExtra("webpageactivity.key.title", "FAQ").putExtra("webpageactivity.key.support.zoom", true));
        screens.put(WebBusinessActivity.class, new Intent().putExtra("web_business_url", page)
                .putExtra("web_business_title", "Live"));
        screens.put(WebPageVideoPlayActivity.class, new Intent().putExtra("videoUrl", page + "/v.mp4"));
        // profile and account (UserProfileActivity, AccountInfoActivity)
        screens.put(UserProfileActivity.class, new Intent());
        screens.put(UserProfileQRCodeActivity.class, new Intent());
        screens.put(LoginDeviceActivity.class, new Intent());
        screens.put(FaceCollectionActivity.class, new Intent().putExtra("faceImageUrl", ""));
        screens.put(AccountInfoActivity.class, new Intent());
        screens.put(AccountDeleteActivity.class, new Intent().putExtra("account", "13800000001"));
        screens.put(UpdatePhoneActivity.class, new Intent());
        screens.put(UpdatePhoneGetVerifyCodeActivity.class, new Intent().putExtra("phone", "13900000009")
                .putExtra("area-code", "+86"));
        screens.put(PhoneRegisteredTipActivity.class, new Intent());
        // devices and nemo circle (DeviceListActivity, NemoDeviceAdapter, NemoCircleSettingActivity)
        screens.put(DeviceListActivity.class, new Intent());
        screens.put(DeviceDetailActivity.class, new Intent().putExtra("m_device", meetingRoom()));
        screens.put(NemosActivity.class, new Intent());
        screens.put(NemoCircleSettingActivity.class, new Intent().putExtra(NemoCircleSettingActivity.KEY_DEVICE_ID, ROOM)
                .putExtra(NemoCircleSettingActivity.KEY_DEVICE, meetingRoom()));
        screens.put(NemoCircleSelectMemberActivity.class, new Intent().putExtra("m_requester_id", ROOM)
                .putExtra("m_nemo_device", meetingRoom()).putExtra("m_circle_id", ROOM));
        screens.put(ChangeManagerActivity.class, new Intent().putExtra(NemoCircleSettingActivity.KEY_DEVICE_ID, ROOM));
        screens.put(OperationDetailActivity.class, new Intent().putExtra("m_user", (Parcelable) bob()).putExtra("m_is_self", false)
                .putExtra("m_is_admin", true).putExtra("m_is_view_call", true).putExtra("m_requestType", 5)
                .putExtra("m_requestNemo", meetingRoom()).putExtra("m_circleId", ROOM));
        screens.put(NemoDetailActivity.class, new Intent().putExtra("m_nemo", (Parcelable) new Gson().fromJson(
                "{\"deviceId\":1007,\"nemoNumber\":\"600001\",\"circleName\":\"Meeting Room\"}", SimpleNemoInfo.class))
                .putExtra("m_requester_id", 1001L).putExtra("m_request_type", "USERID"));
        screens.put(ContactDetailActivity.class, new Intent().putExtra("m_contact", (Parcelable) bob()).putExtra("m_requestType", 1));
        screens.put(BindNemoActivity.class, new Intent());
        screens.put(AddNemoActivity.class, new Intent().putExtra("m_requester_id", 1001L).putExtra("m_request_type", "USERID"));
        screens.put(AddNemoByNemoIdActivity.class, new Intent().putExtra("m_requester_id", 1001L)
                .putExtra("m_request_type", "USERID"));
        screens.put(AddNemoSelectNemoActivity.class, new Intent());
        screens.put(NemoConnectNemoFromPlusActivity.class, connectIntent());
        screens.put(NemoConnectNemoByNumberFromPlusActivity.class, connectIntent());
        screens.put(AddFriendActivity.class, new Intent().putExtra("m_nemoDevice", meetingRoom()).putExtra("m_circleId", ROOM));
        screens.put(SearchNotFoundActivity.class, new Intent().putExtra("m_phone", "13900000009")
                .putExtra("m_in_diffent_world", true).putExtra("m_device", meetingRoom()));
        screens.put(KeyNemoEventActivity.class, new Intent().putExtra(KeyNemoEventActivity.NEMOEVENT_DEVICEID_KEY, ROOM)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_USER_ID, 1001L));
        screens.put(SaveToNemoCircleAlbum.class, new Intent().putExtra("m_sharedata", (Parcelable) new KeyNemoEvent())
                .putExtra(KeyNemoEventActivity.NEMOEVENT_USER_ID, 1001L));
        screens.put(StorageSpaceActivity.class, new Intent());
        screens.put(MultipleImageChooserActivity.class, new Intent());
        screens.put(QrCodeCaptureActivity.class, new Intent().putExtra("flag_intent_guide_from", "enterpriseResource"));
        screens.put(ApShareScreenActivity.class, new Intent().putExtra(ApShareScreenActivity.EXTRAS_WIFI_AP_SSID, "ap")
                .putExtra(ApShareScreenActivity.EXTRAS_WIFI_AP_PWD, "pass")
                .putExtra(ApShareScreenActivity.EXTRAS_WIFI_AP_APHOST, "127.0.0.1")
                .putExtra(ApShareScreenActivity.EXTRAS_WIFI_AP_HOST, "127.0.0.1"));
        Notification request = new Notification();
        request.setNemoRequestType("USERID");
        request.setTitle("Bob Li");
        request.setRequesterId(BOB);
        request.setRequesteeNemoCircleName("Meeting Room");
        screens.put(NotificationDetailActivity.class, new Intent()
                .putExtra(NotificationDetailActivity.M_NOTIFICATION, (Serializable) request)
                .putExtra(NotificationDetailActivity.M_USER, (Serializable) bob()));
        // meetings (MainFragment)
        screens.put(StartMeetingActivity.class, new Intent().putExtra("page_source", "home"));
        screens.put(JoinMeetingActivity.class, new Intent());
        screens.put(MeetingReminderActivity.class, new Intent());
        screens.put(OpenMeetingSpaceActivity.class, new Intent());
        screens.put(ConferenceRankActivity.class, new Intent());
        screens.put(PraiseReceivedActivity.class, new Intent());
        screens.put(WeekSummaryActivity.class, new Intent());
        // enterprise (MySelfFragment, BaseMobileActivity, CreateEnterpriseActivity)
        screens.put(MyEnterpriseActivity.class, new Intent());
        screens.put(MessageNewsActivity.class, new Intent());
        MessageData message = new MessageData();
        screens.put(MessageDetailActivity.class, new Intent().putExtra("messageData", (Serializable) message));
        screens.put(CreateEnterpriseActivity.class, new Intent());
        screens.put(ApplyToJoinEnterpriseActivity.class, new Intent()
                .putExtra(ApplyToJoinEnterpriseActivity.EXTRA_ENTERPRISE_ID, "ent-1005")
                .putExtra(ApplyToJoinEnterpriseActivity.EXTRA_ENTERPRISE_NAME, "Example Co"));
        screens.put(AddNC20EnterpriseActivity.class, new Intent());
        // as the album's list passes it: a picture set with its items
        XyPictureBean.ItemsBean picture = new XyPictureBean.ItemsBean();
        picture.setId("pic-1");
        picture.setUrl("pic-1.jpg");
        XyPictureBean pictures = new XyPictureBean();
        pictures.setItems(new ArrayList<>(List.of(picture)));
        screens.put(ImageViewerActivity.class, new Intent().putExtra(ImageViewerActivity.DATA, (Parcelable) pictures)
                .putExtra(ImageViewerActivity.INDEX, 0).putExtra("position", 0));
        return screens;
    }

    private static Intent connectIntent() {
        return new Intent().putExtra("m_requester_id", ROOM).putExtra("m_request_type", "DEVICEID")
                .putExtra("m_circle_id", ROOM).putExtra("m_code_type", "nemoid").putExtra("m_nemo_device", meetingRoom());
    }

    /** The first frame of the app's own code, where the failure shows. */
    private static String where(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement frame : c.getStackTrace()) {
                if (frame.getClassName().startsWith("com.valvirex") || frame.getClassName().startsWith("com.jalrovik")) {
                    return frame.toString();
                }
            }
        }
        return "";
    }

    /** The save-net-mode switch of the settings is stored for her and shown so on the next visit. */
    @Test
    public void settingIsSavedAndShownAgain() {
        WarppedSettingActivity settings = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Switch saveNetMode = settings.findViewById(R.id.save_net_mode_switch);
        assertTrue(saveNetMode.isChecked());
        SignedInApp.tap(saveNetMode);

        WarppedSettingActivity again = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Switch) again.findViewById(R.id.save_net_mode_switch)).isChecked());
    }

    /**
     * The call orientation chosen in the settings, auto rotation, is shown on the next visit, and
     * its dialog opens on it without changing it.
     */
    @Test
    public void callOrientationIsShownAgainAndKept() {
        WarppedSettingActivity settings = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        tapOrientationRow(settings);
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_auto));

        WarppedSettingActivity again = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        TextView orientation = again.findViewById(R.id.tv_orientation_call);
        assertEquals(again.getString(R.string.str_settings_call_orientation_auto), orientation.getText().toString());
        tapOrientationRow(again);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_auto)).isChecked());
        assertEquals(again.getString(R.string.str_settings_call_orientation_auto), orientation.getText().toString());
    }

    /** Scrolls the settings to their call orientation row and taps it. */
    private static void tapOrientationRow(WarppedSettingActivity settings) {
        View row = settings.findViewById(R.id.rl_orientation_call);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        SignedInApp.tap(row);
    }

    /** The name typed in the profile's dialog becomes her name on the server. */
    @Test
    public void profileNameIsChanged() throws RemoteException {
        // the client configs, which the business module fetches after sign-in, let her change it
        SignedInApp.appService().aggregationClienApi(app.login().getUserProfile().getId(), "", "all");
        awaitMain(() -> UiConfigPreferences.getInstance().isUiConfigCached());
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // her name row shows her name once the profile is read
        awaitMain(() -> ((TextView) profile.findViewById(R.id.profile_name)).length() > 0);
        SignedInApp.tap(profile.findViewById(R.id.layout_profile_name));
        View dialog = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ChangeName")).getView();
        ((EditText) dialog.findViewById(R.id.dialog_input_iv)).setText("Alice Wong");
        SignedInApp.tap(dialog.findViewById(R.id.dialog_primary_button));

        // the profile shows it, and the server has it as the add-friend search reads a profile
        awaitMain(() -> "Alice Wong".equals(((TextView) profile.findViewById(R.id.profile_name)).getText().toString()));
        assertTrue(JsonUtils.toJson(RestManager.getInstance().queryUserByPhone("13800000001").blockingFirst())
                .contains("\"displayName\":\"Alice Wong\""));
    }

    /** The picture she crops is uploaded; the server keeps it and her profile names its address. */
    @Test
    public void profilePictureIsUploaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        awaitMain(() -> profile.getAIDLService() != null);
        SignedInApp.tap(profile.findViewById(R.id.layout_profile_pic));
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery));
        // the gallery answers with a picture, which the app's crop screen crops
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picture/1")));
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));

        awaitMain(() -> {
            String picture = new DatabaseAccessor().getLoginUser().getProfilePicture();
            return picture != null && picture.contains("/api/rest/v3/en/profilePicture/1001");
        });
    }

    /**
     * The photo she takes with the camera, written through the app's file provider, is cropped on
     * the app's crop screen and uploaded.
     */
    @Test
    public void profilePictureFromTheCameraIsCropped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        awaitMain(() -> profile.getAIDLService() != null);
        SignedInApp.tap(profile.findViewById(R.id.layout_profile_pic));
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // the camera writes its photo to the content address it is handed
        Intent[] started = new Intent[1];
        awaitMain(() -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
        Uri photo = started[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = profile.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(started[0], Activity.RESULT_OK, null);

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        SignedInApp.tap(cropper.findViewById(R.id.bt_confirm));
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        awaitMain(() -> {
            String picture = new DatabaseAccessor().getLoginUser().getProfilePicture();
            return picture != null && picture.contains("/api/rest/v3/en/profilePicture/1001");
        });
    }

    /**
     * She moves her account to a new phone with the code sent to it; a phone registered already
     * gets no code and she is told so.
     */
    @Test
    public void phoneIsChangedWithTheNewPhonesCode() {
        // the button takes one tap a second: the test moves that clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        // the country row shows the code the number goes with (the default), and opens the picker
        assertEquals("+86", ((TextView) update.findViewById(R.id.tv_country_code)).getText().toString());
        SignedInApp.tap(update.findViewById(R.id.rela_country_code));
        assertEquals(CountryCodeActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        ((EditText) update.findViewById(R.id.et_phone_number)).setText("13800000002");
        shadowOf(Looper.getMainLooper()).idle();
        SignedInApp.tap(update.findViewById(R.id.bt_continue));
        Intent[] next = new Intent[1];
        awaitMain(() -> (next[0] = shadowOf(update).getNextStartedActivity()) != null);
        assertEquals(PhoneRegisteredTipActivity.class.getName(), next[0].getComponent().getClassName());

        ((EditText) update.findViewById(R.id.et_phone_number)).setText("13900000009");
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        String code = serverConsole(() -> SignedInApp.tap(update.findViewById(R.id.bt_continue)),
                "SMS to \\S+ \\([^)]*\\): code (\\d+)").group(1);
        awaitMain(() -> (next[0] = shadowOf(update).getNextStartedActivity()) != null);
        UpdatePhoneGetVerifyCodeActivity verify = Robolectric.buildActivity(UpdatePhoneGetVerifyCodeActivity.class, next[0])
                .setup().get();
        awaitMain(() -> verify.getAIDLService() != null);
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(code);
        SignedInApp.tap(verify.findViewById(R.id.bt_continue));

        awaitMain(() -> verify.getString(R.string.toast_updated_phone).equals(SignedInApp.toast()));
        // the change ends her session; signed out, her database keeps her new number
        awaitMain(() -> new DatabaseAccessor().getLoginResponse() == null);
        DatabaseAccessor hers = new DatabaseAccessor();
        hers.initDbHelper(1001);
        assertEquals("+86-13900000009", hers.getContactById(1001).getCellPhone());
    }

    /** The network test from the settings probes the test server the server names. */
    @Test
    public void networkTestProbesTheServersTestServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the me tab, scrolled down to its settings row
        SignedInApp.tap(((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(MainFragmentAdapter.TAB_FOURTH).view);
        // the pager slides to the page frame by frame as it is drawn
        SignedInApp.drawFrames(main.findViewById(R.id.main_view_pager));
        View setting = main.findViewById(R.id.action_item_setting);
        setting.requestRectangleOnScreen(new Rect(0, 0, setting.getWidth(), setting.getHeight()), true);
        SignedInApp.tap(setting);
        WarppedSettingActivity settings = Robolectric.buildActivity(WarppedSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        awaitMain(() -> !ServerConfig2.getNetToolAddress().isEmpty());
        View row = settings.findViewById(R.id.net_testing_container);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        SignedInApp.tap(row);
        NetworkTestingActivity test = Robolectric.buildActivity(NetworkTestingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        awaitMain(() -> test.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof NetworkTestingResultFragment);
        assertEquals(null, shadowOf(test).getNextStartedActivity());
        // the result page offers running it again
        assertTrue(test.findViewById(R.id.tv_title_right).isShown());
    }

    /**
     * A check for a new version from the settings finds the server's newer release and offers it
     * with its version; its download button downloads the package that the app then checks.
     */
    @Test
    public void newerReleaseIsOffered() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        awaitMain(() -> settings.getAIDLService() != null);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = settings.getComponentName();
        shadowOf(settings.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        SignedInApp.tap(settings.findViewById(R.id.setting_version_layout));
        ServiceController<AppUpdateService> check = Robolectric.buildService(AppUpdateService.class, lastUpdateStart())
                .create().startCommand(0, 1);

        Fragment[] offer = new Fragment[1];
        awaitMain(() -> (offer[0] = settings.getSupportFragmentManager().findFragmentByTag("AppUpgradeDialog")) != null
                && offer[0].getView() != null);
        assertEquals("Version V1.1", ((TextView) offer[0].getView().findViewById(R.id.version_title)).getText().toString());
        // the check stopped itself, and the system ended it
        check.destroy();
        SignedInApp.tap(offer[0].getView().findViewById(R.id.update_button));
        Intent download = lastUpdateStart();
        ServiceController<AppUpdateService> downloading = Robolectric.buildService(AppUpdateService.class, download)
                .create().startCommand(0, 2);
        String md5 = JsonParser.parseString(download.getStringExtra(AppUpdateService.EXTRA_VERSION_RESPONSE))
                .getAsJsonObject().get("md5").getAsString();
        File apk = new File(FileManager.getInstallPackageDir(settings), "MeetingApp-1.1-18600.apk");
        awaitMain(() -> FileUtils.isValidateFile(md5, apk.getPath()));
        Fragment[] install = new Fragment[1];
        awaitMain(() -> (install[0] = settings.getSupportFragmentManager().findFragmentByTag("AppUpgradeDialog")) != offer[0]
                && install[0] != null && install[0].getView() != null);
        SignedInApp.tap(install[0].getView().findViewById(R.id.update_button));
        Intent installer = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://com.valvirex.android.fileprovider/apk/" + apk.getName(), installer.getData().toString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        downloading.destroy();
    }

    /** The app's update service as the app started it last. */
    private static Intent lastUpdateStart() {
        Intent last = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            last = AppUpdateService.class.getName().equals(started.getComponent().getClassName()) ? started : last;
        }
        return last;
    }

    /** She scans a web page's sign-in code and grants it; a code the server doesn't know is refused. */
    @Test
    public void scannedWebSignInIsGranted() {
        QrCodeCaptureActivity scan = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        awaitMain(() -> scan.getAIDLService() != null);
        String page = "https://" + app.server().getHost() + ":" + app.server().getPort() + "/act/login?k=";
        scan.onResultCallback(page + "web-login-1&t=login");
        Intent[] next = new Intent[1];
        awaitMain(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null
                && new ComponentName(scan, ScanLoginActivity.class).equals(next[0].getComponent()));
        ScanLoginActivity grant = Robolectric.buildActivity(ScanLoginActivity.class, next[0]).setup().get();
        awaitMain(() -> grant.getAIDLService() != null);

        SignedInApp.tap(grant.findViewById(R.id.bt_login));

        awaitMain(() -> grant.getString(R.string.scan_qr_login_success).equals(SignedInApp.toast()));
        QrCodeCaptureActivity again = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        awaitMain(() -> again.getAIDLService() != null);
        again.onResultCallback(page + "unknown&t=login");
        Fragment[] alert = new Fragment[1];
        awaitMain(() -> (alert[0] = again.getSupportFragmentManager().findFragmentByTag("Exist")) != null
                && alert[0].getView() != null);
        assertEquals(again.getString(R.string.string_qr_expired),
                ((TextView) alert[0].getView().findViewById(R.id.dialog_content_tv)).getText().toString());
    }

    /** She hands her device's circle to Bob; the server takes it and the app goes home. */
    @Test
    public void circleManagerIsChanged() {
        ChangeManagerActivity screen = Robolectric.buildActivity(ChangeManagerActivity.class,
                new Intent().putExtra(NemoCircleSettingActivity.KEY_DEVICE_ID, ROOM)).setup().get();
        ListView members = screen.findViewById(R.id.members_list);
        awaitMain(() -> members.getChildCount() > 1);
        SignedInApp.tap(members.getChildAt(1));
        AlertDialog[] prompt = new AlertDialog[1];
        awaitMain(() -> (prompt[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != null && prompt[0].isShowing());
        SignedInApp.tap(prompt[0].getButton(AlertDialog.BUTTON_POSITIVE));

        Intent[] started = new Intent[1];
        awaitMain(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /**
     * Settings, proxy, SOCKS5: the test button has the engine try the proxy typed; its answer
     * comes back to the screen, which takes down its loading bar and shows the result.
     */
    @Test
    public void socksProxyIsTestedFromItsSettingScreen() throws Exception {
        WarppedSettingActivity settings = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.set_agent_container);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        SignedInApp.tap(row);
        SocketSettingActivity screen = Robolectric.buildActivity(SocketSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SignedInApp.tap(screen.findViewById(R.id.auto_observer));
        Intent choose = shadowOf(screen).getNextStartedActivity();
        SocketSelectActivity select = Robolectric.buildActivity(SocketSelectActivity.class, choose).setup().get();
        SignedInApp.tap(select.findViewById(R.id.agent_socket_ll));
        shadowOf(screen).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // the user's proxy, on this machine; then the same port once nothing listens there
        ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ((EditText) screen.findViewById(R.id.agent_ip_et)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.agent_port_et)).setText(String.valueOf(proxy.getLocalPort()));
        View window = screen.getWindow().getDecorView();
        assertFalse(findText(window, screen.getString(R.string.OK)));
        SignedInApp.tap(screen.findViewById(R.id.btn_socket_ok));
        awaitMain(() -> findText(window, screen.getString(R.string.OK)));
        // the result stays over the screen for a while
        awaitMain(() -> !findText(window, screen.getString(R.string.OK)));
        proxy.close();
        SignedInApp.tap(screen.findViewById(R.id.btn_socket_ok));
        awaitMain(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment
                && findText(f.getView(), screen.getString(R.string.sock_error_network))));
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (findText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opened as the home banner opens it, the meeting space of her meeting room opens. */
    @Test
    public void meetingSpaceOpensOnHerMeetingRoom() {
        // her meeting room, as the settings tab syncs it
        MeetingManager.getInstance().syncCloudMeetingRooms(app.login().getUserProfile().getId());
        awaitMain(() -> !new DatabaseAccessor().getCmrs().isEmpty());
        // her company's name, as her enterprise screen keeps it: the screen shows it and opens its button
        EnterpriseInfoPreferences.getInstance().setEnterpriseName(app.login().getUserProfile().getId(), "Example Co");
        OpenMeetingSpaceActivity space = Robolectric.buildActivity(OpenMeetingSpaceActivity.class, new Intent()).setup().get();
        awaitMain(() -> space.getAIDLService() != null);
        SignedInApp.tap(space.findViewById(R.id.bt_open));

        awaitMain(() -> space.findViewById(R.id.layout_open_success).isShown());
        assertEquals(new DatabaseAccessor().getCmrs().get(0).getMeetingNumber(),
                ((TextView) space.findViewById(R.id.tv_meeting_number)).getText().toString());
        assertEquals(space.getString(R.string.string_space_info, "100"), ((TextView) space.findViewById(R.id.tv_space)).getText().toString());
    }

    /**
     * A number typed on the join screen is looked up on the server and its meeting starts; a recent
     * call chosen there, her meeting room, puts its number in the field.
     */
    @Test
    public void meetingStartsByNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // her meeting room, as the settings tab syncs it: the first of her recent calls
        MeetingManager.getInstance().syncCloudMeetingRooms(app.login().getUserProfile().getId());
        awaitMain(() -> !new DatabaseAccessor().getCmrs().isEmpty());
        // the app waits up to five checks 2 s apart for its push connection, which may still be
        // on its way: the test moves that clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // its keyboard switch turns the field from digits to text
            EditText number = join.findViewById(R.id.call_number);
            RecyclerView recents = join.findViewById(R.id.list_recents);
            awaitMain(() -> recents.getChildCount() > 0);
            SignedInApp.tap(recents.getChildAt(0));
            assertEquals(new DatabaseAccessor().getCmrs().get(0).getMeetingNumber(), number.getText().toString());
            SignedInApp.tap(join.findViewById(R.id.switch_keyboard));
            assertEquals(android.text.InputType.TYPE_CLASS_TEXT, number.getInputType());
            number.setText("9100001");
            SignedInApp.tap(join.findViewById(R.id.join_meeting));

            Intent[] started = new Intent[1];
            awaitMain(() -> {
                clock.advanceTimeBy(2, TimeUnit.SECONDS);
                return (started[0] = shadowOf(join).getNextStartedActivity()) != null;
            });
            assertEquals(JalrovikMeetingActivity.class.getName(), started[0].getComponent().getClassName());
            CallMeetingParam param = started[0].getParcelableExtra("callMeetingParam");
            assertEquals("9100001", param.getConferenceNo());
            assertTrue(param.getRemoteUri(), param.getRemoteUri().contains("9100001"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A page's call asks for muted audio and video, and the meeting screen joins muted. */
    @Test
    public void pageCallJoinsWithTheMutesThePageAsks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        WebBusinessActivity page = Robolectric.buildActivity(WebBusinessActivity.class, screens().get(WebBusinessActivity.class)).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("jalrovik");
        // called as the page's script calls it
        Method makeCall = bridge.getClass().getMethod("makeCall", String.class, boolean.class, boolean.class);
        makeCall.setAccessible(true);
        // the call waits for the push connection in checks 2 s apart: the test moves that clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        makeCall.invoke(bridge, "9100001", true, true);

        awaitMain(() -> {
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        CallMeetingParam param = shadowOf(page).getNextStartedActivity().getParcelableExtra("callMeetingParam");
        assertTrue(param.isAudioMute() && param.isVideoMute());
    }

    @Test
    public void everyScreenOpensFromWhereTheAppStartsIt() {
        List<String> failures = new ArrayList<>();
        for (Map.Entry<Class<? extends Activity>, Intent> screen : screens().entrySet()) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.getKey(), screen.getValue());
            try {
                controller.setup();
                shadowOf(Looper.getMainLooper()).idle();
                controller.pause().stop().destroy();
            } catch (Throwable t) {
                // its window goes, so that the next screen's frames don't measure it again
                // (a screen that failed before it was shown, or while it closed, has none)
                if (controller.get().getWindow().getDecorView().isAttachedToWindow()) {
                    controller.get().getWindowManager().removeViewImmediate(controller.get().getWindow().getDecorView());
                }
                failures.add(screen.getKey().getSimpleName() + ": " + t + " at " + where(t));
            }
        }
        assertEquals("", String.join("\n", failures));
    }

    /** She scans a code of plain text that is none the app knows: she is told so, and may rescan. */
    @Test
    public void scannedPlainTextIsToldAsNoKnownCode() {
        QrCodeCaptureActivity scan = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        awaitMain(() -> scan.getAIDLService() != null);
        scan.onResultCallback("hello");
        Fragment[] alert = new Fragment[1];
        awaitMain(() -> (alert[0] = scan.getSupportFragmentManager().findFragmentByTag("Exist")) != null
                && alert[0].getView() != null);
        assertEquals(scan.getString(R.string.prompt_scan_data_error),
                ((TextView) alert[0].getView().findViewById(R.id.dialog_content_tv)).getText().toString());
    }

    /**
     * A tap outside an operation's prompt closes it as its cancel button does: its listener is
     * told, and the operation is marked read.
     */
    @Test
    public void layerPromptClosedByATapOutsideIsMarkedRead() throws RemoteException {
        ServiceAidl service = SignedInApp.appService();
        // as the business module stores an operation the server sends
        LayerOperation operation = new LayerOperation();
        operation.setOperationId("layer-1");
        new DatabaseAccessor().createOrUpdateLayerOperation(operation);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LayerOperationPromptDialog prompt = new LayerOperationPromptDialog(screen);
        prompt.setServiceAIDL(service);
        prompt.setLayerOperation(operation);
        boolean[] told = new boolean[1];
        prompt.setActionListener(new LayerOperationPromptDialog.ActionListener() {
            @Override
            public void onDispear() {
                told[0] = true;
            }

            @Override
            public void onGoAway() {
            }
        });
        prompt.showDialog("");
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, -100, -100, 0);
            prompt.dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prompt.isShowing());
        assertFalse(LayerOperationPromptDialog.globalIsShowing);
        assertTrue(told[0]);
        assertTrue(service.queryLayerOperation().isHasRead());
    }

    /**
     * An upgrade notice built without a callback and given one before it shows: its update button
     * reaches that callback and closes the notice.
     */
    @Test
    public void upgradeNoticeButtonReachesTheCallbackSetBeforeShowing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUpgradeDialog notice = new AppUpgradeDialog.Builder().setUpgradeTitle("New version")
                .setUpgradeVersion("Version V1.1").setButtonText("Update").build();
        int[] updates = new int[1];
        notice.setCallback(new AppUpgradeDialog.OnDialogCallback() {
            @Override
            public void onButtonClicked() {
                updates[0]++;
            }

            @Override
            public void onCloseClicked() {
            }
        });
        notice.show(host.getSupportFragmentManager(), "AppUpgradeDialog");
        shadowOf(Looper.getMainLooper()).idle();

        SignedInApp.tap(notice.getView().findViewById(R.id.update_button));
        assertEquals(1, updates[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("AppUpgradeDialog"));
    }
}
