/*
 * Shows how full the file system holding the folder from TasksManager.getApkDir is, as a percent
 * bar and a text line of used and free bytes. Each constructor inflates the layout into this view,
 * binds the two child views, then calls refresh(). refresh() reads the file system again and can
 * be called whenever the space may have changed.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.TasksManager;

/**
 * How full the storage that holds the downloads is: a bar of the used part and a line with the
 * used and the free space. refresh() reads it again, after downloads were deleted or finished.
 */
public class SpaceProgessLayoutView extends LinearLayout {

    @BindView(R.id.pb_space)
    ProgressBar pbSpace;
    @BindView(R.id.tv_space_tip)
    TextView tvSpaceTip;

    public SpaceProgessLayoutView(Context context) {
        super(context);
        initUI();
    }

    public SpaceProgessLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public SpaceProgessLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        // attachToRoot true puts the layout's children inside this LinearLayout, so pb_space and
        // tv_space_tip must be in that layout before ButterKnife.bind runs.
        LayoutInflater.from(getContext()).inflate(R.layout.space_progess_layout_view, this, true);
        ButterKnife.bind(this);
        refresh();
    }

    /**
     * Reads the storage of TasksManager's apk folder again.
     */
    public void refresh() {
        StatFs statFs = new StatFs(TasksManager.getImpl().getApkDir().getAbsolutePath());
        long total = statFs.getTotalBytes();
        long free = statFs.getAvailableBytes();
        // Available bytes leave out blocks the app cannot write, so used also counts those
        // reserved blocks.
        long used = total - free;
        pbSpace.setMax(100);
        // Whole percent, rounded down, with the multiply before the divide: total 64 GB and free
        // 16 GB give used 48 GB and 48 * 100 / 64 = 75. A total of 0 shows 0 instead of dividing
        // by zero.
        pbSpace.setProgress(total > 0 ? (int) (used * 100 / total) : 0);
        tvSpaceTip.setText("已用空间 " + Formatter.formatFileSize(getContext(), used)
                + "，剩余空间 " + Formatter.formatFileSize(getContext(), free));
    }
}
