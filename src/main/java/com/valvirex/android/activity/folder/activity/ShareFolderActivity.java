/*
 * Shows one level of a shared folder as a two-column grid with pull-to-refresh and load-more, and
 * opens nested folders or a player on tap. Nearly all work is delegated to ShareFolderViewModel.
 * The activity triggers loading, rename and delete on it and reacts to its LiveData streams with
 * toasts, a progress dialog, list updates and refresh-state changes. Each item's option button
 * opens a bottom sheet whose rename and delete choices lead to an input dialog or a confirmation
 * dialog. A broadcast receiver, registered while the activity lives, forwards folder update
 * broadcasts to the view model.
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.folder.ShareFolderViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.adapter.ShareFolderVideoAdapter;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import io.jalrovik.rtc.internal.utils.StringUtils2;

public class ShareFolderActivity extends BaseMobileActivity implements ShareFolderVideoAdapter.OnOptionClickListener {

    private static final String TAG = "ShareFolderActivity";

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_SHARE_FOLDER_ID = "shareFolderId";
    public static final String EXTRA_FOLDER_NAME = "folderName";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    private ImageView backButton;
    private TextView titleView;
    private ShareFolderViewModel viewModel;
    private ShareFolderVideoAdapter adapter;

    /**
     * Rebuilt on each option click by showActionSheet. The rename, delete and cancel handlers
     * dismiss whichever sheet is current.
     */
    private BottomSheetDialog bottomSheetDialog;
    private InputDialogFragment renameDialog;
    /**
     * Created on the first registration and reused after that. It is unregistered in onDestroy.
     */
    private FolderUpdateReceiver folderUpdateReceiver;

    private void initAdapter() {
        adapter = new ShareFolderVideoAdapter(this);
        adapter.setOptionClickListener(ShareFolderActivity.this);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The toast appears when the observed value is false. Nothing happens when it is true.
     */
    private void showNoNetToast(Boolean no) {
        if (!no) {
            XYToast.showShortToast(ShareFolderActivity.this, getString(R.string.str_no_net_connect));
        }
    }


    private void toggleProgress(Boolean show) {
        if (show) {
            showProgressDialog("");
        } else {
            hideProgressDialog();
        }
    }


    /**
     * Null or empty data switches to the empty view and hides the refresh layout. Otherwise the
     * adapter's list is replaced and fully redrawn.
     */
    private void showFolderList(List dataBeanList) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            setContentVisible(true);
            adapter.setDataList(dataBeanList);
            adapter.notifyDataSetChanged();
        } else {
            setContentVisible(false);
        }
    }

    private void onRefresh(RefreshLayout refreshEvent) {
        viewModel.refresh();
    }

    private void onLoadMore(RefreshLayout refreshEvent) {
        viewModel.loadMore();
    }

    /**
     * Both refresh and load-more are finished as successful, whichever one was pending, so one
     * observer ends either gesture. The no-more-data flag is only set here, when the observed
     * value is true; this method does not clear it.
     */
    private void onLoadFinished(Boolean noMoreData) {
        if (noMoreData) {
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    private void showRenameResult(Boolean success) {
        if (success) {
            XYToast.showShortToastRes(ShareFolderActivity.this, R.string.string_rename_success);
        } else {
            XYToast.showShortToastRes(ShareFolderActivity.this, R.string.string_rename_fail);
        }
    }

    private void showDeleteResult(Boolean success) {
        if (success) {
            XYToast.showShortToastRes(ShareFolderActivity.this, R.string.string_delete_success);
        } else {
            XYToast.showShortToastRes(ShareFolderActivity.this, R.string.string_delete_fail);
        }
    }

    /**
     * A folder opens another instance of this activity with the folder's id and display name, so
     * each nesting level is its own screen on the back stack. A file is copied into a
     * VideoPlayerInfo and handed to the player.
     */
    private void onItemClick(int pos, ShareFolderCenterBean.DataBeanX.DataBean model) {
        if (model.isDir()) {
            Intent intent = new Intent(this, ShareFolderActivity.class);
            intent.putExtra(EXTRA_ID, model.getId());
            intent.putExtra(EXTRA_FOLDER_NAME, model.getDisplayName());
            startActivity(intent);
        } else {
            VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
            videoPlayerInfo.copyFromShare(model);
            startPlayer(this, videoPlayerInfo);
        }
    }


    /**
     * Opens the rename dialog first and then dismisses the sheet. A null model only dismisses it.
     */
    private void onRenameClicked(ShareFolderCenterBean.DataBeanX.DataBean model, View view) {
        onRename(model);
        bottomSheetDialog.dismiss();
    }

    /**
     * The sheet closes before the confirmation appears. The message embeds the display name with
     * surrounding whitespace trimmed.
     */
    private void onDeleteClicked(ShareFolderCenterBean.DataBeanX.DataBean model, View view) {
        bottomSheetDialog.dismiss();
        String content = getString(R.string.str_delete_folder_video, model.getDisplayName().trim());
        DoubleButtonDialog2 dialog =
                new DoubleButtonDialog2.ButtonDialogBuilder().setTitle(getString(R.string.vod_list_action_delete))
                        .setContent(content).setPrimaryButtonText(getString(R.string.vod_list_action_delete)).build();
        // The confirmation cannot be dismissed by back or an outside touch. Only the primary
        // button triggers removeShare, and the outcome arrives through getMoreVisible.
        dialog.setCancelable(false);
        dialog.show(ShareFolderActivity.this);
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {

            @Override
            public void onPrimaryButtonClicked(Button btn) {
                viewModel.removeShare(model);
            }

            @Override
            public void onSecondButtonClicked(Button btn) {
            }
        });


    }

    private void onCancelClicked(View view) {
        bottomSheetDialog.dismiss();
    }

    /**
     * The receiver is registered before the observers are attached. Every observer is bound to
     * this activity's lifecycle.
     */
    private void initData() {
        registerUpdateReceiver();
        viewModel.getRenameVisible().observe(this, (Boolean no) -> showNoNetToast(no));
        viewModel.getShareVisible().observe(this, (Boolean show) -> toggleProgress(show));
        viewModel.getShareFolders().observe(this, (List dataBeanList) -> showFolderList(dataBeanList));
        //刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener((RefreshLayout rlayout) -> onRefresh(rlayout));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((RefreshLayout rlayout) -> onLoadMore(rlayout));
        viewModel.getPlayEnabled().observe(this, (Boolean noMore) -> onLoadFinished(noMore));
        viewModel.getFullscreen().observe(this, (Boolean success) -> showRenameResult(success));
        viewModel.getMoreVisible().observe(this, (Boolean success) -> showDeleteResult(success));
        adapter.setItemClickListener((int pos, ShareFolderCenterBean.DataBeanX.DataBean bean) -> onItemClick(pos, bean));
    }

    private void registerUpdateReceiver() {
        // The view model's flag keeps this registration paired with the unregistration in
        // onDestroy, so a call made while already registered does nothing.
        if (!viewModel.isRegist()) {
            if (null == folderUpdateReceiver) {
                folderUpdateReceiver = new FolderUpdateReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.update.folder");
            // From Android 13, a runtime-registered receiver must declare whether other apps may
            // reach it. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(folderUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(folderUpdateReceiver, filter);
            }
            viewModel.setRegist(true);
        }
    }

    private void onRename(ShareFolderCenterBean.DataBeanX.DataBean model) {
        if (model != null) {
            showRenameDialog(model);
        }
    }

    private class FolderUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The operation type and the parcelable player info are read from the extras and
            // passed on unchanged. Only the "action.update.folder" action, the one in the
            // registered filter, reaches the view model.
            String action = intent.getAction();
            String operateType = intent.getStringExtra("operateType");
            VideoPlayerInfo videoPlayerInfo = intent.getExtras().getParcelable("videoPlayerInfo");
            if (action != null && action.equals("action.update.folder")) {
                viewModel.applyShareUpdate(operateType, videoPlayerInfo);
            }
        }
    }

    /**
     * Builds a new sheet bound to this item that an outside touch can close, but does not show it.
     * onOptionClick shows it.
     */
    private void showActionSheet(ShareFolderCenterBean.DataBeanX.DataBean model) {
        bottomSheetDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View inflate = View.inflate(this, R.layout.dialog_delete_item, null);
        bottomSheetDialog.setContentView(inflate);
        inflate.findViewById(R.id.tv_rename).setOnClickListener((View view) -> onRenameClicked(model, view));
        inflate.findViewById(R.id.tv_delete).setOnClickListener((View view) -> onDeleteClicked(model, view));
        inflate.findViewById(R.id.tv_cancel).setOnClickListener((View view) -> onCancelClicked(view));
    }

    private void showRenameDialog(ShareFolderCenterBean.DataBeanX.DataBean model) {
        renameDialog =
                new InputDialogFragment.InputDialogBuilder().setTitle(getString(R.string.vod_list_action_rename)).setInputText(model.getDisplayName())
                        .setInputType(InputType.TYPE_CLASS_TEXT).build();
        // Back presses and outside touches do not close the rename dialog.
        renameDialog.setCancelable(false);
        renameDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {

            @Override
            public void onPrimaryButtonClicked(Button btn, String text) {
                // A name over 30 characters only produces a tip toast and is not sent. A name of
                // 30 characters or fewer goes to the view model as typed, without trimming.
                if (text.length() > 30) {
                    XYToast.showToastRes(ShareFolderActivity.this, R.string.limit_file_name_tip, Toast.LENGTH_SHORT);
                } else {
                    viewModel.renameShare(text, model);
                }
            }

            @Override
            public void onSecondButtonClicked(Button btn) {
            }

        });
        // The dialog is added through a fragment transaction under the tag "renamevodfile".
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(renameDialog, "renamevodfile");
        transaction.commit();
    }

    /**
     * The extra key matches the one FolderUpdateReceiver reads.
     */
    private void startPlayer(Context context, VideoPlayerInfo videoPlayerInfo) {
        Intent intent = new Intent(context, FolderPlayerActivity.class);
        intent.putExtra("videoPlayerInfo", videoPlayerInfo);
        context.startActivity(intent);
    }


    /**
     * Empty页面刷新
     */
    private void setContentVisible(boolean contentVisible) {
        if (contentVisible) {
            //需要显示内容,则隐藏空页面
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The title falls back to the generic folder string when the name extra is missing or empty.
     * loadFolder receives null when the intent carried no id extra.
     */
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycle_view);
        backButton = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);
        backButton.setOnClickListener((View v) -> finish());
        FolderStatePreferences.getInstance().setShareFolderChanged(false);
        if (StringUtils2.isNotEmpty(getIntent().getStringExtra(EXTRA_FOLDER_NAME))) {
            titleView.setText(getIntent().getStringExtra(EXTRA_FOLDER_NAME));
        } else {
            titleView.setText(getString(R.string.enterprise_folder));
        }
        viewModel.loadFolder(getIntent().getStringExtra(EXTRA_ID));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below. initView needs the view model and starts the load, and initAdapter
        // must come before initData because initData attaches the item click listener to the
        // adapter.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_videos_list_share_center);
        viewModel = new ViewModelProvider(this).get(ShareFolderViewModel.class);
        viewModel.init();
        initView();
        initAdapter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the flag shows a registration, then clears the flag so a later
        // instance registers again.
        if (viewModel.isRegist()) {
            unregisterReceiver(folderUpdateReceiver);
            viewModel.setRegist(false);
        }
    }

    /**
     * A fresh sheet is built and shown for the tapped item each time. The position is not used.
     */
    @Override
    public void onOptionClick(int position, ShareFolderCenterBean.DataBeanX.DataBean model) {
        showActionSheet(model);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }


}
