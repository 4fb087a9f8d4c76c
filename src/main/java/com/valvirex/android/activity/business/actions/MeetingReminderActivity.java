/*
 * Shows the meeting reminder layout and logs the "customAppUri" extra from the intent that started
 * it.
 */
package com.valvirex.android.activity.business.actions;

import android.log.L;
import android.os.Bundle;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;

public class MeetingReminderActivity extends BaseMobileActivity {

  private static final String TAG = "MeetingReminderActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meeting_reminder);
    // A missing extra is logged as the text "null" by string concatenation.
    L.i(TAG, "myCustomUri : " +  getIntent().getStringExtra("customAppUri"));
  }
}
