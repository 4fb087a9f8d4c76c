/*
 * Shows a company contact list: a header row of shortcuts, the sub-departments of the first
 * top-level department, then that department's members in pages of 100 with online state filled in
 * for the rows in view. loadData observes the department source. A successful result is handled on
 * the serial executor, which rebuilds the department list and then asks for member page 0. Each
 * member page is merged on the serial executor and pushed to the adapter on the main executor,
 * which then requests presence. departments, departmentsMumber and mCurrentPage are shared between
 * those two threads. mLoadState drives the loading animation through a callback registered in
 * initView.
 */
package com.valvirex.android.contact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.utils.SafeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.activity.business.NemosActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.valvirex.android.contact.activity.ContactListActivity;
import com.valvirex.android.contact.activity.ContactSearchActivity;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupActivity;
import com.valvirex.android.contact.adapter.ContactSearchAdapter;
import com.valvirex.android.contact.viewmodel.ContactDataViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.ContactFrameHeaderBinding;
import com.valvirex.android.databinding.FragmentEnterpriseContactBinding;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.contact.ContactOnlineDevice;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.xlistview.XListView;
import com.valvirex.shared.Msg;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.net.manager.UrlManager;

import viewmodel2.MainViewModel;

import app.analytics.AnalyticsHelper;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 企业通讯录（设备+成员）
 */
