/*
 * Lists the entries of one folder level in a two-column grid, with pull-to-refresh, load-more and
 * a sort and search filter bar. Tapping a folder starts another instance of this activity, passing
 * the folder id, meeting id, name and current sort settings as extras. Tapping a file builds a
 * VideoPlayerInfo and opens FolderPlayerActivity. The more button opens a freshly built bottom
 * sheet for sharing, rename and delete; MyFolderViewModel performs those actions and reports
 * results through LiveData observed in initData. A receiver for "action.update.folder" hands
 * changes to the view model, which also keeps the receiver's registration flag.
 */
package com.valvirex.android.activity.folder.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.folder.MyFolderViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.adapter.MineVideoAdapter;
import com.valvirex.android.activity.folder.model.MyFolderResponse;
import com.valvirex.android.activity.folder.widget.FolderFilterView;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.List;

/**
 * 文件夹列表页面
 */
public class MyFolderActivity extends BaseMobileActivity implements MineVideoAdapter.OnMoreClickListener {

    /**
     * 文件夹id
     */
    private static final String EXTRA_FOLDER_ID = "folderId";

    /**
     * 文件夹名称
     */
    private static final String EXTRA_FOLDER_NAME = "folderName";
    /**
     * Key for the meeting id. initView passes it to setCmrId, onItemClicked forwards it to each
     * child level, and delete reads it back from the view model.
     */
    public static final String EXTRA_CLOUD_MEETING_ID = "cloudMeetingId";

    private static final String TAG = "MyFolderActivity";
    /**
     * Key for the id of the folder this instance lists. onItemClicked sets it, and onSearch reads
     * it as a long that defaults to 0 when absent.
     */
    private static final String EXTRA_ID = "id";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private ImageView backButton;
    private TextView titleView;

    private MyFolderViewModel viewModel;
    private MineVideoAdapter adapter;
    private BottomSheetDialog bottomSheetDialog;
    private InputDialogFragment renameDialog;

    // 接收视频更新广播的 receiver
    private MyFolderActivity.FolderUpdateReceiver updateReceiver;

    /**
     * Sort field, order and display text, passed down so a child folder opens with the parent's
     * sort already selected in the filter view.
     */
    public static final String EXTRA_SORT_BY = "extra_sort_by";
    public static final String EXTRA_SORT_ORDER = "extra_sort_order";
    public static final String EXTRA_SORT_TEXT_KEY = "extra_sort_text";

    private FolderFilterView filterView;


