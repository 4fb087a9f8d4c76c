/*
 * Sets the status bar to white, inflates the data-binding layout and places a
 * ContactSearchFragment into the layout's container only on a fresh start.
 */
package com.valvirex.android.contact.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.contact.fragment.ContactSearchFragment;
import com.valvirex.android.databinding.ContactSearchBinding;

/**
 * 联系人搜索页. Holds one ContactSearchFragment outside select mode: a tapped member opens its
 * detail, and the fragment's cancel closes this page.
 */
public class ContactSearchActivity extends BaseMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the light-status-bar flag turns the status bar icons dark so they stay
        // visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Below API 23 the icons cannot be darkened. Clearing the translucent flag and asking
            // the window to draw the system bar background is what lets setStatusBarColor take
            // effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // DataBindingUtil sets the content view and also returns the binding; the binding's
        // container view hosts the fragment.
        ContactSearchBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_search);
        // After recreation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null) {
            // Adding the fragment under TAG lets findFragmentByTag locate it later. The commit is
            // applied asynchronously, not at once.
            getSupportFragmentManager().beginTransaction()
                    .add(binding.container.getId(), new ContactSearchFragment(), ContactSearchFragment.TAG)
                    .commit();
        }
    }
}
