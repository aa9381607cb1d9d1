/*
 * Holds one DiscussListBean.SubBean, passed in at construction, as a public field.
 */
package com.cysavia.huosuapp.bean;

public class DiscussSubLikeEvent {
    public DiscussListBean.SubBean data;
    public DiscussSubLikeEvent(DiscussListBean.SubBean data){
        this.data = data;
    }
}
