/*
 * Forwards each public call one-to-one to the ICASAidlInterface stored in a single field, which
 * setRemoteService is the only code to assign. No call order is enforced: any method may run
 * before the service is set and simply yields its fallback. Value-returning methods fall back to 0
 * for int results, false for boolean results and null for the String result. Only RemoteException
 * is caught, so any other exception thrown by the remote proxy reaches the caller unchanged. Apart
 * from the logged message, no state changes when a call fails.
 */
package com.huawei.cloudappsdk.service;

import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.cloudappsdk.ICASAidlInterface;
import com.huawei.cloudappsdk.util2.Logger;
import com.huawei.cloudappsdk.manager.CasConnectorInfo;

/**
 * Wraps the remote CAS service; calls are skipped while no service is set,
 * and remote failures are logged and answered with a fallback value.
 */
public class CasClient {
    /**
     * Starts as null, so every method takes its fallback path until setRemoteService supplies a
     * service; each method re-reads it for its own null check.
     */
    private ICASAidlInterface remoteService = null;

    /**
     * A real lag of 0 and a failed or skipped call return the same value, so callers cannot tell
     * them apart from the result alone.
     */
    public int getLag() {
        if (this.remoteService == null) {
            return 0;
        }
        try {
            return this.remoteService.getLag();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call getLag");
            return 0;
        }
    }

    /**
     * Nothing reports success, so a caller cannot learn from this method whether the remote init
     * ran, was skipped or failed.
     */
    public void init(int cas) {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.init(cas);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call init");
        }
    }

    public void setImageQuality(int w, int h) {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.setImageQuality(w, h);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call setImageQuality");
        }
    }

    /**
     * The binder is handed to the remote side as given; a skipped or failed call leaves the caller
     * with no sign the listener was not registered.
     */
    public void registerListener(IBinder listener) {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.registerListener(listener);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call registerListener");
        }
    }

    /**
     * The surface is passed straight through; when no service is set it is silently dropped and
     * must be passed again after setRemoteService.
     */
    public void setSurface(Surface surface) {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.setSurface(surface);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call setSurface");
        }
    }

    /**
     * Also accepts null, which puts every method back onto its fallback path; earlier settings
     * such as a surface or listener are not re-sent to a new service.
     */
    public void setRemoteService(ICASAidlInterface service) {
        this.remoteService = service;
    }

    public void setCasConnectorInfo(CasConnectorInfo info) {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.setCasConnectorInfo(info);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call setCasConnectorInfo");
        }
    }

    public void initLog(boolean flag, String logPath, int level) {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.initLog(flag, logPath, level);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call initLog");
        }
    }

    /**
     * Returns false in three cases: no service, a RemoteException, or the service itself answering
     * false.
     */
    public boolean sendData(byte keycode, byte[] keydata) {
        if (this.remoteService == null) {
            return false;
        }
        try {
            return this.remoteService.sendData(keycode, keydata);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call sendData");
            return false;
        }
    }

    /**
     * Coordinates and codes are forwarded unchanged; false covers a missing service, a failed call
     * or a refused event alike.
     */
    public boolean sendTouchEvent(int x, int y, int state, int id, int source) {
        if (this.remoteService == null) {
            return false;
        }
        try {
            return this.remoteService.sendTouchEvent(x, y, state, id, source);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call sendTouchEvent");
            return false;
        }
    }

    /**
     * The flag is passed through unchanged, and the same flag parameter appears on stop.
     */
    public boolean start(boolean external) {
        if (this.remoteService == null) {
            return false;
        }
        try {
            return this.remoteService.start(external);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call start");
            return false;
        }
    }

    /**
     * Callers must handle null, which is returned both when no service is set and when the remote
     * call fails.
     */
    public String getShowDetailString() {
        if (this.remoteService == null) {
            return null;
        }
        try {
            return this.remoteService.getShowDetailString();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call getShowDetailString");
            return null;
        }
    }

    public void stop(boolean external) {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.stop(external);
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call stop");
        }
    }

    /**
     * A fallback 0 is indistinguishable from a 0 reported by the service.
     */
    public int getState() {
        if (this.remoteService == null) {
            return 0;
        }
        try {
            return this.remoteService.getState();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call getState");
            return 0;
        }
    }

    /**
     * False here can mean no service is bound rather than a dropped connection.
     */
    public boolean isConnect() {
        if (this.remoteService == null) {
            return false;
        }
        try {
            return this.remoteService.isConnect();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call isConnect");
            return false;
        }
    }

    public void pause() {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.pause();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call pause");
        }
    }

    /**
     * False covers a missing service, a RemoteException or an unsuccessful remote reconnect.
     */
    public boolean reconnect() {
        if (this.remoteService == null) {
            return false;
        }
        try {
            return this.remoteService.reconnect();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call reconnect");
            return false;
        }
    }

    public void resume() {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.resume();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call resume");
        }
    }

    /**
     * As with start, a false result does not say whether the service was absent or the remote call
     * failed.
     */
    public boolean startJniRecv() {
        if (this.remoteService == null) {
            return false;
        }
        try {
            return this.remoteService.startJniRecv();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call startJniRecv");
            return false;
        }
    }

    /**
     * Skipped silently when no service is set, so a receive started on an earlier service is not
     * stopped by this call once the field has been replaced with null.
     */
    public void stopJniRecv() {
        if (this.remoteService == null) {
            return;
        }
        try {
            this.remoteService.stopJniRecv();
        } catch (RemoteException e) {
            Logger.error("CASClient", "filed to call stopJniRecv");
        }
    }
}
