/*
 * Shows the folder home screen, using a single RecyclerView that switches between a grid of
 * folder-type tiles and a list of guide videos. Data comes from an activity-scoped
 * FolderHomeViewModel: onCreate builds it, onCreateView binds the views, and onViewCreated calls
 * observeData, which attaches observers whose callbacks swap the adapter, grid span and empty,
 * loading or refresh state. The bound service supplies the cloud meeting room ID that the
 * own-folder screen receives. Player events keep the view model's full-screen flag and the
 * orientation helper in step. Temporary users see a permission tip, and no folder load is started
 * for them.
 */
package com.valvirex.android.activity.folder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.log.L;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.ServiceBoundFragment;
import com.valvirex.android.activity.folder.activity.ExpandFolderActivity;
import com.valvirex.android.activity.folder.activity.GuideFolderActivity;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.valvirex.android.activity.folder.activity.ShareFolderActivity;
import com.valvirex.android.activity.folder.activity.JalroVikFolderActivity;
import com.valvirex.android.activity.folder.adapter.FolderTypeAdapter;
import com.valvirex.android.activity.folder.adapter.OperateGuideVideoAdapter;
import com.valvirex.android.activity.folder.model.GuideVideoBean.PageBean.DataBean;
import com.valvirex.android.activity.folder.repository.FolderRepository;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.ScreenSwitchUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.ShareDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.PlayerEventListener;

import java.util.List;

