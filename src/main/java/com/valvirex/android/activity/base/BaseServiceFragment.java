/*
 * Connects a fragment to the app's AIDL service from attach to detach, hands the service proxy to
 * a ServicePresenter, and calls onServiceReady when the view exists and the service is connected.
 * onAttach binds, and the connection callback stores the proxy, registers any Messenger from
 * getMessenger and sets mServiceConnected. onViewCreated sets mViewCreated, and whichever of these
 * two events comes second makes notifyIfReady call onServiceReady. onDetach unregisters the
 * Messenger and releases the binding. The fragment also reports page start and end to analytics
 * and can show a shared progress dialog.
 */
package com.valvirex.android.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ServiceAidl;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.mvp.presenter.ServicePresenter;
import com.umeng.analytics.MobclickAgent;
import com.jalrovik.app.base.BaseMvpFragment;
import com.jalrovik.common.widget.dialog.ProgressDialog2;

/**
 * 功能简述：Base Fragment
 *
 */
public abstract class BaseServiceFragment extends BaseMvpFragment {

    private static final String TAG = BaseServiceFragment.class.getSimpleName();

    /**
     * Null until the connection callback runs, and null again after an unexpected disconnect, so
     * every reader must check for null.
     */
    private ServiceAidl mService = null;
    /**
     * Kept after registration so unbindService can unregister the same instance.
     */
    private Messenger mMessenger = null;
    /**
     * Built on the first showProgressDialog call and reused after that.
     */
    private ProgressDialog2 mProgressDialog;

    /**
     * Guards the two flags so that setting one flag and checking both happen as one step.
     */
    private final Object mLock = new Object();

    private volatile boolean mViewCreated;
    private volatile boolean mServiceConnected;


    /**
     * Callers already hold mLock, which is reentrant, so locking again here is harmless. For
     * example, if the service connects first, that call sees mViewCreated false and does nothing,
     * and the later call from onViewCreated fires onServiceReady.
     */
    private void notifyIfReady() {
        synchronized (mLock) {
            if (mViewCreated && mServiceConnected) {
                onServiceReady(getAIDLService());
            }
        }
    }

    /**
     * bindService needs an explicit intent on Android 5.0 and later, so the action intent is
     * resolved to a component first. BIND_AUTO_CREATE starts the service if it is not running. It
     * needs an attached activity, which is why it runs from onAttach.
     */
    private void bindService() {
        Intent implicitIntent = new Intent(IntentActions.Service.getNemoService(getActivity()));
        Intent explicitIntent = new Intent(IntentActions.Service.createExplicitFromImplicitIntent(getActivity(), implicitIntent));

        getActivity().bindService(explicitIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The unregister step is skipped when the proxy is null after a disconnect. The binding is
     * still released through the activity that created it.
     */
    private void unbindService() {
        if (mService != null && mMessenger != null) {
            try {
                mService.unregisterMessenger(mMessenger);
            } catch (RemoteException e) {
                e.printStackTrace();
                // There is nothing special we need to do if the service has
                // crashed.
            }
            mMessenger = null;
        }

        // Detach our existing connection.
        getActivity().unbindService(mConnection);
    }

    /**
     * The runtime subclass's simple name is sent as the screen name, so each subclass reports
     * under its own name.
     */
    protected void reportUserAction(String viewId, String viewDesc, String action) {
        try {
            // Skipped when called before the service connects.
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
     * Lazy Load Mode: called once the view is created and the service is connected.
     */
    protected void onServiceReady(ServiceAidl aidlService) {

    }


    /**
     * Subclasses return a Messenger to receive messages from the service. Null means nothing is
     * registered. It is fetched again on every connect.
     */
    protected Messenger getMessenger() {
        return null;
    }

    /**
     * The order is: store the proxy, register the Messenger, update the presenter through the
     * hook, then raise the ready flag, so onServiceReady sees a presenter that already has the
     * service.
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
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            BaseServiceFragment.this.onServiceConnected(mService);

            synchronized (mLock) {
                mServiceConnected = true;
                notifyIfReady();
            }
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            L.i(TAG, "onServiceDisconnected");
            mService = null;
            BaseServiceFragment.this.onServiceDisconnected();
        }
    };

    /**
     * Assumes mPresenter is a ServicePresenter. Any other presenter type throws ClassCastException
     * here.
     */
    protected void onServiceConnected(ServiceAidl aidlService) {
        if (mPresenter!=null)
            ((ServicePresenter)mPresenter).setService(aidlService);
    }

    protected void onServiceDisconnected() {
        if (mPresenter!=null)
            ((ServicePresenter)mPresenter).clearService();
    }

    /**
     * super runs first so getActivity is set before bindService uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.i(TAG, "onAttach");
        bindService();
    }

    /**
     * Unbinds before super while the activity is still attached, because unbindService calls
     * getActivity.
     */
    @Override
    public void onDetach() {
        unbindService();
        L.i(TAG, "onDetach");
        super.onDetach();
    }

    /**
     * Page names come from the subclass's simple name, so the onPageEnd here pairs with the
     * onPageStart in onResume.
     */
    public void onPause() {
        super.onPause();

        L.i(TAG, "onPause");

        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void onResume() {
        super.onResume();

        L.i(TAG, "onResume");

        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated");
        // initView runs before mViewCreated is set, so subclass views exist by the time
        // onServiceReady can fire.
        initView(view);
        synchronized (mLock) {
            mViewCreated = true;
            notifyIfReady();
        }
    }

    protected void initView(View v) {

    }

    /**
     * Returns null before the first connection and after a disconnect.
     */
    protected ServiceAidl getAIDLService() {
        return mService;
    }

    protected void hideProgressDialog() {
        L.i(TAG, "hideProgressDialog");
        if (null != mProgressDialog) {
            // dismissAllowingStateLoss avoids the exception a normal dismiss throws after the
            // state has been saved.
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    protected void showProgressDialogById(int msgId) {
        showProgressDialog(getString(msgId));
    }

    /**
     * The dialog is built with the first message only. Later calls reuse it, so their msg appears
     * only in the log.
     */
    protected void showProgressDialog(String msg) {
        L.i(TAG, "showProgressDialog, msg : " + msg);
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog2.ProgressBuilder().setHintText(msg).build();
        }

        mProgressDialog.show(getFragmentManager(), getClass().getSimpleName());
    }


}
