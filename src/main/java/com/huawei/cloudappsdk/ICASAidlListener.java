/*
 * Defines a binder callback contract through which a remote side reports rotation angle changes,
 * command messages and raw custom data, together with the Stub and Proxy pair that carries these
 * calls between processes. A caller holding an IBinder uses asInterface to get either the
 * in-process Stub implementation or a Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel, sends it with a fixed transaction code, and rethrows any exception
 * reported in the reply. On the receiving side, Stub.onTransact checks the token, reads the
 * arguments in the order they were written, and dispatches to the abstract callback that a
 * subclass implements.
 */
package com.huawei.cloudappsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface listener
 *
 */
public interface ICASAidlListener extends IInterface {
    /**
     * Notify of application direction change events.
     *
     * @param angle rotation angle
     * @throws RemoteException
     */
    void onRotationDirectionChange(int angle) throws RemoteException;

    /**
     * Notification of a received command.
     *
     * @param msgType message type
     * @param msgInfo message content
     * @throws RemoteException
     */
    void onCmdRecv(int msgType, String msgInfo) throws RemoteException;

    /**
     * Notification of received custom data.
     *
     * @param customData customData
     * @throws RemoteException
     */
    void onCustomDataRecv(byte[] customData) throws RemoteException;

    /**
     * Internal class for implementing AIDL interfaces
     */
    abstract class Stub extends Binder implements ICASAidlListener {
        /**
         * Interface token that every Proxy call writes and that onTransact checks; both sides must
         * use the same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.huawei.cloudappsdk.ICASAidlListener";
        /**
         * These codes must match the literals 1, 2 and 3 that the Proxy passes to transact;
         * changing only one side routes calls to the wrong method or to super.onTransact.
         */
        static final int TRANSACTION_onRotationDirectionChange = 1;
        static final int TRANSACTION_onCmdRecv = 2;
        static final int TRANSACTION_onCustomDataRecv = 3;

        /**
         * Construction method of the current Stub class.
         */
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it when the binder is used in the same process, which skips
            // marshalling.
            this.attachInterface(ICASAidlListener.Stub.this, ICASAidlListener.Stub.DESCRIPTOR);
        }

        /**
         * Converts the specified IBinder to an ICASAidlListener. If the IBinder belongs to this process,
         * the local object is returned, otherwise a Proxy wrapping the IBinder is returned.
         *
         * @param binder ibinder.
         * @return ICASAidlListener
         */
        public static ICASAidlListener asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(ICASAidlListener.Stub.DESCRIPTOR);
                // A local object is used only if it really is an ICASAidlListener; otherwise, or
                // when no local object exists, calls go through a Proxy.
                return (localInterface != null && localInterface instanceof ICASAidlListener) ? (ICASAidlListener) localInterface : new ICASAidlListener.Stub.Proxy(binder);
            }
        }

        /**
         * The Stub is its own binder, whereas Proxy returns the remote binder it wraps.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads arguments in exactly the order the matching Proxy method writes them,
         * then writes an empty no-exception reply so that the Proxy's readException returns
         * normally; unknown codes fall back to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            byte[] customData;
            switch (code) {
                case TRANSACTION_onCustomDataRecv:
                    data.enforceInterface(ICASAidlListener.Stub.DESCRIPTOR);
                    // createByteArray gives null when the sender wrote a null array, so
                    // onCustomDataRecv implementations can receive null.
                    customData = data.createByteArray();
                    this.onCustomDataRecv(customData);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCmdRecv:
                    data.enforceInterface(ICASAidlListener.Stub.DESCRIPTOR);
                    int msgType = data.readInt();
                    String msgInfo = data.readString();
                    this.onCmdRecv(msgType, msgInfo);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onRotationDirectionChange:
                    data.enforceInterface(ICASAidlListener.Stub.DESCRIPTOR);
                    int angle = data.readInt();
                    this.onRotationDirectionChange(angle);
                    reply.writeNoException();
                    return true;
                // This code is answered without an interface token check, by writing the
                // descriptor into the reply so a caller can learn which interface the binder
                // serves.
                case 1598968902:
                    reply.writeString(ICASAidlListener.Stub.DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that forwards each callback to the remote binder as a
         * transaction and waits for its reply.
         */
        private static class Proxy implements ICASAidlListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ICASAidlListener.Stub.DESCRIPTOR;
            }

            /**
             * Both Parcels come from the pool and are recycled in finally, even when transact or
             * readException throws; flag 0 makes transact wait for the reply.
             */
            public void onRotationDirectionChange(int angle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ICASAidlListener.Stub.DESCRIPTOR);
                    data.writeInt(angle);
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception that the receiving onTransact recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onCmdRecv(int msgType, String msgInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ICASAidlListener.Stub.DESCRIPTOR);
                    data.writeInt(msgType);
                    // A null msgInfo is written as null, and readString on the other side returns
                    // null.
                    data.writeString(msgInfo);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onCustomDataRecv(byte[] customData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ICASAidlListener.Stub.DESCRIPTOR);
                    data.writeByteArray(customData);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
