/*
 * Provides a base fragment activity that binds to a service on create and calls
 * onViewAndServiceReady once the activity is created and the service is connected, whichever comes
 * last. A lock guards the two flags. A Messenger from the subclass is registered on connect and
 * unregistered before the unbind in onDestroy.
 */
package com.valvirex.android.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import api.ServiceAidl;

import com.valvirex.android.intent.IntentActions;

public class BaseFragmentActivity extends FragmentActivity {

    private ServiceAidl aidlService = null;
    private Messenger messenger = null;

    /**
     * Guards created and serviceReady. Java locks are reentrant, so checkReady can lock again
     * inside onCreate's block.
     */
    private Object lock = new Object();

    private volatile boolean created;
    private volatile boolean serviceReady;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            aidlService = ServiceAidl.Stub.asInterface(iservice);
            messenger = getMessenger();
            if(messenger != null){
                try {
                    aidlService.registerMessenger(messenger);
                } catch (RemoteException e) {

                }
            }
            // Subclasses that override onServiceConnected must call super, or serviceReady is
            // never set and onViewAndServiceReady never fires.
            BaseFragmentActivity.this.onServiceConnected(aidlService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            aidlService = null;
            BaseFragmentActivity.this.onServiceDisconnected();
        }
    } ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doBindService();
        // Neither flag is ever reset, so onViewAndServiceReady runs again if the service
        // reconnects after a disconnect.
        synchronized (lock) {
            created = true;
            checkReady();
        }
    }

    // Notifies once both the activity is created and the service is connected.
    private void checkReady(){
        synchronized (lock) {
            if (created && serviceReady) {
                onViewAndServiceReady(getAIDLService());
            }
        }
    }

    /**
     * Hook that receives the connected service. It is called while holding the lock.
     */
    protected void onViewAndServiceReady(ServiceAidl service){

    }

    protected  void onServiceConnected(ServiceAidl service){
        synchronized (lock) {
            this.serviceReady = true;
            checkReady();
        }
    }

    protected  void onServiceDisconnected(){

    }

    protected Messenger getMessenger(){
        return null;
    }

    public ServiceAidl getAIDLService(){
        return aidlService;
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        doUnbindService();
        super.onDestroy();
    }

    private void doBindService() {
        // setPackage makes the intent explicit by limiting it to this app's own package.
        Intent service = new Intent(IntentActions.Service.getNemoService(getApplicationContext()))
                .setPackage(getPackageName());
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void doUnbindService() {
        // Unregisters the messenger first, then always calls unbindService. A failed unregister is
        // ignored.
        if (aidlService != null && messenger != null) {
            try {
                aidlService.unregisterMessenger(messenger);
            } catch (RemoteException e) {

            }
            messenger = null;
        }
        unbindService(serviceConnection);
    }
}
