package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import api.ServiceAidl;

/**
 * The screens reach the service process through ServiceAidl: a call goes over the Binder to
 * RemoteServiceImpl and the business module, and the service's results come back to the
 * Messenger a screen registered.
 */
@RunWith(RobolectricTestRunner.class)
public class NemoAppServiceTest {

    private static final long USER_ID = 2002L;

    private ServiceController<NemoAppService> controller;
    private ServiceAidl service;

    @Before
    public void bindService() {
        Context context = RuntimeEnvironment.getApplication();
        // a user logged in earlier, stored the way the login handler stores it
        DBManager.init(context);
        DatabaseAccessor dba = new DatabaseAccessor();
        dba.initDbHelper(USER_ID);
        dba.initNewsDBHelper(USER_ID);
        dba.saveLoginResponse(loginResponse(), false);

        Intent intent = new Intent(context, NemoAppService.class);
        controller = Robolectric.buildService(NemoAppService.class, intent).create();
        IBinder binder = controller.get().onBind(intent);
        service = ServiceAidl.Stub.asInterface(crossProcess(binder));
    }

    @After
    public void unbind() {
        controller.destroy();
        DBManager.release();
        DBManager.releaseNewsDB();
    }

    @Test
    public void storedLoginIsReadThroughTheBinder() throws RemoteException {
        assertFalse(service.checkNeedLogin());
        UserProfile user = service.getLoginUser();
        assertEquals(USER_ID, user.getId());
        assertEquals("Remote User", user.getDisplayName());
    }

    @Test
    public void resultOfABusinessRequestReachesTheRegisteredMessenger() throws Exception {
        BlockingQueue<Message> received = new ArrayBlockingQueue<>(8);
        HandlerThread clientThread = new HandlerThread("client");
        clientThread.start();
        Messenger client = new Messenger(new Handler(clientThread.getLooper(), msg -> {
            received.add(Message.obtain(msg));
            return true;
        }));
        service.registerMessenger(client);

        // the new-feature flag is handled on the business thread and answered with 4504
        service.updateNewfeature();

        Message reply = received.poll(5, TimeUnit.SECONDS);
        clientThread.quit();
        assertTrue(reply != null);
        assertEquals(4504, reply.what);
        assertEquals(200, reply.arg1);
    }

    /**
     * A binder from another process has no local interface, so asInterface hands out the Proxy and
     * every call is written into a Parcel and read back by Stub.onTransact.
     */
    private static IBinder crossProcess(IBinder binder) {
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
        assertNotSame(binder, ServiceAidl.Stub.asInterface(remote));
        return remote;
    }

    private static LoginResponse loginResponse() {
        UserProfile profile = new UserProfile();
        profile.setId(USER_ID);
        profile.setDisplayName("Remote User");
        UserDevice device = new UserDevice();
        device.setId(6002L);
        LoginResponse response = new LoginResponse();
        response.setId(1L);
        response.setSecurityKey("security-key-2");
        response.setUserProfile(profile);
        response.setUserDevice(device);
        return response;
    }
}
