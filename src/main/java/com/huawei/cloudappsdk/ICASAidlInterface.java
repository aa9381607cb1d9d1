/*
 * Defines the calls a client makes to the cloud app service across processes, and the Binder code
 * that carries them. A client gets an ICASAidlInterface from Stub.asInterface. In the same process
 * that is the service object itself. In another process it is a Proxy, which writes the interface
 * token and the arguments into a Parcel, sends them under a transaction code, and reads back an
 * exception marker and the result. On the service side Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the real method and writes the reply. Codes, argument order
 * and null flags must match on both sides.
 */
package com.huawei.cloudappsdk;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.cloudappsdk.manager.CasConnectorInfo;

/**
 * Calls from the cloud app activity to CASService, which runs the native session.
 */
public interface ICASAidlInterface extends IInterface {
    /**
     * Current frame of the remote screen, or null.
     */
    Bitmap getBitmap() throws RemoteException;

    /**
     * Network lag in ms.
     */
    int getLag() throws RemoteException;

    /**
     * State of the play time limit.
     */
    int getPlayTimeoutState() throws RemoteException;

    /**
     * Running state of the cloud app.
     */
    int getRunningState() throws RemoteException;

    /**
     * State of the last command sent.
     */
    int getSendCmdState() throws RemoteException;

    /**
     * State of the session id check.
     */
    int getSessionIdState() throws RemoteException;

    /**
     * Stream details shown in the debug overlay.
     */
    String getShowDetailString() throws RemoteException;

    /**
     * Connection state of the session.
     */
    int getState() throws RemoteException;

    /**
     * Sets the decoder and hooks the native command callback.
     */
    void init(int decodeType) throws RemoteException;

    /**
     * Turns logging on or off and sets its folder and level.
     */
    void initLog(boolean isEnable, String path, int level) throws RemoteException;

    /**
     * Whether the session is connected.
     */
    boolean isConnect() throws RemoteException;

    /**
     * Stops receiving while the client is in the background.
     */
    void pause() throws RemoteException;

    /**
     * Reconnects the session.
     */
    boolean reconnect() throws RemoteException;

    /**
     * Sets the ICASAidlListener binder that gets the session events.
     */
    void registerListener(IBinder listener) throws RemoteException;

    /**
     * Resumes after pause.
     */
    void resume() throws RemoteException;

    /**
     * Sends a data packet of the given type.
     */
    boolean sendData(byte dataType, byte[] payload) throws RemoteException;

    /**
     * Sends one touch point in stream coordinates.
     */
    boolean sendTouchEvent(int pointerId, int action, int x, int y, int pressure) throws RemoteException;

    /**
     * Passes the connection settings of the session.
     */
    void setCasConnectorInfo(CasConnectorInfo info) throws RemoteException;

    /**
     * Sets the encrypted session data.
     */
    void setEncyptData(String encyptData) throws RemoteException;

    /**
     * Requests a stream resolution.
     */
    void setImageQuality(int width, int height) throws RemoteException;

    /**
     * Sets the surface the stream is drawn on.
     */
    void setSurface(Surface surface) throws RemoteException;

    /**
     * Sets the window rotation.
     */
    boolean setWinRotation(int rotation) throws RemoteException;

    /**
     * Starts the session.
     */
    boolean start(boolean external) throws RemoteException;

    /**
     * Starts receiving audio, rotation and custom data.
     */
    boolean startJniRecv() throws RemoteException;

    /**
     * Stops the session.
     */
    void stop(boolean external) throws RemoteException;

    /**
     * Stops receiving.
     */
    void stopJniRecv() throws RemoteException;

    /**
     * Drops the listener set by registerListener.
     */
    void unregisterListener() throws RemoteException;