public class EnterpriseContactFragment extends BaseServiceFragment implements
        View.OnClickListener, XListView.IXListViewListener {

    private static final String TAG = EnterpriseContactFragment.class.getSimpleName();

    /**
     * Page size sent with every member request; when the result has no PageResult, a page of
     * exactly this many items is taken to mean another page may follow.
     */
    private final static int PAGE_SIZE = 100;

    /**
     * Compared with the adapter's getItemViewType in onListItemClick to pick the cast and the
     * screen to open.
     */
    private static final int TYPE_DEPARTMENT = 0;
    private static final int TYPE_MEMBER = 1;
    public static final int VIEW_TYPE_HEADER = 5;
    public static final int VIEW_TYPE_FOOTER = 6;

    /**
     * Loaded in onCreate and run on imgLoading whenever mLoadState holds 17.
     */
    private Animation loadingAnimation;

    /**
     * Set in onAttach and used as the Context for intents, the adapter and the invite dialog.
     */
    private Activity activity;
    /**
     * Starts at 17. It is set to 19 after the first member page or an empty tree, to 20 on a
     * failed or empty response, and to 6 for a temp user; the callback in initView starts the
     * animation only at 17.
     */
    public ObservableField<Integer> mLoadState = new ObservableField<>(17);
    private FragmentEnterpriseContactBinding binding;
    /**
     * Inflated without a parent because initView attaches its root as the list header, which
     * shifts every list position by the header count.
     */
    private ContactFrameHeaderBinding viewHeaderBinding;

    private ContactSearchAdapter contactsAdapter;
    /**
     * Zero-based member page index: reset to 0 when a tree loads, read by loadDepartmentMembers,
     * and advanced on the main thread after a page that reports more pages.
     */
    private int mCurrentPage = 0;

    /**
     * Sub-departments of mCurrentDepartment; the adapter lists them before the members.
     */
    private LinkedList<AllDepartments.DepartmentsBean> departments = new LinkedList<>();
    /**
     * Filled and sorted on the serial executor and read on the main thread and by the scroll
     * listener; copy-on-write gives each reader a stable snapshot, while presence changes are
     * written into the elements in place.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> departmentsMumber = new CopyOnWriteArrayList<>();

    private ContactDataViewModel viewModel;
    /**
     * Last department payload from a successful response; handleAllDepartments reads it on the
     * serial executor.
     */
    private AllDepartments allDepartments;

    /**
     * Kept so onDestroyView can detach it; mLoadState belongs to the fragment and outlives the
     * view whose binding the callback touches.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback;

    /**
     * This field, scrollState and firstVisibleItem hold the last values the scroll listener saw;
     * they pick the member range for presence requests when scrolling stops.
     */
    private int visibleItemCount;
    private int scrollState;
    private int firstVisibleItem;

    private final DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * Set when becoming visible starts a load, so the next LOADING status leaves mLoadState alone;
     * cleared on that first LOADING.
     */
    private boolean userVisibleRefresh = false;

    /**
     * Activity-scoped, so it is shared with other screens of the host; refresh() is called on each
     * successful department response.
     */
    private MainViewModel refreshViewModel;

    /**
     * startIndex and endIndex are the positions in departmentsMumber that the sublist came from,
     * carried through to applyPresence so the states are written back to the same members.
     */
    private void fetchPresence(List<DepartmentsMumber> departmentsMumbers, int startIndex, int endIndex) {
        viewModel.getOnlineStatus(departmentsMumbers).observe(this,
                contactOnlineResponse -> onPresenceLoaded(startIndex, endIndex, contactOnlineResponse));
    }

    /**
     * The header's own-device row is shown only when the observed list has at least two entries.
     */
    private void observeCmrList() {
        viewModel.getDevices().observe(this, metaDeviceList ->
                updateCmrVisibility(metaDeviceList));
    }

    private void handleLoginInfo() {
        LoginResponse loginInfo = viewModel.getLoginInfo();

        if (loginInfo != null && loginInfo.getUserProfile() != null) {
            EnterpriseInfoPreferences.getInstance().getEnterpriseId(loginInfo.getUserProfile().getId());
            EnterpriseInfoPreferences.getInstance().getEnterpriseName(loginInfo.getUserProfile().getId());

            String displayName = loginInfo.getUserProfile().getDisplayName();
            loginInfo.getUserProfile().getId();
            // Names longer than five characters are cut to four plus an ellipsis, e.g. "Alexandra"
            // becomes "Alex…".
            if (displayName.length() > 5) {
                displayName = displayName.substring(0, 4) + "…";
            }

            getString(R.string.string_invate_click_use, displayName);
            System.currentTimeMillis();

            // Closes the invite sheet if it is open.
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }

    }

    /**
     * First top-level department, whose id is used for every member page request; null when the
     * tree has none, and loadDepartmentMembers needs it non-null.
     */
    private AllDepartments.DepartmentsBean mCurrentDepartment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_enterprise_contact, container, false);
        // Hands the fragment to the layout so its expressions can reach public members such as
        // mLoadState.
        binding.setFragment(EnterpriseContactFragment.this);

        viewHeaderBinding = DataBindingUtil.inflate(inflater, R.layout.contact_frame_header, null, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i(TAG, "onDestroyView");
        // Detaches the state callback so later state changes do not reach a destroyed view's
        // binding.
        mLoadState.removeOnPropertyChangedCallback(propertyChangedCallback);
    }

    @Override
    public void onLoadMore() {
        // Requests page mCurrentPage, which handleMembersResult has already moved past the last
        // page it received.
        loadDepartmentMembers();
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads the whole tree, which restarts member paging at page 0.
        loadData();
    }

    @Override
    protected Messenger getMessenger() {
        // Routes enterprise add and remove messages from the service to this fragment.
        return new Messenger(new EnterpriseContactHandler(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreate has built viewModel; in that case the load is
        // skipped here and onActivityCreated performs it.
        if (isVisibleToUser && viewModel != null) {
            userVisibleRefresh = true;
            loadData();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        viewHeaderBinding.relaSelfNemo.setOnClickListener(this);
        viewHeaderBinding.btJumpToInvite.setOnClickListener(this);

        viewHeaderBinding.selfGroup.setOnClickListener(this);
        viewHeaderBinding.availableCmrLayout.setOnClickListener(this);

        binding.textSearchKeyword.setOnClickListener(this);
        binding.btCreateEnterprise.setOnClickListener(this);
        binding.btRefreshContact.setOnClickListener(this);

        binding.emptyContactRefreshView.setOnClickListener(this);

        viewHeaderBinding.relaVideoMonitor.setOnClickListener(this);

        // The monitor row appears only when monitoring is enabled in the UI configuration.
        boolean isShowVideoScan = UiConfigPreferences.getInstance().isEnableMonitor();
        viewHeaderBinding.relaVideoMonitor.setVisibility(isShowVideoScan ? View.VISIBLE : View.GONE);

        hideEmptyView();

        // Attached before setAdapter below, so the list wraps the adapter with the header.
        binding.contactList.addHeaderView(viewHeaderBinding.getRoot());

        binding.contactList.setOnItemClickListener((parent, itemView, position, id) -> {
            onListItemClick(parent, itemView, position, id);
        });

        binding.contactList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                EnterpriseContactFragment.this.firstVisibleItem = firstVisibleItem;
                EnterpriseContactFragment.this.visibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                EnterpriseContactFragment.this.scrollState = scrollState;
                // Presence is requested once each time scrolling stops rather than on every scroll
                // callback.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // the list shows the sub departments before the members
                    int startIndex = firstVisibleItem - departments.size();
                    // Example: firstVisibleItem 5 with 3 departments gives start 2, and 10 visible
                    // rows give end 12, capped to 8 when there are 8 members, so members 2 to 7
                    // are requested.
                    startIndex = Math.max(startIndex, 0);
                    int endIndex = startIndex + visibleItemCount;
                    endIndex = Math.min(endIndex, departmentsMumber.size());
                    // An empty range, e.g. start 9 with end 8, is widened to start at 0; an empty
                    // member list is caught by the check below.
                    if (startIndex >= endIndex) {
                        startIndex = 0;
                    }

                    if (!departmentsMumber.isEmpty()) {

                        // Copies the range so the request holds a fixed list instead of a view
                        // onto the live list.
                        List<DepartmentsMumber> departmentsMumbers =
                                new ArrayList<>(departmentsMumber.subList(startIndex, endIndex));

                        fetchPresence(departmentsMumbers, startIndex, endIndex);
                    }
                }
            }
        });
        binding.contactList.setDividerHeight(0);
        contactsAdapter = new ContactSearchAdapter(activity);
        binding.contactList.setAdapter(contactsAdapter);

        // Both pulls start disabled; handleMembersResult enables load-more when more pages exist.
        binding.contactList.setPullLoadEnable(false);
        binding.contactList.setPullRefreshEnable(false);
        binding.contactList.setXListViewListener(this);

        propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Starts the rotation at 17 and stops any running animation for every other value.
                if (mLoadState.get() == 17) {
                    binding.imgLoading.startAnimation(loadingAnimation);
                } else if (binding.imgLoading.getAnimation() != null) {
                    binding.imgLoading.clearAnimation();
                }
            }
        };
        mLoadState.addOnPropertyChangedCallback(propertyChangedCallback);
        // Started here as well because mLoadState already holds 17 and the callback fires only on
        // later changes.
        binding.imgLoading.startAnimation(loadingAnimation);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context, so the host must be an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load happens here because onCreate has already created viewModel.
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment and built by the application-wide AndroidViewModelFactory.
        ViewModelProvider viewModelProvider =
                new ViewModelProvider(EnterpriseContactFragment.this, new ViewModelProvider.AndroidViewModelFactory(
                        MobileApplication.getInstance()));

        viewModel = viewModelProvider.get(ContactDataViewModel.class);

        // activity is already set here because onAttach runs before onCreate.
        loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);

        // Taken from the host activity, so other fragments of the same activity get this same
        // instance.
        refreshViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Dispatches header shortcuts, search and the create and refresh buttons by view id;
        // unknown ids are ignored.
        switch (view.getId()) {
            case R.id.rela_video_monitor:
                // Records the entry way before opening the monitor page.
                UserConfigPreferences.getInstance().setIpcWay("fromAddress");

                UrlBean urlBean = UserConfigPreferences.getInstance().getUrlBean();
                // The page opens only when a UrlBean is stored; otherwise the click does nothing.
                if (urlBean != null) {
                    Intent webpageIntent = new Intent(activity, WebPageActivity.class);
                    webpageIntent.putExtra("webpageactivity.key.url", urlBean.getMonitorIndex());
                    startActivity(webpageIntent);
                }

                break;
            case R.id.bt_create_enterprise:
                UrlBean bean = UserConfigPreferences.getInstance().getUrlBean();
                if (bean != null) {
                    Intent intent = new Intent(activity, WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", bean.getCreateEntpIndex());
                    startActivity(intent);
                }

                break;
            case R.id.rela_self_nemo:
                Intent intent = new Intent(activity, NemosActivity.class);
                startActivity(intent);
                break;
            case R.id.self_group:
                Intent toGroupIntent = new Intent(activity, EnterpriseContactGroupActivity.class);
                startActivity(toGroupIntent);
                break;
            case R.id.available_cmr_layout:
                Intent availableCMRIntent = new Intent(activity, AvailableCMRActivity.class);
                startActivity(availableCMRIntent);
                break;
            case R.id.text_search_keyword:
                startActivity(new Intent(activity, ContactSearchActivity.class));

                break;
            case R.id.bt_jump_to_invite:
                onInviteOthers();

                break;
            case R.id.bt_refresh_contact:
                loadData();
                break;
            default:
                break;
        }
    }

    private void showInviteDialog() {
        // Built once and reused, so the click listeners are attached only on the first call.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new ExpandedBottomSheetDialog(activity, R.style.BottomSheetTransparentDialog);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(activity, R.layout.dialog_invited_weixin, null);
            LinearLayout invitationWeixin = (LinearLayout) view.findViewById(R.id.invitation_by_weixin);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            bottomSheetDialog.setContentView(view);
            invitationWeixin.setOnClickListener(view1 -> onInviteWeixinClick(view1));
            tvCancel.setOnClickListener(view2 -> onCancelInvite(view2));
        }
        bottomSheetDialog.show();
    }

    private void onCancelInvite(View view) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    private static void onInviteWeixinClick(View view) {

    }

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Runs on the serial executor so merging and sorting stay in order with tree rebuilds and
     * presence writes; UI work is posted to the main executor.
     */
    private void handleMembersResult(final List newData, final PageResult pageResult) {
        // Page 0 starts a fresh list; later pages append.
        if (mCurrentPage == 0) {
            this.departmentsMumber.clear();
        }

        L.i(TAG, "getAllDepartmentMembers count: " + newData.size() + " page: " + mCurrentPage);

        if (pageResult != null) {
            L.i(TAG, "pageResult: " + pageResult);
        }

        this.departmentsMumber.addAll(newData);

        // 初始化联系人时候根据设置对联系人进行排序
        String sortRule = EnterpriseInfoPreferences.getInstance().getContactSortRule(UrlManager.getUserId());
        // The whole list is re-sorted after each page for these two rules, so members from a new
        // page can land anywhere.
        if ("DEP_USER_DEVICE".equals(sortRule) || "USER_DEVICE_DEP".equals(sortRule)) {
            ContactManager.getInstance().sortDepartmentsMumber(departmentsMumber);
        }


        // Marks a company user when there are at least two departments or at least two members,
        // e.g. 0 departments and 3 members gives true, 1 and 1 gives false.
        if (departments != null && departments.size() >= 2) {
            UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), true);
        } else if (this.departmentsMumber == null || this.departmentsMumber.size() < 2) {
            UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), false);
        } else {
            UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), true);
        }

        /**
         * 在主线程刷新UI
         */
        AppExecutors.getInstance().getMainExecutor().execute(() -> {
            contactsAdapter.updateData(departments, departmentsMumber);

            // Only the first page changes mLoadState, so load-more does not touch the loading
            // view.
            if (mCurrentPage == 0) {
                mLoadState.set(19);
            }

            if (binding.contactList.isLoadingMore()) {
                binding.contactList.stopLoadMore();
            }
            if (binding.contactList.isRefreshing()) {
                binding.contactList.stopRefresh();
            }

            // With a PageResult the index is zero-based: index 2 of 4 pages gives 2 < 3 and
            // enables more, index 3 does not. Without one, a full page of 100 enables it; the
            // increment prepares the next onLoadMore.
            if ((pageResult == null && newData.size() == PAGE_SIZE)
                    || (pageResult != null && pageResult.getPageIndex() < pageResult.getTotalPage() - 1)) {
                binding.contactList.setPullLoadEnable(true);
                mCurrentPage++;
            } else {
                binding.contactList.setPullLoadEnable(false);
            }

            // firstVisibleItem is used as a member index here without subtracting departments;
            // when it is at or past the member count the range starts at 0.
            int startIndex = firstVisibleItem;
            int endIndex = departmentsMumber.size();
            startIndex = startIndex >= endIndex ? 0 : startIndex;

            if (!departmentsMumber.isEmpty()) {

                // Copies from start to the end of the list so presence is fetched for everything
                // from that point on.
                List<DepartmentsMumber> departmentsMumbers =
                        new ArrayList<>(departmentsMumber.subList(startIndex, endIndex));

                fetchPresence(departmentsMumbers, startIndex, endIndex);
            }

        });
    }

    /**
     * A successful page with data goes to the serial executor. A successful empty page or an error
     * stops the list's pull indicators, and only page 0 sets mLoadState to 20.
     */
    private void handleMembersResponse(final Resource2 resource) {

        if (resource.status == ApiStatus.SUCCESS) {
            if (resource.data != null) {
                final List newData = (List) resource.data;
                final PageResult pageResult = resource.pageResult;
                AppExecutors.getInstance().getSerialExecutor().execute(() -> {
                    handleMembersResult(newData, pageResult);
                });
            } else {

                if (mCurrentPage == 0) {
                    mLoadState.set(20);
                }

                if (binding.contactList.isLoadingMore()) {
                    binding.contactList.stopLoadMore();
                }
                if (binding.contactList.isRefreshing()) {
                    binding.contactList.stopRefresh();
                }

            }
        }

        // Error path: resets the indicators and leaves mCurrentPage unchanged, so load-more asks
        // for the same page again.
        if (resource.status == ApiStatus.ERROR) {
            if (mCurrentPage == 0) {
                mLoadState.set(20);
            }

            if (binding.contactList.isRefreshing()) {
                binding.contactList.stopRefresh();
            }

            if (binding.contactList.isLoadingMore()) {
                binding.contactList.stopLoadMore();
            }

            return;
        }


    }

    private void handleDepartmentsResponse(Resource2 resource) {

        if (resource.status == ApiStatus.LOADING) {

            // Pull refreshes and visible-hint reloads keep the current view instead of switching
            // back to 17.
            if (!binding.contactList.isRefreshing() && !userVisibleRefresh) {
                mLoadState.set(17);
            }
            userVisibleRefresh = false;
        }

        if (resource.status == ApiStatus.ERROR) {

            // Read only for the log line.
            boolean userInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
            L.i(TAG, "getAllDepartments ApiStatus.ERROR userInEnterprise: " + userInEnterprise);

            mLoadState.set(20);
            return;
        }

        if (resource.status == ApiStatus.SUCCESS) {
            // Called on every successful response, even when the payload is null.
            refreshViewModel.refresh();
            if (resource.data != null) {

                this.allDepartments = (AllDepartments) resource.data;
                // The tree is processed on the serial executor; member loading starts from there.
                loadDepartmentTree();

                hideEmptyView();
            } else {

                boolean userInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
                L.i(TAG, "getAllDepartments ApiStatus.SUCCESS userInEnterprise: " + userInEnterprise);
                mLoadState.set(20);
            }
        }

    }

    private void onAddUser() {
        L.i(TAG, "addUserToCompany");
        loadData();
    }

    private void onDeleteUser() {
        L.i(TAG, "deleteUserFromCompany:");
        // Clears stored contact and enterprise data for the current user before reloading the
        // tree.
        ContactPreference.getInstance().reset(UrlManager.getUserId());
        EnterpriseInfoPreferences.getInstance().clearUserInfo(UrlManager.getUserId());

        loadData();
    }

    private void loadDepartmentMembers() {
        // Each response is handed to handleMembersResponse, including LOADING statuses, which that
        // method ignores.
        viewModel.getContactPage(mCurrentDepartment.getId(), mCurrentPage, PAGE_SIZE).observe(this,
                resource -> handleMembersResponse(resource));
    }

    private void loadAllDepartments() {

        // Every status reaches handleDepartmentsResponse: LOADING, ERROR and SUCCESS are each
        // handled there.
        viewModel.getContactSource().observe(EnterpriseContactFragment.this, resource -> {
            handleDepartmentsResponse(resource);
        });
    }

    private void loadDepartmentTree() {

        // The single serial executor keeps tree processing ordered before the member page work it
        // starts.
        AppExecutors.getInstance().getSerialExecutor().execute(() -> {
            handleAllDepartments();
        });
    }

    private void hideEmptyView() {
        // Hides only the invite row in the header.
        viewHeaderBinding.relaInvite.setVisibility(View.GONE);

    }

    private void handleAllDepartments() {

        boolean isShowAvailableCMR = false;

        // Used only to compute hasGroup for the log line.
        AllDepartments allHasGroupDepartments = viewModel.getDepartments(0, 0, true);
        boolean hasGroup = allHasGroupDepartments != null && allHasGroupDepartments.getGroups() != null && allHasGroupDepartments.getGroups().size() > 0;
        // The available meeting room row is shown only when the payload lists at least one meeting
        // room.
        if (allDepartments.getMeetingRooms() != null && allDepartments.getMeetingRooms().size() > 0) {
            isShowAvailableCMR = true;
        }
        L.i(TAG, "allDepartments  hasGroup : " + hasGroup + " hasAvailableCMR : " + isShowAvailableCMR);

        // 刷新UI之前先清空之前的数据 放置出现出现重复数据
        this.departments.clear();
        // Members are cleared too because a new tree restarts paging from page 0.
        this.departmentsMumber.clear();

        // The first entry is taken as the company root, and its name is saved to both preferences
        // below.
        if (this.allDepartments.getDepartments() != null && !this.allDepartments.getDepartments().isEmpty()) {
            this.mCurrentDepartment = this.allDepartments.getDepartments().get(0);
        } else {
            this.mCurrentDepartment = null;
        }

        if (this.mCurrentDepartment != null) {
            // 保存公司信息

            EnterpriseInfoPreferences.getInstance().setEnterpriseName(UrlManager.getUserId(), mCurrentDepartment.getName());
            ContactPreference.getInstance().setEnterpriseName(UrlManager.getUserId(),
                    mCurrentDepartment.getName());

            // Fetches the root's direct children, which fill the department rows.
            AllDepartments departmentsBean = viewModel.getDepartments(1, this.mCurrentDepartment.getId(), false);
            if (departmentsBean != null && departmentsBean.getDepartments() != null) {
                this.departments.addAll(departmentsBean.getDepartments());
            }

        }

        // Sets the flag only when it is not already set.
        if (this.departments != null && this.departments.size() >= 2 && !UserConfigPreferences.getInstance().hasCompanyUser()) {
            UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), true);
        }

        // refresh the UI on the main thread
        final boolean finalIsShowAvailableCMR = isShowAvailableCMR;
        AppExecutors.getInstance().getMainExecutor().execute(() -> {

            // The group row stays hidden whatever hasGroup is.
            viewHeaderBinding.selfGroup.setVisibility(View.GONE);

            if (finalIsShowAvailableCMR) {
                viewHeaderBinding.availableCmrLayout.setVisibility(View.VISIBLE);
            } else {
                viewHeaderBinding.availableCmrLayout.setVisibility(View.GONE);
            }

            // Shows the default organization label first; it is replaced by the root's name when
            // that name is not empty.
            viewHeaderBinding.entName.setText(activity.getString(R.string.jalrovik_text_organization));

            if (mCurrentDepartment != null) {

                if (!StringUtils2.isEmpty(mCurrentDepartment.getName())) {
                    viewHeaderBinding.entName.setText(mCurrentDepartment.getName());
                }

                // Resetting to 0 makes handleMembersResult clear the list before adding the first
                // page.
                mCurrentPage = 0;
                loadDepartmentMembers();
            } else {
                // With no root the empty lists are shown, both pulls are disabled and mLoadState
                // moves to 19 without loading members.
                contactsAdapter.updateData(departments, departmentsMumber);
                binding.contactList.setPullRefreshEnable(false);
                binding.contactList.setPullLoadEnable(false);
                if (mLoadState.get() == null || mLoadState.get() != 19) {
                    mLoadState.set(19);
                }
            }

            boolean userInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
            L.i(TAG, "handleAllDepartments userInEnterprise: " + userInEnterprise);
        });

    }

    private void onInviteOthers() {
        AnalyticsHelper.onEvent(activity, "contact_page_invitate_other");

        // Marks the red point as seen, so updateRedPoint then hides the tip.
        if (!ContactPreference.getInstance().isShowRedPoint(UrlManager.getUserId())) {
            ContactPreference.getInstance().setShowRedPoint(UrlManager.getUserId(), true);
        }

        showInviteDialog();
        updateRedPoint();
        // Notifies the main activity through its handler after the dialog opens.
        MainActivity.getInstance().mainHandler.sendEmptyMessage(100);
    }

    private void onListItemClick(AdapterView parent, View itemView, int position, long id) {
        // Subtracts the header rows to get an adapter position; a click on the header gives a
        // negative value and is ignored.
        int countHeader = binding.contactList.getHeaderViewsCount();
        position = position - countHeader;
        if (position < 0) {
            return;
        }
        // The adapter's view type for that position decides which cast is used below.
        int itemType = contactsAdapter.getItemViewType(position);

        switch (itemType) {
            case TYPE_DEPARTMENT:
                AllDepartments.DepartmentsBean departmentsBean =
                        (AllDepartments.DepartmentsBean) contactsAdapter.getItem(position);

                if (departmentsBean != null) {
                    openDepartment(departmentsBean);
                }
                break;
            case TYPE_MEMBER:
                DepartmentsMumber member = (DepartmentsMumber) contactsAdapter.getItem(position);
                if (member != null) {
                    openMemberDetail(member);
                }
                break;
            default:
                L.i(TAG, "contactList not handle this type:" + itemType);
                break;

        }

    }

    private void openDepartment(AllDepartments.DepartmentsBean childDept) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.putExtra("contact_intent_department", childDept);
        startActivity(intent);
    }

    private void openMemberDetail(DepartmentsMumber deptMember) {
        Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
        // Cast to Parcelable so the member is passed as a parcelable extra.
        intent.putExtra("m_enterprise_contact", (Parcelable) deptMember);
        startActivity(intent);
    }

    private void updateRedPoint() {
        // The tip is handled only when the configured server host matches one of two fixed hosts;
        // on any other host the method does nothing.
        if ("conference.partner.example".equals(ServerConfig2.getServerHost())
                || "testqa.vendor.example".equals(ServerConfig2.getServerHost())) {
            long userId = NewsMessagePreferences.getInstance().getUserId();
            boolean isShowRedPoint = ContactPreference.getInstance().isShowRedPoint(userId);
            L.i(TAG, "red point is click：" + isShowRedPoint);
            if (isShowRedPoint) {
                viewHeaderBinding.inviteRedtip.setVisibility(View.GONE);
            } else {
                // The tip is shown until the flag is set, and the main activity is notified each
                // time.
                viewHeaderBinding.inviteRedtip.setVisibility(View.VISIBLE);
                MainActivity.getInstance().mainHandler.sendEmptyMessage(100);
            }
        }
    }

    private void onPresenceLoaded(int startIndex, int endIndex, ContactOnlineResponse contactOnlineResponse) {
        // A null response is skipped, so no list refresh follows it.
        if (contactOnlineResponse != null) {// 请求得到在线状态信息
            List<ContactOnlineDevice> mDeviceOnlineStatus = contactOnlineResponse.getPresenceInfoList();
            updatePresenceStatus(mDeviceOnlineStatus, startIndex, endIndex);
        }
    }
    /**
     * synchronized only covers posting the task; the writes happen on the serial executor, in
     * order with member list changes.
     */
    private synchronized void updatePresenceStatus(final List<ContactOnlineDevice> mDeviceOnlineStatus,
                                                   final int realStartIndex, final int realEndIndex) {

        // Moves presence merging onto the serial executor; the list is refreshed afterwards on the
        // main thread.
        AppExecutors.getInstance().getSerialExecutor().execute(() -> {// 在worker线程中处理，然后刷新UI界面
            applyPresence(realStartIndex, realEndIndex, mDeviceOnlineStatus);
        });
    }
    private void updateCmrVisibility(List metaDeviceList) {
        // A null list and a list of fewer than two entries are treated alike and hide the row.
        if (metaDeviceList == null || metaDeviceList.size() < 2) {
            viewHeaderBinding.relaSelfNemo.setVisibility(View.GONE);
        } else {
            viewHeaderBinding.relaSelfNemo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the fragment reference to handleMessage for each message it receives.
     */
    public static class EnterpriseContactHandler extends SafeHandler<EnterpriseContactFragment> {
        public EnterpriseContactHandler(EnterpriseContactFragment reference) {
            super(reference);
        }

        @Override
        public void handleMessage(EnterpriseContactFragment ref, Message msg) {
            // Message codes other than the two below are ignored.
            switch (msg.what) {
                case Msg.Business.BS_DELETE_ENTERPRIS:// user removed from the enterprise
                    ref.onDeleteUser();
                    break;
                case Msg.Business.BS_ADD_ENTERPRISE:// user added to the enterprise
                    ref.onAddUser();
                    break;
            }
        }
    }

    private void applyPresence(int realStartIndex, int realEndIndex, List<ContactOnlineDevice> mDeviceOnlineStatus) {
        // Skips the writes when the range no longer fits the list, e.g. a range of 2 to 5 after a
        // reload shrank the list to 3 members; the refresh below still runs.
        if (realStartIndex >= 0 && realEndIndex > realStartIndex && departmentsMumber.size() >= realEndIndex) {
            for (int i = realStartIndex; i < realEndIndex; i++) {
                DepartmentsMumber member = departmentsMumber.get(i);
                // Each member in range is reset to offline first, so members missing from the
                // response show as offline.
                member.setState("offline");
                for (ContactOnlineDevice onlineStatus : mDeviceOnlineStatus) {
                    // Matches a device id to the member number; when several entries match, the
                    // last one wins.
                    if (onlineStatus.getId() != null && onlineStatus.getId().equals(member.getNumber())) {
                        member.setState(onlineStatus.getState());
                    }
                }
            }
            // The status list is emptied after it has been applied.
            mDeviceOnlineStatus.clear();
        }

        // Runs on every call, even when the range was skipped.
        AppExecutors.getInstance().getMainExecutor().execute(() -> refreshList());
    }

    private void refreshList() {

        contactsAdapter.updateData(departments, departmentsMumber);
    }

    private void loadData() {

        // Read only for logging.
        boolean userInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
        L.i(TAG, "loadData userInEnterprise: " + userInEnterprise);

        UserProfile loginUser = databaseAccessor.getLoginUser();
        // A temp user gets state 6 and no department or device requests.
        if (loginUser != null && loginUser.isTempUser()) {
            mLoadState.set(6);
            return;
        }

        // Starts the department load and observes the device list; member pages follow from the
        // department result.
        loadAllDepartments();
        observeCmrList();
    }

}
