/*
 * Defines a Binder interface with three remote calls: two return a String, one of them taking a
 * String argument, and one takes an int. It also holds the Stub and proxy that carry these calls
 * across processes. A client passes the service's IBinder to Stub.asInterface and gets the local
 * Stub in the same process, or otherwise a BinderProxy that writes each call into a Parcel.
 * Stub.onTransact reads that Parcel on the service side and calls the matching abstract method.
 * Both sides must agree on the descriptor, the transaction codes and the order in which values are
 * written and read.
 */
package com.att.csoiam.mobilekey.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EapService extends IInterface {

    String loadChallengeResponse(String challenge) throws RemoteException;

    String loadImsi() throws RemoteException;

    void setSIMSubscriptionId(int simSubscriptionID) throws RemoteException;

    abstract class Stub extends Binder implements EapService {
        /**
         * The proxy writes this as the interface token and onTransact checks it with
         * enforceInterface, so a call carrying another descriptor is rejected.
         */
        private static final String DESCRIPTOR = "com.att.csoiam.mobilekey.lib.EapService";

        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. Proxy and Stub both use
         * these constants, so renumbering breaks calls with a peer built on the old numbers.
         */
        static final int TRANSACTION_loadImsi = 1;
        static final int TRANSACTION_loadChallengeResponse = 2;
        static final int TRANSACTION_setSIMSubscriptionId = 3;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface can return it to
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static EapService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the attached object only when the binder lives in this
            // process; a remote binder gets a proxy instead.
            final IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn instanceof EapService) {
                return (EapService) iIn;
            } else {
                return new BinderProxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's interface query with the descriptor, without an
                // enforceInterface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_loadImsi: {
                    data.enforceInterface(DESCRIPTOR);
                    final String auth = this.loadImsi();
                    // writeNoException must come before the result, because the proxy calls
                    // readException before reading the string.
                    reply.writeNoException();
                    reply.writeString(auth);
                    return true;
                }
                case TRANSACTION_loadChallengeResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    final String result = this.loadChallengeResponse(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setSIMSubscriptionId: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setSIMSubscriptionId(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static final class BinderProxy implements EapService {
            private IBinder binder;

            BinderProxy(IBinder remote) {
                binder = remote;
            }

            @Override
            public final IBinder asBinder() {
                return binder;
            }

            @Override
            public final String loadChallengeResponse(String challenge) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(challenge);
                    // Flags 0 make this a blocking two-way call, so the reply Parcel is filled
                    // when transact returns.
                    binder.transact(TRANSACTION_loadChallengeResponse, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, instead of reading
                    // it as the result.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels come from a pool through obtain and are returned here even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String loadImsi() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_loadImsi, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setSIMSubscriptionId(int simSubscriptionID) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(simSubscriptionID);
                    binder.transact(TRANSACTION_setSIMSubscriptionId, data, reply, 0);
                    // No value follows, but the reply is still read so that a service-side
                    // exception reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
