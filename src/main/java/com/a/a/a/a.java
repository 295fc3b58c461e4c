/*
 * Talks to the system telephony service over its binder to answer a ringing call and to end a
 * call. fromBinder returns the service's own object when it lives in the same process, and
 * otherwise a Proxy. Each Proxy method writes the interface token, sends one transaction and reads
 * the reply. A failure reported by the service comes back as an exception thrown from the call.
 */
package com.a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of the system telephony service's binder interface, under the descriptor the
 * service checks. Only the two calls the app makes are declared.
 */
public interface a extends IInterface {

    void answerCall() throws RemoteException;

    boolean endCall() throws RemoteException;

    abstract class Stub extends Binder implements a {

        /**
         * The token written before each transaction. It must match what the service checks.
         */
        static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
        /**
         * Transaction codes counted from FIRST_CALL_TRANSACTION. They must match the service's
         * order of methods, or another method runs.
         */
        static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_answerRingingCall = IBinder.FIRST_CALL_TRANSACTION + 5;

        /** The proxy of the service behind the binder; the binder must not be null. */
        public static a fromBinder(IBinder binder) {
            if (binder == null) {
                throw new NullPointerException("no telephony binder");
            }
            // A binder from the same process gives back its object without any Parcel traffic.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a ? (a) local : new Proxy(binder);
        }

        public static a asInterface(IBinder binder) {
            return fromBinder(binder);
        }

        private static class Proxy implements a {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * When it returns normally, the caller owns the reply and must recycle it. When it
             * fails, the reply is recycled here before the exception goes on. The data parcel is
             * always recycled.
             */
            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void answerCall() throws RemoteException {
                // The reply carries no value, so it is only checked and recycled.
                call(TRANSACTION_answerRingingCall).recycle();
            }

            @Override
            public boolean endCall() throws RemoteException {
                Parcel reply = call(TRANSACTION_endCall);
                // The reply's int is read as a boolean, so any nonzero value means ended.
                boolean ended = reply.readInt() != 0;
                reply.recycle();
                return ended;
            }
        }
    }
}
