package com.valvirex.android.enterprise;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.contact.fragment.EnterpriseContactFragment;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A company created by Dave of the server's seed, who is in none (Alice already runs "Example
 * Co").
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEnterpriseTest {

    private static final long DAVE = 1004;

    private final SignedInApp app = new SignedInApp();

    @Before
    public void signInDave() throws Exception {
        app.bindService();
        app.start("dave@example.com", "dave-pass");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The name typed on the create screen becomes his company: the server's id is kept for him. */
    @Test
    public void enterpriseIsCreated() {
        CreateEnterpriseActivity create = Robolectric.buildActivity(CreateEnterpriseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.et_enterprise_name)).setText("Dave Studio");
        SignedInApp.tap(create.findViewById(R.id.bt_create_enterprise));

        awaitMain(() -> "Dave Studio".equals(EnterpriseInfoPreferences.getInstance().getEnterpriseName(DAVE)));
        String id = EnterpriseInfoPreferences.getInstance().getEnterpriseId(DAVE);
        assertNotEquals("ent-1005", id);
        assertEquals("ent-", id.substring(0, 4));
    }

    /**
     * His "my enterprise" on the me tab opens the page for creating one that the server names,
     * after the contacts page beside it has the server's departments answer, which leaves him
     * outside (not an empty company screen).
     */
    @Test
    public void myEnterpriseOpensTheCreatePage() {
        MainActivity[] started = new MainActivity[1];
        SignedInApp.serverConsole(() -> started[0] = Robolectric.buildActivity(MainActivity.class).setup().get(),
                "GET /api/rest/v4/contact/departments -> 200");
        MainActivity main = started[0];
        // the contacts page stops its loading spin once it has the answer
        View[] loading = new View[1];
        for (Fragment contacts : main.getSupportFragmentManager().getFragments()) {
            if (contacts instanceof EnterpriseContactFragment) {
                loading[0] = contacts.requireView().findViewById(R.id.img_loading);
            }
        }
        awaitMain(() -> loading[0].getAnimation() == null);
        // the tab keeps the entry hidden, so it is clicked
        main.findViewById(R.id.rela_my_enterprise).performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://" + app.server().getHost() + ":" + app.server().getPort() + "/enterprise/create",
                page.getStringExtra("webpageactivity.key.url"));
    }

    /** A name another company has is refused; the app offers to apply to join that company. */
    @Test
    public void existingNameLeadsToApplyingToJoin() {
        CreateEnterpriseActivity create = Robolectric.buildActivity(CreateEnterpriseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.et_enterprise_name)).setText("Example Co");
        SignedInApp.tap(create.findViewById(R.id.bt_create_enterprise));

        DoubleButtonDialog2[] offer = new DoubleButtonDialog2[1];
        awaitMain(() -> {
            for (Fragment dialog : create.getSupportFragmentManager().getFragments()) {
                if (dialog instanceof DoubleButtonDialog2 && dialog.getView() != null) {
                    offer[0] = (DoubleButtonDialog2) dialog;
                }
            }
            return offer[0] != null;
        });
        SignedInApp.tap(offer[0].requireView().findViewById(R.id.dialog_primary_button));
        Intent apply = shadowOf(create).getNextStartedActivity();
        assertEquals(ApplyToJoinEnterpriseActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("ent-1005", apply.getStringExtra("flag_intent_enterpriseId"));
    }

    /**
     * He leaves the app while his company is being created; back on the screen, the server's
     * answer, which came while the screen was away, moves it on (it is not left waiting).
     */
    @Test
    public void enterpriseCreatedWhileAwayIsKeptOnReturn() {
        ActivityController<CreateEnterpriseActivity> screen = Robolectric.buildActivity(CreateEnterpriseActivity.class).setup();
        CreateEnterpriseActivity create = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.et_enterprise_name)).setText("Dave Films");
        // he taps and at once switches away, before the answer comes
        SignedInApp.serverConsole(() -> {
            create.findViewById(R.id.bt_create_enterprise).performClick();
            screen.pause().stop();
        }, "POST /api/rest/external/v1/en/exbuffet/externalEnterprise -> 200");
        // the answer reaches the screen, still away
        long answered = System.currentTimeMillis() + 1000;
        awaitMain(() -> System.currentTimeMillis() > answered);
        screen.restart().resume();

        // the wait spinner and the form are gone: the screen went on to the company made
        awaitMain(() -> create.getSupportFragmentManager().findFragmentByTag("CreateEnterprise") == null
                && !create.findViewById(R.id.linear_create_enterprise).isShown());
    }
}