    /**
     * Binder side of the interface; CASService returns a subclass of it from onBind.
     */
    abstract class Stub extends Binder implements ICASAidlInterface {
        /**
         * Written first into every request and checked by each case of onTransact; the client and
         * the service must use the same string, or every call fails that check.
         */
        private static final String DESCRIPTOR = "com.huawei.cloudappsdk.ICASAidlInterface";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, following the order of the
         * methods: getBitmap is 1 and getLag is 2. Inserting a method in the middle shifts every
         * later code, so a client and a service built apart would then run the wrong method.
         */
        static final int TRANSACTION_getBitmap = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getLag = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPlayTimeoutState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getRunningState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSendCmdState = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSessionIdState = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getShowDetailString = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_initLog = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_isConnect = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_reconnect = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_sendData = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_sendTouchEvent = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setCasConnectorInfo = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setEncyptData = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setImageQuality = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setSurface = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setWinRotation = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_startJniRecv = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_stopJniRecv = IBinder.FIRST_CALL_TRANSACTION + 25;
        /**
         * The last code, 27; any other code falls through to Binder's own handling at the end of
         * onTransact.
         */
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 26;

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets asInterface find it through
            // queryLocalInterface in the same process and skip all marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, otherwise a Proxy that
         * marshals each call; null gives null.
         */
        public static ICASAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in Stub's constructor only when the
            // binder lives in this process; for a remote binder it gives null and a Proxy is
            // built.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof ICASAidlInterface) {
                return (ICASAidlInterface) localInterface;
            }
            // A new Proxy is made on each call; it holds nothing but the binder, so several
            // proxies on one binder act the same.
            return new ICASAidlInterface.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder sent to clients; Proxy.asBinder returns the remote one
            // instead.
            return this;
        }

        /**
         * Each case reads the arguments in the order the matching Proxy method wrote them.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // When the caller is in another process this runs on one of the service's binder
            // threads, so the implementations may be called from several threads at once.
            switch (code) {
                // This is the system's request for the interface name; it carries no token, so it
                // is answered before any check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getBitmap: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException on a different one, before any argument is read; every
                    // case below starts with it.
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap result = this.getBitmap();
                    // The no-exception marker goes before the result because the Proxy calls
                    // readException before reading any value. An exception thrown by the method
                    // skips this write, and Binder sends it back to the caller instead.
                    reply.writeNoException();
                    // A leading 1 or 0 tells the Proxy whether a bitmap follows, so a null result
                    // can be sent.
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the write as a return value in a
                        // reply.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    // Returning true tells Binder the code was handled and the reply is complete;
                    // every case does so.
                    return true;
                }
                case TRANSACTION_getLag: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getLag();
                    reply.writeNoException();
                    // Ints go back unchanged; what each state number means is up to the
                    // implementation.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPlayTimeoutState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getPlayTimeoutState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getRunningState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Like the other getters, getRunningState takes no arguments, so only the
                    // token is checked before the call.
                    int result = this.getRunningState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSendCmdState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getSendCmdState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSessionIdState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getSessionIdState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getShowDetailString: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getShowDetailString();
                    reply.writeNoException();
                    // writeString accepts null, so a null detail string reaches the client as
                    // null.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    int decodeType = data.readInt();
                    this.init(decodeType);
                    // init returns nothing, so the marker alone tells the client that init has
                    // returned.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_initLog: {
                    data.enforceInterface(DESCRIPTOR);
                    // Parcel has no plain boolean here, so booleans travel as ints: the Proxy
                    // writes 1 or 0, and any value other than 0 reads as true.
                    boolean isEnable = data.readInt() != 0;
                    String path = data.readString();
                    int level = data.readInt();
                    // The order read is flag, path, level, the order Proxy.initLog writes them;
                    // changing it on one side only would misread every value after the change.
                    this.initLog(isEnable, path, level);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isConnect();
                    reply.writeNoException();
                    // The result goes back as 1 or 0, and Proxy.isConnect reads any value other
                    // than 0 as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    // Void methods still send a reply holding only the marker, so the client's
                    // transact waits until pause has returned.
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // reconnect's boolean goes back as 1 or 0 after the marker, the same as start
                    // and setWinRotation.
                    boolean result = this.reconnect();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The client's listener object arrives as a binder reference, through which
                    // the service can call back into the client's process.
                    IBinder listener = data.readStrongBinder();
                    // A null listener reaches registerListener as null; this case makes no check.
                    this.registerListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte dataType = data.readByte();
                    // createByteArray returns null when the client wrote a null array, and an
                    // empty array for an empty one, so sendData can receive either.
                    byte[] payload = data.createByteArray();
                    // sendData gets the bytes as read, and its boolean goes back as 1 or 0.
                    boolean result = this.sendData(dataType, payload);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendTouchEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int pointerId = data.readInt();
                    int action = data.readInt();
                    int x = data.readInt();
                    int y = data.readInt();
                    int pressure = data.readInt();
                    // The five ints are read in parameter order; since all share one type, a
                    // changed order on one side would not fail but would mix up the values.
                    boolean result = this.sendTouchEvent(pointerId, action, x, y, pressure);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setCasConnectorInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading flag says whether a CasConnectorInfo follows; 0 passes null
                    // without reading further.
                    CasConnectorInfo info = data.readInt() != 0 ? CasConnectorInfo.CREATOR.createFromParcel(data) : null;
                    this.setCasConnectorInfo(info);
                    // The marker is written only after setCasConnectorInfo returns, so the client
                    // waits for the whole call.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEncyptData: {
                    data.enforceInterface(DESCRIPTOR);
                    String encyptData = data.readString();
                    this.setEncyptData(encyptData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setImageQuality: {
                    data.enforceInterface(DESCRIPTOR);
                    // Width is read before height, as Proxy.setImageQuality writes them.
                    int width = data.readInt();
                    int height = data.readInt();
                    this.setImageQuality(width, height);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    // A Surface crosses processes in its Parcelable form, behind the same 1 or 0
                    // flag as the other objects.
                    Surface surface = data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null;
                    this.setSurface(surface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setWinRotation: {
                    data.enforceInterface(DESCRIPTOR);
                    int rotation = data.readInt();
                    boolean result = this.setWinRotation(rotation);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean external = data.readInt() != 0;
                    boolean result = this.start(external);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startJniRecv: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.startJniRecv();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean external = data.readInt() != 0;
                    this.stop(external);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopJniRecv: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopJniRecv();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterListener();
                    reply.writeNoException();
                    return true;
                }
                // Codes not listed here, such as dump requests, go to Binder; an unknown code
                // returns false, which tells the caller the transaction was not handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, used when the service is in another process. Every method follows one
         * pattern. It takes two Parcels from the pool and writes the token and the arguments. It
         * calls transact with flags 0, so the thread waits for the reply. readException then
         * throws again what the service threw, the result is read, and both Parcels are recycled
         * in finally so they go back to the pool even on failure.
         */
        private static class Proxy implements ICASAidlInterface {
            /**
             * The service's binder, fixed for the life of the Proxy; once the service process has
             * died, transact throws DeadObjectException, a RemoteException.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy through a Parcel again sends
                // the service's own object.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                // Answered locally, with no call across processes.
                return DESCRIPTOR;
            }

            @Override
            public Bitmap getBitmap() throws RemoteException {
                Parcel data = Parcel.obtain();
                // data holds this call's request; reply is filled by the service's onTransact.
                Parcel reply = Parcel.obtain();
                // result is assigned only inside the try; if transact or readException throws, the
                // exception leaves the method and no value is returned.
                Bitmap result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact blocks this thread until the service replies, so a call made on the
                    // main thread waits for the service.
                    this.mRemote.transact(TRANSACTION_getBitmap, data, reply, 0);
                    // readException comes before the result and throws again an exception the
                    // service sent, so a failed reply is never read as a value.
                    reply.readException();
                    // Mirrors the flag the stub writes: 0 means the service had no bitmap, and
                    // null is returned.
                    result = reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Neither Parcel may be used after recycle, which is why the result is taken
                    // out inside the try.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getLag() throws RemoteException {
                // Each int getter repeats the getBitmap pattern with a plain readInt, so it needs
                // no null flag.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLag, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getPlayTimeoutState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getPlayTimeoutState, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getRunningState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getRunningState, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getSendCmdState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSendCmdState, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getSessionIdState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSessionIdState, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getShowDetailString() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getShowDetailString, data, reply, 0);
                    reply.readException();
                    // readString gives null when the service wrote null.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getState, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void init(int decodeType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The decoder type is the only argument; the stub's init case reads it with
                    // readInt.
                    data.writeInt(decodeType);
                    this.mRemote.transact(TRANSACTION_init, data, reply, 0);
                    // An exception thrown by the service's init comes back here and is thrown by
                    // readException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void initLog(boolean isEnable, String path, int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean goes as 1 or 0, then path, then level, the order the stub reads
                    // them.
                    data.writeInt(isEnable ? 1 : 0);
                    data.writeString(path);
                    data.writeInt(level);
                    this.mRemote.transact(TRANSACTION_initLog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isConnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isConnect, data, reply, 0);
                    reply.readException();
                    // The stub writes 1 or 0; any value other than 0 counts as true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No result is read, but the call still waits for the reply, so pause has
                    // finished on the service side when this returns.
                    this.mRemote.transact(TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean reconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_reconnect, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void registerListener(IBinder listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongBinder sends the listener object itself, not a copy; the service
                    // gets a reference to it and can call back into this process.
                    data.writeStrongBinder(listener);
                    this.mRemote.transact(TRANSACTION_registerListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_resume, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean sendData(byte dataType, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The type byte goes before the payload; writeByteArray also takes null, which
                    // the stub's createByteArray turns back into null.
                    data.writeByte(dataType);
                    data.writeByteArray(payload);
                    this.mRemote.transact(TRANSACTION_sendData, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean sendTouchEvent(int pointerId, int action, int x, int y, int pressure) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Each touch point is one synchronous call, so a move gesture costs one round
                    // trip per point sent.
                    data.writeInt(pointerId);
                    data.writeInt(action);
                    data.writeInt(x);
                    data.writeInt(y);
                    data.writeInt(pressure);
                    this.mRemote.transact(TRANSACTION_sendTouchEvent, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setCasConnectorInfo(CasConnectorInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A 1 or 0 flag goes before the object so that a null info can be sent; the
                    // stub checks it before calling CasConnectorInfo.CREATOR.
                    if (info != null) {
                        data.writeInt(1);
                        // Flags 0 write the object as an argument, not as a return value.
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_setCasConnectorInfo, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setEncyptData(String encyptData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(encyptData);
                    this.mRemote.transact(TRANSACTION_setEncyptData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setImageQuality(int width, int height) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Width before height, as the stub reads them.
                    data.writeInt(width);
                    data.writeInt(height);
                    this.mRemote.transact(TRANSACTION_setImageQuality, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSurface(Surface surface) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (surface != null) {
                        data.writeInt(1);
                        // Flags 0 as for the other arguments; the stub rebuilds the Surface with
                        // Surface.CREATOR on the service side.
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_setSurface, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setWinRotation(int rotation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The rotation is passed unchanged; the returned boolean is what the service's
                    // setWinRotation gave.
                    data.writeInt(rotation);
                    this.mRemote.transact(TRANSACTION_setWinRotation, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean start(boolean external) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // external goes as 1 or 0, and the stub reads any value other than 0 as true.
                    data.writeInt(external ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_start, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean startJniRecv() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_startJniRecv, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void stop(boolean external) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // external is sent the same way as in start; stop returns nothing but still
                    // waits for the reply.
                    data.writeInt(external ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopJniRecv() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Like the other void calls, this returns only after the service has run
                    // stopJniRecv or thrown.
                    this.mRemote.transact(TRANSACTION_stopJniRecv, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the token; the stub's case calls unregisterListener with no
                    // arguments.
                    this.mRemote.transact(TRANSACTION_unregisterListener, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally as in every Proxy method, also when transact throws
                    // DeadObjectException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
