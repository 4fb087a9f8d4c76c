/*
 * Shows one folder's videos in a two-column grid driven by a fragment-scoped view model. onCreate
 * gets the view model and passes it the "nemoId" argument, and onViewCreated builds the adapter
 * and then wires the observers, refresh callbacks and item clicks. Clicking an item opens the
 * player activity; a long press opens a bottom sheet whose rename and delete actions lead to
 * dialogs that call the view model, and the result flags it emits come back as toasts. While the
 * view exists, a broadcast receiver forwards "action.update.folder" updates to the view model, and
 * when the service connects its login response is handed to the adapter.
 */
package com.valvirex.android.activity.folder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewmodel.folder.XyViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.ServiceBoundFragment;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.adapter.JalrovikFolderAdapter;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.view.RoundedImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.toast.ToastUtil;

import api.ServiceAidl;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class VideosListFragment extends ServiceBoundFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    private JalrovikFolderAdapter adapter;


    private InputDialogFragment renameDialog;
    /**
     * Holds the most recently built item sheet; each long press replaces it with a new instance.
     */
    private BottomSheetDialog bottomSheetDialog;
    private RoundedImageView fabPhoto;
    private RelativeLayout titleLayout;
    /**
     * Created on the first registration and reused for later registrations by this fragment
     * instance; onDestroyView unregisters this same object.
     */
    private FolderUpdateReceiver receiver;

    //view model
    private XyViewModel viewModel;


    /**
     * 显示弹窗
     */
    private void showDeleteDialog(final XyTerminalBean.DataBeanX.DataBean video) {

        // A new sheet is built on every call but not shown here, since showItemMenu shows it
        // afterwards; outside touches don't close it, so the user leaves it through one of its
        // three buttons.
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(getContext(), R.layout.dialog_delete_item, null);
        bottomSheetDialog.setContentView(contentView);

        // Each action captures the long-pressed video, so the rename and delete dialogs act on
        // that entry.
        contentView.findViewById(R.id.tv_rename).setOnClickListener(v -> onRenameClicked(video, v));
        contentView.findViewById(R.id.tv_delete).setOnClickListener(v -> onDeleteClicked(video, v));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClicked(v));
    }

    private void observeViewModel() {
        // The view model keeps the "receiver registered" flag. The view model outlives the view, so
        // this check stops a second registration while the flag is set.
        if (!viewModel.isReceiverRegistered()) {
            registerUpdateReceiver();
        }

        // Each observer is tied to the view's lifecycle, so it is dropped when the view is
        // destroyed and added again, with any current value, when the view is recreated.
        viewModel.getRenameVisible().observe(getViewLifecycleOwner(), this::onNetworkChecked);
        viewModel.getShareVisible().observe(getViewLifecycleOwner(), this::onEmptyStateChanged);
        viewModel.getTerminalsLiveData().observe(getViewLifecycleOwner(), this::onVideoListChanged);
        viewModel.getFullscreen().observe(getViewLifecycleOwner(), this::onRenameResult);
        viewModel.getMoreVisible().observe(getViewLifecycleOwner(), this::onDeleteResult);

        // Pull-to-refresh restarts loading through reload, and load-more asks the view model for
        // further items; onVideoLoadFinished stops both spinners.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
        viewModel.getPlayEnabled().observe(getViewLifecycleOwner(), this::onVideoLoadFinished);

        // Needs the adapter created by initRecyclerView, which onViewCreated calls first.
        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setOnItemLongClickListener(this::onItemMenuRequested);
    }


    private void initRecyclerView() {
         adapter = new JalrovikFolderAdapter(getActivity());
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The rename dialog opens before the sheet is dismissed; the dismiss is skipped if the sheet
     * is already gone.
     */
    private void onRenameClicked(XyTerminalBean.DataBeanX.DataBean video, View v) {
        showRenameDialog(video);
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    private void onDeleteClicked(XyTerminalBean.DataBeanX.DataBean video, View view) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        // The confirmation text puts the video's display name into the delete string resource.
        String content = getString(R.string.str_delete_folder_video, video.getDisplayName());

        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.vod_list_action_delete)).setContent(content)
                .setPrimaryButtonText(getString(R.string.vod_list_action_delete))
                .build();
        dialog.setCancelable(false);
        dialog.show(getActivity());
        // The listener is set after show; only the primary button deletes, and the second button
        // does nothing here.
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                viewModel.deleteTerminal(video);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
    }

    private void onCancelClicked(View v) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Shows a no-connection toast only when the observed flag is false; true gives no feedback.
     */
    private void onNetworkChecked(Boolean isChecked) {
        if (!isChecked) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.str_no_net_connect));
        }
    }

    /**
     * Shows the progress dialog only while the flag is true and no videos are loaded yet: true
     * with 0 terminals shows it, true with 5 terminals hides it, and false always hides it.
     */
    private void onEmptyStateChanged(Boolean isEmpty) {
        if (isEmpty && (viewModel.getTerminals() == null || viewModel.getTerminals().size() <= 0)) {
            showFragmentProgressDialog("");
        } else {
            hideFragmentProgressDialog();
        }
    }

    /**
     * A null or empty list switches to the empty view; otherwise the adapter takes the list as
     * given and redraws every item.
     */
    private void onVideoListChanged(List<XyTerminalBean.DataBeanX.DataBean> t) {
        if (t != null && t.size() > 0) {
            showContent(true);
            adapter.setDataList(t);
            adapter.notifyDataSetChanged();
        } else {
            showContent(false);
        }
    }

    /**
     * Each emitted value produces one toast, success for true and failure for false.
     */
    private void onRenameResult(Boolean isTrue) {
        if (isTrue) {
            ToastUtil.showShortToastRes(getActivity(), R.string.string_rename_success);

        } else {
            ToastUtil.showShortToastRes(getActivity(), R.string.string_rename_fail);
        }

    }

    /**
     * Same pattern as the rename result, for deletion.
     */
    private void onDeleteResult(Boolean isTrue) {
        if (isTrue) {
            ToastUtil.showShortToastRes(getActivity(), R.string.string_delete_success);
        } else {
            ToastUtil.showShortToastRes(getActivity(), R.string.string_delete_fail);
        }
    }

    /**
     * Clearing no-more-data before reloading lets load-more fire again after a full reload.
     */
    private void onRefreshRequested(RefreshLayout layout) {
        refreshLayout.setNoMoreData(false);
        viewModel.reload();
    }

    private void onLoadMoreRequested(RefreshLayout layout) {
        viewModel.loadMore();
    }

    /**
     * Both finish calls run on every emission, so whichever of refresh or load-more is running
     * stops its spinner.
     */
    private void onVideoLoadFinished(Boolean isTrue) {
        // The no-more-data state is set here and cleared when a refresh starts.
        if (isTrue) {
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    private void onItemClicked(int pos, XyTerminalBean.DataBeanX.DataBean data) {
        playVideo(data);
    }

    private void onItemMenuRequested(int pos, XyTerminalBean.DataBeanX.DataBean data) {
        showItemMenu(data);
    }

    //注册广播
    private void registerUpdateReceiver() {
        // Skips everything while the view model reports a registered receiver, so two calls before
        // onDestroyView register only once.
        if (!viewModel.isReceiverRegistered()) {
            if (receiver == null) {
                receiver = new FolderUpdateReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.update.folder");
            // From API 33, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out; on older
            // versions only senders holding the package-named permission reach the receiver, and
            // the null handler runs onReceive on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(receiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            // The flag is set only after registerReceiver returns, so onDestroyView unregisters
            // only a receiver that was actually registered.
            viewModel.setReceiverRegistered(true);
        }
    }


    /**
     * Builds a fresh sheet for this video, then shows it.
     */
    private void showItemMenu(final XyTerminalBean.DataBeanX.DataBean video) {
        showDeleteDialog(video);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }


    private void showRenameDialog(final XyTerminalBean.DataBeanX.DataBean video) {
        InputDialogFragment.InputDialogBuilder builder = new InputDialogFragment.InputDialogBuilder();
        InputDialogFragment inputDialog = builder.setTitle(getString(R.string.vod_list_action_rename))
                .setInputText(video.getDisplayName()).setInputType(InputType.TYPE_CLASS_TEXT).build();
        // Kept in a field so the latest rename dialog stays reachable; each call replaces it.
        renameDialog = inputDialog;
        renameDialog.setCancelable(false);
        renameDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button primaryButton, String inputText) {
                // The typed text is passed on as is; nothing here trims it or checks for an empty
                // name.
                viewModel.renameTerminal(inputText, video);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        // Added through the child fragment manager under a fixed tag; commit is asynchronous, so
        // the dialog appears once the transaction runs.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(renameDialog, "renamevodfile");
        transaction.commit();
    }


    private void playVideo(XyTerminalBean.DataBeanX.DataBean data) {
        VideoPlayerInfo info = new VideoPlayerInfo();
        // The item is converted into the player's Parcelable model and sent under
        // "videoPlayerInfo", the same key the update broadcast uses.
        info.copyFromNemoVideo(data);
        Intent intent = new Intent(getActivity(), FolderPlayerActivity.class);
        intent.putExtra("videoPlayerInfo", info);
        getActivity().startActivity(intent);
    }

    /**
     * The refresh layout is hidden together with the list, so pull-to-refresh is not available
     * while the empty view shows.
     */
    private void showContent(boolean show) {
        if (show) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callable from outside; hides the photo button if the view exists, and always asks the view
     * model to refresh the videos.
     */
    public void hideFab() {
        if (fabPhoto != null) {
            fabPhoto.setVisibility(View.GONE);
        }
        viewModel.refreshVideos();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments, in which case no nemoId is set.
        Bundle args = getArguments();
        // Scoped to this fragment, so the view model and its receiver flag survive view recreation.
        viewModel = new ViewModelProvider(this).get(XyViewModel.class);
        // init and bindActivity run on every onCreate, including when the provider returns an
        // existing view model after recreation.
        viewModel.init();
        viewModel.bindActivity(getActivity());
        if (args != null) {
            // getLong returns 0 when the key is missing from a non-null bundle.
            viewModel.setNemoId(args.getLong("nemoId"));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycle_view);
        emptyView = view.findViewById(R.id.empty_view);
        fabPhoto = view.findViewById(R.id.fab_photo);
        titleLayout = view.findViewById(R.id.title_layout);
        // The title bar in this layout stays hidden for this screen.
        titleLayout.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when the flag reports a registered receiver, and clears the flag so the
        // next onViewCreated registers again.
        if (viewModel.isReceiverRegistered()) {
            getActivity().unregisterReceiver(receiver);
            viewModel.setReceiverRegistered(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before observeViewModel sets its listeners and the list observer
        // feeds it.
        initRecyclerView();
        observeViewModel();
    }


    /**
     * 自定义广播接收器（内部类）
     */
    private class FolderUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 注册广播时指定的 action
            String action = intent.getAction();
            // The player info below is read with the "videoPlayerInfo" key that playVideo also
            // uses.
            String operateType = intent.getStringExtra("operateType");
            // operateType and the player info are passed to applyTerminalUpdate exactly as they arrive.
            VideoPlayerInfo videoPlayerInfo = (VideoPlayerInfo) intent.getExtras().getParcelable("videoPlayerInfo");
            // 判断 action 是否一致，不一致直接 return
            if (action != null && action.equals("action.update.folder")) {
                viewModel.applyTerminalUpdate(operateType, videoPlayerInfo);
            }
        }
    }


    @Override
    protected void onServiceConnected(ServiceAidl mService) {
        super.onServiceConnected(mService);

        // The service can connect before onViewCreated builds the adapter; in that case the login
        // response is not passed on here.
        if (adapter != null) {
            try {
                adapter.setLoginResponse(mService.getLoginResponse());
            } catch (RemoteException e) {
                // A remote failure is only printed, and the adapter keeps whatever login response
                // it had.
                e.printStackTrace();
            }
        }
    }

}