    // 广播内部类
    private class FolderUpdateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The operate type and the "videoPlayerInfo" parcelable are read from each broadcast,
            // and both are forwarded to applyFolderUpdate only for "action.update.folder", the one
            // action the filter registers.
            String action = intent.getAction();
            String operate = intent.getStringExtra("operateType");
            VideoPlayerInfo videoPlayerInfo = (VideoPlayerInfo) intent.getExtras().getParcelable("videoPlayerInfo");
            if (action != null) {
                if (action.equals("action.update.folder")) {
                    viewModel.applyFolderUpdate(operate,videoPlayerInfo);
                }
            }
        }
    }

    /**
     * Does nothing when no sheet exists or it is already hidden, so the share and rename handlers
     * can call it unconditionally.
     */
    private void dismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * A new sheet replaces bottomSheetDialog on each call so its listeners capture this position
     * and item; the caller shows it. The header text, the first share row and the divider are
     * hidden in this menu.
     */
    private void showItemMenu(int position, MyFolderResponse.Data.Folder mVodFileBean) {
        bottomSheetDialog = new ExpandedBottomSheetDialog(this,R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View sharePopView = View.inflate(this, R.layout.pop_video_share_edit, null);
        bottomSheetDialog.setContentView(sharePopView);
        sharePopView.findViewById(R.id.tv_text).setVisibility(View.GONE);
        sharePopView.findViewById(R.id.ll_share_fist).setVisibility(View.GONE);
        sharePopView.findViewById(R.id.view_line).setVisibility(View.GONE);
        //分享到微信
        sharePopView.findViewById(R.id.ll_share_wechat).setOnClickListener(v -> shareToWechat(mVodFileBean,v));
        //分享到微信朋友圈
        sharePopView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(v -> shareToWechatCircle(mVodFileBean,v));
        //分享到分享中心
        sharePopView.findViewById(R.id.ll_share_company).setOnClickListener(v -> shareToShareCenter(mVodFileBean,v));
        //重命名
        sharePopView.findViewById(R.id.ll_video_rename).setOnClickListener(v -> onRenameClicked(position, mVodFileBean, v));
        //删除
        sharePopView.findViewById(R.id.ll_video_delete).setOnClickListener(v -> showDeleteConfirm(mVodFileBean, v));
        //取消
        sharePopView.findViewById(R.id.bt_cancle).setOnClickListener(v -> cancelMenu(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘弹出时平移页面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Same status bar setup as the other folder pages: white background, with dark icons from
        // API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_videos_list);

        // initView has to come before initData. initView creates the adapter through
        // initRecyclerView, and initData calls adapter.setFolderListener and configures
        // refreshLayout.
        viewModel = new ViewModelProvider(this).get(MyFolderViewModel.class);
        viewModel.init();
        viewModel.bindActivity(this);
        initView();
        initData();
    }

    /**
     * The grid uses a fixed two columns; MineVideoAdapter reports its more button through
     * onMoreClick.
     */
    private void initRecyclerView() {
        adapter = new MineVideoAdapter(this);
        adapter.setMoreListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.setAdapter(adapter);
    }

    /**
     * The three share actions differ only in the channel key handed to shareFolder. Each closes
     * the sheet straight away, and the outcome reaches showShareResult through getDeleteVisible.
     */
    private void shareToWechat(final MyFolderResponse.Data.Folder mVodFileBean, View v) {
        viewModel.shareFolder("weixin", mVodFileBean);
        dismissBottomSheet();
    }

    private void shareToWechatCircle(final MyFolderResponse.Data.Folder mVodFileBean, View v) {
        viewModel.shareFolder("weixinCircle", mVodFileBean);
        dismissBottomSheet();
    }

    private void shareToShareCenter(final MyFolderResponse.Data.Folder mVodFileBean, View v) {
        viewModel.shareFolder("shareToShareCenter", mVodFileBean);
        dismissBottomSheet();
    }

    /**
     * The rename dialog is a separate fragment, so closing the sheet after opening it leaves the
     * dialog up.
     */
    private void onRenameClicked(int position,final MyFolderResponse.Data.Folder mVodFileBean, View v) {

        showRenameDialog(position, mVodFileBean);
        dismissBottomSheet();
    }

    private void initData() {
        // Registration is skipped when the view model already records it, for example after the
        // activity is recreated with the same view model.
        if (!viewModel.isRegist()) {
            registerUpdateReceiver();
        }
        // Observers by effect: getRenameVisible drives the no-network toast, getShareVisible the
        // progress dialog, getDeleteVisible the share toast and getFolders the grid. getFullscreen
        // and getMoreVisible, below, carry the rename and delete results.
        viewModel.getRenameVisible().observe(this,isNetConnected->showNoNetToast(isNetConnected));
        viewModel.getShareVisible().observe(this,isProgress->toggleProgress(isProgress));
        viewModel.getDeleteVisible().observe(this,isShareSuccess->showShareResult(isShareSuccess));
        viewModel.getFolders().observe(this,vodFileBeanList->updateList(vodFileBeanList));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshEvent -> onRefresh(refreshEvent));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refreshEvent -> onLoadMore(refreshEvent));
        // Ends both the refresh and the load-more indicators for whichever load just finished;
        // no-more-data is only ever set to true.
        viewModel.getPlayEnabled().observe(this,isNoMoreData->onLoadFinished(isNoMoreData));
        viewModel.getFullscreen().observe(this,isRenameSuccess->showRenameResult(isRenameSuccess));
        viewModel.getMoreVisible().observe(this,isDeleteSuccess->showDeleteResult(isDeleteSuccess));
        //事件设置监听
        adapter.setFolderListener(((position, folder) -> onItemClicked(position,folder)));
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        backButton = (ImageView) findViewById(R.id.image_back_close);
        titleView = (TextView) findViewById(R.id.tv_centet_title);
        titleView.setText(getString(R.string.cmr_enterprise_folder));
        /* 搜索过滤框 */
        filterView = (FolderFilterView) findViewById(R.id.folder_search_filter_view);
        backButton.setOnClickListener(v -> finish());
        FolderStatePreferences.getInstance().setMyFolderChanged(false);

        // Read once per instance; the view model keeps it for delete and for passing to child
        // folders.
        viewModel.setCmrId(getIntent().getStringExtra(EXTRA_CLOUD_MEETING_ID));
        //设置标题
        if(StringUtils2.isNotEmpty(getIntent().getStringExtra(EXTRA_FOLDER_NAME))){
            titleView.setText(getIntent().getStringExtra(EXTRA_FOLDER_NAME));
        }else{
            titleView.setText(getString(R.string.cmr_enterprise_folder));
        }
        /* 读取传入的排序字段 */
        String sortBy = getIntent().getStringExtra(EXTRA_SORT_BY);
        String sortOrder = getIntent().getStringExtra(EXTRA_SORT_ORDER);
        String extra_sort_text = getIntent().getStringExtra(EXTRA_SORT_TEXT_KEY);
        // A null label leaves the filter view's own text. The sort options are applied either way,
        // null extras included, so the top level falls back to whatever the filter view does with
        // nulls.
        if (extra_sort_text != null){
            filterView.setCurrentText(extra_sort_text);
        }
        // 设置排序选项
        filterView.setSortOptions(sortBy, sortOrder);
        // Registered as a lifecycle observer so the filter view receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(filterView);
        // Runs after the filter setup; initData relies on the adapter it creates.
        initRecyclerView();

        String cleanPeriod =
                EnterpriseInfoPreferences.getInstance().getRecordFileExpireTime(UrlManager.getUserId());
        // An empty value or "-1" counts as unlimited and hides the clean-time option; any other
        // value, such as "30", shows it.
        boolean isUnlimited = StringUtils2.isEmpty(cleanPeriod) || "-1".equals(cleanPeriod);
        filterView.setCleanTimeVisibility(!isUnlimited);

        // Tapping the filter bar toggles its popup open or closed.
        filterView.setOnClickListener(v -> {
            if (filterView.isPopupShowing()) {
                filterView.dismissPopup();
            } else {
                filterView.showPopup();
            }
        });
        filterView.setOnSearchListener((key, sortingBy, order) -> {
            // 执行搜索
            onSearch(key, sortingBy, order);
        });
    }

    /**
     * The dialog cannot be cancelled, so the user has to press a button. Only the primary button
     * acts: it deletes with the current meeting id, and the result returns through
     * showDeleteResult.
     */
    private void showDeleteConfirm(final MyFolderResponse.Data.Folder mVodFileBean, View v) {
        dismissBottomSheet();

        String textContent = getString(R.string.str_delete_folder_video,
                mVodFileBean.displayName.trim());

        DoubleButtonDialog2 doubleButton = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.vod_list_action_delete))
                .setContent(textContent)
                .setPrimaryButtonText(getString(R.string.vod_list_action_delete)).build();
        doubleButton.setCancelable(false);
        doubleButton.show(this);
        doubleButton.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                String cmrId = viewModel.getCmrId();
                viewModel.deleteFolder(cmrId,mVodFileBean);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
    }

    private void cancelMenu(View v) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Fed by getFullscreen with the rename outcome: true shows success, false shows failure.
     */
    private void showRenameResult(Boolean isSuccess){
        if (isSuccess){
            XYToast.showResource(this, R.string.string_rename_success);
        }else{
            XYToast.showResource(this,R.string.string_rename_fail);
        }
    }

    /**
     * Fed by getMoreVisible with the delete outcome.
     */
    private void showDeleteResult(Boolean isSuccess){
        if (isSuccess){
            XYToast.showResource(this, R.string.string_delete_success);
        }else{
            XYToast.showResource(this,R.string.string_delete_fail);
        }
    }

    /**
     * A folder opens a new MyFolderActivity for that level, carrying the current sort field, order
     * and label so the child lists in the same order. A file goes to the player with info copied
     * from the item.
     */
    private void onItemClicked(int position, MyFolderResponse.Data.Folder mAdapterData){
        if (mAdapterData.isDir()){
            // 是文件夹
            Intent intent = new Intent(MyFolderActivity.this, MyFolderActivity.class);
            intent.putExtra(EXTRA_ID, mAdapterData.id);
            intent.putExtra(MyFolderActivity.EXTRA_CLOUD_MEETING_ID,viewModel.getCmrId());
            intent.putExtra(MyFolderActivity.EXTRA_FOLDER_NAME,mAdapterData.displayName);
            intent.putExtra(MyFolderActivity.EXTRA_SORT_BY, filterView.getSortBy());
            intent.putExtra(MyFolderActivity.EXTRA_SORT_ORDER, filterView.getSortOrder());
            intent.putExtra(MyFolderActivity.EXTRA_SORT_TEXT_KEY, filterView.getCurrentText());
            startActivity(intent);
        }else{
            VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
            videoPlayerInfo.copyFromPersonalFolder(mAdapterData);
            startFolderPlayer(this,videoPlayerInfo);
        }
    }

    /**
     * Fed by getRenameVisible: false means no network and shows the toast.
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
     * Outcome of shareFolder, delivered through getDeleteVisible.
     */
    private void showShareResult(Boolean isSuccess){
        if (isSuccess){
            XYToast.showResource(this, R.string.errcode_success);
        }else{
            XYToast.showResource(this, R.string.share_failure);
        }
    }

    /**
     * A null or empty list hides the refresh layout and grid and shows the empty view; otherwise
     * the list goes to setFolderList and the grid is rebound.
     */
    private void updateList(List vodFileBeanList){
        if (vodFileBeanList != null && vodFileBeanList.size() > 0){
            //有数据
            setContentVisible(true);
            adapter.setFolderList(vodFileBeanList);
            adapter.notifyDataSetChanged();
        }else{
            setContentVisible(false);
        }
    }

    /**
     * Pull-down asks the view model to refresh; onLoadFinished closes the spinner.
     */
    private void onRefresh(RefreshLayout e){
        viewModel.refresh();
    }

    /**
     * Pull-up asks for more entries; the result arrives through getFolders and getPlayEnabled.
     */
    private void onLoadMore(RefreshLayout e){
        viewModel.loadMore();
    }

    /**
     * Finishes both indicators on every emission, because the same observer ends either kind of
     * load.
     */
    private void onLoadFinished(Boolean isNoMoreData){
        if (isNoMoreData){
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    /**
     * 执行排序搜索
     *
     * @param sortBy    排序字段
     * @param sortOrder 排序方式
     */
    private void onSearch(String searchKey, String sortBy, String sortOrder) {
        // Sorting by "cleanTime" turns on the adapter's clean-time flag, and any other field turns
        // it off. The sort is then requested for this level's folder id, which is 0 at a level
        // opened without an id.
        if (adapter != null) {
            adapter.setCleanTimeSort("cleanTime".equals(sortBy));
        }

        // 触发刷新
        viewModel.sortFolders(getIntent().getLongExtra(EXTRA_ID,0), sortBy, sortOrder);
    }

    // 注册广播接收器
    private void registerUpdateReceiver(){
        // Checked again so that a direct call cannot register twice; an existing receiver object
        // is reused.
        if (!viewModel.isRegist()) {
            if(updateReceiver == null) {
                updateReceiver = new MyFolderActivity.FolderUpdateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.update.folder");

            // From Android 13 the exported flag can be passed, and RECEIVER_NOT_EXPORTED stops
            // broadcasts from other apps reaching this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(updateReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(updateReceiver, intentFilter);
            }
            // onDestroy checks this flag before unregistering.
            viewModel.setRegist(true);

        }
    }

    private void showRenameDialog(final int renamePosition, final MyFolderResponse.Data.Folder mVodFileBean) {
        renameDialog = new InputDialogFragment.InputDialogBuilder()
                .setTitle(getString(R.string.vod_list_action_rename))
                .setInputText(mVodFileBean.displayName)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
        renameDialog.setCancelable(false);
        renameDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String newName) {
                // Names over 30 characters are refused with a tip and renameFolder is not called;
                // e.g. 31 characters returns here, while 30 goes through.
                if (newName.length() > 30) {
                    XYToast.showResourceWithDuration(MyFolderActivity.this, R.string.limit_file_name_tip, Toast.LENGTH_SHORT);
                    return;
                }
                viewModel.renameFolder(newName,mVodFileBean);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });

        // The dialog is added under the tag "renamevodfile" in an ordinary commit, which the
        // fragment manager applies asynchronously.
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(renameDialog, "renamevodfile");
        ft.commit();
    }

    /**
     * The info travels under "videoPlayerInfo", the same key the update receiver reads.
     */
    private void startFolderPlayer(Context context, VideoPlayerInfo videoPlayerInfo){
        Intent intent = new Intent(context,FolderPlayerActivity.class);
        intent.putExtra("videoPlayerInfo",videoPlayerInfo);
        context.startActivity(intent);
    }

    private void setContentVisible(boolean visible) {
        if (visible) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMoreClick(int position, MyFolderResponse.Data.Folder mAdapterData) {
        // 更多按钮的事件设置
        showItemMenu(position, mAdapterData);
        // showItemMenu always assigns a new sheet built for this item, so it is non-null here and
        // gets shown.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the view model flag says so, then clears the flag so that a later
        // instance sharing this view model registers again.
        if (viewModel.isRegist()) {
            unregisterReceiver(updateReceiver);
            viewModel.setRegist(false);
        }
    }

}
