package com.valvirex.android.activity.business;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Base64;
import android.utils.CryptoUtil;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.business.actions.AddFriendActivity;
import com.valvirex.android.activity.business.actions.AddNemoByNemoIdActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import api.ServiceAidl;
import app.json.JsonUtils;

/**
 * Devices and nemo circles with the server's seed: Alice manages the device "Meeting Room"
 * (number 600001), whose circle holds her and Bob, and which has recorded the key event "Key
 * moment" (file 1022); Dave is in no circle.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    private static final long ROOM = 1007;
    private static final long KEY_MOMENT = 1022;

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
     * code opens the device's page.
     */
    @Test
    public void deviceIsFoundByItsNumberOrScannedCode() throws Exception {
        signIn("dave@example.com", "dave-pass");
        BindNemoActivity bind = Robolectric.buildActivity(BindNemoActivity.class).setup().get();
        bind.findViewById(R.id.bind_nemo_by_owner_phone).performClick();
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
    }

    /** Alice picks Carol on the circle's member screen and adds her; the server's circle holds her. */
    @Test
    public void circleMemberIsAdded() throws Exception {
        startOnStoredSignIn();
        NemoCircleSelectMemberActivity select = Robolectric.buildActivity(NemoCircleSelectMemberActivity.class,
                new Intent().putExtra("m_requester_id", ROOM).putExtra("m_nemo_device", (Parcelable) meetingRoom())
                        .putExtra("m_circle_id", ROOM)).setup().get();
        ListView candidates = select.findViewById(R.id.select_mem_list);
        awaitMain(() -> candidates.getAdapter() != null && candidates.getAdapter().getCount() > 0);
        View carol = null;
        for (int i = 0; i < candidates.getAdapter().getCount(); i++) {
            View row = candidates.getAdapter().getView(i, null, candidates);
            if ("Carol Wang".contentEquals(((TextView) row.findViewById(R.id.select_title)).getText())) {
                carol = row;
            }
        }
        carol.findViewById(R.id.select_radio).performClick();
        OperationDetailActivity operation = Robolectric.buildActivity(OperationDetailActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        operation.findViewById(R.id.operation_button).performClick();

        awaitMain(operation::isFinishing);
        assertTrue(JsonUtils.toJson(RestManager.getInstance().getContactDetail(ROOM).blockingFirst()).contains("Carol Wang"));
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
        save.findViewById(R.id.share_circle_button).performClick();
        awaitMain(save::isFinishing);
        assertEquals(save.getString(R.string.save_success_to_album), toastText());

        SaveToNemoCircleAlbum again = Robolectric.buildActivity(SaveToNemoCircleAlbum.class, intent).setup().get();
        again.findViewById(R.id.share_circle_button).performClick();
        awaitMain(again::isFinishing);
        assertEquals(again.getString(R.string.vod_already_shared), toastText());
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
}
