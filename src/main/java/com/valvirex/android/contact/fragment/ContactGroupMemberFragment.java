/*
 * Shows one contact group's members in a paged list, marks which members are online, and in select
 * mode lets the user tick members into a selection shared with the host activity. Member pages
 * come from GroupMembersViewModel and are merged into the shared members list on a serial
 * executor, and adapter updates are posted back to the main executor. Changes to the roster, the
 * layouts or the selection all go through refreshAll. In select mode refreshAll recomputes each
 * member's checked and in-meeting flags in syncMemberStates. Online status is fetched for index
 * ranges of the members list, after a page is appended and whenever scrolling stops.
 */
package com.valvirex.android.contact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.contact.adapter.ContactSearchAdapter;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.contact.viewmodel.GroupMembersViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.ContactGroupItemBinding2;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.contact.ContactOnlineDevice;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;
import com.valvirex.android.view.xlistview.XListView;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.dalralia.call.viewmodel.MeetingViewModel;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactGroupMemberFragment extends BaseServiceFragment implements XListView.IXListViewListener, View.OnClickListener {

    private static final String TAG = ContactGroupMemberFragment.class.getSimpleName();
    private ContactGroupItemBinding2 binding;
    private ContactSearchAdapter memberAdapter;
    private Activity activity;
    private LoginResponse loginResponse;
    private GroupMembersViewModel memberViewModel;
    /**
     * Written on the serial executor and read on the main thread; the copy-on-write list lets
     * readers iterate and take subList snapshots while a background task replaces its contents.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> members = new CopyOnWriteArrayList<>();
    private MeetingViewModel rosterViewModel;
    private SelectionViewModel selectionViewModel;
    private String groupId;
    /**
     * Updated by scrollListener and used as the start of the index range whose online status is
     * queried.
     */
    private int firstVisiblePosition;
    private int visibleItemCount;
    private int scrollState;
    /**
     * Set to 17 while the first page loads, 18 when the first page comes back empty or fails, and
     * 19 once the first page has members; exposed as a public observable field on the object
     * passed to binding.setGroupItem.
     */
    public ObservableField<Integer> emptyState = new ObservableField(17);
    public ObservableField<Boolean> selectModeState = new ObservableField(false);
    private boolean selectMode = false;

    private void observeMembers() {
        // Tied to the fragment's own lifecycle, unlike the roster observers, which follow the view
        // lifecycle.
        memberViewModel.observeMembers(groupId).observe(this, this::handleMembersResult);
    }

    private void observeRosterInfo() {
        //roster 变化
        rosterViewModel.getRosterLiveData().observe(getViewLifecycleOwner(), rosterInfo -> onRosterInfoChanged(rosterInfo));
    }

    private void observeRosterElements() {
        rosterViewModel.getLayoutsLiveData().observe(getViewLifecycleOwner(), layouts -> onRosterElementsChanged(layouts));
    }

    private void observeSelection() {
        selectionViewModel.getSelectedMembersLiveData().observe(this, membersNew -> onSelectionChanged(membersNew));
    }

    private void handleMemberClick(DepartmentsMumber item) {
        // In select mode a tap toggles selection instead of opening details; the row's current
        // checked flag decides whether to remove or add.
        if (selectMode) {
            CopyOnWriteArrayList<AddMoreDataModel> selectedMembers = selectionViewModel.getSelectedMembers();
            if (item.isChecked()) {
                // Removing while iterating is allowed because a CopyOnWriteArrayList iterator
                // walks a snapshot; the break stops after the first matching entry.
                for (AddMoreDataModel model : selectedMembers) {
                    if (model.isSelectAsModel(item)) {
                        selectedMembers.remove(model);
                        break;
                    }
                }
            } else {
                selectedMembers.add(AddMoreDataModel.buildByDepartmentMember(item));
            }
            // The modified list is passed back through the view model rather than only being
            // changed in place.
            selectionViewModel.setSelectedMembers(selectedMembers);
        } else {
            //点击时启进入企业通讯详情
            Intent enterpriseIntent = new Intent(activity, EnterpriseContactDetailActivity.class);
            enterpriseIntent.putExtra("m_enterprise_contact", (Parcelable) item);
            startActivity(enterpriseIntent);
        }
    }

    private void onMembersPageAppended() {
        // Page 0 means the first load, so the empty state switches to 19; later pages only need
        // the load-more footer stopped.
        if (memberViewModel.getPage() == 0) {
            emptyState.set(19);
        } else {
            binding.sortList.stopLoadMore();
        }

        // Online status is queried from the first visible row to the end of the list. If the
        // remembered position is past the end, for example 120 with 100 members, the range falls
        // back to 0..100.
        int fromIndex = firstVisiblePosition;
        int toIndex = members.size();
        if (fromIndex >= toIndex) {
            fromIndex = 0;
        }
        if (!members.isEmpty()) {
            queryOnlineStatus(new ArrayList<>(members.subList(fromIndex, toIndex)), fromIndex, toIndex);
        }
    }

    /**
     * Runs on the serial executor; the sort and refreshAll see the merged list before the main
     * thread handles the follow-up in onMembersPageAppended.
     */
    private void appendMembers(List data) {
        members.addAll(data);
        String rule = EnterpriseInfoPreferences.getInstance().getContactSortRule(UrlManager.getUserId());
        // Members are re-sorted only for these two stored sort rules; any other rule keeps the
        // order in which pages arrived.
        if ("DEP_USER_DEVICE".equals(rule) || "USER_DEVICE_DEP".equals(rule)) {
            ContactManager.getInstance().sortDepartmentsMumber(members);
        }
        this.refreshAll();
        AppExecutors.getInstance().getMainExecutor().execute(this::onMembersPageAppended);
    }

    private void handleMembersResult(Resource2 resource) {
        // The loading state (17) is shown only for the first page, so loading later pages leaves
        // the list visible.
        if (resource.status == ApiStatus.LOADING && memberViewModel.getPage() == 0) {
            emptyState.set(17);
        }

        if (resource.status == ApiStatus.SUCCESS) {
            List data = (List) resource.data;
            PageResult pageResult = resource.pageResult;
            if (data != null && !data.isEmpty()) {
                L.i(TAG, "getGroupMembersByGroupId count: " + data.size() + " page: " + memberViewModel.getPage());
                if (pageResult != null) {
                    L.i(TAG, "pageResult: " + pageResult);
                }
                // 满一页（100条）说明可能还有更多
                if ((pageResult != null && pageResult.getPageIndex() < (pageResult.getTotalPage() - 1)) ||
                        data.size() == 100) {
                    binding.sortList.setPullLoadEnable(true);
                } else {
                    binding.sortList.setPullLoadEnable(false);
                }
                // Appending is queued on the serial executor so it cannot interleave with
                // syncMemberStates or applyOnlineStatus, which also change members there.
                AppExecutors.getInstance().getSerialExecutor().execute(() -> appendMembers(data));
            } else {
                if (memberViewModel.getPage() == 0) {
                    emptyState.set(18);
                } else {
                    binding.sortList.stopLoadMore();
                }
            }
        }

        // An error is handled like an empty result: empty state 18 for the first page, otherwise
        // just stop the footer.
        if (resource.status == ApiStatus.ERROR ) {
            if (memberViewModel.getPage() == 0) {
                emptyState.set(18);
            } else {
                binding.sortList.stopLoadMore();
            }
        }
    }

    private void onRosterInfoChanged(RosterInfo info) {
        this.refreshAll();
    }

    private void onRosterElementsChanged(List layouts) {
        this.refreshAll();
    }

    private void onSelectionChanged(CopyOnWriteArrayList selectedMembers) {
        this.refreshAll();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from the list include header rows, so they are shifted to adapter positions;
        // taps on headers give a negative value and are ignored.
        position -= binding.sortList.getHeaderViewsCount();
        if (position < 0) return;
        int type = memberAdapter.getItemViewType(position);
        // Only rows of view type 1 are cast to DepartmentsMumber and handled as members.
        if (type == 1) {
            handleMemberClick((DepartmentsMumber) memberAdapter.getItem(position));
        }
    }

    private void onOnlineStatusLoaded(int startIndex, int endIndex, ContactOnlineResponse onlineResponse) {
        if (onlineResponse != null) {
            this.fetchOnlineStatus(onlineResponse.getPresenceInfoList(), startIndex, endIndex);
        }
    }

    private void scrollToBottom() {
        binding.horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    private void applyOnlineStatus(int startIndex, int endIndex, List<ContactOnlineDevice> list) {
        // The range is checked against the current list size before indexing, because the list may
        // have changed since the query was issued.
        if (startIndex >= 0 && endIndex > startIndex && members.size() >= endIndex) {
            for (int j = startIndex; j < endIndex; j++) {
                DepartmentsMumber member = members.get(j);
                // Each member in the range is first reset to "offline" and then takes the state of
                // any device whose id equals the member's number; if several devices match, the
                // last one wins.
                member.setState("offline");
                for (ContactOnlineDevice device : list) {
                    if (device.getId() != null && device.getId().equals(member.getNumber())) {
                        member.setState(device.getState());
                    }
                }
            }
            // The response list is cleared after use; the refresh below is posted even when the
            // range check fails.
            list.clear();
        }
        AppExecutors.getInstance().getMainExecutor().execute(this::refreshMemberList);
    }

    private void refreshMemberList() {
        memberAdapter.updateData(null, members);
    }

    private void refreshMemberListDirect() {
        memberAdapter.updateData(null, members);
    }

    private void replaceSelection(CopyOnWriteArrayList list) {
        selectionViewModel.setSelectedMembers(list);
    }

    private void refreshMemberListAfterSync() {
        memberAdapter.updateData(null, members);
    }

    private void syncMemberStates() {
        // Roster elements, layouts and the selection are copied first, so the loops below work on
        // fixed snapshots rather than live view model data.
        List<RosterElement> rosterElements = new ArrayList<>();
        List<SDKLayoutInfo> layouts = new ArrayList<>();
        RosterInfo rosterInfo = rosterViewModel.getRoster();
        if (rosterInfo != null) {
            List<RosterElement> elements = rosterInfo.getRosterElements();
            if (elements != null && !elements.isEmpty()) {
                rosterElements.addAll(elements);
            }
        }

        List<SDKLayoutInfo> currentLayouts = rosterViewModel.getLayouts();
        if (currentLayouts != null && !currentLayouts.isEmpty()) {
            layouts.addAll(currentLayouts);
        }

        List<AddMoreDataModel> selectedMembersList = new ArrayList<>(selectionViewModel.getSelectedMembers());
        List<DepartmentsMumber> disabledMembers = new ArrayList<>();

        // Every member's checked, in-meeting and in-call flags are cleared and rebuilt from the
        // snapshots on each pass, so stale flags cannot survive a roster or selection change.
        for (int i = 0; i < members.size(); i++) {
            DepartmentsMumber member = members.get(i);
            member.setChecked(false);
            member.setInMeeting(false);
            member.setInCall(false);
            for (AddMoreDataModel model : selectedMembersList) {
                // Selection entries are matched by comparing the member id with the entry's device
                // id converted to a string.
                if (member.getId().equals(String.valueOf(model.getDeviceId()))) {
                    member.setChecked(true);
                }
            }

            // The signed-in user always counts as in the meeting; if that user is also checked,
            // the user is queued for removal from the selection.
            if (String.valueOf(loginResponse.getUserProfile().getId()).equals(member.getId())) {
                member.setInMeeting(true);
                if (member.isChecked()) {
                    disabledMembers.add(member);
                }
            }

            if (!rosterElements.isEmpty()) {
                for (RosterElement element : rosterElements) {
                    // Roster device ids are compared by their part before "@"; for example
                    // "1234@host" matches member id "1234".
                    String[] temp = element.getDeviceId().split("@");
                    if (temp.length > 0 && temp[0].equals(String.valueOf(member.getId()))) {
                        member.setInMeeting(true);
                        if (member.isChecked()) {
                            disabledMembers.add(member);
                        }
                    }
                }
            }

            if (!layouts.isEmpty()) {
                for (SDKLayoutInfo info : layouts) {
                    String[] arr = info.getRemoteID().split("@");
                    if (arr.length > 0 && arr[0].equals(member.getId())) {
                        member.setInMeeting(true);
                        if (member.isChecked()) {
                            disabledMembers.add(member);
                        }
                    }
                }
            }
        }


        // Members already in the meeting are dropped from the shared selection. In that branch the
        // adapter is not refreshed here; the trimmed selection is handed to the view model on the
        // main thread instead.
        if (disabledMembers.size() > 0) {
            CopyOnWriteArrayList<AddMoreDataModel> selectedMembers = selectionViewModel.getSelectedMembers();
            for (DepartmentsMumber disabled : disabledMembers) {
                for (AddMoreDataModel selected : selectedMembers) {
                    if (selected.isSelectAsModel(disabled)) {
                        selectedMembers.remove(selected);
                        break;
                    }
                }
            }
            AppExecutors.getInstance().getMainExecutor().execute(() -> replaceSelection(selectedMembers));
        } else {
            AppExecutors.getInstance().getMainExecutor().execute(() -> refreshMemberListAfterSync());
        }
    }

    private void queryOnlineStatus(List<DepartmentsMumber> toQuery,  int fromIndex, int toIndex) {
        // Each call registers a new observer on the LiveData returned for this batch, tied to the
        // fragment's lifecycle, and the index range is captured so the answer is applied to the
        // same rows.
        memberViewModel.getOnlineStatus(toQuery).observe(this, response -> onOnlineStatusLoaded(fromIndex, toIndex, response));
    }

    private void buildDepartmentBreadcrumbs() {
        List<AllDepartments.GroupsBean> groups = selectionViewModel.getGroups();
        // Breadcrumbs are built only when at least three groups exist, and only the first three
        // are shown.
        if (groups == null || groups.size() < 3) {
            return;
        }
        List<AllDepartments.GroupsBean> subList = groups.subList(0, 3);
        binding.horizontalView.removeAllViews();
        for (int j = 0; j < subList.size(); j++) {
            View view = View.inflate(getContext(), R.layout.contact_dpment_item, null);
            TextView dpName = view.findViewById(R.id.txt_dpname);
            ImageView arrow = view.findViewById(R.id.contact_arrow);
            LinearLayout layout = view.findViewById(R.id.dpment_layout);
            // The last crumb is the current level: dimmed, with no arrow and no click listener.
            // Earlier crumbs carry their GroupsBean as the tag that onClick reads.
            if (j == subList.size() - 1) {
                dpName.setTextColor(getResources().getColor(R.color.text_color_60393946));
                arrow.setVisibility(View.GONE);
            } else {
                dpName.setTextColor(getResources().getColor(R.color.contact_text_color));
                arrow.setVisibility(View.VISIBLE);
                layout.setOnClickListener(this);
                layout.setTag(subList.get(j));
            }
            dpName.setText(subList.get(j).getName());
            binding.horizontalView.addView(view);
        }
        // The scroll to the right end is posted with a 100 ms delay after the children are added,
        // instead of running straight away.
        binding.horizontalScrollView.postDelayed(()->scrollToBottom(), 100);
    }

    private void fetchOnlineStatus(List<ContactOnlineDevice> mDeviceOnlineStatus, int realStartIndex, int realEndIndex) {
        AppExecutors.getInstance().getSerialExecutor().execute(()-> applyOnlineStatus(realStartIndex, realEndIndex, mDeviceOnlineStatus));
    }


    /**
     * In normal mode only the adapter is redrawn. In select mode the flags are recomputed on the
     * serial executor first, and that task posts the redraw itself.
     */
    private synchronized void refreshAll() {
        if (!selectMode) {
            AppExecutors.getInstance().getMainExecutor().execute(this::refreshMemberListDirect);
        } else {
            AppExecutors.getInstance().getSerialExecutor().execute(this::syncMemberStates);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login response must be set before any observer can run syncMemberStates, which reads
        // the user profile from it.
        this.loginResponse = rosterViewModel.getLoginResponse();
        // The page is reset to 0 before observing, so the first result is treated as the initial
        // load.
        memberViewModel.setPage(0);
        this.observeMembers();
        this.observeSelection();
        this.buildDepartmentBreadcrumbs();
        this.observeRosterElements();
        this.observeRosterInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the activity, which onCreate needs for the ViewModel
        // providers and the fragment manager.
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dpment_layout) {
            AllDepartments.GroupsBean groupBean = (AllDepartments.GroupsBean) v.getTag();
            List<AllDepartments.GroupsBean> groups = selectionViewModel.getGroups();
            // Tapping a crumb truncates the group path just after it. For example, path [A, B, C,
            // D] with B tapped (index 1) becomes subList(0, 2) = [A, B]; subList returns a view
            // backed by the original list.
            int index = groups.indexOf(groupBean);
            if (index != -1 && (index + 1) <= groups.size()) {
                List<AllDepartments.GroupsBean> subList = groups.subList(0, index + 1);
                selectionViewModel.setGroups(subList);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle config = getArguments();
        if (config != null) {
            groupId = config.getString("contact_intent_group_id");
            selectMode = config.getBoolean("contact_intent_select_mode");
        }
        selectModeState.set(selectMode);
        // Without a group id the fragment schedules its own removal, but setup below still runs.
        if (TextUtils.isEmpty(groupId)) {
            ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
        // The roster and selection view models are scoped to the activity, so they are shared with
        // other fragments there; the members view model is scoped to this fragment.
        rosterViewModel = new ViewModelProvider((ViewModelStoreOwner) activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(MeetingViewModel.class);

        selectionViewModel = new ViewModelProvider((ViewModelStoreOwner) activity,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(SelectionViewModel.class);
        memberViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(GroupMembersViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_group_item, container, false);
        binding.setGroupItem(this);
        return  binding.getRoot();
    }

    @Override
    public void onLoadMore() {
        // Only the page number is advanced here; handleMembersResult reads it to choose between
        // empty-state updates and stopLoadMore.
        memberViewModel.setPage(memberViewModel.getPage()+1);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        binding.sortList.setDividerHeight(0);
        // Load-more starts disabled and is switched on by handleMembersResult once a page suggests
        // more data; pull-to-refresh stays off.
        binding.sortList.setPullLoadEnable(false);
        binding.sortList.setPullRefreshEnable(false);
        binding.sortList.setXListViewListener(this);
        this.memberAdapter = new ContactSearchAdapter(this.activity);
        // The adapter shows check boxes only when the fragment was opened in select mode.
        this.memberAdapter.setCheckable(selectMode);
        binding.sortList.setAdapter(memberAdapter);
        binding.sortList.setOnScrollListener(scrollListener);
        binding.sortList.setOnItemClickListener((parent, view, position, id)-> onItemClick(parent, view, position, id));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * No presenter, view or base view model is supplied to the base fragment; this class works
     * only with the Jetpack view models created in onCreate.
     */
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
    public void onRefresh() {
    }

    //滑动停止时刷新可见成员的在线状态
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only the latest visible window is recorded here; the status query waits until
            // scrolling goes idle.
            firstVisiblePosition = firstVisibleItem;
            ContactGroupMemberFragment.this.visibleItemCount = visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ContactGroupMemberFragment.this.scrollState = scrollState;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int fromIndex = firstVisiblePosition;
                // The end of the range is capped at the list size. For example, first 10, 8
                // visible and 15 members give the range 10..15.
                int toIndex = Math.min(firstVisiblePosition + visibleItemCount, members.size());
                if (fromIndex >= toIndex) {
                    fromIndex = 0;
                }
                if (!members.isEmpty()) {
                    // The subList is copied, so the batch handed to the view model stays fixed if
                    // members changes later.
                    List<DepartmentsMumber> toReload = new ArrayList<>(members.subList(fromIndex, toIndex));
                    queryOnlineStatus(toReload, fromIndex, toIndex);
                }
            }
        }
    };

}
