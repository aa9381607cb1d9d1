/*
 * Groups three device strings, device_id, deviceinfo and uniqueid, each with a plain getter and
 * setter and no check. Any field left unset is null when the bean is sent.
 */
package com.cysavia.huosuapp.bean;

/**
 * Device details sent with the open-app request and with uploads.
 */
public class DeviceBean {

    private String device_id;
    private String deviceinfo;
    private String uniqueid;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
