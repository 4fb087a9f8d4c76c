/*
 * Defines a Binder interface and its client side for a remote service named by a fixed descriptor
 * string. asInterface hands back the in-process implementation when the binder has one under that
 * descriptor, and otherwise wraps the binder in OpenIdProxy, whose getOpenId marshals the call
 * into parcels.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>Binder interface for the "com.heytap.openid.IOpenID" service.</p>
 */
public interface OpenIdInterface extends IInterface {

    abstract class OpenIdStub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder binder) {
            // A null binder yields null rather than an exception, so callers must check the result
            // before calling getOpenId.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if ((localInterface != null) && ((localInterface instanceof OpenIdInterface))) {
                return (OpenIdInterface)localInterface;
            }
            return new OpenIdProxy(binder);
        }

        public static class OpenIdProxy implements OpenIdInterface {

            public OpenIdProxy(IBinder binder) {
                remoteBinder = binder;
            }

            @Override
            public IBinder asBinder() { return remoteBinder; }

            public String getOpenId(String packageName, String signature, String operation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token and the three strings go out in a fixed order that the service
                    // must read in the same order; flag 0 makes the transact call wait for the
                    // reply, and readException rethrows any exception the service reported.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(operation);
                    remoteBinder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder remoteBinder;
        }
    }

}
