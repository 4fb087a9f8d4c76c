/*
 * Base activity that binds to the app's AIDL service from onCreate until finish or onDestroy, and
 * passes the proxy to a ServicePresenter. mIsActive records whether the activity is between
 * onStart and onStop. The activity reports analytics, shows a progress dialog fragment under a
 * fixed tag, and handles the action-bar home button. A receiver registered in onCreate takes a
 * broadcast carrying an APK path and opens the package installer for it.
 */
package com.valvirex.android.activity.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.log.L;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import api.ServiceAidl;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.mvp.presenter.ServicePresenter;
import com.umeng.analytics.MobclickAgent;
import com.jalrovik.app.base.BaseMvpActivity;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.manager.InterceptToastManager;
import com.jalrovik.util.file.FileUtils;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.io.File;

public abstract class JalrovikBaseActivity extends BaseMvpActivity {
	private final static String TAG = JalrovikBaseActivity.class.getSimpleName();

	/**
	 * Created and registered in onCreate, and unregistered in onDestroy.
	 */
	private InstallApkReceiver mReceiver;

	private ServiceAidl mService = null;
	private Messenger mMessenger = null;
	/**
	 * True from onStart until onStop, and showProgressDialog(int) checks it before showing.
	 */
	private boolean mIsActive = false;

	/**
	 * doUnbindService sets this to null after unbinding, so when finish and onDestroy both unbind,
	 * the second call does nothing.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		// Called when the connection with the service is established
		public void onServiceConnected(ComponentName className, IBinder service) {
			L.i(TAG, "onServiceConnected");
			mService = ServiceAidl.Stub.asInterface(service);

			mMessenger = getMessenger();
			if (null != mMessenger) {
				try {
					mService.registerMessenger(mMessenger);
					L.i("JalrovikBaseActivity registerCallback");
				} catch (RemoteException e) {
					e.printStackTrace();
					L.i("JalrovikBaseActivity registerCallback fail");
				}
			}
			JalrovikBaseActivity.this.onServiceConnected(mService);
		}


		// Called when the connection with the service disconnects unexpectedly
		public void onServiceDisconnected(ComponentName className) {
			L.i(TAG, "onServiceDisconnected");
			// mMessenger is kept, but with mService null doUnbindService skips unregisterMessenger.
			mService = null;
			JalrovikBaseActivity.this.onServiceDisconnected();
		}
	};

	/**
	 * Built on first use with that call's hint text, then re-added each time it is shown.
	 */
	private ProgressDialog2 mProgressDialog;


	protected Messenger getMessenger() {
		return null;
	}


	/**
	 * When the activity is stopped, this only logs instead of showing the dialog.
	 */
	public void showProgressDialog(int msgId) {
		if (isActive()) {
			showProgressDialog(getString(msgId));
		} else {
			L.i(TAG, "current activity is not active!");
		}
	}

