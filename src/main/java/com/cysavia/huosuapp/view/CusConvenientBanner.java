/*
 * A banner that, once a parent is set with setParentView, asks that parent not to intercept
 * touches for every event except ACTION_UP. This keeps swipes on the banner from being taken over
 * by the enclosing scrolling container. Without a parent it behaves like ConvenientBanner.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.welvivex.views.convenientbanner.ConvenientBanner;

public class CusConvenientBanner<T> extends ConvenientBanner {
    /**
     * The container asked not to intercept. When it is null, all three overrides just pass the
     * event through.
     */
    private ViewGroup mView;

    public void setParentView(ViewGroup mView) {
        this.mView = mView;
    }

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The same request is made in dispatch, intercept and onTouchEvent, so it is sent whichever of
     * these stages the event reaches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mView != null && event.getAction() != MotionEvent.ACTION_UP) {
            //通知父控件别拦截事件
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mView != null && event.getAction() != MotionEvent.ACTION_UP) {
            //通知父控件别拦截事件
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            //通知父控件别拦截事件
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
