/*
 * Shows the update_brand_dialog layout without a title bar and closes itself when the confirm view
 * is tapped.
 */
package com.valvirex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class UpdateBrandGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_brand_dialog);

        findViewById(R.id.update_brand_confirm).setOnClickListener((View v) -> UpdateBrandGuideActivity.this.finish());
    }
}
