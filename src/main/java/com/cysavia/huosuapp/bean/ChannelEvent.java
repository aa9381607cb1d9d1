/*
 * Holds one String, set by the constructor, in a public field that callers can still reassign.
 */
package com.cysavia.huosuapp.bean;

public class ChannelEvent {
    public String data;
    public ChannelEvent(String data){
        this.data = data;
    }
}
