/*
 * A plain Fragment that binds to the app's AIDL service from onAttach until onDetach. It registers
 * any Messenger from getMessenger and calls the empty onServiceConnected and onServiceDisconnected
 * hooks for subclasses to fill in. It reports page start and end to analytics. It offers two
 * independent progress displays: a platform ProgressDialog and a ProgressDialog2 added to the
 * child fragment manager under a tag.
 */
package com.valvirex.android.activity.base;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import api.ServiceAidl;

import com.valvirex.android.intent.IntentActions;
import com.umeng.analytics.MobclickAgent;
import com.jalrovik.common.widget.dialog.ProgressDialog2;

public abstract class ServiceBoundFragment extends Fragment {

	private static final String TAG = ServiceBoundFragment.class.getSimpleName();

	/**
	 * Null before connection and after an unexpected disconnect.
	 */
	private ServiceAidl mService = null;
	private Messenger mMessenger = null;
	/**
	 * The two dialog fields are separate, each with its own show and hide methods.
	 */
	private ProgressDialog2 mFragmentProgressDialog;
	private ProgressDialog mProgressDialog;


	/**
	 * The action is resolved to an explicit intent because bindService rejects implicit ones on
	 * Android 5.0 and later. It needs an attached activity.
	 */
	private void bindService() {
		Intent implicitIntent = new Intent(IntentActions.Service.getNemoService(getActivity()));
		Intent explicitIntent = new Intent(IntentActions.Service.createExplicitFromImplicitIntent(getActivity(), implicitIntent));
		getActivity().bindService(explicitIntent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Unregistering is skipped if the service has dropped. unbindService is called on the same
	 * activity that bound.
	 */
	private void unbindService() {
		if (mService != null && mMessenger != null) {
			try {
				mService.unregisterMessenger(mMessenger);
			} catch (RemoteException e) {
				// There is nothing special we need to do if the service has
				// crashed.
			}
			mMessenger = null;
		}

		// Detach our existing connection.
		getActivity().unbindService(mConnection);
	}

	/**
	 * Does nothing while disconnected. Remote errors are printed and dropped.
	 */
	protected void reportUserAction(String viewId, String viewDesc, String action) {
		try {
			if(mService != null){
				mService.reportUserAction(getClass().getSimpleName(), viewId, viewDesc, action);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	protected Messenger getMessenger() {
		return null;
	}

	/**
	 * A RemoteException from registerMessenger is swallowed, but the Messenger stays stored, so
	 * unbindService will still try to unregister it.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		// Called when the connection with the service is established
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = ServiceAidl.Stub.asInterface(service);

			mMessenger = getMessenger();
			if (null != mMessenger) {
				try {
					mService.registerMessenger(mMessenger);
				} catch (RemoteException e) {
				}
			}
			ServiceBoundFragment.this.onServiceConnected(mService);

		}

		// Called when the connection with the service disconnects unexpectedly
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
			ServiceBoundFragment.this.onServiceDisconnected();
		}
	};

	protected void onServiceConnected(ServiceAidl aidlService) {

	}

	protected void onServiceDisconnected() {

	}

	/**
	 * super runs first so getActivity is available for binding.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		bindService();
	}

	/**
	 * Unbinds before super, while getActivity still returns the host.
	 */
	@Override
	public void onDetach() {
		unbindService();
		super.onDetach();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	protected ServiceAidl getAIDLService() {
		return mService;
	}

	/**
	 * Only the platform dialog is dismissed here. The ProgressDialog2 needs
	 * hideFragmentProgressDialog.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void hideFragmentProgressDialog() {
		if (null != mFragmentProgressDialog && mFragmentProgressDialog.isVisible()) {
			try {
				mFragmentProgressDialog.dismissAllowingStateLoss();
				getChildFragmentManager().executePendingTransactions();
			} catch (Exception e) {
				e.printStackTrace();
				L.e("hideProgressDialog has Error Msg : " + e.getMessage());
			}
		}
	}

	/**
	 * getResources needs the fragment to be attached.
	 */
	public void showProgressDialogById(int msgId) {
		showProgressDialogWithTitle("", getResources().getString(msgId));
	}

	public void showProgressDialog(CharSequence message) {
		showProgressDialogWithTitle("", message);
	}

	/**
	 * Replaces any showing dialog, so repeated calls leave one on screen. The dialog is
	 * indeterminate and cannot be cancelled.
	 */
	public void showProgressDialogWithTitle(CharSequence title, CharSequence message) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setOnCancelListener(null);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	protected void showFragmentProgressDialogById(int msgId) {
		showFragmentProgressDialog(getString(msgId));
	}

	/**
	 * Uses the child fragment manager with a tag such as "ProgressFragment_BA". An existing
	 * fragment under the tag is removed and flushed before the add. The hint text comes only from
	 * the first build.
	 */
	public void showFragmentProgressDialog(String msg) {
		L.i(TAG, "showProgressDialog, msg : " + msg);
		try {
			if (mFragmentProgressDialog == null) {
				mFragmentProgressDialog = new ProgressDialog2.ProgressBuilder().setHintText(msg).build();
			}
			String tag = getClass().getSimpleName() + "_BA";
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			if (getChildFragmentManager().findFragmentByTag(tag) != null) {
				fragmentTransaction.remove(getChildFragmentManager().findFragmentByTag(tag)).commit();
				getChildFragmentManager().executePendingTransactions();
			}
			fragmentTransaction = getChildFragmentManager().beginTransaction();
			fragmentTransaction.add(mFragmentProgressDialog, tag).commit();
			getChildFragmentManager().executePendingTransactions();
		} catch (Exception e) {
			e.printStackTrace();
			L.e("showProgressDialog has Error Msg : " + e.getMessage());
		}
	}

}
