package com.valvirex.android.activity.folder;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.activity.JalroVikFolderActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.fragment.FolderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder tab with Alice of the server's seed signed in: her device "Meeting Room" holds the
 * recordings "Design review" (3 days old) and "Weekly sync" (a week old); her own folder holds the
 * recording of her meeting "Weekly sync".
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {

    private final SignedInApp app = new SignedInApp();

    @Before
    public void signIn() throws Exception {
        app.bindService();
        app.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void deviceFolderListsTheServersRecordingsAndOpensThePlayer() {
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FolderFragment()).commitNow();
        RecyclerView folders = tab.findViewById(R.id.recycle_folder);
        awaitMain(() -> row(folders, R.id.tv_folder_name, "Meeting Room") != null);

        row(folders, R.id.tv_folder_name, "Meeting Room").performClick();
        Intent openFolder = shadowOf(tab).getNextStartedActivity();
        assertEquals(JalroVikFolderActivity.class.getName(), openFolder.getComponent().getClassName());
        JalroVikFolderActivity device = Robolectric.buildActivity(JalroVikFolderActivity.class, openFolder).setup().get();
        RecyclerView recordings = device.findViewById(R.id.recycle_view);
        awaitMain(() -> titles(recordings).size() == 2);
        // newest first
        assertEquals(Arrays.asList("Design review", "Weekly sync"), titles(recordings));

        row(recordings, R.id.tv_video_title, "Design review").performClick();
        Intent play = shadowOf(device).getNextStartedActivity();
        assertEquals(FolderPlayerActivity.class.getName(), play.getComponent().getClassName());
        FolderPlayerActivity player = Robolectric.buildActivity(FolderPlayerActivity.class, play).setup().get();
        assertEquals("Design review", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());

        // the device's shared images, on the second page, offer an upload
        ((ViewPager2) device.findViewById(R.id.expand_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View images = device.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        assertEquals(View.VISIBLE, images.findViewById(R.id.fab_photo).getVisibility());
    }

    @Test
    public void ownFolderListsTheServersRecordingsOfTheUser() {
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FolderFragment()).commitNow();
        RecyclerView folders = tab.findViewById(R.id.recycle_folder);
        String own = tab.getString(R.string.cmr_enterprise_folder);
        awaitMain(() -> row(folders, R.id.tv_folder_name, own) != null);

        row(folders, R.id.tv_folder_name, own).performClick();
        Intent openFolder = shadowOf(tab).getNextStartedActivity();
        assertEquals(MyFolderActivity.class.getName(), openFolder.getComponent().getClassName());
        MyFolderActivity folder = Robolectric.buildActivity(MyFolderActivity.class, openFolder).setup().get();
        RecyclerView recordings = folder.findViewById(R.id.recycle_view);
        awaitMain(() -> !titles(recordings).isEmpty());
        assertEquals(Arrays.asList("Weekly sync"), titles(recordings));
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
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
