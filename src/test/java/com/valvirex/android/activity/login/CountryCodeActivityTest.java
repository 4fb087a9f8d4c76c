package com.valvirex.android.activity.login;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.databinding.CountryCodeBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/**
 * The country-code picker of the login screens, opened from the register screen's country row,
 * lists the bundled countries (countryCode.json) and hands the picked one's code back to the row.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    private final SignedInApp cloud = new SignedInApp();

    @Before
    public void serveAndBindService() throws Exception {
        // the register screen binds the app's service, which opens the database at its start
        cloud.serve();
        cloud.bindService();
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void theRegisterRowListsTheBundledCountriesAndTakesThePickedCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        SignedInApp.tap(register.findViewById(R.id.rela_country_code));
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class, pick.intent).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = ((CountryCodeBinding) root.getTag(R.id.dataBinding)).codesAllList;
        // its rows laid out, as they show
        awaitMain(() -> list.getChildCount() > 0);

        // 24 countries, each initial letter heading its group: 15 title rows
        assertEquals(39, list.getAdapter().getItemCount());
        View uk;
        while ((uk = SignedInApp.findText(list, "United Kingdom")) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SignedInApp.tap(uk);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("44", result.getStringExtra(CountryCodeActivity.PARAM_COUNTRY_CODE_KEY));
        shadowOf(register).receiveResult(pick.intent, shadow.getResultCode(), result);
        assertEquals("+44", ((TextView) register.findViewById(R.id.tv_country_code)).getText().toString());
    }

    /** The letter bar touched while the countries still load: it has no letters yet and ignores it. */
    @Test
    public void theLetterBarTouchedWhileTheCountriesLoadIsIgnored() {
        // the list's load (on the io scheduler) held back
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            SignedInApp.tap(((CountryCodeBinding) root.getTag(R.id.dataBinding)).sideBar);
            assertFalse(activity.isFinishing());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
