/*
 * Carries one DiscussListBean.DiscussBean reference in a public, non-final field set by the
 * constructor.
 */
package com.cysavia.huosuapp.bean;

public class DiscussEvent {
    public DiscussListBean.DiscussBean data;
    public DiscussEvent(DiscussListBean.DiscussBean data){
        this.data = data;
    }
}
