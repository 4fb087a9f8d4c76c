package com.valvirex.android.activity.folder;

import static com.valvirex.android.SignedInApp.awaitMain;
import static com.valvirex.android.SignedInApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrovik.player.JZVideoPlayer;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.business.ImageViewerActivity;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.activity.JalroVikFolderActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.activity.folder.fragment.FolderFragment;
import com.valvirex.android.activity.folder.widget.FolderFilterView;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.MeetingManager;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder tab with Alice of the server's seed signed in: her device "Meeting Room" holds the
 * recordings "Design review" (3 days old, shared to her company's share folder) and "Weekly sync"
 * (a week old) and an album of one picture; her own folder holds the recordings of her weekly
 * meeting of the last twelve weeks, "Weekly sync 1" (newest) to "Weekly sync 12".
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {

    private final SignedInApp app = new SignedInApp();

    @Before
    public void bindService() {
        app.bindService();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The folder tab, once it lists the folder of this name. */
    private static AppCompatActivity folderTab(String folder) {
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FolderFragment()).commitNow();
        RecyclerView folders = tab.findViewById(R.id.recycle_folder);
        awaitMain(() -> row(folders, R.id.tv_folder_name, folder) != null);
        return tab;
    }

    /** The screen the folder of this name opens, when tapped in the tab. */
    private static Intent open(AppCompatActivity tab, String folder) {
        SignedInApp.tap(row(tab.findViewById(R.id.recycle_folder), R.id.tv_folder_name, folder));
        return shadowOf(tab).getNextStartedActivity();
    }

    @Test
    public void deviceFolderListsTheServersRecordingsAndOpensThePlayer() throws Exception {
        app.start();
        AppCompatActivity tab = folderTab("Meeting Room");
        // the device's folder counts its two recordings
        String two = "2" + tabString(R.string.string_folder_count_tip);
        awaitMain(() -> {
            View room = row(tab.findViewById(R.id.recycle_folder), R.id.tv_folder_name, "Meeting Room");
            return room != null && two.contentEquals(((TextView) room.findViewById(R.id.tv_folder_file_count)).getText());
        });
        Intent openFolder = open(tab, "Meeting Room");
        assertEquals(JalroVikFolderActivity.class.getName(), openFolder.getComponent().getClassName());
        JalroVikFolderActivity device = Robolectric.buildActivity(JalroVikFolderActivity.class, openFolder).setup().get();
        RecyclerView recordings = device.findViewById(R.id.recycle_view);
        awaitMain(() -> titles(recordings).size() == 2);
        // newest first
        assertEquals(Arrays.asList("Design review", "Weekly sync"), titles(recordings));

        SignedInApp.tap(row(recordings, R.id.tv_video_title, "Design review"));
        Intent play = shadowOf(device).getNextStartedActivity();
        assertEquals(FolderPlayerActivity.class.getName(), play.getComponent().getClassName());
        FolderPlayerActivity player = Robolectric.buildActivity(FolderPlayerActivity.class, play).setup().get();
        assertEquals("Design review", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        // the player is set up with the address the recording's play link names
        Field url = JZVideoPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        JZVideoPlayer video = find(player.getWindow().getDecorView(), JZVideoPlayer.class);
        awaitMain(() -> {
            try {
                return url.get(video) != null && ((String) url.get(video)).endsWith(".mp4");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue((String) url.get(video), ((String) url.get(video)).startsWith("https://"));

        // the device's shared images, on the second page, offer an upload and open in the viewer;
        // the picture shows as the server serves it under the album prefix its config names
        SignedInApp.serverConsole(() -> {
            ((ViewPager2) device.findViewById(R.id.expand_pager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
        }, "GET /album/\\d+/0 -> 200");
        View images = device.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        assertEquals(View.VISIBLE, images.findViewById(R.id.fab_photo).getVisibility());
        RecyclerView albums = images.findViewById(R.id.recycle_view);
        awaitMain(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == 1);
        ImageView picture = shown(albums, 0).findViewById(R.id.iv_img_first);
        awaitMain(() -> picture.getDrawable() instanceof BitmapDrawable);
        SignedInApp.tap(picture);
        Intent viewer = shadowOf(device).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // the folder's back, above its pages, closes it
        SignedInApp.tap(device.findViewById(R.id.image_back_close));
        assertTrue(device.isFinishing());
    }

    @Test
    public void ownFolderLoadsItsNextPageAtTheEnd() throws Exception {
        app.start();
        AppCompatActivity tab = folderTab(tabString(R.string.cmr_enterprise_folder));
        Intent openFolder = open(tab, tabString(R.string.cmr_enterprise_folder));
        assertEquals(MyFolderActivity.class.getName(), openFolder.getComponent().getClassName());
        MyFolderActivity folder = Robolectric.buildActivity(MyFolderActivity.class, openFolder).setup().get();
        RecyclerView recordings = folder.findViewById(R.id.recycle_view);
        // a page of ten, newest first; scrolled to its end, the next page follows
        awaitMain(() -> recordings.getAdapter().getItemCount() == 10);
        assertEquals("Weekly sync 1", titles(recordings).get(0));
        awaitMain(() -> {
            recordings.scrollToPosition(recordings.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            drawFinger(recordings, 0.8f, 0.2f);
            return recordings.getAdapter().getItemCount() == 12;
        });
        assertEquals("Weekly sync 12", titles(recordings).get(11));

        // the sort filter above the list opens its rows below it: oldest first, the server's list
        // starts again with the oldest
        FolderFilterView filter = folder.findViewById(R.id.folder_search_filter_view);
        SignedInApp.tap(filter);
        awaitMain(filter::isPopupShowing);
        SignedInApp.tap(popupText(tabString(R.string.folder_sort_time_asc)));
        awaitMain(() -> {
            View first = shown(recordings, 0);
            return first != null && "Weekly sync 12".contentEquals(((TextView) first.findViewById(R.id.tv_video_title)).getText());
        });
        assertFalse(filter.isPopupShowing());
        assertEquals(tabString(R.string.folder_sort_time_asc),
                ((TextView) filter.findViewById(R.id.tv_filter)).getText().toString());
    }

    /** The shown text view of this text in a window laid over the screens (a popup). */
    private static View popupText(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = name.startsWith("PopupWindow") ? SignedInApp.findText(windows.getRootView(name), text) : null;
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no popup shows " + text);
    }

    @Test
    public void ownFolderRecordingIsDeleted() throws Exception {
        app.start();
        AppCompatActivity tab = folderTab(tabString(R.string.cmr_enterprise_folder));
        // her meeting room comes in after the tab has connected to the service, as the settings
        // tab syncs it
        MeetingManager.getInstance().syncCloudMeetingRooms(app.login().getUserProfile().getId());
        awaitMain(() -> !new DatabaseAccessor().getCmrs().isEmpty());
        MyFolderActivity folder = Robolectric.buildActivity(MyFolderActivity.class,
                open(tab, tabString(R.string.cmr_enterprise_folder))).setup().get();
        RecyclerView recordings = folder.findViewById(R.id.recycle_view);
        awaitMain(() -> recordings.getAdapter().getItemCount() == 10);

        SignedInApp.tap(row(recordings, R.id.tv_video_title, "Weekly sync 1").findViewById(R.id.iv_video_option));
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_video_delete));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment dialog : folder.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof DoubleButtonDialog2) {
                SignedInApp.tap(dialog.requireView().findViewById(R.id.dialog_primary_button));
            }
        }
        awaitMain(() -> !titles(recordings).contains("Weekly sync 1"));

        // gone on the server too: the folder opened again starts with the next one
        MyFolderActivity again = Robolectric.buildActivity(MyFolderActivity.class,
                open(tab, tabString(R.string.cmr_enterprise_folder))).setup().get();
        RecyclerView list = again.findViewById(R.id.recycle_view);
        awaitMain(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Weekly sync 2", titles(list).get(0));
    }

    @Test
    public void shareFolderListsTheRecordingsSharedInTheCompany() throws Exception {
        app.start();
        AppCompatActivity tab = folderTab(tabString(R.string.enterprise_folder));
        // the tab's entrance names the company's share center, which the folder lists
        awaitMain(() -> !TextUtils.isEmpty(EnterpriseInfoPreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getUserId())));
        Intent openFolder = open(tab, tabString(R.string.enterprise_folder));
        assertEquals(ShareFolderActivity.class.getName(), openFolder.getComponent().getClassName());
        ShareFolderActivity share = Robolectric.buildActivity(ShareFolderActivity.class, openFolder).setup().get();
        RecyclerView shared = share.findViewById(R.id.recycle_view);
        awaitMain(() -> shared.getAdapter() != null && shared.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Design review"), titles(shared));
        // a finger's pull down the list asks the server for it again
        SignedInApp.serverConsole(() -> drawFinger(shared, 0f, 0.8f), "POST /api/rest/v3/vods/enterprise/sharecenter/\\S+/query -> 200");
        // its back, above the list, closes it
        SignedInApp.tap(share.findViewById(R.id.image_back_close));
        assertTrue(share.isFinishing());
    }

    /**
     * A finger drawn along the view, from one part of its height to another, sent to its window,
     * which runs between the moves.
     */
    private static void drawFinger(View view, float from, float to) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() * from;
        long time = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            y = at[1] + view.getHeight() * (from + (to - from) * step / 10);
            window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Outside an enterprise the tab shows its own refusal of the folders, and lists none. */
    @Test
    public void foldersAreRefusedOutsideAnEnterprise() throws Exception {
        app.start("dave@example.com", "dave-pass");
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FolderFragment()).commitNow();
        View tip = tab.findViewById(R.id.rl_folder_temp);
        awaitMain(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(tabString(R.string.str_folder_intranet_invalid),
                ((TextView) tab.findViewById(R.id.text_temp_tip)).getText().toString());
        assertEquals(null, row(tab.findViewById(R.id.recycle_folder), R.id.tv_folder_name, tabString(R.string.enterprise_folder)));
    }

    private static String tabString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** The row whose text view holds the text, scrolled into view; null when there is none. */
    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = shown(list, i);
            TextView label = row == null ? null : row.findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                return row;
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = shown(list, i);
            assertNotNull(row);
            titles.add(((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());
        }
        return titles;
    }

    private static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        if (list.hasPendingAdapterUpdates()) {
            // a changed list has no rows to find until its next layout, which a frame brings
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The device folder rebuilt (a turn of the phone) still switches between its pages. */
    @Test
    public void deviceFolderSwitchesPagesAfterItIsRebuilt() throws Exception {
        app.start();
        AppCompatActivity tab = folderTab("Meeting Room");
        ActivityController<JalroVikFolderActivity> device =
                Robolectric.buildActivity(JalroVikFolderActivity.class, open(tab, "Meeting Room")).setup();
        device.recreate();
        ViewPager2 pages = device.get().findViewById(R.id.expand_pager);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pages.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recordings = device.get().getSupportFragmentManager().findFragmentByTag("f0")
                .requireView().findViewById(R.id.recycle_view);
        awaitMain(() -> titles(recordings).size() == 2);
        assertEquals(Arrays.asList("Design review", "Weekly sync"), titles(recordings));
    }

    /** A long press on a device recording opens its menu and does not also start the player. */
    @Test
    public void longPressOnRecordingOpensItsMenuOnly() throws Exception {
        app.start();
        AppCompatActivity tab = folderTab("Meeting Room");
        JalroVikFolderActivity device = Robolectric.buildActivity(JalroVikFolderActivity.class, open(tab, "Meeting Room")).setup().get();
        RecyclerView recordings = device.findViewById(R.id.recycle_view);
        awaitMain(() -> titles(recordings).size() == 2);

        View row = row(recordings, R.id.tv_video_title, "Design review");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = row.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(device).getNextStartedActivity());
    }

    /** The sort filter's rows close again on a tap on the dimmed space below them. */
    @Test
    public void filterRowsCloseOnATapBelowThem() throws Exception {
        app.start();
        AppCompatActivity tab = folderTab(tabString(R.string.cmr_enterprise_folder));
        MyFolderActivity folder = Robolectric.buildActivity(MyFolderActivity.class,
                open(tab, tabString(R.string.cmr_enterprise_folder))).setup().get();
        FolderFilterView filter = folder.findViewById(R.id.folder_search_filter_view);
        SignedInApp.tap(filter);
        awaitMain(filter::isPopupShowing);
        View rows = popupText(tabString(R.string.folder_sort_time_asc)).getRootView().findViewById(R.id.item_layout);
        int[] inWindow = new int[2];
        rows.getLocationInWindow(inWindow);
        int[] onScreen = new int[2];
        rows.getLocationOnScreen(onScreen);
        // a finger's tap a little below the last row, where the screen shows the dimmed list; the
        // popup lies below the filter, so its window starts lower on the screen
        float x = inWindow[0] + rows.getWidth() / 2f;
        float y = inWindow[1] + rows.getHeight() + 40;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // as the screen hands it to the window: raw on the screen, moved into the window
            MotionEvent touch = MotionEvent.obtain(now, now, action, x + onScreen[0] - inWindow[0], y + onScreen[1] - inWindow[1], 0);
            touch.offsetLocation(inWindow[0] - onScreen[0], inWindow[1] - onScreen[1]);
            rows.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filter.isPopupShowing());
    }

}
