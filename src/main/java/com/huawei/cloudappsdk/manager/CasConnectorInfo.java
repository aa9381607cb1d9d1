/*
 * Holds the settings of one remote session as strings, fills them from a key/value map and carries
 * them across processes as a Parcelable. parseFromMap checks the required keys and applies
 * defaults and range rules to the optional ones. Only then does it copy the values in through the
 * setters, so a failed parse leaves the object unchanged. The Parcel constructor and writeToParcel
 * handle the same seventeen fields in the same order, which lets a rebuilt copy match the sender
 * field for field. Each instance built with new gets a fresh random IV, while a parcelled copy
 * keeps the sender's.
 */
package com.huawei.cloudappsdk.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudappsdk.util2.Logger;
import com.huawei.cloudappsdk.util.CryptoUtils;
import com.huawei.cloudappsdk.util.ValidationPatterns;

import java.util.Map;

public class CasConnectorInfo implements Parcelable {
    private String ip;
    private String port;
    private String packageName;
    private String launcherActivity;
    private String appId;
    private String ticket;
    private String token;
    private String sessionId;
    private String gameTimeout;
    private String availablePlaytime;
    private String userId;
    private String authTs;
    private String aesKey;
    /**
     * Generated when an instance is constructed, so two objects built with new get different IVs.
     * The Parcel constructor replaces it with the sender's value, because field initializers run
     * before the constructor body.
     */
    private String aesIv = CryptoUtils.generateRandomHex();
    private String sdkVersion = "20.7.0";
    /**
     * Has no setter, so it keeps this initial value unless a parcel supplies another.
     */
    private String protocolVersion = "v2";
    public String touchTimeout;

    public CasConnectorInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order:
     * sessionId comes third. Changing either side alone would shift every later field into the
     * wrong slot.
     */
    protected CasConnectorInfo(Parcel in) {
        ip = in.readString();
        port = in.readString();
        sessionId = in.readString();
        packageName = in.readString();
        launcherActivity = in.readString();
        appId = in.readString();
        ticket = in.readString();
        token = in.readString();
        gameTimeout = in.readString();
        availablePlaytime = in.readString();
        authTs = in.readString();
        aesKey = in.readString();
        aesIv = in.readString();
        sdkVersion = in.readString();
        protocolVersion = in.readString();
        userId = in.readString();
        touchTimeout = in.readString();
    }

    /**
     * Lets the platform rebuild instances from a Parcel and create typed arrays of them.
     */
    public static final Creator<CasConnectorInfo> CREATOR = new Creator<CasConnectorInfo>() {
        @Override
        public CasConnectorInfo createFromParcel(Parcel in) {
            return new CasConnectorInfo(in);
        }

        @Override
        public CasConnectorInfo[] newArray(int size) {
            return new CasConnectorInfo[size];
        }
    };

    public String getAesIv() {
        return aesIv;
    }

