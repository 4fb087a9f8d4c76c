package com.valvirex.android.enterprise;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.SplashActivity;
import com.valvirex.android.activity.business.actions.JoinMeetingActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;
import com.valvirex.android.activity.business.rank.PraiseReceivedActivity;
import com.valvirex.android.activity.business.rank.WeekSummaryActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.databinding.ActivityMyEnterpriseBinding;
import com.valvirex.android.databinding.ActivityPraiseReceivedBinding;
import com.valvirex.android.databinding.ActivityRankConferenceBinding;
import com.valvirex.android.net.bean.PraisersResponse;
import com.valvirex.android.preferences.UserConfigPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.json.JsonUtils;

/**
 * The home page, the enterprise messages and the ranking screens with Alice of the server's seed
 * signed in (her two notices, her company "Example Co" with Bob and Carol, her stand-up with Bob
 * two hours ago).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseScreensTest {

    private final SignedInApp app = new SignedInApp();

    @Before
    public void signInAlice() throws Exception {
        app.bindService();
        app.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * At the start on her stored sign-in the home screen pops up her newest notice; its "more" opens
     * the message list, which binds both (the older one merged under the newer), and the picture
     * message opens in its detail screen.
     */
    @Test
    public void messagesOpenFromThePoppedUpNotice() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = next(splash.get());
        splash.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        MessagePopDialog[] pop = new MessagePopDialog[1];
        awaitMain(() -> {
            for (Fragment dialog : main.getSupportFragmentManager().getFragments()) {
                if (dialog instanceof MessagePopDialog && dialog.getView() != null) {
                    pop[0] = (MessagePopDialog) dialog;
                }
            }
            return pop[0] != null;
        });
        assertEquals("Design review whiteboard", text(pop[0].requireView(), R.id.dialog_title_tv));

        SignedInApp.tap(pop[0].requireView().findViewById(R.id.dialog_more_tip_tv));
        MessageNewsActivity news = Robolectric.buildActivity(MessageNewsActivity.class, next(main)).setup().get();
        RecyclerView list = news.findViewById(R.id.message_recycle);
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Design review whiteboard", text(row(list, 0), R.id.tv_user_name));
        assertEquals("Welcome to Example Co", text(row(list, 1), R.id.tv_user_name));

        SignedInApp.tap(row(list, 0));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next(news)).setup().get();
        assertEquals("Design review whiteboard", text(detail.getWindow().getDecorView(), R.id.tv_centet_title));
        assertEquals("The whiteboard of the design review", text(detail.getWindow().getDecorView(), R.id.message_hint));
    }

    /**
     * The home tab's banner from the server, shown once its picture is loaded, opens the week's
     * ranking of her company by meeting time (she and Bob 90 minutes: the stand-up and the daily
     * stand-up under way; Carol none; Bob's praise counted for her); she praises Carol, her row
     * leads to who praised her, and the week's summary to her week.
     */
    @Test
    public void rankingOpensFromTheHomeBanner() throws Exception {
        app.request(app.signInElsewhere("bob@example.com", "bob-pass"), "POST", "/api/rest/v3/crm/praise/praising",
                "{\"praisedUserId\":1001}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.rela_banner);
        awaitMain(banner::isShown);
        SignedInApp.tap(banner);
        Intent opened = next(main);
        assertEquals(ConferenceRankActivity.class.getName(), opened.getComponent().getClassName());
        // its close button puts the ranking's banner away
        SignedInApp.tap(main.findViewById(R.id.rela_close_banner));
        assertTrue(UserConfigPreferences.getInstance().isCloseRankBanner());

        ConferenceRankActivity rank = Robolectric.buildActivity(ConferenceRankActivity.class, opened).setup().get();
        ActivityRankConferenceBinding screen = DataBindingUtil.bind(((ViewGroup) rank.findViewById(android.R.id.content)).getChildAt(0));
        awaitMain(() -> screen.ranks.getAdapter().getItemCount() == 4 && screen.weekRankSummary.isShown());
        assertEquals("1|Alice Chen|90|||已上榜|1|", texts(row(screen.ranks, 0)));
        assertEquals("|Bob Li|90|||0|", texts(row(screen.ranks, 1)));
        assertEquals("|Carol Wang|0|||0|", texts(row(screen.ranks, 2)));

        // she praises Carol by the thumb in her row, which the server counts
        View carol = row(screen.ranks, 2);
        View like = carol.findViewById(R.id.area_like);
        like.requestRectangleOnScreen(new Rect(0, 0, like.getWidth(), like.getHeight()), true);
        SignedInApp.serverConsole(() -> SignedInApp.tap(like), "POST /api/rest/v3/crm/praise/praising -> 200");
        assertEquals("1", text(carol, R.id.tv_like_count));

        // her praise count lies below the list's bottom until the list scrolls to it
        View praised = row(screen.ranks, 0).findViewById(R.id.area_turn);
        praised.requestRectangleOnScreen(new Rect(0, 0, praised.getWidth(), praised.getHeight()), true);
        SignedInApp.tap(praised);
        PraiseReceivedActivity praise = Robolectric.buildActivity(PraiseReceivedActivity.class, next(rank)).setup().get();
        RecyclerView praisers = ((ActivityPraiseReceivedBinding) DataBindingUtil.bind(
                ((ViewGroup) praise.findViewById(android.R.id.content)).getChildAt(0))).likeList;
        awaitMain(() -> praisers.getAdapter().getItemCount() > 0);
        assertTrue(texts(row(praisers, 0)).contains("Bob Li"));
        // a further page that comes back empty leaves her praisers listed
        praise.dispatchPraiseData(new PraisersResponse());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, praisers.getVisibility());

        SignedInApp.tap(screen.weekRankSummary);
        View week = Robolectric.buildActivity(WeekSummaryActivity.class, next(rank)).setup().get().getWindow().getDecorView();
        assertEquals("2 meetings this week", text(week, R.id.tv_summary_motto));
        assertEquals("1", text(week, R.id.tv_summary_rank_value));
        assertTrue(text(week, R.id.tv_summary_count_value).startsWith("90"));
    }

    /**
     * The home page's grid starts, joins and schedules a meeting; with the network down, its tip
     * leads to the network's page.
     */
    @Test
    public void homePageOpensItsScreens() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        GridView grid = main.findViewById(R.id.main_gridview);
        awaitMain(() -> grid.getChildCount() == 3);
        SignedInApp.tap(grid.getChildAt(0).findViewById(R.id.layout_item));
        assertEquals(StartMeetingActivity.class.getName(), next(main).getComponent().getClassName());
        SignedInApp.tap(grid.getChildAt(1).findViewById(R.id.layout_item));
        assertEquals(JoinMeetingActivity.class.getName(), next(main).getComponent().getClassName());
        SignedInApp.tap(grid.getChildAt(2).findViewById(R.id.layout_item));
        assertTrue(next(main).getStringExtra("web_business_url").contains("order-meeting.html"));

        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.pause().resume();
        View tip = main.findViewById(R.id.tip_no_network);
        awaitMain(tip::isShown);
        SignedInApp.tap(tip);
        assertEquals(NetworkUnavailableActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * Her company's screen shows its name as the server holds it; as its admin, with its licence
     * not yet audited, she renames it there, and the server has the new name.
     */
    @Test
    public void myEnterpriseIsRenamedByItsAdmin() {
        MyEnterpriseActivity mine = Robolectric.buildActivity(MyEnterpriseActivity.class).setup().get();
        TextView name = mine.findViewById(R.id.tv_company_name);
        View nameRow = mine.findViewById(R.id.rela_name);
        awaitMain(() -> "Example Co".equals(name.getText().toString()) && nameRow.isEnabled());

        SignedInApp.tap(nameRow);
        View dialog = ((DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("ChangeShortName")).requireView();
        ((EditText) dialog.findViewById(R.id.dialog_input_iv)).setText("Example Group");
        SignedInApp.tap(dialog.findViewById(R.id.dialog_primary_button));

        awaitMain(() -> "Example Group".equals(name.getText().toString()));
        assertTrue(JsonUtils.toJson(RestManager.getInstance().getEnterpriseInfo().blockingFirst())
                .contains("\"enterpriseName\":\"Example Group\""));
    }

    /**
     * Her company takes members by application to its admin while its licence is not yet verified:
     * the screen keeps the apply-to-join setting, so opened again it shows the switch on.
     */
    @Test
    public void myEnterpriseKeepsItsApplyToJoinSetting() {
        ActivityController<MyEnterpriseActivity> first = Robolectric.buildActivity(MyEnterpriseActivity.class).setup();
        TextView shortName = ((ActivityMyEnterpriseBinding) DataBindingUtil.bind(
                ((ViewGroup) first.get().findViewById(android.R.id.content)).getChildAt(0))).tvShotName;
        awaitMain(() -> "Example Co".equals(shortName.getText().toString()));
        first.pause().stop().destroy();

        MyEnterpriseActivity again = Robolectric.buildActivity(MyEnterpriseActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.check_switch)).isChecked());
    }

    /** The activity the screen starts next, once the main looper got there. */
    private static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        awaitMain(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The list's row at this position, scrolled to. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of a view's text views, in order, each followed by "|". */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
