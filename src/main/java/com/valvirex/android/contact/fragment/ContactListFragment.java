/*
 * Shows one department of the enterprise contact tree: its sub-departments, a paged list of
 * members, and a breadcrumb bar for moving back up the path. Departments arrive through
 * observeDepartments, and a successful load starts member paging. Each page is appended on a
 * serial background executor, sorted for some sort rules, and bound to the adapter on the main
 * executor. When scrolling stops or a page loads, online presence is requested for a slice of
 * members and written back by index. In select mode, roster, layout and selection changes re-mark
 * each member's checked and in-meeting flags, and members already in the meeting are removed from
 * the shared selection.
 */
package com.valvirex.android.contact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.valvirex.android.contact.viewmodel.DepartmentViewModel;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.AllDepartments.DepartmentsBean;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.ContactListBinding;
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
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 联系人浏览界面
 */
public class ContactListFragment extends BaseServiceFragment implements XListView.IXListViewListener, View.OnClickListener  {

    private static final String TAG = ContactListFragment.class.getSimpleName();


    /**
     * Set in onCreateView; every list, breadcrumb and load-more call reads it, so those paths need
     * the view to exist first.
     */
    private ContactListBinding binding;

    private ContactSearchAdapter adapter;
    /**
     * The department this page shows, read from the arguments in onCreate. It is passed to
     * searchViewModel as the selected department and looked up in the shared path to build the
     * breadcrumb.
     */
    private DepartmentsBean department;
    /**
     * Taken from meetingViewModel in onActivityCreated; refreshMemberStatus compares its user
     * profile id with member ids to mark the current user as in the meeting.
     */
    private LoginResponse loginResponse;
    private int scrollState;
    /**
     * Written on each onScroll call so that, once scrolling goes idle, the visible adapter rows
     * can be mapped back to indices in members.
     */
    private int firstVisibleItem;
    private int visibleItemCount;

    private MeetingViewModel meetingViewModel;
    /**
     * Scoped to the activity, so the department path and the selected members it holds are shared
     * with the activity's other fragments.
     */
    private SelectionViewModel departmentViewModel;
    /**
     * Scoped to this fragment; it supplies the department and member results and presence, and
     * holds the current page number.
     */
    private DepartmentViewModel searchViewModel;

    /**
     * Sub-departments of the shown department. The scroll listener subtracts its size from the
     * first visible row, treating these rows as coming before the members.
     */
    private LinkedList<DepartmentsBean> departmentStack = new LinkedList<>();
    /**
     * Members from all loaded pages. Appends, clears and presence writes are queued on the serial
     * executor while the adapter is re-bound from the main thread, and the copy-on-write list lets
     * those reads iterate during writes without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> members = new CopyOnWriteArrayList<>();
    

    // 页面状态: 17 加载中, 18 无数据, 19 正常, 20 出错
    public ObservableField<Integer> placeholderState = new ObservableField<>(17);

    /**
     * From the arguments. When true, member taps toggle selection and roster, layout or selection
     * changes re-mark members; otherwise taps open the contact detail page.
     */
    private boolean selectMode = false;
    /**
     * Set by both onAttach overloads; onCreate needs it already set to remove the fragment and to
     * build the activity-scoped view models.
     */
    private Activity mActivity;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Header views count as list positions but not as adapter items, so they are
            // subtracted; a tap on a header gives a negative index and is ignored.
            int realPosition = position - binding.contactMemberList.getHeaderViewsCount();
            if (realPosition < 0) {
                return;
            }
            // Rows of view type 0 hold a DepartmentsBean and rows of type 1 a DepartmentsMumber;
            // any other type falls through with no action.
            int viewType = adapter.getItemViewType(realPosition);
            switch (viewType) {
                // 部门
                case 0:
                    DepartmentsBean department = (DepartmentsBean) adapter.getItem(realPosition);
                    enterDepartment(department);
                    break;

                // 成员
                case 1:
                    DepartmentsMumber member = (DepartmentsMumber) adapter.getItem(realPosition);
                    onMemberClick(member);
                    break;
            }
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ContactListFragment.this.scrollState = scrollState;
            if (scrollState == SCROLL_STATE_IDLE) {
                //滚动止  根据可见项 查在线状态
                int start = firstVisibleItem - departmentStack.size();
                // Example: with 3 department rows, first visible row 5 and 10 visible rows, the
                // member window is 2 to 12, with the end capped at members.size().
                int startIndex = Math.max(start, 0);
                int end = startIndex + visibleItemCount;
                int endIndex = Math.min(end, members.size());
                // If the start reaches or passes the capped end, the window restarts at 0 and
                // keeps the same end.
                if (startIndex >= endIndex) {
                    startIndex = 0;
                }
                if (!members.isEmpty()) {
                    // The slice is copied into a plain list, so the presence request works on a
                    // fixed snapshot of those members.
                    List<DepartmentsMumber> partial = new ArrayList<>(members.subList(startIndex, endIndex));
                    fetchPresenceForPage(partial, startIndex, endIndex);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            ContactListFragment.this.firstVisibleItem = firstVisibleItem;
            ContactListFragment.this.visibleItemCount = visibleItemCount;
        }
    };