import api.ServiceAidl;
import app.viewmodel.folder.FolderHomeViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FolderFragment extends ServiceBoundFragment implements PlayerEventListener, OperateGuideVideoAdapter.OnPlayListener {

    private static final String TAG = "FolderFragment";
    /**
     * Text in tempUserLayout; it holds either the permission tip or the intranet tip, as chosen by
     * updateTempUserTip.
     */
    private TextView tempUserTipText;

    private LinearLayout emptyLayout;
    private RecyclerView folderRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private View loadingView;

    /**
     * Bottom-sheet share UI for the "normal" play event; it is created once and then reused, with
     * sharePopupView as its content.
     */
    private BottomSheetDialog shareDialog;
    private TextView emptyTipText;
    /**
     * Share popup content, inflated once and reused; initSharePopup rebinds its click listeners to
     * the current video each time.
     */
    private View sharePopupView;

    private FolderHomeViewModel viewModel;
    private OperateGuideVideoAdapter videoAdapter;
    private FolderTypeAdapter folderAdapter;
    /**
     * Orientation helper; observeData creates it and onDestroyView drops it, so player events that
     * arrive between those two calls rely on it being set.
     */
    private ScreenSwitchUtils screenSwitchUtils;
    private RelativeLayout tempUserLayout;
    /**
     * Share UI for the "fullScreen" play event; it is kept across calls and shown as a child
     * fragment under the tag "guideShareDialog".
     */
    private ShareDialogFragment shareDialogFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout changes can arrive while the fragment is not attached or before onCreateView has
        // bound the list, and both cases are skipped.
        if(!isAdded()){
            return;
        }
        if(folderRecyclerView==null){
            return;
        }

        String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        boolean isHasEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
        GridLayoutManager manager = (GridLayoutManager) folderRecyclerView.getLayoutManager();
        // The starting value of 2 is always overwritten by one of the branches below.
        int colum = 2;
        if (TextUtils.isEmpty(enterpriseId) && !isHasEnterprise) {
            //无企业显示单列
            colum = calculateColumnCount(getActivity(), DensityUtils.dp(400.0f), 1);
        } else {
            // Enterprise users get tiles sized from a 170 dp baseline with 2 columns as the
            // fallback, matching the span that showFolderList sets when it first builds the grid.
            colum = calculateColumnCount(getActivity(), DensityUtils.dp(170.0f),2);
        }
        // The adapters are notified so their items lay out again under the new span; nothing
        // changes if no grid manager is set yet.
        if (manager != null) {
            manager.setSpanCount(colum);
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns how many items of width imgWidth fit across the screen. For example, 1080 pixels
     * across with imgWidth 510 gives 1080 / 510 = 2 columns. A result of 0, which happens when the
     * screen is narrower than one item, or any failure reading the display, falls back to
     * normalColum.
     */
    private int calculateColumnCount(Activity ctx, int imgWidth, int normalColum) {
        int colum = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The division is between two ints, so it truncates before the float multiply, and the
            // multiply has no effect on the result.
            colum =  (int) (dm.widthPixels / imgWidth * 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
            colum = normalColum;
        }
        return colum==0 ? normalColum : colum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the host activity, so it outlives this fragment's view and
        // any other fragment in that activity gets the same instance.
        viewModel = new ViewModelProvider(getActivity()).get(FolderHomeViewModel.class);
        viewModel.init();
        viewModel.bindActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!isAdded()){
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_circle_album_list_proxy, container, false);
        loadingView = view.findViewById(R.id.data_loading);
        // The loading indicator starts out visible and is hidden later by the loading observer or
        // by updateContentVisibility.
        loadingView.setVisibility(View.VISIBLE);
        emptyTipText = view.findViewById(R.id.no_nemo_items_text);
        emptyLayout = view.findViewById(R.id.no_nemo_items_linearlayout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        folderRecyclerView = view.findViewById(R.id.recycle_folder);
        tempUserLayout = view.findViewById(R.id.rl_folder_temp);
        tempUserTipText = view.findViewById(R.id.text_temp_tip);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every player is released along with its shared resources when the view goes away, so no
        // video keeps playing into a view that no longer exists.
        JZVideoPlayer.releaseAll();
        JZVideoPlayer.releaseResources();
        if (screenSwitchUtils != null) {
            screenSwitchUtils = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on resume only while the view model's user-visible flag is set, and
        // setUserVisibleHint is what sets that flag.
        if(viewModel.isUserVisible()){
            loadFolderData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused, not released, when the fragment stops, so the players stay set up
        // for when it is shown again.
        JZVideoPlayer.pausePlayback();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are attached only after the views exist, because every callback they trigger
        // writes to views bound in onCreateView.
        observeData();
    }

    @Override
    protected Messenger getMessenger() {
        // Replies from the service are handled by a handler built on the view model's repository,
        // so they update the repository and not this fragment directly.
        return new Messenger(new FolderRepository.FolderHandler(viewModel.getRepository()));
    }

    @Override
    protected void onServiceConnected(ServiceAidl serviceAidl) {
        super.onServiceConnected(serviceAidl);
        // The connection can complete after the fragment has been detached, and in that case the
        // meeting room is not read.
        if(!isAdded()){
            return;
        }
        loadCmrId(serviceAidl);
    }

    /**
     * The meeting-room sync may end after the service connects, so the own folder reads the room
     * again as it opens.
     */
    private void loadCmrId(ServiceAidl serviceAidl) {
        try {
            CloudMeetingRoom nemo = serviceAidl.getCmr();
            if (nemo != null) {
                // The ID is stored only when the service returns a room; otherwise the view model
                // keeps its previous value.
                viewModel.setCmrId(nemo.getId());
            }
        } catch (RemoteException e) {
            // A failed remote call is logged, and the previously stored meeting room ID stays in
            // use.
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        viewModel.setUserVisible(isVisibleToUser);
    }

    /**
     * Routes a tapped tile to its screen by folder type. The share, guide and extension types also
     * record in FolderStatePreferences that the current user has opened that folder. The position
     * argument is not read.
     */
    private void openFolder(int position, FolderTypeInfo folderTypeInfo) {
        Intent intent = null;
        switch (folderTypeInfo.getFolderType()) {
            case "me":
                if (getAIDLService() != null) {
                    // The room is read again just before the ID goes into the intent, so the
                    // own-folder screen receives the latest ID the service holds.
                    loadCmrId(getAIDLService());
                }
                intent = new Intent(getActivity(), MyFolderActivity.class);
                intent.putExtra("cloudMeetingId", viewModel.getCmrId());
                break;
            case "share":
                FolderStatePreferences.getInstance().setClickShareFolder(UrlManager.getUserId(), true);
                intent = new Intent(getActivity(), ShareFolderActivity.class);
                intent.putExtra("folderName", viewModel.getEnterpriseFolderName());
                break;
            case "guide":
                FolderStatePreferences.getInstance().setClickGuideFolder(UrlManager.getUserId(), true);
                intent = new Intent(getActivity(), GuideFolderActivity.class);
                break;

            case "jalrovik":
                intent = new Intent(getActivity(), JalroVikFolderActivity.class);
                intent.putExtra("flag_intent_jalrovikName", folderTypeInfo.getFolderName());
                // A device folder passes its own name and device ID from the tapped item instead
                // of reading values from the view model.
                intent.putExtra("nemoId", folderTypeInfo.getNemoId());
                break;
            case "extension":
                FolderStatePreferences.getInstance().setClickExtenFolder(UrlManager.getUserId(), true);
                intent = new Intent(getActivity(), ExpandFolderActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    private void observeData() {
        // This fragment becomes the player's event listener, so full-screen changes reach
        // onPlayerEvent.
        JZVideoPlayer.setPlayerEventListener(this); //全屏监听回调
        screenSwitchUtils = ScreenSwitchUtils.init();
        // The first load is requested here, before the observers below are attached.
        loadFolderData();
        //Live data binding
        viewModel.getLoading().observe(this, this::setLoadingVisible);
        viewModel.getEnterpriseUser().observe(this, this::onIntranetChanged);
        viewModel.getGuideVideos().observe(this, this::onVideoListChanged);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
        viewModel.getPlayEnabled().observe(this, this::onFinishLoad);
        viewModel.getFolderTypes().observe(this, this::onFolderListChanged);
        // The login user is read once per call. The share-forbidden observer below keeps using this
        // snapshot.
        UserProfile loginUser = new DatabaseAccessor().getLoginUser();
        // The tip is rebuilt from the stored user snapshot each time the share-forbidden state
        // changes; updateTempUserTip gives the temporary-user tip priority over the intranet tip.
        viewModel.getShareForbidden().observe(this, enabled -> {
            updateTempUserTip(loginUser, enabled);
        });
        // The temporary-user tip is shown straight away, without waiting for the share-forbidden
        // value to arrive.
        if (loginUser != null && loginUser.isTempUser()) {
            tempUserLayout.setVisibility(View.VISIBLE);
            tempUserTipText.setText(R.string.str_folder_permission_invalid);
        }
    }

    /**
     * Creates the folder adapter on first use. The layout manager, padding and adapter are
     * replaced only when the list is not already showing this adapter, so repeated data updates do
     * not reset the grid.
     */
    private void showFolderList() {
        if (folderAdapter == null) {
            folderAdapter = new FolderTypeAdapter(getActivity());
            folderAdapter.setListener(this::openFolder);
        }
        if (folderRecyclerView.getAdapter() != folderAdapter) {
            folderRecyclerView.setPadding(DensityUtils.dp(8.0f), DensityUtils.dp(8.0f),
                    DensityUtils.dp(8.0f), DensityUtils.dp(5.0f));
            // nemo list in 2 columns
            int col = 2;

            // For example, with dp(170) at 510 pixels and 1080 pixels across, this gives a
            // 2-column grid.
            col = calculateColumnCount(getActivity(), DensityUtils.dp(170.0f),2);

            GridLayoutManager manager = new GridLayoutManager(getActivity(), col);
            folderRecyclerView.setLayoutManager(manager);
            folderRecyclerView.setAdapter(folderAdapter);
        }
    }

    /**
     * Same lazy pattern as showFolderList, but with a single-column baseline of 400 dp; several
     * columns appear only on screens wide enough to fit more than one item.
     */
    private void showVideoList() {
        if (videoAdapter == null) {
            videoAdapter = new OperateGuideVideoAdapter(getActivity());
            videoAdapter.setPlayListener(this);
        }
        if (folderRecyclerView.getAdapter() != videoAdapter) {
            int col = 1;
            col = calculateColumnCount(getActivity(), DensityUtils.dp(400.0f),1);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), col);
            folderRecyclerView.setLayoutManager(manager);
            folderRecyclerView.setAdapter(videoAdapter);
        }
    }

    /**
     * The view is inflated only on the first call, while the listeners are set again on every call
     * so they capture the current bean. The company share entry is always hidden.
     */
    private void initSharePopup(DataBean bean) {
        if (sharePopupView == null) sharePopupView = View.inflate(getActivity(), R.layout.pop_video_share, null);
        sharePopupView.findViewById(R.id.ll_share_wechat).setOnClickListener(view -> onShareWechat(bean, view));
        sharePopupView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(view -> onShareWechatCircle(bean, view));
        sharePopupView.findViewById(R.id.ll_share_company).setVisibility(View.GONE);
        sharePopupView.findViewById(R.id.btn_share_cancel).setOnClickListener(this::onShareCancel);
    }

    /**
     * Switches the screen to its empty state and removes every guide-video observer this fragment
     * registered, then reports true to its caller.
     */
    private boolean unobserveVideoState() {
        updateContentVisibility(false);
        viewModel.getGuideVideos().removeObservers(this);
        return true;
    }

    private void setLoadingVisible(Boolean visible){
        if(visible){
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A true value locks the list by turning off pull-to-refresh and load-more, then shows the
     * folder grid.
     */
    private void onIntranetChanged(Boolean visible) {
        if (visible) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            showFolderList();
        } else {
            if (unobserveVideoState()) return;
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
            folderRecyclerView.setPadding(0, 0, 0, DensityUtils.dp(5.0f));
            showVideoList();
        }
    }

    /**
     * A non-empty list switches to the video adapter and replaces its data; null or an empty list
     * shows the empty state.
     */
    private void onVideoListChanged(List list) {
        if (unobserveVideoState()) return;
        if (list != null && list.size() > 0) {
            updateContentVisibility(true);
            showVideoList();
            videoAdapter.setDataList(list);
            videoAdapter.notifyDataSetChanged();
        } else {
            updateContentVisibility(false);
        }
    }

    private void onRefreshRequested(RefreshLayout refreshEvent) {
        // A pull-to-refresh resets the list, while load-more asks the view model for the next page.
        viewModel.refreshGuideVideos();
    }

    private void onLoadMoreRequested(RefreshLayout refreshEvent) {
        viewModel.loadNextPage();
    }

    /**
     * The no-more-data flag is only ever set here, never cleared. Both the refresh and the
     * load-more indicators are finished on every value, so whichever gesture is in progress stops.
     */
    private void onFinishLoad(Boolean noMoreData) {
        if (noMoreData) {
            refreshLayout.setNoMoreData(true);
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    /**
     * A non-empty list shows the folder grid with the new items; null or an empty list shows the
     * empty-state layout instead.
     */
    private void onFolderListChanged(List list) {
        if (list != null && list.size() > 0) {
            updateContentVisibility(true);
            showFolderList();
            folderAdapter.setFolderList(list);
            folderAdapter.notifyDataSetChanged();
        } else {
            updateContentVisibility(false);
        }
    }

    /**
     * Checks in priority order: a temporary user gets the permission tip, otherwise an enabled
     * flag gets the intranet tip, and otherwise the tip area is hidden.
     */
    private void updateTempUserTip(UserProfile loginUser, Boolean enabled) {
        if (loginUser != null && loginUser.isTempUser()) {
            tempUserLayout.setVisibility(View.VISIBLE);
            tempUserTipText.setText(R.string.str_folder_permission_invalid);
        } else if (enabled) {
            tempUserLayout.setVisibility(View.VISIBLE);
            tempUserTipText.setText(R.string.str_folder_intranet_invalid);
        } else {
            tempUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These handlers belong to the bottom-sheet popup, so they close shareDialog, not
     * shareDialogFragment.
     */
    private void onShareCancel(View view) {
        shareDialog.dismiss();
    }

    private void onShareWechat(DataBean bean, View view) {
        viewModel.share("weixin", bean);
        shareDialog.dismiss();
    }

    private void onShareWechatCircle(DataBean bean, View view) {
        viewModel.share("weixinCircle", bean);
        shareDialog.dismiss();
    }

    //弹出视频分享框
    private void showShareDialog(final DataBean bean) {
        // The share data is built from the bean anew on every call, with false passed as the
        // second argument.
        VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
        videoPlayerInfo.copyFromGuideExtention(bean, false);
        // The dialog fragment is built once. The video info and listener are replaced on
        // later calls.
        if(shareDialogFragment==null){
            shareDialogFragment = new ShareDialogFragment();
            shareDialogFragment.setVideoInfo(videoPlayerInfo);
        }
        // The listener is replaced on each call so the share actions use the bean passed in this
        // time and not the one from the first call.
        shareDialogFragment.setOnShareListener(new ShareDialogFragment.OnShareListener() {
            @Override
            public void cancelDialog() {
                shareDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void shareToshareFolder() {
                shareDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void shareWx() {
                viewModel.share("weixin", bean);
                shareDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void shareWxCircle() {
                viewModel.share("weixinCircle", bean);
                shareDialogFragment.dismissAllowingStateLoss();
            }
        });
        shareDialogFragment.setVideoInfo(videoPlayerInfo);
        // Before showing, any fragment already registered under the dialog's tag is removed in its
        // own transaction. showNow then adds the dialog right away instead of queuing it.
        if (!shareDialogFragment.isVisible()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if(getChildFragmentManager().findFragmentByTag("guideShareDialog")!=null){
                transaction.remove(getChildFragmentManager().findFragmentByTag("guideShareDialog")).commitAllowingStateLoss();
            }
            shareDialogFragment.showNow(getChildFragmentManager(),"guideShareDialog");
        }
    }

    /**
     * Both branches hide the loading indicator. The isAdded check is needed because getString
     * requires an attached fragment.
     */
    private void updateContentVisibility(boolean isVisible) {
        if(!isAdded()){
            return;
        }
        if (isVisible) {
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            try {
                // The empty tip string is parsed as HTML so its markup is rendered. If parsing
                // fails, the error is logged and the earlier text stays in place.
                String text = getString(R.string.string_file_empty_tip);
                CharSequence hcText = Html.fromHtml(text);
                emptyTipText.setText(hcText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlayAction(DataBean bean,String event) {
        if ("normal".equals(event)) {
            // The bottom sheet is created only once a context is available, so an early event
            // while detached shows nothing.
            if (shareDialog == null&&getContext()!=null) {
                shareDialog = new ExpandedBottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
                if (sharePopupView == null) {
                    initSharePopup(bean);
                }
                shareDialog.setContentView(sharePopupView);
                shareDialog.setCancelable(true);
            }
            if (shareDialog != null && !shareDialog.isShowing()) {
                // The popup is rebound to this bean before each show, because the popup was first
                // built for whatever video was tapped the first time.
                initSharePopup(bean);
                shareDialog.show();
            }
        } else if ("fullScreen".equals(event)) {
            showShareDialog(bean);
        }
    }

    @Override
    public void onPlayerEvent(int what, Object url, int screen, Object... objects) {
        // The enter and quit full-screen events keep the view model's full-screen flag in step
        // with the player, and isFullscreenEnabled reports that flag. ON_AUTO_COMPLETE only resets
        // the orientation helper and leaves the flag as it is.
        if (what == ON_ENTER_FULLSCREEN) { //fullscreen
            L.i(TAG, "enterfullscreen: ");
            viewModel.setGuideFullScreen(true);
            screenSwitchUtils.setQuteFullScrren(false);
            // Entering full screen also reopens orientation switching on the host activity through
            // the helper.
            screenSwitchUtils.openOriention(getActivity());
        } else if (what == ON_QUIT_FULLSCREEN) {
            L.i(TAG, "quitefullscreen: ");
            viewModel.setGuideFullScreen(false);
            screenSwitchUtils.setQuteFullScrren(true);
        } else if (what == ON_BACK_QUIT_FULLSCREEN) {
            L.i(TAG, "back-quitefullscreen: ");
            viewModel.setGuideFullScreen(false);
            screenSwitchUtils.setQuteFullScrren(true);
        } else if (what == ON_AUTO_COMPLETE) {
            L.i(TAG, "auto_complete");
            screenSwitchUtils.setQuteFullScrren(true);
        }
    }

    /**
     * Releases every video player, which lets callers outside this fragment stop playback.
     */
    public void releasePlayer() {
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Reports the full-screen flag that onPlayerEvent keeps in the view model.
     */
    public boolean isFullscreenEnabled() {
        return viewModel.isGuideFullScreen();
    }

    public void loadFolderData() {
        // The login user is read fresh on each call, so a change to a temporary account takes
        // effect on the next load.
        UserProfile loginUser = new DatabaseAccessor().getLoginUser();
        if(loginUser !=null && loginUser.isTempUser()){
            return;
        }
        // Since this method is public, it can run before onCreate has created the view model, and
        // in that case it does nothing.
        if(viewModel!=null){
            viewModel.loadFolders();
        }
    }
}
