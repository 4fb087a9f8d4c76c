/*
 * Shows a two-column grid of guide videos loaded by GuideVideoViewModel, with pull-down and
 * pull-up paging, an empty view when there is nothing to show, and a tap that opens
 * FolderPlayerActivity. onCreate styles the status bar, sets the layout, obtains and starts the
 * view model, then runs initView, initRecyclerView and initData in that order, because initData
 * wires listeners onto the refresh layout and the adapter that the first two create. Results come
 * back through LiveData: the video list fills the adapter, and three Boolean streams drive a
 * no-network toast, the progress dialog and the end of a refresh.
 */
package com.valvirex.android.activity.folder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.adapter.ExtensionVideoAdapter;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.toast.XYToast;

import app.viewmodel.folder.GuideVideoViewModel;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * @Description: extension folder
 */
public class ExpandFolderActivity extends BaseMobileActivity {
    private static final String TAG = "ExpandFolderActivity";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView backButton;
    private TextView titleView;
    private ExtensionVideoAdapter folderAdapter;
    private GuideVideoViewModel viewModel;

    /**
     * Besides binding views and setting a fixed title, this clears the distributor-changed flag in
     * FolderStatePreferences every time the screen is created.
     */
    private void initView() {
        refreshLayout = this.findViewById(R.id.refreshLayout);
        recyclerView = this.findViewById(R.id.recycle_view);
        emptyView = this.findViewById(R.id.empty_view);
        backButton =  this.findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);
        titleView.setText(getString(R.string.string_extention_video));
        backButton.setOnClickListener(v -> finish());
        FolderStatePreferences.getInstance().setDistributorChanged(false);
    }

    private void initRecyclerView() {
        folderAdapter = new ExtensionVideoAdapter(this);
        // Two spans, so items are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(folderAdapter);
    }

    private void initData() {
        // The Boolean streams are read by what their handlers do: getRenameVisible drives the
        // no-network toast, getShareVisible the progress dialog, and getPlayEnabled further down
        // ends the refresh.
        viewModel.getRenameVisible().observe(this, this::onNetworkChanged);
        viewModel.getShareVisible().observe(this, this::toggleProgressDialog);
        viewModel.getGuideVideos().observe(this, this::showVideoList);
        refreshLayout.setEnableRefresh(true);
        // Pull-down runs onLoadMore, which calls viewModel.load(), and pull-up runs onRefresh,
        // which calls viewModel.refresh().
        refreshLayout.setOnRefreshListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onRefresh);
        viewModel.getPlayEnabled().observe(this, this::finishRefresh);

        folderAdapter.setListener(this::onVideoItemClick);
    }

    private void onNetworkChanged(Boolean connected) {
        if (!connected) {
            XYToast.showShortToast(this, getString(R.string.str_no_net_connect));
        }
    }


    private void toggleProgressDialog(Boolean showing) {
        if (showing) {
            showProgressDialog("");
        } else {
            hideProgressDialog();
        }
    }

    /**
     * A null or empty list hides the refresh layout and shows the empty view; otherwise the
     * adapter's data is replaced and the whole grid is redrawn.
     */
    private void showVideoList(List<GuideVideoBean.PageBean.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            setContentVisible(true);
            folderAdapter.setDataList(dataBeans);
            folderAdapter.notifyDataSetChanged();
        } else {
            setContentVisible(false);
        }
    }

    private void onLoadMore(RefreshLayout r) {
        viewModel.load();
    }

    private void onRefresh(RefreshLayout r) {
        viewModel.refresh();
    }

    /**
     * Runs on every noMoreData emission. Only true marks the end of data; both finish calls run either way.
     */
    private void finishRefresh(Boolean end) {
        if (end) {
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    /**
     * The item is copied into a VideoPlayerInfo and sent as a parcelable extra under
     * VIDEO_PLAYER_INFO_KEY, which FolderPlayerActivity.initView reads back.
     */
    private void onVideoItemClick(int pos, GuideVideoBean.PageBean.DataBean item) {
        VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
        videoPlayerInfo.copyFromGuideExtention(item, true);
        startPlayer(this, videoPlayerInfo);
    }


    private void startPlayer(Context context, VideoPlayerInfo videoPlayerInfo) {
        Intent intent = new Intent(context, FolderPlayerActivity.class);
        intent.putExtra(FolderPlayerActivity.VIDEO_PLAYER_INFO_KEY, videoPlayerInfo);
        context.startActivity(intent);
    }

    /**
     * Exactly one of the list and the empty view is visible after each call, and GONE also removes
     * the hidden one from layout.
     */
    private void setContentVisible(boolean isShow) {
        if (isShow) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From API 23 the status bar is white with dark icons through the light-status-bar flag;
        // below that, translucency is cleared and the window is allowed to draw the bar background
        // before it is set white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_videos_list_share_center);
        // ViewModelProvider returns the same instance across configuration changes, while init and
        // start still run on every onCreate.
        viewModel = new ViewModelProvider(this).get(GuideVideoViewModel.class);
        viewModel.init();
        viewModel.start(this);
        initView();
        initRecyclerView();
        initData();
    }
}
