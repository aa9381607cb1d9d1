/*
 * Mutable holder for seven strings describing one cloud app and its token, with plain getters and
 * setters and no validation.
 */
package com.huawei.cloudappsdk.manager;

public class CasCloudAppInfo {
    private String cloudAppDesc;
    private String cloudAppLauncherActivityName;
    private String cloudAppName;
    private String cloudAppPackageName;
    /**
     * Size is kept as a string, so any units or formatting are whatever the caller supplied.
     */
    private String cloudAppSize;
    private String cloudAppVersion;
    private String tokenInfo;

    /**
     * Leaves every field null until the matching setter is called.
     */
    public CasCloudAppInfo() {
    }

    /**
     * Parameters come in a different order from the fields: name, package, launcher activity,
     * description, version, size, token. Swapping two strings compiles silently, so match call
     * sites against this order.
     */
    public CasCloudAppInfo(String appName, String appPackage, String appActivity, String appDes,
            String appVersion, String appSize, String token) {
        this.cloudAppName = appName;
        this.cloudAppDesc = appDes;
        this.cloudAppVersion = appVersion;
        this.cloudAppSize = appSize;
        this.cloudAppPackageName = appPackage;
        this.cloudAppLauncherActivityName = appActivity;
        this.tokenInfo = token;
    }

    public String getCloudAppDesc() {
        return cloudAppDesc;
    }

    public String getCloudAppLauncherActivityName() {
        return cloudAppLauncherActivityName;
    }

    public String getCloudAppName() {
        return cloudAppName;
    }

    public String getCloudAppPackageName() {
        return cloudAppPackageName;
    }

    public String getCloudAppSize() {
        return cloudAppSize;
    }

    public String getCloudAppVersion() {
        return cloudAppVersion;
    }

    public String getTokenInfo() {
        return tokenInfo;
    }

    public void setCloudAppDesc(String appDesc) {
        this.cloudAppDesc = appDesc;
    }

    public void setCloudAppLauncherActivityName(String activityName) {
        this.cloudAppLauncherActivityName = activityName;
    }

    public void setCloudAppName(String appName) {
        this.cloudAppName = appName;
    }

    public void setCloudAppPackageName(String packageName) {
        this.cloudAppPackageName = packageName;
    }

    public void setCloudAppSize(String appSize) {
        this.cloudAppSize = appSize;
    }

    public void setCloudAppVersion(String appVersion) {
        this.cloudAppVersion = appVersion;
    }

    /**
     * Overwrites the token without checks; null is accepted.
     */
    public void setTokenInfo(String info) {
        this.tokenInfo = info;
    }
}