    /**
     * Runs on the serial executor in select mode. It clears each member's checked, in-meeting and
     * in-call flags. It then re-checks members whose id matches a selected device id. It marks as
     * in the meeting the current user and anyone whose roster device id or layout remote id
     * matches the member id. Checked members found in the meeting are collected for removal from
     * the selection.
     */
    private void refreshMemberStatus() {
        // The roster and layouts are copied first, so a null or empty source just leaves its
        // matching loop below skipped.
        List<RosterElement> participants = new ArrayList<>();
        List<SDKLayoutInfo> deviceInfos = new ArrayList<>();
        RosterInfo rosterInfo = meetingViewModel.getRoster();
        if (rosterInfo != null) {
            List<RosterElement> rosterElements = rosterInfo.getRosterElements();
            if (rosterElements != null && !rosterElements.isEmpty()) {
                participants.addAll(rosterElements);
            }
        }
        List<SDKLayoutInfo> layoutInfo = meetingViewModel.getLayouts();
        if (layoutInfo != null && !layoutInfo.isEmpty()) {
            deviceInfos.addAll(layoutInfo);
        }
        CopyOnWriteArrayList<AddMoreDataModel> selected = departmentViewModel.getSelectedMembers();
        List<DepartmentsMumber> checkedMember = new ArrayList<>();
        for (int index = 0; index < members.size(); index++) {
            // 默认设置, 先做清除操作
            DepartmentsMumber member = members.get(index);
            member.setChecked(false);
            member.setInMeeting(false);
            member.setInCall(false);

            for (AddMoreDataModel selectedMember : selected) {
                if (member.getId().equals(String.valueOf(selectedMember.getDeviceId()))) {
                    member.setChecked(true);
                }
            }

            // Example: if the profile id is 42, member "42" counts as in the meeting even without
            // a roster entry.
            if (String.valueOf(loginResponse.getUserProfile().getId()).equals(member.getId())) {
                member.setInMeeting(true);
                if (member.isChecked()) {
                    checkedMember.add(member);
                }
            }

            if (!participants.isEmpty()) {
                for (RosterElement rosterElement : participants) {
                    // Only the part before the first '@' is compared with the member id, so
                    // '1001@host' matches member '1001'.
                    String[] deviceId = rosterElement.getDeviceId().split("@");
                    if (deviceId.length > 0) {
                        if (deviceId[0].equals(String.valueOf(member.getId()))) {
                            member.setInMeeting(true);
                            if (member.isChecked()) {
                                checkedMember.add(member);
                            }
                        }
                    }
                }
            }
            if (!deviceInfos.isEmpty()) {
                for (SDKLayoutInfo deviceInfo : deviceInfos) {
                    String[] remoteId = deviceInfo.getRemoteID().split("@");
                    if (remoteId.length > 0) {
                        if (remoteId[0].equals(member.getId())) {
                            member.setInMeeting(true);
                            if (member.isChecked()) {
                                checkedMember.add(member);
                            }
                        }
                    }
                }
            }
        }

        // If any checked member is already in the meeting, its entry is removed and the reduced
        // selection is saved back; otherwise the adapter is re-bound. Both follow-ups go to the
        // main executor because this method runs on the serial one.
        if (checkedMember.size() > 0) {
            // 已在会中的成员从已选列表中移除
            for (DepartmentsMumber item : checkedMember) {
                for (AddMoreDataModel i : selected) {
                    // Removing while iterating works because selected is a CopyOnWriteArrayList,
                    // whose iterator reads a snapshot. The break stops after the first matching
                    // entry for each member.
                    if (i.isSelectAsModel(item)) {
                        selected.remove(i);
                        break;
                    }
                }
            }
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                saveSelection(selected);
            });
        } else {
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                bindListDataAfterLoad();
            });
        }
    }


    /**
     * Re-binds both lists; refreshSelection calls it on the main executor when not in select mode.
     */
    private void bindListData() {
        adapter.updateData(departmentStack, members);
    }

    /**
     * The start and end indices captured here travel with the response, so states are written back
     * to the same slice of members that was requested.
     */
    private void fetchPresenceForPage(List<DepartmentsMumber> pageMembers, int startIndex, int endIndex) {
        searchViewModel.loadOnlineStatus(pageMembers).observe(this, (response) -> {
            onPresenceLoaded(startIndex, endIndex, response);
        });
    }

    /**
     * 构建面包屑导航
     */
    private synchronized void buildBreadcrumb() {
        // The shared path runs from the root to the deepest opened department. The trail is cut at
        // this page's department, found by indexOf. Example: with path A, B, C and this page
        // showing B, the trail shows A and B.
        List<DepartmentsBean> allUpperDepartment = departmentViewModel.getDepartments();
        int index = allUpperDepartment.indexOf(department);
        List<DepartmentsBean> buildDepartments = allUpperDepartment.subList(0, index + 1);
        binding.horizontalView.removeAllViews();
        for (int position = 0; position < buildDepartments.size(); position++) {
            View dpView = View.inflate(getContext(), R.layout.contact_dpment_item, null);
            TextView dptext = dpView.findViewById(R.id.txt_dpname);
            ImageView arrow = dpView.findViewById(R.id.contact_arrow);
            LinearLayout dpLayout = dpView.findViewById(R.id.dpment_layout);
            // The last entry is this page's department: it gets its own text color, no arrow and
            // no click listener. Earlier entries carry their department as the view tag, which
            // onClick reads to cut the path back to it.
            if (position == buildDepartments.size() - 1) {
                // 最后一层
                dptext.setTextColor(getResources().getColor(R.color.text_color_60393946));
                arrow.setVisibility(View.GONE);
            } else {
                dptext.setTextColor(getResources().getColor(R.color.contact_text_color));
                arrow.setVisibility(View.VISIBLE);
                dpLayout.setOnClickListener(this);
                dpLayout.setTag(buildDepartments.get(position));
            }
            dptext.setText(buildDepartments.get(position).getName());
            binding.horizontalView.addView(dpView);
        }
        // The scroll to the right end is posted 100 ms later, after the new entries are added, so
        // the current department stays in view.
        binding.horizontalScrollView.postDelayed(this::scrollToEnd, 100);
    }

    /**
     * Presence writes are queued on the serial executor, the same one used for member appends and
     * clears, so they run in order with those changes.
     */
    private void dispatchPresenceUpdate(List<ContactOnlineDevice> mDeviceOnlineStatus, int realStartIndex, int realEndIndex) {
        AppExecutors.getInstance().getSerialExecutor().execute(() -> {
            applyPresenceStates(realStartIndex, realEndIndex, mDeviceOnlineStatus);
        });
    }

    /**
     * Common entry point for roster, layout, selection and page-load changes. Outside select mode
     * only a re-bind is needed, on the main executor. In select mode the flag pass runs on the
     * serial executor, and an exception thrown while queuing it is printed rather than passed on.
     */
    private void refreshSelection() {
        if (!selectMode) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> {
                bindListData();
            });
        } else {
            try {
                AppExecutors.getInstance().getSerialExecutor().execute(() -> {
                    refreshMemberStatus();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Bound to the view lifecycle, so results stop arriving once the view is destroyed.
     */
    private void observeDepartments() {
        searchViewModel.observeDepartments().observe(getViewLifecycleOwner(), result -> {
            handleDepartmentsResult(result);
        });
    }

    /**
     * Registered only after a successful department load, so member pages are handled once
     * departmentStack has been filled.
     */
    private void observeSearchResult() {
        searchViewModel.observeMembers().observe(getViewLifecycleOwner(), result -> {
            handleSearchResult(result);
        });
    }

    private void observeRoster() {
        // Roster and layout updates are registered with the fragment's view lifecycle as owner.
        meetingViewModel.getRosterLiveData().observe(getViewLifecycleOwner(), (rosterInfo -> {
            onRosterChanged(rosterInfo);
        }));
    }

    private void observeOnlineDevices() {
        meetingViewModel.getLayoutsLiveData().observe(getViewLifecycleOwner(), list -> {
            onDevicesChanged(list);
        });
    }

    private void observeSelected() {
        departmentViewModel.getSelectedMembersLiveData().observe(getViewLifecycleOwner(), selected -> {
            onSelectedChanged(selected);
        });
    }

    /**
     * The shared path is changed in place and then set back through the selection view model. This
     * method does not navigate itself; moving to the new department depends on what reacts to the
     * path change.
     */
    private void enterDepartment(DepartmentsBean department) {
        List<DepartmentsBean> departments = departmentViewModel.getDepartments();
        departments.add(department);
        departmentViewModel.setDepartments(departments);
    }

    /**
     * In select mode a tap toggles the member. A checked member's entry, matched by device id
     * against the member id, is removed; otherwise a new entry built from the member is added.
     * Then the list is stored again. The checked flag is not set here, because refreshMemberStatus
     * derives it from the selection. Outside select mode the member is passed as a Parcelable to
     * the detail screen.
     */
    private void onMemberClick(DepartmentsMumber member) {
        if (selectMode) {
            CopyOnWriteArrayList<AddMoreDataModel> selected = departmentViewModel.getSelectedMembers();
            if (member.isChecked()) {
                for (AddMoreDataModel addMoreDataModel : selected) {
                    if (String.valueOf(addMoreDataModel.getDeviceId()).equals(member.getId())) {
                        selected.remove(addMoreDataModel);
                        break;
                    }
                }
            } else {
                selected.add(AddMoreDataModel.buildByDepartmentMember(member));
            }
            departmentViewModel.setSelectedMembers(selected);
        } else {
            Intent intent = new Intent(getContext(), EnterpriseContactDetailActivity.class);
            intent.putExtra("m_enterprise_contact", (Parcelable) member);
            startActivity(intent);
        }
    }

    // 处理获取部门的结果
    private void handleDepartmentsResult(Resource2 departmentsResult) {
        // On LOADING the page shows the loading state and empties both lists. members is cleared
        // on the serial executor so the clear stays in order with appends and presence writes
        // queued there.
        if (departmentsResult.status == ApiStatus.LOADING) {
            placeholderState.set(17);
            departmentStack.clear();
            AppExecutors.getInstance().getSerialExecutor().execute(() -> {
                members.clear();
            });
        }

        // A missing or empty department list leaves departmentStack empty. Either way, member
        // paging restarts at page 0 and the member observer is registered.
        if (departmentsResult.status == ApiStatus.SUCCESS) {
            AllDepartments allDepartments = (AllDepartments) departmentsResult.data;
            if (allDepartments != null) {
                List<DepartmentsBean> departmentsBeans = allDepartments.getDepartments();
                if (departmentsBeans != null && departmentsBeans.size() > 0) {
                    departmentStack.addAll(departmentsBeans);
                }
            }
            // 获取部门成员信息
            searchViewModel.setPage(0);
            observeSearchResult();
        }

        if (departmentsResult.status == ApiStatus.ERROR) {
            placeholderState.set(20);
        }
    }

    /**
     * Runs on the main executor after a page has been appended. The parameter holds only the new
     * page, while this.members is the full list. On page 0 the state is set to empty or normal
     * from both lists; later pages only end the load-more spinner.
     */
    private void onPageLoaded(PageResult pageResult, List members) {
        if (searchViewModel.getPage() == 0) {
            if (departmentStack.isEmpty() && this.members.isEmpty()) {
                placeholderState.set(18);
            } else {
                placeholderState.set(19);
            }
        } else {
            binding.contactMemberList.stopLoadMore();
        }

        // Load-more stays enabled while the page index is below the last page, or whenever the new
        // page held exactly 100 members. Example: page 2 with 5 total pages gives 2 < 4, so it
        // stays enabled.
        if ((pageResult != null && pageResult.getPageIndex() < (pageResult.getTotalPage() - 1)
                || members.size() == 100)) {
            binding.contactMemberList.setPullLoadEnable(true);
        } else {
            binding.contactMemberList.setPullLoadEnable(false);
        }

        // Presence is requested from the first visible row to the end of members. The request
        // falls back to the whole list when that start lies at or past the end.
        int startIndex = firstVisibleItem;
        int endIndex = this.members.size();
        if (startIndex >= endIndex) {
            startIndex = 0;
        }
        if (!this.members.isEmpty()) {
            List<DepartmentsMumber> subList = new ArrayList<>(this.members.subList(startIndex, endIndex));
            fetchPresenceForPage(subList, startIndex, endIndex);
        }
    }

    /**
     * Runs on the serial executor. The whole accumulated list is sorted, not just the new page,
     * when the current user's stored sort rule is one of the two listed.
     */
    private void appendMembers(List members, PageResult pageResult) {

        this.members.addAll(members);

        String sortRule = EnterpriseInfoPreferences.getInstance().getContactSortRule(UrlManager.getUserId());
        if ("DEP_USER_DEVICE".equals(sortRule) || "USER_DEVICE_DEP".equals(sortRule)) {
            ContactManager.getInstance().sortDepartmentsMumber(this.members);
        }

        // refreshSelection is queued before the page-state update, so in non-select mode the
        // re-bind reaches the main executor ahead of onPageLoaded.
        refreshSelection();
        AppExecutors.getInstance().getMainExecutor().execute(() -> {
            onPageLoaded(pageResult, members);
        });
    }


    private void handleSearchResult(Resource2 searchResult) {
        // An error on page 0 shows the error state; on later pages it only stops the load-more
        // spinner, so rows already shown stay visible.
        if (searchResult.status == ApiStatus.ERROR) {
            if (searchViewModel.getPage() == 0) {
                placeholderState.set(20);
            } else {
                binding.contactMemberList.stopLoadMore();
            }
        }

        if (searchResult.status == ApiStatus.SUCCESS) {
            List members = (List) searchResult.data;
            PageResult pageResult = searchResult.pageResult;
            // A SUCCESS result with a null list is handled the same way as an error.
            if (members != null) {
                L.i(TAG, "queryContactDataBySearchKey count: " + members.size() + " page: " + searchViewModel.getPage());
                if (pageResult != null) {
                    L.i(TAG, "pageResult: " + pageResult);
                }
                // Appending is handed to the serial executor so it runs in order with clears and
                // presence writes on members.
                AppExecutors.getInstance().getSerialExecutor().execute(() -> {
                    appendMembers(members, pageResult);
                });
            } else {
                if (searchViewModel.getPage() == 0) {
                    placeholderState.set(20);
                } else {
                    binding.contactMemberList.stopLoadMore();
                }
            }
        }
    }

    /**
     * The new roster is not read here. refreshSelection reads the current roster, layouts and
     * selection from the view models, and the two handlers below work the same way.
     */
    private void onRosterChanged(RosterInfo rosterInfo) {
        refreshSelection();
    }

    private void onDevicesChanged(List<SDKLayoutInfo> sdkLayoutInfos) {
        refreshSelection();
    }

    private void onSelectedChanged(CopyOnWriteArrayList<AddMoreDataModel> selected) {
        refreshSelection();
    }

    /**
     * A null response is dropped, so members keep their previous states.
     */
    private void onPresenceLoaded(int startIndex, int endIndex, ContactOnlineResponse presenceResult) {
        if (presenceResult != null) {
            dispatchPresenceUpdate(presenceResult.getPresenceInfoList(), startIndex, endIndex);
        }
    }


    private void scrollToEnd() {
        binding.horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Same re-bind as the other two bind methods; this one is called after presence states are
     * written.
     */
    private void bindListDataAfterStatus() {
        adapter.updateData(departmentStack, members);
    }

    /**
     * Runs on the serial executor. States are written only when the slice still fits inside
     * members, which may have changed since the request. Each member in the slice is reset to
     * "offline", then takes the state of any device whose id equals the member's number; the last
     * match wins. Example: for slice 2 to 5 of 10 members, rows 2, 3 and 4 are updated.
     */
    private void applyPresenceStates(int sourceIndex, int targetIndex, List<ContactOnlineDevice> mDeviceOnlineStatus) {
        if (sourceIndex >= 0 && targetIndex > sourceIndex && members.size() >= targetIndex) {
            int pointer = sourceIndex;
            while (pointer < targetIndex) {
                DepartmentsMumber member = members.get(pointer);
                member.setState("offline");
                for (ContactOnlineDevice item : mDeviceOnlineStatus) {
                    if (item.getId() != null && item.getId().equals(member.getNumber())) {
                        member.setState(item.getState());
                    }
                }
                pointer++;
            }
            mDeviceOnlineStatus.clear();
        }
        // The adapter is re-bound even when the slice was skipped.
        AppExecutors.getInstance().getMainExecutor().execute(() -> {
            bindListDataAfterStatus();
        });
    }

    private void saveSelection(CopyOnWriteArrayList<AddMoreDataModel> selected) {
        departmentViewModel.setSelectedMembers(selected);
    }

    private void bindListDataAfterLoad() {
        adapter.updateData(departmentStack, members);
    }


    /**
     * Order matters here. loginResponse must be set before any roster or selection callback
     * reaches refreshMemberStatus. The selected department must be handed to searchViewModel
     * before departments are observed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginResponse = meetingViewModel.getLoginResponse();

        searchViewModel.setSelectedDepartment(department);

        observeDepartments();
        buildBreadcrumb();
        observeSelected();
        observeOnlineDevices();
        observeRoster();
    }

    /**
     * Both onAttach overloads store the host activity; this one reads it back through
     * getActivity().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // A breadcrumb tap cuts the shared path back to the tapped department, keeping it as the
        // last entry; setDepartments receives a subList view of the current list.
        if (v.getId() == R.id.dpment_layout) {
            DepartmentsBean departmentsBean = (DepartmentsBean) v.getTag();
            List<DepartmentsBean> departments = departmentViewModel.getDepartments();
            int index = departments.indexOf(departmentsBean);
            if (index != -1 && index + 1 <= departments.size()) {
                List<DepartmentsBean> backDepartments = departments.subList(0, index + 1);
                departmentViewModel.setDepartments(backDepartments);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            department = args.getParcelable("contact_intent_department");
            selectMode = args.getBoolean("contact_intent_select_mode", false);
        }
        // Without a department argument, the fragment removes itself with commitAllowingStateLoss,
        // which also works after state is saved. The code below still runs and builds the view
        // models.
        if (department == null) {
            // 缺少部门参数时移除当前页面
            ((AppCompatActivity) mActivity).getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
        // These two view models are scoped to the host activity, which must be a
        // ViewModelStoreOwner or the cast throws.
        meetingViewModel = new ViewModelProvider((ViewModelStoreOwner) mActivity, ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.getApplication()))
                .get(MeetingViewModel.class);
        departmentViewModel = new ViewModelProvider((ViewModelStoreOwner) mActivity, ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.getApplication()))
                .get(SelectionViewModel.class);

        // 查看某个部门
        searchViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.getApplication())
        ).get(DepartmentViewModel.class);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_list, container, false);
        // Hands this fragment to the layout's data variable, so the layout can bind to public
        // fields such as placeholderState.
        binding.setData(this);
        return binding.getRoot();
    }

    /**
     * Pull-to-refresh is disabled in initView, so this callback has nothing to do.
     */
    @Override
    public void onRefresh() {
        // do nothing
    }

    @Override
    public void onLoadMore() {
        // Only the page number is advanced here. The page-0 start in handleDepartmentsResult uses
        // the same setPage call, and handleSearchResult branches on page 0 versus later pages.
        int nextPage = searchViewModel.getPage() + 1;
        searchViewModel.setPage(nextPage);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Load-more starts disabled and is enabled by onPageLoaded when a page suggests more data
     * follows. The adapter is made checkable only in select mode.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        binding.contactMemberList.setDividerHeight(0);
        binding.contactMemberList.setOnItemClickListener(onItemClickListener);
        binding.contactMemberList.setOnScrollListener(scrollListener);
        binding.contactMemberList.setPullLoadEnable(false);
        binding.contactMemberList.setPullRefreshEnable(false);
        binding.contactMemberList.setXListViewListener(this);
        adapter = new ContactSearchAdapter(getContext());
        adapter.setCheckable(selectMode);
        binding.contactMemberList.setAdapter(adapter);
    }



    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * This fragment supplies no presenter, view or view model to the base class; all three
     * factories return null.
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


}
