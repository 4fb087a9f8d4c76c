package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.base.ServiceConnector;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.call.NetworkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import api.ServiceAidl;
import vulture.module.network.NetstateChangeReceiver;

/**
 * A screen reaches the service through ServiceAidl as from another process: each call is written
 * into a Parcel, crosses the Binder to RemoteServiceImpl and the business module, and the
 * service's results come back to the Messenger the screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class NemoAppServiceTest {

    private final SignedInApp app = new SignedInApp();
    private ServiceController<NemoAppService> controller;
    private ServiceAidl service;

    @Before
    public void bindService() throws Exception {
        app.start();
        Application context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, NemoAppService.class);
        controller = Robolectric.buildService(NemoAppService.class, intent).create();
        // what the system hands a screen of another process: a binder with no local interface
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, NemoAppService.class), crossProcess(controller.get().onBind(intent)));
        ServiceConnector connector = new ServiceConnector(context);
        connector.bindService();
        shadowOf(Looper.getMainLooper()).idle();
        service = connector.getAIDLService();
        assertNotNull(service);
        assertFalse(service instanceof ServiceAidl.Stub);
    }

    @After
    public void unbind() {
        controller.destroy();
        app.stop();
    }

    @Test
    public void storedLoginIsReadThroughTheBinder() throws RemoteException {
        assertFalse(service.checkNeedLogin());
        UserProfile user = service.getLoginUser();
        assertEquals(app.login().getUserProfile().getId(), user.getId());
        assertEquals("Alice Chen", user.getDisplayName());
    }

    @Test
    public void resultOfABusinessRequestReachesTheRegisteredMessenger() throws Exception {
        BlockingQueue<Message> received = new ArrayBlockingQueue<>(16);
        HandlerThread screenThread = new HandlerThread("screen");
        screenThread.start();
        Messenger screen = new Messenger(new Handler(screenThread.getLooper(), msg -> {
            received.add(Message.obtain(msg));
            return true;
        }));
        service.registerMessenger(screen);

        // the business thread takes the new-feature notice and answers 4504 with 200
        service.updateNewfeature();

        Message reply;
        do {
            reply = received.poll(10, TimeUnit.SECONDS);
        } while (reply != null && reply.what != 4504);
        screenThread.quit();
        assertNotNull(reply);
        assertEquals(200, reply.arg1);
    }

    /**
     * A face that a meeting's recognition reports is looked up on the AI server, and the call
     * answers with the user it found: one face by its id, and several at once.
     */
    @Test
    public void recognizedFacesAreReadThroughTheBinder() throws RemoteException {
        long alice = app.login().getUserProfile().getId();
        AiUserInfoResponse face = service.getFaceInfo(alice);
        assertNotNull(face);
        assertEquals("Alice Chen", face.getUserName());

        List<AiUserInfoResponse> faces = service.getMultiFaceInfo(new long[]{alice});
        assertEquals(1, faces.size());
        assertEquals("13800000001", faces.get(0).getUserPhone());
    }

    /**
     * The device was on its mobile network and loses it: the connectivity broadcast then says so,
     * and the service reports the network as gone.
     */
    @Test
    public void lostNetworkIsReadThroughTheBinder() throws RemoteException {
        Application context = RuntimeEnvironment.getApplication();
        // as on a device where the licence was agreed: the service watches the network
        controller.get().initNetworkModule();
        new NetstateChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetworkState.NetworkType.MOBILE, service.getNetworkState().getType());

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new NetstateChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        assertEquals(NetworkState.NetworkType.UN_KNOWN, service.getNetworkState().getType());
    }

    /**
     * Hands every transaction on to the service's binder, as the kernel does between processes;
     * asInterface finds no local interface on it and gives the Proxy.
     */
    private static IBinder crossProcess(IBinder binder) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
    }
}
