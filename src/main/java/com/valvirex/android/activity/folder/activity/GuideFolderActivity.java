/*
 * Shows a paged grid of guide videos and routes share and fullscreen events from the list and the
 * player. onCreate builds the views, then the adapter, then the LiveData observers, because
 * updateList needs the adapter and the refresh listeners need the refresh layout. ShareViewModel
 * supplies the pages, the progress and network state, and does the sharing. Its exit-page flag,
 * set from player events, decides whether back closes the page or leaves fullscreen, and whether
 * onResume restores fullscreen. A share request opens a reused bottom sheet in normal mode or a
 * ShareDialogFragment in fullscreen, and both read the shareBean field.
 */
package com.valvirex.android.activity.folder.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.adapter.OperateGuideVideoAdapter;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.utils.ScreenSwitchUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.ShareDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.PlayerEventListener;
import com.jalrovik.player.PlayerSettings;
import com.jalrovik.player.PlayerUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.viewmodel.folder.ShareViewModel;

import java.util.List;

/**
 * 操作引导视频
 */
public class GuideFolderActivity extends BaseMobileActivity implements OperateGuideVideoAdapter.OnPlayListener, PlayerEventListener {

    private static final String TAG = "GuideFolderActivity";

    private RelativeLayout emptyView;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout linearContent;//内容
    private BottomSheetDialog bottomSheetDialog;
    private View sharePopView;   // share的布局view
    private OperateGuideVideoAdapter adapter;
    // 刷新控件
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShareViewModel viewModel;

