package com.valvirex.android.activity.login;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.databinding.CountryCodeBinding;
import com.valvirex.android.db.helper.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The country-code picker of the login screens lists the bundled countries (countryCode.json)
 * and hands the picked one's code back the way its callers read it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Before
    public void openDatabase() {
        // as the app's service does at its start
        DBManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        DBManager.release();
    }

    @Test
    public void listsTheBundledCountriesAndReturnsThePickedCode() {
        CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = ((CountryCodeBinding) root.getTag(R.id.dataBinding)).codesAllList;
        awaitMain(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);

        // 24 countries, each initial letter heading its group: 15 title rows
        assertEquals(39, list.getAdapter().getItemCount());
        View ukRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_country_name);
            if (name != null && "United Kingdom".contentEquals(name.getText())) {
                ukRow = list.getChildAt(i);
            }
        }
        ukRow.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("44", result.getStringExtra(CountryCodeActivity.PARAM_COUNTRY_CODE_KEY));
    }
}
