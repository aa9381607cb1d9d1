/*
 * Shows the download tasks from TasksManager split by isFinished into a downloading page and a
 * finished page, each a RecyclerView that the ViewPager builds on demand, and under them a
 * hot-games grid loaded once from the rank list. refreshTasks rebuilds both pages on every resume
 * and on each status, delete or install event from EventBus, so the pages follow the task database
 * and FileDownloader. On the downloading page each bound row hands its holder's listener to
 * FileDownloader, which redraws that row as bytes arrive. A tap on a row's action goes through
 * clickAction, which picks pause, start, install or launch from the same status checks the row
 * display uses.
 */
package com.cysavia.huosuapp.ui.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.kymjs.rxvolley.client.HttpParams;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.DownInstallSuccessEvent;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.DownTaskDeleteEvent;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.RankBean;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.util.GameViewUtil;
import com.cysavia.huosuapp.view.GridDownGameItem;
import com.cysavia.huosuapp.view.SpaceProgessLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The download manager: two pages of download tasks, those still downloading and those finished,
 * where a task pauses, resumes, installs, opens its game or is deleted with its apk; the storage
 * left; and a grid of hot games to download next.
 */
public class DownloadManagerActivity extends MyBaseActivity {

    /**
     * The order must match PAGE_DOWNLOADING and PAGE_FINISHED, because the pager position picks
     * both the title and the entry in taskAdapters.
     */
    private static final String[] TITLES = {"下载中", "已完成"};
    private static final int PAGE_DOWNLOADING = 0;
    private static final int PAGE_FINISHED = 1;
    /**
     * Number of hot games in the grid, and its columns.
     */
    private static final int HOT_COUNT = 8;
    private static final int HOT_COLUMNS = 4;

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tab_down)
    SlidingTabLayout tabDown;
    @BindView(R.id.vp_down)
    ViewPager vpDown;
    @BindView(R.id.space_progressLayoutView)
    SpaceProgessLayoutView spacelProgressLayoutView;
    @BindView(R.id.gdl_list)
    RecyclerView recyclerView;

    /**
     * There is one adapter per page, made with the activity. They outlive the page views that the
     * ViewPager creates and destroys, so refreshTasks can fill them even while a page has no view.
     */
    private final TaskAdapter[] taskAdapters = {new TaskAdapter(PAGE_DOWNLOADING), new TaskAdapter(PAGE_FINISHED)};
    private final HotAdapter hotAdapter = new HotAdapter();

    public static void start(Context context) {
        Intent starter = new Intent(context, DownloadManagerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        ButterKnife.bind(this);
        tvTitleName.setText("下载管理");
        // Each instantiateItem makes a new list bound to the same adapter, so a page rebuilt after
        // destroyItem still shows the current tasks.
        vpDown.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView list = new RecyclerView(container.getContext());
                list.setLayoutManager(new LinearLayoutManager(container.getContext()));
                list.setAdapter(taskAdapters[position]);
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns the page view itself as
                // the key object.
                return view == object;
            }
        });
        tabDown.setViewPager(vpDown);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, HOT_COLUMNS));
        // Nested scrolling is turned off so that the grid does not take scroll gestures for
        // itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(hotAdapter);
        getHotGames();
        // Registration comes after the adapters are set, because every handler calls refreshTasks,
        // which writes to them. The unregister call in onDestroy balances it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call EventBus would keep a reference to the destroyed activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also on coming back from the installer or the game.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this call fills the pages the first time and
        // onCreate needs none of its own.
        refreshTasks();
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    /**
     * All three handlers run on the main thread because refreshTasks touches views. Each one
     * rebuilds both pages whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownStatusChange(DownStatusChangeEvent event) {
        refreshTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownTaskDelete(DownTaskDeleteEvent event) {
        refreshTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownInstallSuccess(DownInstallSuccessEvent event) {
        refreshTasks();
    }

    /**
     * Sorts the tasks into the two pages again and reads the storage left.
     */
    private void refreshTasks() {
        List<TasksManagerModel> downloading = new ArrayList<>();
        List<TasksManagerModel> finished = new ArrayList<>();
        // Each task goes to exactly one page. For example, a task whose FileDownloader status is
        // paused lands on the downloading page, and one at completed lands on the finished page.
        for (TasksManagerModel model : TasksManager.getImpl().getAllTasks()) {
            if (isFinished(model)) {
                finished.add(model);
            } else {
                downloading.add(model);
            }
        }
        taskAdapters[PAGE_DOWNLOADING].setTasks(downloading);
        taskAdapters[PAGE_FINISHED].setTasks(finished);
        spacelProgressLayoutView.refresh();
    }

    /**
     * A task counts as finished when the database marks it installed, whatever its file status, or
     * when FileDownloader reports its file completed or block-complete. Every other status, paused
     * and error included, counts as downloading. The same test drives the page split, the row text
     * and the tap action, so changing it changes all three.
     */
    private static boolean isFinished(TasksManagerModel model) {
        byte status = FileDownloader.getImpl().getStatus(model.getUrl(), model.getPath());
        return model.getStatus() == TasksManager.STATUS_INSTALLED
                || status == FileDownloadStatus.completed || status == FileDownloadStatus.blockComplete;
    }

    /**
     * The hot games (the rank list's first page) for the grid.
     */
    private void getHotGames() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("type", "hot");
        httpParams.put("page", 1);
        // offset is sent as the page size, but the reply is still cut to HOT_COUNT in case the
        // server returns more.
        httpParams.put("offset", HOT_COUNT);
        NetRequest.request(this).setParams(httpParams).get(AppApi.RANK_LIST, new HttpJsonCallBackDialog<RankBean>() {
            @Override
            public void onDataSuccess(RankBean data) {
                if (data != null && data.getData() != null) {
                    List<GameBean> games = data.getData();
                    // For example, 10 games returned become the first 8, and 5 stay 5. setGames
                    // copies the sublist into its own list, so no view of the reply is kept.
                    hotAdapter.setGames(games.size() > HOT_COUNT ? games.subList(0, HOT_COUNT) : games);
                }
            }
        });
    }

    /**
     * The tasks of one page: icon, name, progress, state and a button that pauses, resumes,
     * installs or opens the game, and one that deletes the task.
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {

        /**
         * page decides whether rows attach progress listeners; only PAGE_DOWNLOADING does.
         */
        private final int page;
        private final List<TasksManagerModel> tasks = new ArrayList<>();

        TaskAdapter(int page) {
            this.page = page;
        }

        /**
         * The list is copied, not kept, and every row is redrawn, since tasks can move between
         * pages from one refresh to the next.
         */
        void setTasks(List<TasksManagerModel> list) {
            tasks.clear();
            tasks.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_download_manager_task, parent, false));
        }

        @Override
        public void onBindViewHolder(final TaskHolder holder, int position) {
            final TasksManagerModel model = tasks.get(position);
            // The model must be set before showState and before the listener is attached, because
            // both read it.
            holder.model = model;
            GlideDisplay.display(holder.ivIcon, model.getGameIcon());
            holder.tvName.setText(model.getGameName());
            holder.showState();
            if (page == PAGE_DOWNLOADING) {
                // replaceListener points the running task with this id at the holder's listener,
                // so progress reaches the row now showing it. A recycled holder's old task may
                // still call back, and the id check in progress drops those calls.
                FileDownloader.getImpl().replaceListener(model.getId(), holder.listener);
            }
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAction(model, holder);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is not removed here; the page changes only on the next refreshTasks.
                    GameViewUtil.deleteTask(model);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }

    /**
     * Picks the action from the same state showState displayed. A finished task launches its game
     * when it is marked installed and the package is present, and otherwise installs the apk. A
     * download that FileDownloader counts as in progress, or one in warn, is paused. Anything
     * else, such as paused or error, starts again with the row's listener, so the row follows the
     * new progress.
     */
    private void clickAction(TasksManagerModel model, TaskHolder holder) {
        if (isFinished(model)) {
            if (model.getStatus() == TasksManager.STATUS_INSTALLED
                    && BaseAppUtil.isInstallApp(mContext, model.getPackageName())) {
                GameViewUtil.openGame(mContext, model.getPackageName());
            } else {
                GameViewUtil.install(mContext, model);
            }
            return;
        }
        byte status = FileDownloader.getImpl().getStatus(model.getUrl(), model.getPath());
        if (FileDownloadStatus.isIng(status) || status == FileDownloadStatus.warn) {
            FileDownloader.getImpl().pause(model.getId());
        } else {
            TasksManager.getImpl().startTask(model, holder.listener);
        }
    }

    private static class TaskHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final ProgressBar pbDown;
        final TextView tvState;
        final TextView tvAction;
        final TextView tvDelete;
        /**
         * model holds the task the holder shows now. It is replaced on every bind and read by the
         * listener to ignore other tasks.
         */
        TasksManagerModel model;

        /**
         * Only progress is overridden, so the state text of a paused, failed or completed download
         * changes on the next refreshTasks rather than from this listener.
         */
        final FileDownloadSampleListener listener = new FileDownloadSampleListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (model != null && model.getId() == task.getId()) {
                    showState();
                }
            }
        };

        TaskHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_task_icon);
            tvName = itemView.findViewById(R.id.tv_task_name);
            pbDown = itemView.findViewById(R.id.pb_task);
            tvState = itemView.findViewById(R.id.tv_task_state);
            tvAction = itemView.findViewById(R.id.tv_task_action);
            tvDelete = itemView.findViewById(R.id.tv_task_delete);
        }

        /**
         * Progress, state text and button text of the task.
         */
        void showState() {
            // percent is read for every row but used only by downloading rows; finished rows
            // always show 100. For example, a paused task at 42 shows 已暂停 42% with the button 继续.
            int percent = TasksManager.getImpl().getProgress(model.getId());
            if (isFinished(model)) {
                pbDown.setProgress(100);
                boolean installed = model.getStatus() == TasksManager.STATUS_INSTALLED
                        && BaseAppUtil.isInstallApp(itemView.getContext(), model.getPackageName());
                tvState.setText(installed ? "已安装" : "下载完成");
                tvAction.setText(installed ? "启动" : "安装");
                return;
            }
            pbDown.setProgress(percent);
            byte status = FileDownloader.getImpl().getStatus(model.getUrl(), model.getPath());
            if (FileDownloadStatus.isIng(status) || status == FileDownloadStatus.warn) {
                // Pending gets the waiting text, and every other in-progress state shows the
                // percent, for example 下载中 42%.
                tvState.setText(status == FileDownloadStatus.pending ? "等待中" : "下载中 " + percent + "%");
                tvAction.setText("暂停");
            } else if (status == FileDownloadStatus.error) {
                tvState.setText("下载失败");
                tvAction.setText("重试");
            } else {
                tvState.setText("已暂停 " + percent + "%");
                tvAction.setText("继续");
            }
        }
    }

    /**
     * The hot games grid: a GridDownGameItem cell per game, which opens the game's detail.
     */
    private static class HotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * games is the grid's own copy, replaced whole by setGames.
         */
        private final List<GameBean> games = new ArrayList<>();

        void setGames(List<GameBean> list) {
            games.clear();
            games.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are built in code with a match-parent width, so each one fills its column of
            // the HOT_COLUMNS-wide grid.
            GridDownGameItem item = new GridDownGameItem(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract; binding reaches the cell through itemView.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GameBean bean = games.get(position);
            ((GridDownGameItem) holder.itemView).setGameBean(bean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.start(v.getContext(), bean.getGameid());
                }
            });
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }
}
