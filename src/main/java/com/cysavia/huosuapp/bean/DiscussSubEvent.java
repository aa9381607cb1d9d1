/*
 * Pairs a DiscussListBean.SubBean with a String id, storing both as public fields.
 */
package com.cysavia.huosuapp.bean;

public class DiscussSubEvent {
    public DiscussListBean.SubBean data;
    public String id;
    public DiscussSubEvent(DiscussListBean.SubBean data,String id){
        this.data = data;
        this.id = id;
    }
}