    //横竖屏切换
    private ScreenSwitchUtils screenSwitchUtils;
    private ShareDialogFragment shareDialog;//分享弹窗
    private GuideVideoBean.PageBean.DataBean shareBean;// 当前要分享的视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘弹出时平移页面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Both branches paint the status bar white. From API 23 the light-status-bar flag also
        // switches the bar's icons to dark so they stay visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_videos_guide_meeting);
        // ViewModelProvider returns the same ShareViewModel across configuration changes of this
        // activity; init and bindActivity run before any view or observer touches it.
        viewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        viewModel.init();
        viewModel.bindActivity(this);
        // initView must run first because it assigns recyclerView and refreshLayout, which
        // initRecyclerView and initData dereference.
        initView();
        initRecyclerView();
        initData();
    }

    /**
     * 根据宽度计算列数
     */
    private int calculateColumnCount(Activity act, int basicWidth , int defaultCount) {
        // The width is divided by basicWidth in integer arithmetic before the float multiply, so
        // the count is truncated; e.g. 2400 px over 1100 px gives 2. A zero basicWidth throws
        // ArithmeticException and falls back to defaultCount, and a result of 0 (screen narrower
        // than basicWidth) also returns defaultCount.
        int columnCount;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            columnCount = (int) (displayMetrics.widthPixels / basicWidth * 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
            columnCount = defaultCount;
        }
        if (columnCount != 0) {
            return columnCount;
        } else {
            return defaultCount;
        }

    }

    /**
     * Each card is sized against 400 dp, so a screen narrower than that gets the default single
     * column. The adapter reports tap actions back through onPlayAction.
     */
    private void initRecyclerView() {
        adapter = new OperateGuideVideoAdapter(this);
        adapter.setPlayListener(this);
        int mColumnCount = calculateColumnCount(this,DensityUtils.dp2px(400f),1);
        // 设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, mColumnCount);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Only reachable from the sheet's cancel button, and that view exists only after onPlayAction
     * has built bottomSheetDialog.
     */
    private void cancelShare(View v) {
        bottomSheetDialog.dismiss();
    }

    // 初始化 share view
    private void initShareView() {
        // The listeners read the shareBean field at click time rather than capturing an item, so
        // the sheet built once in onPlayAction always shares the video tapped last. The
        // share-center entry is hidden on this page.
        sharePopView = View.inflate(this, R.layout.pop_video_share, null);
        //分享到微信
        sharePopView.findViewById(R.id.ll_share_wechat).setOnClickListener(v -> shareToWechat(shareBean, v));
        //分享到微信朋友圈
        sharePopView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(v -> shareToWechatCircle(shareBean, v));
        //分享到分享中心中隐藏
        sharePopView.findViewById(R.id.ll_share_company).setVisibility(View.GONE);
        //取消
        sharePopView.findViewById(R.id.btn_share_cancel).setOnClickListener(v -> cancelShare(v));
    }

    /**
     * Fed by getRenameVisible: false means no network and shows the toast, true does nothing.
     */
    private void showNoNetToast(Boolean isNetConnected){
        if (!isNetConnected){
            XYToast.showMessage(this,getString(R.string.str_no_net_connect));

        }
    }

    /**
     * Fed by getShareVisible; the progress dialog is shown with an empty message.
     */
    private void toggleProgress(Boolean isProgress){
        if (isProgress){
            showProgressDialog("");
        }else{
            hideProgressDialog();
        }
    }

    /**
     * A null or empty list swaps the content for the empty view and leaves the adapter's earlier
     * data in place; otherwise the list goes to setDataList and the whole grid is rebound.
     */
    private void updateList(List vodFileBeanList){
        if (vodFileBeanList != null && vodFileBeanList.size() > 0){
            //有数据
            setContentVisible(true);
            adapter.setDataList(vodFileBeanList);
            adapter.notifyDataSetChanged();
        }else{
            setContentVisible(false);
        }
    }

    /**
     * Pull-down asks the view model to refresh; the spinner is closed later by onLoadFinished.
     */
    private void onRefresh(RefreshLayout e){
        viewModel.refresh();
    }

    /**
     * Pull-up asks for the next page; the result arrives through getGuideVideos and
     * getPlayEnabled.
     */
    private void onLoadMore(RefreshLayout e){
        viewModel.loadNextPage();
    }

    /**
     * Both the refresh and the load-more indicators are finished on every emission, because one
     * observer ends either kind of load. No-more-data is only ever set to true here and is never
     * cleared.
     */
    private void onLoadFinished(Boolean isNoMoreData){
        if (isNoMoreData){
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    /**
     * The channel key "weixin" goes to ShareViewModel.share unchanged, and the sheet closes at
     * once without waiting for the outcome.
     */
    private void shareToWechat(final GuideVideoBean.PageBean.DataBean mVodFileBean,View v){
        viewModel.share("weixin",mVodFileBean);
        bottomSheetDialog.dismiss();
    }

    /**
     * Same as shareToWechat, with the key "weixinCircle".
     */
    private void shareToWechatCircle(final GuideVideoBean.PageBean.DataBean mVodFileBean,View v){
        viewModel.share("weixinCircle",mVodFileBean);
        bottomSheetDialog.dismiss();
    }

    /**
     * This is the fullscreen path. The fragment and its listener are created once, and the
     * listener's share callbacks read the shareBean field, while the displayed video info is
     * rebuilt from the given item on every call.
     */
    private void showFullScreenShareDialog(final GuideVideoBean.PageBean.DataBean mVodFileBean){
        VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
        videoPlayerInfo.copyFromGuideExtention(mVodFileBean,false);
        if (shareDialog == null){
            shareDialog = new ShareDialogFragment();
            shareDialog.setVideoInfo(videoPlayerInfo);
            shareDialog.setOnShareListener(new ShareDialogFragment.OnShareListener() {
                @Override
                public void cancelDialog() {
                    shareDialog.dismissAllowingStateLoss();
                }

                @Override
                public void shareWx() {
                    viewModel.share("weixin",shareBean);
                    shareDialog.dismissAllowingStateLoss();
                }

                @Override
                public void shareWxCircle() {
                    viewModel.share("weixinCircle",shareBean);
                    shareDialog.dismissAllowingStateLoss();
                }

                // This only closes the dialog; no share request is made from this page.
                @Override
                public void shareToshareFolder() {
                    shareDialog.dismissAllowingStateLoss();
                }
            });
        }
        // Also runs for the reused dialog, so it shows the video tapped this time.
        shareDialog.setVideoInfo(videoPlayerInfo);
        // A fragment still registered under "guideShareDialog" is removed first, so showNow does
        // not add a second copy under the same tag.
        if (!shareDialog.isVisible()){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // 移除已存在的同标签分享弹窗
            if (getSupportFragmentManager().findFragmentByTag("guideShareDialog") != null) {
                ft.remove(getSupportFragmentManager().findFragmentByTag("guideShareDialog")).commitAllowingStateLoss();
            }
            shareDialog.showNow(getSupportFragmentManager(), "guideShareDialog");
        }
    }

    @Override
    public void onPlayAction(GuideVideoBean.PageBean.DataBean mAdapterData, String from) {
        // Stored before branching so whichever share UI opens acts on this item.
        shareBean = mAdapterData;
        // "normal" opens the bottom sheet and "fullScreen" opens the dialog fragment; any other
        // value only updates shareBean.
        if("normal".equals(from)){
            if (bottomSheetDialog == null) {
                bottomSheetDialog = new ExpandedBottomSheetDialog(this,R.style.BottomSheetTransparentDialog);
                if (sharePopView == null) {
                    initShareView();
                }
                bottomSheetDialog.setContentView(sharePopView);
                bottomSheetDialog.setCancelable(true);
            }
            if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            }
        }else if("fullScreen".equals(from)){
            showFullScreenShareDialog(mAdapterData);
        }
    }

    /**
     * Keeps the exit-page flag in step with fullscreen. Entering sets it false so back is handed
     * to the player, and quitting by button or by back sets it true. Auto-completion only calls
     * setQuteFullScrren(true) and leaves the flag as it was.
     */
    @Override
    public void onPlayerEvent(int what, Object url, int screen, Object... objects) {
        if(what == ON_ENTER_FULLSCREEN){
            L.i(TAG,"enterfullscreen");
            viewModel.setExitPage(false);
            screenSwitchUtils.setQuteFullScrren(false);
            screenSwitchUtils.openOriention(this);
        }else if (what == ON_QUIT_FULLSCREEN) {
            L.i(TAG,"quitefullscreen");
            viewModel.setExitPage(true);
            screenSwitchUtils.setQuteFullScrren(true);
        }else if (what == ON_AUTO_COMPLETE){
            L.i(TAG,"auto_complete");
            screenSwitchUtils.setQuteFullScrren(true);
        }else if(what == ON_BACK_QUIT_FULLSCREEN){
            L.i(TAG,"back-quitefullscreen");
            viewModel.setExitPage(true);
            screenSwitchUtils.setQuteFullScrren(true);
        }

    }

    /**
     * Every observer is bound to this activity's lifecycle. getRenameVisible drives the no-network
     * toast, getShareVisible the progress dialog, getGuideVideos the grid, and getPlayEnabled the
     * end of refresh and load-more.
     */
    protected void initData() {
        viewModel.getRenameVisible().observe(this,isNetConnected->showNoNetToast(isNetConnected));
        viewModel.getShareVisible().observe(this,isProgress->toggleProgress(isProgress));
        viewModel.getGuideVideos().observe(this,vodFileBeanList->updateList(vodFileBeanList));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshEvent -> onRefresh(refreshEvent));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshEvent -> onLoadMore(refreshEvent));
        viewModel.getPlayEnabled().observe(this,isNoMoreData->onLoadFinished(isNoMoreData));
    }

    protected void initView() {
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        linearContent = (LinearLayout) findViewById(R.id.linear_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_guides);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        backButton = (ImageView) findViewById(R.id.image_back_close);
        titleView = (TextView) findViewById(R.id.tv_centet_title);

        titleView.setText(getString(R.string.string_operate_guide));

        backButton.setOnClickListener(v -> finish());
        // Clears the shared manual-changed flag each time this page is built.
        FolderStatePreferences.getInstance().setManualChanged(false);

        // Registered through a static method; player events come back through onPlayerEvent.
        JZVideoPlayer.setEventListener(this);
        screenSwitchUtils = ScreenSwitchUtils.init();
    }

    @Override
    public void onBackPressed() {
        L.i(TAG, "onBackPressed: " + viewModel.isExitPage());
        // A false flag, set on entering fullscreen, hands back to JZVideoPlayer.backPress instead
        // of closing the page.
        if (viewModel.isExitPage()) {
            finish();
        } else {
            JZVideoPlayer.backPress();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null){
            // The span count is recomputed from the new width with the same 400 dp rule; e.g.
            // rotating to a width that fits two cards gives 2 columns, and the grid is rebound to
            // the new span.
            int mColumnCount = calculateColumnCount(this, DensityUtils.dp2px(400f),1);
            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            if (layoutManager != null){
                layoutManager.setSpanCount(mColumnCount);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setContentVisible(boolean visible) {
        if (visible) {
            linearContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            linearContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A false exit flag means playback was fullscreen when the page left the foreground, so
        // fullscreen is restored on return.
        if (!viewModel.isExitPage()) {
            PlayerUtils.restoreFullScreen(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses whenever the page stops being visible.
        JZVideoPlayer.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAll runs only while PlayerSettings reports active; releaseResources and dropping
        // screenSwitchUtils happen on every destroy.
        if (PlayerSettings.isActive()) {
            JZVideoPlayer.releaseAll();
        }
        JZVideoPlayer.releaseResources();
        if (screenSwitchUtils != null) {
            screenSwitchUtils = null;
        }
    }
}
