/*
 * Holds one DiscussListBean.DiscussBean, given to the constructor, in a public field.
 */
package com.cysavia.huosuapp.bean;

public class DiscussLikeEvent {
    public DiscussListBean.DiscussBean data;
    public DiscussLikeEvent(DiscussListBean.DiscussBean data){
        this.data = data;
    }
}
