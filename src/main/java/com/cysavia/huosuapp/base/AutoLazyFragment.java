/*
 * Returns an empty FrameLayout from onCreateView and fills it in init. init runs at once when the
 * fragment is visible, or later from setUserVisibleHint. isInit gates every lazy callback, so none
 * fires before the content exists, and isStarted makes start and stop fire only on a change.
 * onDestroyView resets the flag and the views, so a recreated view is built again.
 */
package com.cysavia.huosuapp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cysavia.huosuapp.util.HandleBackInterface;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment that builds its content only when it is first shown: a page of a ViewPager waits
 * until it becomes the visible page, any other fragment builds at once. Subclasses build in
 * onCreateViewLazy with setContentView, whose views ButterKnife binds, and hear the *Lazy
 * callbacks only once built.
 */
public abstract class AutoLazyFragment extends Fragment implements HandleBackInterface {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private FrameLayout container;
    private View contentView;
    private Unbinder unbinder;
    private Bundle savedState;
    /**
     * True once onCreateViewLazy has run for the current view; cleared when that view is
     * destroyed.
     */
    private boolean isInit;
    /**
     * True when onFragmentStartLazy fired last, false when onFragmentStopLazy did or neither has.
     */
    private boolean isStarted;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        container = new FrameLayout(mContext);
        // Kept for init, which may run later, outside onCreateView.
        savedState = savedInstanceState;
        isInit = false;
        // Outside a ViewPager the hint keeps its default of true, so the content is built at once.
        if (getUserVisibleHint()) {
            init();
        }
        return container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before onCreateView; with no container yet, building waits for
        // onCreateView, which reads the hint itself.
        if (container == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            init();
            // onResume has already run with isInit false and skipped onResumeLazy, so it is called
            // here instead.
            if (isResumed()) {
                onResumeLazy();
            }
        }
        // Only a resumed fragment is started or stopped here; a paused one gets stopLazy from
        // onPause and startLazy from its next onResume.
        if (isInit && isResumed()) {
            if (isVisibleToUser) {
                startLazy();
            } else {
                stopLazy();
            }
        }
    }

    private void init() {
        isInit = true;
        onCreateViewLazy(savedState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(mContext).inflate(layoutResID, container, false));
    }

    protected void setContentView(View view) {
        container.removeAllViews();
        container.addView(view);
        contentView = view;
        // Kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        // Returns null until setContentView runs, and again after onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
            // An off-screen ViewPager page is resumed too, but only the visible page is started.
            if (getUserVisibleHint()) {
                startLazy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            // Stop comes before pause, the reverse of the order in onResume.
            stopLazy();
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }
        // Reset even if the content was never built, so the next onCreateView starts fresh.
        isInit = false;
        container = null;
        contentView = null;
    }

    private void startLazy() {
        if (!isStarted) {
            isStarted = true;
            onFragmentStartLazy();
        }
    }

    private void stopLazy() {
        if (isStarted) {
            isStarted = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
