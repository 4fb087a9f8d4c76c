/*
 * Binds any Context to the app's AIDL service without being a fragment or activity. The caller
 * calls bindService, reads getAIDLService once onServiceConnected has fired, and calls
 * unbindService when done. Subclasses can override getMessenger to register for service messages
 * and override the connect and disconnect hooks.
 */
package com.valvirex.android.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import api.ServiceAidl;

import com.valvirex.android.intent.IntentActions;

public class ServiceConnector {

	private ServiceAidl mService = null;
	private Messenger mMessenger = null;
	/**
	 * Must stay the same for bindService and unbindService, because a binding can only be released
	 * on the context that made it.
	 */
	private Context mContext = null;

	public ServiceConnector(Context context) {
		mContext = context;
	}

	/**
	 * BIND_AUTO_CREATE starts the service if needed. The proxy arrives later through mConnection,
	 * not from this call.
	 */
	public void bindService() {
		Intent implicitIntent = new Intent(IntentActions.Service.getNemoService(mContext));
		Intent explicitIntent = new Intent(IntentActions.Service.createExplicitFromImplicitIntent(mContext, implicitIntent));
		mContext.bindService(explicitIntent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Null until connected and after an unexpected disconnect.
	 */
	public ServiceAidl getAIDLService() {
		return mService;
	}

	/**
	 * Skips unregistering when the service has already dropped.
	 */
	public void unbindService() {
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
		mContext.unbindService(mConnection);
	}


	private ServiceConnection mConnection = new ServiceConnection() {
		// Called when the connection with the service is established
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = ServiceAidl.Stub.asInterface(service);

			// Fetched again on each connect. A failed registration is ignored, but the Messenger
			// is still kept for unbindService.
			mMessenger = getMessenger();
			if (null != mMessenger) {
				try {
					mService.registerMessenger(mMessenger);
				} catch (RemoteException e) {
				}
			}
			ServiceConnector.this.onServiceConnected(mService);

		}

		// Called when the connection with the service disconnects unexpectedly
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
			ServiceConnector.this.onServiceDisconnected();
		}
	};

	protected Messenger getMessenger() {
		return null;
	}

	protected void onServiceConnected(ServiceAidl aidlService) {

	}

	protected void onServiceDisconnected() {

	}

}
