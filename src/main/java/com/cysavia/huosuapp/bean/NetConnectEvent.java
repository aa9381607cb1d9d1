/*
 * A one-field event object whose public type is set once by the constructor and read directly,
 * with no getter.
 */
package com.cysavia.huosuapp.bean;

/**
 * Event posted when the network state changes: type 1 means connected (paused downloads may
 * resume), any other value means disconnected (running downloads are paused).
 */
public class NetConnectEvent {
    public int type;
    public NetConnectEvent(int type){
        this.type = type;
    }
}
