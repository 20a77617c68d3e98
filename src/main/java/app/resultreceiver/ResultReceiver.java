/*
 * Binder interface that delivers an int result code and an optional Bundle to a receiver that may
 * live in another process. Callers get a ResultReceiver from asInterface: in the same process it
 * is the stub itself, otherwise it is a proxy that writes the code and bundle into a Parcel and
 * sends transaction 1. On the receiving side, onTransact reads the values back in the same order
 * and calls the stub's abstract send. Proxy and stub share the descriptor, and each side checks it
 * before reading.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiver extends IInterface {
    void send(int resultCode, Bundle resultData) throws RemoteException;

    public static abstract class ResultReceiverStub extends Binder implements ResultReceiver {
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public static class ResultReceiverProxy implements ResultReceiver {
            public static ResultReceiver defaultImpl;
            public IBinder remote;

            public ResultReceiverProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ResultReceiverStub.DESCRIPTOR);
                    _data.writeInt(resultCode);
                    // A 1 or 0 flag comes before the bundle so that null can be told apart, and
                    // onTransact reads this flag first.
                    if (resultData != null) {
                        _data.writeInt(1);
                        resultData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 makes the call one-way, so no reply parcel is passed. The static
                    // fallback is used only when transact returns false and a fallback has been
                    // set.
                    if ((this.remote.transact(1, _data, null, 1) || ResultReceiverStub.getDefaultImpl() == null)) {
                        return;
                    }
                    ResultReceiverStub.getDefaultImpl().send(resultCode, resultData);
                } finally {
                    // The parcel goes back to the pool even if writing or transact throws.
                    _data.recycle();
                }
            }
        }

        /**
         * Registers this object under the descriptor so that asInterface in the same process finds
         * it locally.
         */
        public ResultReceiverStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type under the same descriptor is also wrapped in a proxy.
            if (iin == null || !(iin instanceof ResultReceiver)) {
                return new ResultReceiverProxy(obj);
            }
            return (ResultReceiver) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // Any code other than 1 or this query code goes to Binder's default handling. For
                // this code, the reply holds the descriptor.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Throws if the sender wrote a different interface token.
            data.enforceInterface(DESCRIPTOR);
            send(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static ResultReceiver getDefaultImpl() {
            return ResultReceiverProxy.defaultImpl;
        }
    }
}