    /**
     * Stores the key unchecked; only parseFromMap validates it against AES_KEY_PATTERN.
     */
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    /**
     * Returns false on the first missing or malformed required value, after logging which key
     * failed, and returns true after storing everything. ip, port and aes_key must each match
     * their pattern. app_id, package_name, session_id, ticket, token and auth_ts only need to be
     * present. A missing launcher_activity or user_id is logged and replaced by an empty string
     * rather than failing.
     */
    public boolean parseFromMap(Map<String, String> xapiConf) {
        String ipTmp = xapiConf.get("ip");
        if ((ipTmp == null) || (!ValidationPatterns.IP_PATTERN.matcher(ipTmp).matches())) {
            Logger.info("CasConnectorInfo", "Parameter: ip is invalid.");
            return false;
        }

        String portTmp = xapiConf.get("port");
        if ((portTmp == null) || (!ValidationPatterns.PORT_PATTERN.matcher(portTmp).matches())) {
            Logger.info("CasConnectorInfo", "Parameter: port is invalid.");
            return false;
        }

        String appIdTmp = xapiConf.get("app_id");
        if (appIdTmp == null) {
            Logger.info("CasConnectorInfo", "Parameter: " + "app_id" + " is invalid.");
            return false;
        }

        String packageNameTmp = xapiConf.get("package_name");
        if (packageNameTmp == null) {
            Logger.info("CasConnectorInfo", "Parameter: " + "package_name" + " is invalid.");
            return false;
        }

        String launcherActivityTmp = xapiConf.get("launcher_activity");
        if (launcherActivityTmp == null) {
            Logger.info("CasConnectorInfo", "Parameter: " + "launcher_activity" + " is invalid.");
            launcherActivityTmp = "";
        }

        String sessionIdTmp = xapiConf.get("session_id");
        if (sessionIdTmp == null) {
            Logger.info("CasConnectorInfo", "Parameter: " + "session_id" + " is invalid.");
            return false;
        }

        String ticketTmp = xapiConf.get("ticket");
        if (ticketTmp == null) {
            Logger.info("CasConnectorInfo", "Parameter: " + "ticket" + " is invalid.");
            return false;
        }

        String tokenTmp = xapiConf.get("token");
        if (tokenTmp == null) {
            Logger.info("CasConnectorInfo", "Parameter: " + "token" + " is invalid.");
            return false;
        }

        String aesKeyTmp = xapiConf.get("aes_key");
        if ((aesKeyTmp == null) || (!ValidationPatterns.AES_KEY_PATTERN.matcher(aesKeyTmp).matches())) {
            Logger.info("CasConnectorInfo", "Parameter: " + "aes_key" + " is invalid.");
            return false;
        }

        String authTsTmp = xapiConf.get("auth_ts");
        if (authTsTmp == null) {
            Logger.info("CasConnectorInfo", "Parameter: " + "auth_ts" + " is invalid.");
            return false;
        }

        String gameTimeoutTmp = xapiConf.get("game_timeout");
        // An absent or empty value becomes "60", and a number outside 15..60 is also replaced by
        // "60", e.g. "10" or "90" gives "60". A number in range is kept as written, so "030" stays
        // "030". Text that is not an integer makes the whole parse fail.
        if ((gameTimeoutTmp != null) && (gameTimeoutTmp.length() != 0)) {
            try {
                int tmpIntTimeout = Integer.valueOf(gameTimeoutTmp);
                if ((tmpIntTimeout < 15) || (tmpIntTimeout > 60)) {
                    gameTimeoutTmp = "60";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            gameTimeoutTmp = "60";
        }

        String availablePlaytimeTmp = xapiConf.get("available_playtime");
        // Defaults to "0" when absent; a present value is stored without any check.
        if (availablePlaytimeTmp == null) {
            availablePlaytimeTmp = "0";
        }

        String userid = xapiConf.get("user_id");
        if (userid == null) {
            Logger.info("CasConnectorInfo", "Parameter: userId is null.");
            userid = "";
        }

        String touchTimeoutTmp = xapiConf.get("touch_timeout");
        // Same handling as game_timeout but with only a lower bound. An absent, empty or negative
        // value becomes "0", e.g. "-5" gives "0", while any non-negative integer is kept and
        // non-numeric text fails the parse.
        if ((touchTimeoutTmp != null) && (touchTimeoutTmp.length() != 0)) {
            try {
                int tmpIntTouchTimeout = Integer.valueOf(touchTimeoutTmp);
                if (tmpIntTouchTimeout < 0) {
                    touchTimeoutTmp = "0";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            touchTimeoutTmp = "0";
        }

        // Fields are written only here, after every check has passed, so an earlier return false
        // never leaves a half-updated object.
        setIp(ipTmp);
        setPort(portTmp);
        setAppId(appIdTmp);
        setPackageName(packageNameTmp);
        setLauncherActivity(launcherActivityTmp);
        setGameTimeout(gameTimeoutTmp);
        setAvailablePlaytime(availablePlaytimeTmp);
        setTicket(ticketTmp);
        setToken(tokenTmp);
        setSessionId(sessionIdTmp);
        setAuthTs(authTsTmp);
        setAesKey(aesKeyTmp);
        setUserId(userid);

        // Resets the SDK version to the built-in value, overriding anything a previous setter
        // stored.
        setSdkVersion("20.7.0");
        setTouchTimeout(touchTimeoutTmp);
        return true;
    }

    public String getAesKey() { return aesKey; }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAuthTs(String tsValue) {
        this.authTs = tsValue;
    }

    public String getAuthTs() {
        return authTs;
    }

    public void setAvailablePlaytime(String availablePlaytime) {
        this.availablePlaytime = availablePlaytime;
    }

    public String getAvailablePlaytime() {
        return availablePlaytime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setGameTimeout(String gameTimeout) {
        this.gameTimeout = gameTimeout;
    }

    public String getGameTimeout() {
        return gameTimeout;
    }

    public void setLauncherActivity(String launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    public String getLauncherActivity() {
        return launcherActivity;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTouchTimeout(String touchTimeout) {
        this.touchTimeout = touchTimeout;
    }

    public String getToken() {
        return token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTouchTimeout() {
        return touchTimeout;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must stay identical to the reads in the Parcel constructor. Every field is a
        // String, and a null field is written and read back as null.
        parcel.writeString(ip);
        parcel.writeString(port);
        parcel.writeString(sessionId);
        parcel.writeString(packageName);
        parcel.writeString(launcherActivity);
        parcel.writeString(appId);
        parcel.writeString(ticket);
        parcel.writeString(token);
        parcel.writeString(gameTimeout);
        parcel.writeString(availablePlaytime);
        parcel.writeString(authTs);
        parcel.writeString(aesKey);
        parcel.writeString(aesIv);
        parcel.writeString(sdkVersion);
        parcel.writeString(protocolVersion);
        parcel.writeString(userId);
        parcel.writeString(touchTimeout);
    }
}
