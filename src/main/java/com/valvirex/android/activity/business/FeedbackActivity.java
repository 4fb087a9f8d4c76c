/*
 * Shows a text box for feedback to customer service, sends the trimmed text through the bound AIDL
 * service, then closes with a success toast. The send button stays disabled until the box holds
 * text. A long press on it instead zips recent logs with the user's login profile, through an
 * uploader that exists only once onViewAndServiceReady has run. When opened from a call, the
 * screen follows device orientation through a forever observer, and a group-change broadcast
 * closes it; onDestroy tears down both. Draft text survives recreation through the saved-state
 * bundle.
 */
package com.valvirex.android.activity.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.livedata.OrientationLiveData;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.DeviceUtil;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;
import api.ServiceAidl;

/**
 * Feedback to our customer services
 */
public class FeedbackActivity extends BaseMobileActivity {

	/**
	 * Bundle key under which the draft text is saved and restored.
	 */
	private static final String SAVE_STATE_FEED_BACK = "save_state_feed_back";
	/**
	 * Guards the receiver so it is registered at most once and unregistered only if it was
	 * registered; onDestroy resets it.
	 */
	private boolean isRegisterGroupReceive = false;

	private Button mSendFeedbackButton;
	private EditText FeedbackEditText;
	private TextWatcher textWatcher;

	private UploadLogUtil uploadLogUtil;
	private OrientationLiveData orientationLiveData;
	private Observer<Integer> orientationObserver;

	/**
	 * Finishes the screen when the group-change action arrives; any other action is ignored.
	 */
	private class GroupStateChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals("jalrovik.im.group.change.action")) {
				finish();
			}
		}
	}

	private GroupStateChangeReceiver groupStateChangeReceiver;

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Only launches flagged fromInCall track orientation, and all of this runs before
		// super.onCreate; without a screenOrientation extra the screen starts in landscape.
		if(getIntent().getBooleanExtra("fromInCall", false)) {
			interceptRequestOrientation = true;
			setRequestedOrientation(getIntent().getIntExtra("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));   
			// The policy is read once here, and the observer keeps this value for the life of the
			// activity.
			int orientationPolicy = CallPreferences.getInstance().getCallOrientationPolicy();
			orientationLiveData = new OrientationLiveData(this);
			orientationObserver = integer -> {
				if(integer == null){
					return;
				}
				// Under the system-lock policy, updates are dropped while DeviceUtil reports
				// auto-rotate off, so the screen keeps its current orientation.
				if(orientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
					if(DeviceUtil.isRotateOff(this)){
						return;
					}
				}
				// Re-requests only on a real change; a reading equal to the current request leaves
				// it untouched.
				if (getRequestedOrientation() != integer) {
					setRequestedOrientation(integer);
				}
			};
			// observeForever isn't tied to the lifecycle, so onDestroy must remove this observer
			// or the activity stays referenced.
			orientationLiveData.observeForever(orientationObserver);
		}
		
		super.onCreate(savedInstanceState);

		/*
		 * white status bar with light status bar icons, set before [set content view]
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
		}
		
		setContentView(R.layout.activity_feedback);
		/*
		 * custom ActionBar
		 */
		androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		/*
		 * set Feedback button listener
		 */

		mSendFeedbackButton = (Button) findViewById(R.id.send_feedback_bt);

		textWatcher = new TextWatcher() {
			/*
			 * enable the send button only while there is text
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any nonempty content enables sending, even spaces only; sendFeedback trims
				// later, so "   " is sent as an empty string.
				if (FeedbackEditText.getText().length() > 0) {
					mSendFeedbackButton.setEnabled(true);
				} else {
					mSendFeedbackButton.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		FeedbackEditText = (EditText) findViewById(R.id.FeedbackEditText);
		FeedbackEditText.addTextChangedListener(textWatcher);

		mSendFeedbackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInputMethod();
				sendFeedback();
			}
		});
		// Starts disabled; restoring saved text through setText fires the watcher and enables it
		// again.
		mSendFeedbackButton.setEnabled(false);
		mSendFeedbackButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				DatabaseAccessor databaseAccessor = new DatabaseAccessor();
				LoginResponse loginResponse = databaseAccessor.getLoginResponse();
				// Every profile and device field used below must be present; otherwise the long
				// press does nothing.
				if (loginResponse != null && loginResponse.getUserProfile() != null && loginResponse.getUserDevice() != null
						&& loginResponse.getUserProfile().getDisplayName() != null && loginResponse.getUserDevice().getDisplayName() != null) {
					// Spaces are removed from both display names, e.g. "Meeting Room" becomes
					// "MeetingRoom"; the typed text goes in unmodified.
					LogFormData logFormData = new LogFormData(FeedbackEditText.getText().toString(), loginResponse.getUserDevice().getDeviceSN(), loginResponse
							.getUserProfile().getId() + "", loginResponse.getUserDevice().getId() + "",
							loginResponse.getUserProfile().getDisplayName().replace(" ", ""), loginResponse.getUserDevice().getDisplayName().replace(" ", ""),
							"userSubmit", loginResponse.getUserProfile().getCellPhone(),
							loginResponse.getUserProfile().getCellPhone(), "103.2.25", Build.VERSION.SDK_INT + "", System.currentTimeMillis());
					logFormData.setDeviceType("AndroidApp");
					// uploadLogUtil is set only in onViewAndServiceReady, so a long press before
					// then sends nothing.
					if (uploadLogUtil != null) {
						uploadLogUtil.startZipLastLogs(logFormData);
					}
				}

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		// Opens the keyboard with the screen so the user can type at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setTitle(R.string.feedback);
		registerGroupChangeReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// orientationLiveData exists only for in-call launches, so other launches skip this.
		if(null != orientationLiveData && orientationLiveData.hasObservers()) {
			orientationLiveData.removeObserver(orientationObserver);
		}

		if (null != groupStateChangeReceiver && isRegisterGroupReceive) {
			unregisterReceiver(groupStateChangeReceiver);
			isRegisterGroupReceive = false;
		}

		hideInputMethod();
	}

	@Override
	protected void onMessage(Message msg) {
		super.onMessage(msg);
	}

	private void registerGroupChangeReceiver() {
		if (!isRegisterGroupReceive) {
			if (groupStateChangeReceiver == null) {
				groupStateChangeReceiver = new GroupStateChangeReceiver();
			}
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("jalrovik.im.group.change.action");
			// From API 33 the receiver is registered as not exported, so other apps cannot deliver
			// the broadcast to it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(groupStateChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(groupStateChangeReceiver, intentFilter);
			}
			isRegisterGroupReceive = true;
		}

	}

	private void sendFeedback() {

		try {
			// Trims the text, then turns each whitespace run into one underscore, e.g. " hi
			// there\nok " becomes "hi_there_ok".
			getAIDLService().sendFeedback(FeedbackEditText.getText().toString().trim().replaceAll("\\s+|\t|\r|\n", "_"));
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		XYToast.showMessage(this, R.string.feedback_success);
		this.finish();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Runs after onCreate has found the view, so FeedbackEditText is already set here.
			FeedbackEditText.setText(savedInstanceState.getString(SAVE_STATE_FEED_BACK));
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putString(SAVE_STATE_FEED_BACK, FeedbackEditText.getText().toString());
	}

	@Override
	protected void onViewAndServiceReady(ServiceAidl service) {
		super.onViewAndServiceReady(service);
		// Creates the log uploader once the service is ready, pointed at the standard log URL from
		// UrlManager.
		uploadLogUtil = new UploadLogUtil(UrlManager.getInstance().getStandardLogUrl(), UploadType.UploadTypeLog, null);
	}

}
