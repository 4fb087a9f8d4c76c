package com.valvirex.android.activity.business;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Base64;
import android.utils.CryptoUtil;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.NewCropActivity;
import com.valvirex.android.activity.business.actions.AddFriendActivity;
import com.valvirex.android.activity.business.actions.AddNemoByNemoIdActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.android.view.dialog.ShareSelectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import api.ServiceAidl;
import app.json.JsonUtils;

/**
 * Devices and nemo circles with the server's seed: Alice manages the device "Meeting Room"
 * (number 600001), whose circle holds her and Bob, and which has recorded the key event "Key
 * moment" (file 1022) beside the two recordings of its folder; Dave is in no circle and has asked
 * to join hers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    private static final long ROOM = 1007;
    private static final long KEY_MOMENT = 1022;
    private static final long DAVE = 1004;
    private static final long DESIGN_REVIEW = 1009;

    private final SignedInApp app = new SignedInApp();

    @After
    public void stop() {
        app.stop();
    }

    /** Signed in, the app's service started before (as for a screen opened after sign-in). */
    private void signIn(String email, String password) throws Exception {
        app.bindService();
        app.start(email, password);
    }

    /**
     * Alice signed in before the app's service starts: it syncs her contacts, devices and
     * circles as at a start on her stored sign-in.
     */
    private void startOnStoredSignIn() throws Exception {
        app.start();
        app.bindService();
        ServiceAidl service = SignedInApp.appService();
        awaitMain(() -> {
            try {
                return service.queryNemoCircleByDeviceId(ROOM) != null && !service.getContacts().isEmpty();
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
    }


    private static UserDevice meetingRoom() {
        UserDevice device = new UserDevice();
        device.setId(ROOM);
        device.setNemoNumber("600001");
        device.setDisplayName("Meeting Room");
        device.setType(2);
        device.setUserProfileID(1001);
        return device;
    }

    /**
     * Dave types the number of Alice's device: the server names its circle and manager, and the
     * app offers to ask to join it; an unknown number is refused with its own message; its scanned
     * code opens the device's page, where he applies to join: the server keeps it for Alice.
     */
    @Test
    public void deviceIsFoundByItsNumberOrScannedCode() throws Exception {
        signIn("dave@example.com", "dave-pass");
        BindNemoActivity bind = Robolectric.buildActivity(BindNemoActivity.class).setup().get();
        SignedInApp.tap(bind.findViewById(R.id.bind_nemo_by_owner_phone));
        AddNemoByNemoIdActivity add = Robolectric.buildActivity(AddNemoByNemoIdActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        type(add, "600999");
        awaitMain(() -> dialogText(add).contains(add.getString(R.string.query_nemo_by_number_error_8001)));

        type(add, "600001");
        Intent[] opened = new Intent[1];
        awaitMain(() -> (opened[0] = shadowOf(add).getNextStartedActivity()) != null);
        assertEquals(OperationDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        SimpleNemoInfo nemo = opened[0].getParcelableExtra("m_nemoInfo");
        assertEquals("Alice Chen", nemo.getAdmin());
        assertEquals("Meeting Room", nemo.getCircleName());

        QrCodeCaptureActivity scan = Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
        byte[] code = CryptoUtil.encrypt(CryptoUtil.getKey(), "nemoNumber=600001".getBytes(StandardCharsets.UTF_8));
        scan.onResultCallback("https://app.example/qr?obj=" + Base64.encodeToString(code, Base64.NO_WRAP));
        awaitMain(() -> (opened[0] = shadowOf(scan).getNextStartedActivity()) != null && opened[0].getComponent() != null);
        assertEquals(NemoDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(ROOM, ((SimpleNemoInfo) opened[0].getParcelableExtra("m_nemo")).getDeviceId());

        // he applies with a message, which the server keeps for Alice, the device's manager
        NemoDetailActivity detail = Robolectric.buildActivity(NemoDetailActivity.class, opened[0]).setup().get();
        awaitMain(() -> detail.getAIDLService() != null);
        SignedInApp.tap(detail.findViewById(R.id.optButton));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.input_dialog_text)).setText("Dave from Sales");
        SignedInApp.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        awaitMain(() -> detail.getString(R.string.prompt_add_friend_request_sent).equals(SignedInApp.toast()));
        String alice = app.signInElsewhere("alice@example.com", "alice-pass").get("securityKey").getAsString();
        Request requests = new Request.Builder().url("https://" + app.server().getHost() + ":" + app.server().getPort()
                + "/api/rest/v3/en/nemoreq/1001?securityKey=" + alice).build();
        assertTrue(new OkHttpClient().newCall(requests).execute().body().string().contains("\"message\":\"Dave from Sales\""));
    }

    /** Alice picks Carol on the circle's member screen and adds her; the server's circle holds her. */
    @Test
    public void circleMemberIsAdded() throws Exception {
        startOnStoredSignIn();
        NemoCircleSelectMemberActivity select = Robolectric.buildActivity(NemoCircleSelectMemberActivity.class,
                new Intent().putExtra("m_requester_id", ROOM).putExtra("m_nemo_device", (Parcelable) meetingRoom())
                        .putExtra("m_circle_id", ROOM)).setup().get();
        ListView candidates = select.findViewById(R.id.select_mem_list);
        awaitMain(() -> candidates.getAdapter() != null && candidates.getChildCount() > 0);
        View carol = null;
        for (int i = 0; i < candidates.getChildCount(); i++) {
            View row = candidates.getChildAt(i);
            if ("Carol Wang".contentEquals(((TextView) row.findViewById(R.id.select_title)).getText())) {
                carol = row;
            }
        }
        SignedInApp.tap(carol.findViewById(R.id.select_radio));
        OperationDetailActivity operation = Robolectric.buildActivity(OperationDetailActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SignedInApp.tap(operation.findViewById(R.id.operation_button));

        awaitMain(operation::isFinishing);
        assertTrue(JsonUtils.toJson(RestManager.getInstance().getCircleOfNemo(ROOM).blockingFirst()).contains("Carol Wang"));
    }

    /**
     * A friend (stored by the contact sync) found by phone on the circle's add screen keeps his
     * friend state, so the app offers to add him to the circle rather than to invite a stranger.
     */
    @Test
    public void friendFoundByPhoneIsOfferedForTheCircle() throws Exception {
        startOnStoredSignIn();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, new Intent()
                .putExtra("m_nemoDevice", (Parcelable) meetingRoom()).putExtra("m_circleId", ROOM)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = add.findViewById(R.id.text_search_phone);
        phone.setText("13800000003");
        phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        Intent[] opened = new Intent[1];
        awaitMain(() -> (opened[0] = shadowOf(add).getNextStartedActivity()) != null);
        assertEquals(UserProfile.STATE_FRIEND, ((UserProfile) opened[0].getParcelableExtra("m_user")).getState());
        assertEquals(OperationDetailActivity.REQUEST_TYPE_ADD_NEMO_CIRCLE, opened[0].getIntExtra("m_requestType", -1));
    }

    /** Her device's key event is saved to its circle's album once; saved again, it is refused. */
    @Test
    public void keyEventIsSavedToTheCircleAlbumOnce() throws Exception {
        signIn("alice@example.com", "alice-pass");
        KeyNemoEvent event = new KeyNemoEvent();
        event.setFileId(KEY_MOMENT);
        event.setDevice(ROOM);
        event.setStartTime(System.currentTimeMillis());
        Intent intent = new Intent().putExtra(SaveToNemoCircleAlbum.M_SHARE_DATA, (Parcelable) event)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_USER_ID, 1001L);

        SaveToNemoCircleAlbum save = Robolectric.buildActivity(SaveToNemoCircleAlbum.class, intent).setup().get();
        SignedInApp.tap(save.findViewById(R.id.share_circle_button));
        awaitMain(save::isFinishing);
        assertEquals(save.getString(R.string.save_success_to_album), toastText());

        SaveToNemoCircleAlbum again = Robolectric.buildActivity(SaveToNemoCircleAlbum.class, intent).setup().get();
        SignedInApp.tap(again.findViewById(R.id.share_circle_button));
        awaitMain(again::isFinishing);
        assertEquals(again.getString(R.string.vod_already_shared), toastText());
    }

    /**
     * Alice removes Bob on her device's circle settings, opened from her device list: he is gone
     * there and on the server. Before, his tile opens his member screen, where she takes away his
     * right to see the device: the server keeps it, and the settings show it.
     */
    @Test
    public void circleMemberIsRemoved() throws Exception {
        startOnStoredSignIn();
        NemosActivity devices = Robolectric.buildActivity(NemosActivity.class).setup().get();
        ListView list = devices.findViewById(R.id.nemo_list);
        awaitMain(() -> list.getChildCount() == 1);
        SignedInApp.tap(list.getChildAt(0).findViewById(R.id.nemo_setting_container));
        NemoCircleSettingActivity settings = Robolectric.buildActivity(NemoCircleSettingActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();
        GridView members = settings.findViewById(R.id.gridview);
        awaitMain(() -> members.getChildCount() == 2);
        assertTrue(cell(members, 0).findViewById(R.id.action_privacy).isShown());
        SignedInApp.tap(cell(members, 0).findViewById(R.id.picture));
        OperationDetailActivity bob = Robolectric.buildActivity(OperationDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Switch canSee = bob.findViewById(R.id.add_someone_in_circle);
        awaitMain(canSee::isChecked);
        SignedInApp.serverConsole(() -> SignedInApp.tap(canSee), "POST /api/rest/v3/en/authority/\\S+ -> 200");
        assertTrue(JsonUtils.toJson(RestManager.getInstance().getCircleOfNemo(ROOM).blockingFirst()).contains("\"authValue\":false"));
        bob.onBackPressed();
        // told of the change by the server, her circle settings show him without that right
        awaitMain(() -> !cell(members, 0).findViewById(R.id.action_privacy).isShown());
        SignedInApp.tap(cell(members, 1).findViewById(R.id.action_picture));
        awaitMain(() -> cell(members, 0).findViewById(R.id.action_remove).isShown());
        SignedInApp.tap(cell(members, 0).findViewById(R.id.action_remove));

        awaitMain(() -> members.getCount() == 1);
        assertFalse(JsonUtils.toJson(RestManager.getInstance().getCircleOfNemo(ROOM).blockingFirst()).contains("Bob Li"));
    }

    /**
     * The picture she crops for her device is kept by the server, and her circle settings show it;
     * a photo from the camera is written through the app's file provider.
     */
    @Test
    public void devicePictureIsUploaded() throws Exception {
        startOnStoredSignIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        NemoCircleSettingActivity settings = Robolectric.buildActivity(NemoCircleSettingActivity.class, new Intent()
                .putExtra(NemoCircleSettingActivity.KEY_DEVICE_ID, ROOM)
                .putExtra(NemoCircleSettingActivity.KEY_DEVICE, (Parcelable) meetingRoom())).setup().get();
        awaitMain(() -> settings.findViewById(R.id.nemo_set_avatar).isShown());
        pictureFrom(settings, 1);
        // the gallery answers with a picture, which the app's crop screen crops
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picture/1")));
        Intent crop = shadowOf(settings).getNextStartedActivity();
        assertEquals(NewCropActivity.class.getName(), crop.getComponent().getClassName());

        // the screen loads the picture from the address the server answered
        SignedInApp.serverConsole(() -> shadowOf(settings).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888))),
                "GET /api/rest/v3/en/nemo/1007/avatar -> 200");
        String avatar = SignedInApp.appService().getDeviceById(ROOM).getAvatar();
        assertTrue(avatar, avatar.matches("https://[^\"]*/api/rest/v3/en/nemo/1007/avatar\\?t=\\d+"));

        // the camera is handed a content address for its photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictureFrom(settings, 0);
        assertEquals("content://com.valvirex.android.fileprovider/pictures/temp_nemo_avatar_photo.jpg", String.valueOf(
                shadowOf(settings).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
    }

    /** The device picture's button, then the source at this row of its dialog (camera 0, gallery 1). */
    private static void pictureFrom(NemoCircleSettingActivity settings, int row) {
        View set = settings.findViewById(R.id.nemo_set_avatar);
        settings.findViewById(R.id.parent_scrollview).scrollTo(0, set.getTop());
        SignedInApp.tap(set);
        ListView choices = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        awaitMain(() -> choices.getChildCount() > row);
        SignedInApp.tap(choices.getChildAt(row));
        awaitMain(() -> shadowOf(settings).peekNextStartedActivity() != null);
    }

    /** On the notice of Dave's request to join her device's circle, Alice agrees: her circle holds him. */
    @Test
    public void circleRequestIsAgreed() throws Exception {
        startOnStoredSignIn();
        Notification request = new Notification();
        request.setNemoRequestType("USERID");
        request.setTitle("Dave Zhao");
        request.setRequesterId(DAVE);
        request.setRequesteeNemoDeviceId(ROOM);
        request.setRequesteeNemoCircleName("Meeting Room");
        UserProfile dave = new UserProfile();
        dave.setId(DAVE);
        dave.setDisplayName("Dave Zhao");
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, new Intent()
                .putExtra(NotificationDetailActivity.M_NOTIFICATION, (Serializable) request)
                .putExtra(NotificationDetailActivity.M_USER, (Serializable) dave)).setup().get();
        awaitMain(() -> detail.getAIDLService() != null);
        View agree = detail.findViewById(R.id.operation_button);
        agree.requestRectangleOnScreen(new Rect(0, 0, agree.getWidth(), agree.getHeight()), true);
        SignedInApp.tap(agree);

        awaitMain(detail::isFinishing);
        assertTrue(JsonUtils.toJson(RestManager.getInstance().getCircleOfNemo(ROOM).blockingFirst()).contains("Dave Zhao"));
    }

    /**
     * Her device's key events, synced when she is back on its key event screen, are listed when it
     * opens again, those saved to its folder marked; the folder's favourites, synced with her
     * devices, are kept for sharing them.
     */
    @Test
    public void keyEventsAndFavouritesOfTheDeviceAreSynced() throws Exception {
        startOnStoredSignIn();
        ServiceAidl service = SignedInApp.appService();
        Intent intent = new Intent().putExtra(KeyNemoEventActivity.NEMOEVENT_DEVICEID_KEY, ROOM)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_FILE_ID, KEY_MOMENT)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_USER_ID, 1001L);
        ActivityController<KeyNemoEventActivity> first = Robolectric.buildActivity(KeyNemoEventActivity.class, intent).setup();
        awaitMain(() -> first.get().getAIDLService() != null);
        first.pause().resume();
        awaitKeyEvents(service);
        first.pause().stop().destroy();

        KeyNemoEventActivity events = Robolectric.buildActivity(KeyNemoEventActivity.class, intent).setup().get();
        ListView list = events.findViewById(R.id.KeyNemoEventList);
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // newest first: the key moment, then the design review and the weekly sync in the folder
        for (int i = 0; i < 3; i++) {
            View marker = list.getAdapter().getView(i, null, list).findViewById(R.id.keyevent_item_favority_marker);
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, marker.getVisibility());
        }
        assertEquals("Design review", service.getVodFileByFileId(DESIGN_REVIEW).getDisplayName());
    }

    /** The grid's cell at this position, as the grid shows it now. */
    /** Runs the main looper until the service holds the room's three key events. */
    private static void awaitKeyEvents(ServiceAidl service) {
        awaitMain(() -> {
            try {
                return service.getKeyNemoEvents(ROOM).size() == 3;
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static View cell(GridView grid, int position) {
        return grid.getChildAt(position);
    }

    /** The first list under the view. */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(AddNemoByNemoIdActivity add, String number) {
        EditText field = add.findViewById(R.id.text_nemo_id);
        field.setText(number);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The texts of the dialogs the screen shows. */
    private static String dialogText(FragmentActivity screen) {
        StringBuilder text = new StringBuilder();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    private static String toastText() {
        StringBuilder text = new StringBuilder();
        texts(ShadowToast.getLatestToast().getView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * With the notice that auto-recording is off above her device's key events, a tap on the
     * notice plays nothing, and the event she long-presses is the one whose delete is asked for.
     */
    @Test
    public void longPressedKeyEventUnderTheNoticeIsTheOneDeleted() throws Exception {
        startOnStoredSignIn();
        ServiceAidl service = SignedInApp.appService();
        service.syncKeyNemoEvents();
        awaitKeyEvents(service);
        Intent intent = new Intent().putExtra(KeyNemoEventActivity.NEMOEVENT_DEVICEID_KEY, ROOM)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_FILE_ID, KEY_MOMENT)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_USER_ID, 1001L)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD, Config.EnableAutoRecordType.OFF.getType());
        KeyNemoEventActivity events = Robolectric.buildActivity(KeyNemoEventActivity.class, intent).setup().get();
        ListView list = events.findViewById(R.id.KeyNemoEventList);
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        KeyNemoEvent pressed = (KeyNemoEvent) list.getAdapter().getItem(1);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        ListView choices = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        awaitMain(() -> choices.getChildCount() > 0);
        SignedInApp.serverConsole(() -> SignedInApp.tap(choices.getChildAt(choices.getHeaderViewsCount())),
                "/remove_metadata/1001/" + pressed.getId() + " -> ");
    }

    /**
     * The screen turns while her share choices for the key event are open: the choice she then
     * taps closes them, and the screen goes on.
     */
    @Test
    public void shareChoiceAfterTheScreenTurnsClosesTheChoices() throws Exception {
        startOnStoredSignIn();
        ServiceAidl service = SignedInApp.appService();
        service.syncKeyNemoEvents();
        awaitKeyEvents(service);
        Intent intent = new Intent().putExtra(KeyNemoEventActivity.NEMOEVENT_DEVICEID_KEY, ROOM)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_FILE_ID, KEY_MOMENT)
                .putExtra(KeyNemoEventActivity.NEMOEVENT_USER_ID, 1001L);
        ActivityController<KeyNemoEventActivity> screen = Robolectric.buildActivity(KeyNemoEventActivity.class, intent).setup();
        ListView list = screen.get().findViewById(R.id.KeyNemoEventList);
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // the share button of the player bar (out of the test window's sight, so clicked)
        screen.get().findViewById(R.id.saveOrShareKeyeventBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choices = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(ShareSelectDialog.FLAG);
        SignedInApp.tap(choices.getDialog().findViewById(R.id.button_share_webchat_friend));
        assertTrue(choices.getDialog() == null || !choices.getDialog().isShowing());
        assertFalse(screen.get().isFinishing());
    }

    /**
     * The screen turns while Dave types his request to join Alice's device: the box, which could
     * no longer send what he types, closes, and the screen goes on.
     */
    @Test
    public void joinRequestBoxClosesWhenTheScreenTurns() throws Exception {
        signIn("dave@example.com", "dave-pass");
        Intent intent = new Intent().putExtra("m_nemo", (Parcelable) JsonUtils.fromJson(
                "{\"deviceId\":1007,\"nemoNumber\":\"600001\",\"circleName\":\"Meeting Room\"}", SimpleNemoInfo.class));
        ActivityController<NemoDetailActivity> screen = Robolectric.buildActivity(NemoDetailActivity.class, intent).setup();
        awaitMain(() -> screen.get().getAIDLService() != null);
        SignedInApp.tap(screen.get().findViewById(R.id.optButton));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_text)).setText("Dave from Sales");

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(NemoInputDialog.FLAG);
        assertTrue(ask == null || ask.getDialog() == null || !ask.getDialog().isShowing());
        assertFalse(screen.get().isFinishing());
    }
}
