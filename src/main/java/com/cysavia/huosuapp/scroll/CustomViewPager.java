package com.cysavia.huosuapp.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class CustomViewPager extends ViewPager {

    //当前页
    private int currentPage ;

    //储存每页的高度
    private Map<Integer,Integer> map ;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new HashMap<>(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;

        // Page heights are looked up by index; while the current page has no recorded height,
        // the height stays 0.
        if(map.containsKey(currentPage)) {
            height = map.get(currentPage);
        }

        // The height is forced EXACTLY, so the pager takes the recorded height of the current page
        // instead of wrapping its children.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
    }

    /**
     * // 更据页码重置viewPager 的高度
     * @param current
     */
    public void resetHeight(int  current ) {
        currentPage = current ;
        // The cast needs the parent to supply MarginLayoutParams; before attachment it is null and
        // new params are built.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams() ;
        // As in onMeasure, an unrecorded page leaves the layout height unchanged.
        if(map.containsKey(currentPage)) {
            if(layoutParams == null) {
                layoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, map.get(current));
            }else {
                layoutParams.height = map.get(current);
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 记录某页的高度
     * @param current
     * @param height
     */
    public void addHeight(int current , int height ) {
        // Recording a page again replaces its old height.
        map.put(current,height) ;
    }

}