	/**
	 * The tag is the subclass name plus a suffix, for example "MainActivity_XYBA". Any fragment
	 * already under that tag is removed, and the removal is run at once with
	 * executePendingTransactions before the same instance is added again. Exceptions such as an
	 * add after the state is saved are logged and swallowed.
	 */
	public void showProgressDialog(String msg) {
		L.i(TAG, "showProgressDialog, msg : " + msg);
		try {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog2.ProgressBuilder().setHintText(msg).build();
			}
			String tag = getClass().getSimpleName()+"_XYBA";
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
				fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag(tag)).commit();
				getSupportFragmentManager().executePendingTransactions();
			}
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(mProgressDialog, tag).commit();
			getSupportFragmentManager().executePendingTransactions();
		} catch (Exception e) {
			e.printStackTrace();
			L.e("showProgressDialog has Error Msg : " + e.getMessage());
		}
	}

	/**
	 * Only a visible dialog is dismissed. executePendingTransactions makes the removal finish
	 * before this method returns.
	 */
	public void hideProgressDialog() {
		if (null != mProgressDialog && mProgressDialog.isVisible()) {
			try {
				mProgressDialog.dismissAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			} catch (Exception e) {
				e.printStackTrace();
				L.e("hideProgressDialog has Error Msg : " + e.getMessage());
			}
		}
	}

	public ServiceAidl getAIDLService() {
		return mService;
	}


	public boolean isActive() {
		return mIsActive;
	}

	/**
	 * Unbinds before the activity is torn down. The later call from onDestroy then finds
	 * mConnection null and skips the unbind.
	 */
	@Override
	public void finish() {
		doUnbindService();
		super.finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		L.i(TAG, "onBackPressed");
	}

	/**
	 * Binding and receiver registration here are undone in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.i(TAG, "onCreate current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);

		doBindService();

		mReceiver = new InstallApkReceiver();
		mReceiver.register();
	}

	@Override
	protected void onDestroy() {
		L.i(TAG, "onDestroy current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
		doUnbindService();

		mReceiver.unregister();

		super.onDestroy();
	}

	/**
	 * Home hides the keyboard and then finishes. Other items return false without calling super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			hideInputMethod();
			finish();
			return true;
		}

		return false;
	}

	@Override
	protected void onPause() {
		L.i(TAG, "onPause current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		L.i(TAG, "onRestart current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		InterceptToastManager.getInstance().cancelLast();
		L.i(TAG, "onResume current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
	}

	protected void onServiceConnected(ServiceAidl service) {
		if (mPresenter!=null)
			((ServicePresenter)mPresenter).setService(service);
	}

	protected void onServiceDisconnected() {
		if (mPresenter!=null)
			((ServicePresenter)mPresenter).clearService();
	}

	/**
	 * The flag is set after super, so isActive becomes true only once the activity has started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mIsActive = true;
		L.i(TAG, "onStart current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mIsActive = false;
		L.i(TAG, "onStop current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
	}

	/**
	 * Does nothing while no service is connected. The screen name is the runtime subclass's simple
	 * name.
	 */
	protected void reportUserAction(String viewId, String viewDesc, String action) {
		try {
			ServiceAidl service = getAIDLService();
			if (service == null) {
				return;
			}
			service.reportUserAction(getClass().getSimpleName(), viewId, viewDesc, action);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * hideSoftInputFromWindow needs the focused view's window token, so nothing happens when no
	 * view has focus.
	 */
	public void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			if (imm.isActive() && getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	/**
	 * toggleSoftInput flips the keyboard state, so it hides the keyboard if it is already showing.
	 */
	public void showInputMethod(EditText editText) {
		InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		input.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Setting both flags shows the up arrow and sends android.R.id.home to onOptionsItemSelected.
	 */
	protected void enableHomeButton(boolean bEnable) {
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(bEnable);
			actionBar.setDisplayHomeAsUpEnabled(bEnable);
		}
	}

	private void doBindService() {
		Intent implicitIntent = new Intent(IntentActions.Service.getNemoService(this));

		Intent explicitIntent = new Intent(IntentActions.Service.createExplicitFromImplicitIntent(this, implicitIntent));
		bindService(explicitIntent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Exceptions are caught broadly because unbindService throws IllegalArgumentException when the
	 * connection is not bound. Once mConnection is null, a repeat call skips the unbind.
	 */
	private void doUnbindService() {
		if (mService != null && mMessenger != null) {
			try {
				mService.unregisterMessenger(mMessenger);
				L.i("JalrovikBaseActivity unregisterCallback");
			} catch (Exception e) {
				e.printStackTrace();
				L.i("JalrovikBaseActivity unregisterCallback fail");
			}
			mMessenger = null;
		}

		// Detach our existing connection.
		try {
			if (mConnection != null) {
				unbindService(mConnection);
				mConnection = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * canRequestPackageInstalls exists only from API 26 on, hence the version check. All three
	 * branches call launchUpgrade, and only the log line differs.
	 */
	private void checkInstallApkPermission(String apkFilePath) {
		L.i(TAG, "checkInstallApkPermission:" + apkFilePath);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			if (getPackageManager().canRequestPackageInstalls()) {
				L.i(TAG, "can request package");
				launchUpgrade(new File(apkFilePath));
			} else {
				L.i(TAG, "can not request package");
				launchUpgrade(new File(apkFilePath));
			}
		} else {
			launchUpgrade(new File(apkFilePath));
		}
	}

	/**
	 * ACTION_VIEW with the APK MIME type opens the system installer.
	 * FLAG_GRANT_READ_URI_PERMISSION lets it read the URI, and NEW_TASK is added on both branches.
	 */
	private void launchUpgrade(File newFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(FileUtils.getFileUri(this, newFile), "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(FileUtils.getFileUri(this, newFile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);

		L.i("UpgradeTask launchUpgrade, StartActivity: ACTION_VIEW");
	}

	/**
	 * Every live JalrovikBaseActivity registers its own receiver, so one broadcast reaches each of
	 * them and each calls launchUpgrade.
	 */
	class InstallApkReceiver extends BroadcastReceiver {

		/**
		 * Below Android 13 the receiver is protected by a permission string instead of a flag, so
		 * only senders that hold that permission can reach it.
		 */
		public void register() {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.valvirex.dragoon.ACTION_INSTALL_NEW_APK");
			//Android 13 及以上注册时指定不导出
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
				registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			}else{
				registerReceiver(this, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		}

		public void unregister() {
			unregisterReceiver(this);
		}

		/**
		 * Null intents, other actions and a missing or empty apkFilePath extra are all ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				L.i(TAG, "onReceive :" + intent.getAction());
				if ("com.valvirex.dragoon.ACTION_INSTALL_NEW_APK".equals(intent.getAction())) {
					String filePath = intent.getStringExtra("apkFilePath");
					if (StringUtils2.isNotEmpty(filePath)) {
						checkInstallApkPermission(filePath);
					}
				}
			}
		}
	}
}
