/*
 * Plain form model of an account sale, filled through its setters on the device instead of read
 * from a response, then sent as one request together with the picked pictures. It holds the
 * listing (game, server, price, remarks and field answers) and the seller's other text entries,
 * including the SMS code with its session id.
 */
package com.cysavia.huosuapp.bean;

/**
 * Form of an account sale, built locally and sent by HttpUtil.postImg.
 */
public class BusinessGameSendInfoBean {

    private String app_id;
    private String server_name;
    private String amount;
    private String remarks;
    private String mobile;
    private String smscode;
    private String sessionid;
    private String qq;
    private String name;
    private String zfb;
    /**
     * Field answers joined with "|".
     */
    private String info;
    /**
     * Number of pictures picked.
     */
    private int num;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    /**
     * Kept as the entered text and not parsed here.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getNum() {
        return num;
    }

    /**
     * Reads 0 if setNum is never called.
     */
    public void setNum(int num) {
        this.num = num;
    }
}
