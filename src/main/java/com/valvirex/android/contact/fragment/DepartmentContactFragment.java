/*
 * Shows the enterprise's top department as a paged list of its sub-departments and members, and
 * lets the user pick members, departments or a group into a SelectionViewModel scoped to the
 * activity. Loading runs as a chain: resetAndReload fetches the department source,
 * onDepartmentsResponse picks the first department, then loadDepartmentsData and
 * loadDepartmentMembers fill `departments` and `members`. Roster and layout updates from
 * MeetingViewModel, and each selection change, queue updateMemberStatus, which flags members as
 * checked or in the meeting and drops in-meeting members from the selection. Member appends,
 * presence writes and status passes run on the shared serial executor, and adapter and view work
 * runs on the main executor. onAttach must set `activity` before onCreate, and onCreate must
 * create the view models before onActivityCreated.
 */
package com.valvirex.android.contact.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.contact.adapter.ContactSearchAdapter;
import com.valvirex.android.contact.viewmodel.ContactDataViewModel;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.ContactFrameHeaderBinding;
import com.valvirex.android.databinding.FragmentContactSelectBinding;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.contact.ContactOnlineDevice;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;
import com.valvirex.android.view.xlistview.XListView;
import com.valvirex.shared.Msg;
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

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 企业同事
 */
public class DepartmentContactFragment extends BaseServiceFragment implements View.OnClickListener, XListView.IXListViewListener {

    public static final String TAG = DepartmentContactFragment.class.getSimpleName();
    /**
     * Holds the page state code, starting at 17 and set to 17, 18, 19 or 20 by the load steps. The
     * layout reaches it because onCreateView passes this fragment to binding.setViewModel.
     */
    public  ObservableField<Integer> pageState = new ObservableField(17);
    private ContactSearchAdapter adapter;
    private FragmentContactSelectBinding binding;
    /**
     * Raw first-visible list position and visible row count from the scroll listener, including
     * header and department rows. The idle-scroll handler and onMembersResponse use them to choose
     * which members get a presence request.
     */
    private int firstVisibleIndex;
    private int visibleItemCount;
    /**
     * Index of the next member page to request. resetAndReload sets it to 0, and onMembersResponse
     * increments it only when more pages remain. A value of 0 also marks the first load, as
     * opposed to a load-more.
     */
    private int pageIndex = 0;
    /**
     * Members requested per page. When the server sends no PageResult, a page of exactly this size
     * is taken to mean that another page may follow.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Sub-departments of the current department, shown ahead of the members in the adapter.
     * loadDepartmentsData appends them on the main thread, and resetAndReload clears them.
     */
    private LinkedList<AllDepartments.DepartmentsBean> departments = new LinkedList<>();
    /**
     * Written on the serial executor and read on the main thread. Copy-on-write means each
     * iteration and subList copy works on a snapshot, so a concurrent append cannot throw.
     * Presence results are written back by index into this list.
     */
    private CopyOnWriteArrayList<DepartmentsMumber> members = new CopyOnWriteArrayList<>();
    private Activity  activity;
    private LoginResponse loginResponse;
    private boolean canShowMonitor;
    /**
     * Value of the "selected_contact_from" argument; "webBusiness" hides the video monitor row.
     */
    private String source;
    private ContactFrameHeaderBinding headerBinding;
    private ContactDataViewModel memberViewModel;
    /**
     * allDepartments is the last successful department-source result. currentDepartment is its
     * first entry and must be non-null before members are paged, sub-departments are loaded or the
     * header is updated.
     */
    private AllDepartments allDepartments;
    private AllDepartments.DepartmentsBean currentDepartment;

    private int scrollState;

    /**
     * Must match the view types the adapter reports, because onItemClick casts adapter items
     * according to this value.
     */
    private static final int DEPARTMENT_VIEW_TYPE = 0;
    private static final int MEMBER_VIEW_TYPE = 1;
    /**
     * Both are obtained from the activity's ViewModelStore, so every fragment of the same activity
     * shares these instances.
     */
    private MeetingViewModel meetingViewModel;
    private SelectionViewModel selectionViewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so getViewLifecycleOwner is valid for the roster and layout
        // observers. loginResponse is read before any status pass, because updateMemberStatus
        // dereferences it.
        super.onActivityCreated(savedInstanceState);

        loginResponse = meetingViewModel.getLoginResponse();
        resetAndReload();
        observeSelection();
        observeRosterList();
        observeRosterInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity for onCreate, which needs it to build the view models.
        activity = getActivity();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, source stays null, and the monitor row's visibility then depends
            // only on canShowMonitor.
            source = arguments.getString("selected_contact_from");
        }
        canShowMonitor = UiConfigPreferences.getInstance().isEnableMonitor();
        // Casting `activity` to ViewModelStoreOwner throws if the host activity does not implement
        // it, and fails on null if onAttach has not run.
        meetingViewModel = new ViewModelProvider((ViewModelStoreOwner) activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                .get(MeetingViewModel.class);
        selectionViewModel = new ViewModelProvider((ViewModelStoreOwner) activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                .get(SelectionViewModel.class);
        Application application = activity.getApplication();
        // Scoped to this fragment, so the contact and presence requests made through it are
        // discarded with the fragment.
        memberViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(application))
                .get(ContactDataViewModel.class);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is inflated with no parent because initView adds it to the list as a header
        // view rather than to the layout tree.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_select, container, false);
        binding.setViewModel(this);
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.contact_frame_header, null, false);
        return binding.getRoot();
    }

    @Override
    public BasePresenter createPresenter() {
        // Each base-class factory hook returns null; this fragment builds its own view models in
        // onCreate instead.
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
    public void onClick(View v) {
        // Only these three ids act here. The other views registered in initView fall through the
        // switch without any effect.
        switch (v.getId()) {
            case R.id.bt_refresh_contact:
                resetAndReload();
                break;
            case R.id.rela_video_monitor:
                // The preference is written before the selection panel is shown.
                UserConfigPreferences.getInstance().setIpcWay("fromMeeting");
                selectionViewModel.setSelectionVisible(true);
                break;
            case R.id.self_group:
                addEnterpriseGroup();
                break;

        }
    }

    private void pushSelectedModels(CopyOnWriteArrayList<AddMoreDataModel> models) {
        // Replaces the whole selection. Unlike the other branch of updateMemberStatus, this path
        // does not refresh the adapter directly.
        selectionViewModel.setSelectedMembers(models);
    }

    /**
     * Holds the fragment through SafeHandler. A message that an enterprise was added or deleted
     * triggers a full reload, and all other message codes are ignored.
     */
    public static final class RefreshHandler extends SafeHandler<DepartmentContactFragment> {
        public RefreshHandler(DepartmentContactFragment t) {
            super(t);
        }

        @Override
        public void handleMessage(DepartmentContactFragment ref, Message msg) {
            switch (msg.what) {
                case Msg.Business.BS_DELETE_ENTERPRIS:
                case Msg.Business.BS_ADD_ENTERPRISE:
                    ref.resetAndReload();
                    break;
            }

        }

    }

    /**
     * Must run on the main thread; updateMemberStatus schedules it through the main executor.
     */
    private void refreshAdapter() {
        adapter.updateData(departments, members);
    }

    /**
     * Runs on the serial executor. It copies the current roster elements and layouts into local
     * lists, so a null or empty source simply adds no matches.
     */
    private void updateMemberStatus() {

        List<RosterElement> rosters = new ArrayList<>();
        List<SDKLayoutInfo> sdkLayoutInfos = new ArrayList<>();
        RosterInfo rosterInfo = meetingViewModel.getRoster();
        if (rosterInfo != null) {
            List<RosterElement> theRosterElements = rosterInfo.getRosterElements();
            if (theRosterElements != null && !theRosterElements.isEmpty()) {
                rosters.addAll(theRosterElements);
            }
        }
        List<SDKLayoutInfo> layouts = meetingViewModel.getLayouts();
        if (layouts != null && !layouts.isEmpty()) {
            sdkLayoutInfos.addAll(layouts);
        }


        // Copied so this pass reads a fixed snapshot of the selection while the live list may be
        // edited below.
        List<AddMoreDataModel> selectedMembers = new ArrayList<>(selectionViewModel.getSelectedMembers());
        // Selected members that are already in the meeting are dropped from the selection
        List<DepartmentsMumber> needRemoveFromSelectedList = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            DepartmentsMumber departmentsMumber = members.get(i);
            // All three flags are cleared on every pass, so a member who has left the meeting or
            // been deselected loses the stale mark.
            departmentsMumber.setInCall(false);
            departmentsMumber.setInMeeting(false);
            departmentsMumber.setChecked(false);

            for (AddMoreDataModel selected : selectedMembers) {
                // A member counts as checked when its id equals the string form of a selected
                // model's device id.
                if (departmentsMumber.getId().equals(String.valueOf(selected.getDeviceId()))) {
                    departmentsMumber.setChecked(true);
                }
            }
            // The logged-in user's own entry is always treated as being in the meeting, so it can
            // never stay selected.
            if (String.valueOf(loginResponse.getUserProfile().getId()).equals(departmentsMumber.getId())) {
                departmentsMumber.setInMeeting(true);
                if (departmentsMumber.isChecked()) {
                    needRemoveFromSelectedList.add(departmentsMumber);
                }
            }

            if (!rosters.isEmpty()) {
                for (RosterElement rosterElement : rosters) {
                    // Only the part before the first '@' is compared. For example, a roster device
                    // id of "700@host" matches a member whose id is "700".
                    String[] arr = rosterElement.getDeviceId().split("@");
                    if (arr.length > 0 && arr[0].equals(String.valueOf(departmentsMumber.getId()))) {
                        departmentsMumber.setInMeeting(true);
                        if (departmentsMumber.isChecked()) {
                            needRemoveFromSelectedList.add(departmentsMumber);
                        }
                    }
                }
            }
            if (!sdkLayoutInfos.isEmpty()) {
                for (SDKLayoutInfo sdkLayoutInfo : sdkLayoutInfos) {
                    String[] arr = sdkLayoutInfo.getRemoteID().split("@");
                    if (arr.length > 0 && arr[0].equals(departmentsMumber.getId())) {
                        departmentsMumber.setInMeeting(true);
                        if (departmentsMumber.isChecked()) {
                            needRemoveFromSelectedList.add(departmentsMumber);
                        }
                    }
                }
            }
        }

        // Matching entries are removed from the view model's live list. Copy-on-write iteration
        // tolerates the remove, and the break stops after the first match per member.
        if (needRemoveFromSelectedList.size() > 0) {
            CopyOnWriteArrayList<AddMoreDataModel> theList = selectionViewModel.getSelectedMembers();
            for (DepartmentsMumber departmentsMumber: needRemoveFromSelectedList) {
                for (AddMoreDataModel addMoreDataModel : theList) {
                    if (addMoreDataModel.isSelectAsModel(departmentsMumber)) {
                        theList.remove(addMoreDataModel);
                        break;
                    }
                }
            }
            // The result is published on the main thread; when nothing had to be removed, only the
            // adapter is redrawn.
            AppExecutors.getInstance().getMainExecutor().execute(() -> pushSelectedModels(theList));
        } else {
            AppExecutors.getInstance().getMainExecutor().execute(this::refreshAdapter);
        }
    }

    /**
     * Called on first creation, from the refresh button, from onRefresh and from RefreshHandler.
     * If the user belongs to no enterprise, nothing is requested and the state becomes 18.
     */
    private void resetAndReload() {
        pageState.set(17);
        pageIndex = 0;
        if (EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId())) {
            // The lists are cleared before loading because loadDepartmentsData and
            // onMembersResponse only ever append to them.
            members.clear();
            departments.clear();
            loadAllDepartments();
        } else {
            pageState.set(18);
        }
    }

    private void requestPresenceStatus(List<DepartmentsMumber> members, int realStartIndex, int realEndIndex) {
        // The index range travels with the request so the answer is written back to the same
        // member slots.
        memberViewModel.getOnlineStatus(members)
                .observe(this, (response) -> onPresenceResponse(realStartIndex, realEndIndex, response));
    }

    private void applyPresenceStatus(List<ContactOnlineDevice> mDeviceOnlineStatus, int realStartIndex, int realEndIndex) {
        // Moved onto the serial executor so presence writes are ordered with member appends and
        // status passes.
        AppExecutors.getInstance().getSerialExecutor().execute(() -> applyPresence(realStartIndex, realEndIndex, mDeviceOnlineStatus));
    }

    /**
     * Only enqueues updateMemberStatus. Any exception thrown while submitting is printed and then
     * swallowed.
     */
    private synchronized void refreshRoster() {
        try {
            AppExecutors.getInstance().getSerialExecutor().execute(this::updateMemberStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDepartmentMembers() {
        // Requests page `pageIndex` of the current department. currentDepartment must already be
        // set by selectFirstDepartment.
        memberViewModel.getContactPage(currentDepartment.getId(), pageIndex, PAGE_SIZE)
                .observe(this, this::onMembersResponse);
    }

    private void loadAllDepartments() {
        memberViewModel.getContactSource()
                .observe(this, this::onDepartmentsResponse);
    }

    private void observeRosterInfo() {
        // The roster and layout observers are tied to the view's lifecycle, so they are removed
        // with the view.
        meetingViewModel.getRosterLiveData().observe(getViewLifecycleOwner(), this::onRosterInfo);
    }

    private void observeRosterList() {
        meetingViewModel.getLayoutsLiveData().observe(getViewLifecycleOwner(), this::onRosterList);
    }

    private void observeSelection() {
        // Bound to the fragment lifecycle rather than the view's, unlike the roster and layout
        // observers.
        selectionViewModel.getSelectedMembersLiveData().observe(this, this::onSelectionChanged);
    }

    private void selectFirstDepartment() {

        // The first entry of the department source is taken as the root. A null or empty list
        // leaves currentDepartment null.
        currentDepartment = !(allDepartments.getDepartments() == null
                || allDepartments.getDepartments().isEmpty())
                ? allDepartments.getDepartments().get(0)
                : null;

        if (currentDepartment != null) {
            // put name
            EnterpriseInfoPreferences.getInstance()
                    .setEnterpriseName(UrlManager.getUserId(), currentDepartment.getName());
            ContactPreference.getInstance()
                    .setEnterpriseName(UrlManager.getUserId(), currentDepartment.getName());

            // The sub-department fetch uses blocking calls, so it runs on the serial executor,
            // while member paging starts alongside it.
            AppExecutors.getInstance().getSerialExecutor().execute(
                    this::loadDepartmentsData);

            loadDepartmentMembers();

        } else {
            // Having no departments at all ends loading with state 18.
            pageState.set(18);
        }
    }


    private void addDepartmentSelection(AllDepartments.DepartmentsBean department) {
        // Appends to the view model's department list and publishes it back with the new entry.
        List<AllDepartments.DepartmentsBean> departmentsBeans = selectionViewModel.getDepartments();
        departmentsBeans.add(department);
        selectionViewModel.setDepartments(departmentsBeans);
    }

    /**
     * The checked flag comes from the last updateMemberStatus pass. A checked member's first
     * matching model is removed, and an unchecked member gets a new model built from it.
     */
    private synchronized void toggleMemberSelection(DepartmentsMumber departmentsMumber) {
        CopyOnWriteArrayList<AddMoreDataModel> departmentsMumbers = selectionViewModel.getSelectedMembers();
        if (departmentsMumber.isChecked()) {
            for (AddMoreDataModel selected : departmentsMumbers) {
                if (selected.isSelectAsModel(departmentsMumber)) {
                    departmentsMumbers.remove(selected);
                    break;
                }
            }
        } else {
            departmentsMumbers.add(AddMoreDataModel.buildByDepartmentMember(departmentsMumber));
        }
        // Republishing the list lets the selection observer run a new status pass, which
        // recomputes the checked flags.
        selectionViewModel.setSelectedMembers(departmentsMumbers);
    }

    /**
     * Appends a group with the literal id "fake-group" and a localized name, then republishes the
     * group list.
     */
    private void addEnterpriseGroup() {
        List<AllDepartments.GroupsBean> groupsBeans = selectionViewModel.getGroups();
        AllDepartments.GroupsBean selfGroup = new AllDepartments.GroupsBean();
        selfGroup.setId("fake-group");
        selfGroup.setName(activity.getString(R.string.enterprise_xiaoyu_group));
        groupsBeans.add(selfGroup);
        selectionViewModel.setGroups(groupsBeans);
    }
    
    @Override
    public void onLoadMore() {
        // 滚动到最底部自动加载
        loadDepartmentMembers();
    }

    @Override
    public void onRefresh() {
        resetAndReload();
    }

    @Override
    protected Messenger getMessenger() {
        // Each call wraps a new RefreshHandler around this fragment.
        return new Messenger(new RefreshHandler(this));
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        headerBinding.btJumpToInvite.setOnClickListener(this);
        headerBinding.selfGroup.setOnClickListener(this);
        headerBinding.availableCmrLayout.setOnClickListener(this);
        binding.btRefreshContact.setOnClickListener(this);
        binding.emptyContactRefreshView.setOnClickListener(this);
        headerBinding.relaVideoMonitor.setOnClickListener(this);
        // The monitor row is shown only when monitoring is enabled in the UI config and the
        // fragment was not opened from "webBusiness".
        headerBinding.relaVideoMonitor.setVisibility(canShowMonitor && !"webBusiness".equals(source) ? View.VISIBLE : View.GONE);
        headerBinding.relaSelfNemo.setVisibility(View.GONE);
        headerBinding.availableCmrLayout.setVisibility(View.GONE);
        // The header is added before setAdapter is called, so header positions come first in the
        // list; onItemClick subtracts them.
        binding.contactList.addHeaderView(headerBinding.getRoot());
        headerBinding.relaInvite.setVisibility(View.GONE);
        binding.contactList.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        binding.contactList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisibleIndex = firstVisibleItem;
                DepartmentContactFragment.this.visibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                DepartmentContactFragment.this.scrollState = scrollState;
                // 0 is the idle scroll state
                if (scrollState == 0) {
                    // Turns the first visible position into a member index by subtracting the
                    // department count, then clamps it to the member list. For example, with
                    // position 12, 5 departments, 10 visible rows and 30 members, the range is 7
                    // to 17. With only 5 members, the end becomes 5, the start of 7 is past it,
                    // and the range resets to 0 to 5.
                    int startIndex = firstVisibleIndex - departments.size();
                    startIndex = Math.max(startIndex, 0);
                    int realStartIndex = startIndex;
                    int endIndex = realStartIndex + visibleItemCount;
                    endIndex = Math.min(endIndex, members.size());
                    int realEndIndex = endIndex;
                    if (realStartIndex >= realEndIndex) {
                        realStartIndex = 0;
                    }
                    if (!members.isEmpty()) {
                        // The sublist is copied so the request does not depend on later changes to
                        // `members`.
                        List<DepartmentsMumber> subList = new ArrayList<>(members.subList(realStartIndex, realEndIndex));
                        requestPresenceStatus(subList, realStartIndex, realEndIndex);
                    }
                }
            }
        });
        binding.contactList.setDividerHeight(0);
        adapter = new ContactSearchAdapter(getActivity());
        adapter.setCheckable(true);
        binding.contactList.setAdapter(adapter);
        // Both pull gestures start disabled; onMembersResponse turns pull-load on when another
        // page exists.
        binding.contactList.setPullLoadEnable(false);
        binding.contactList.setPullRefreshEnable(false);
        binding.contactList.setXListViewListener(this);
    }

    private void updateHeader() {
        // Shows the current department name in the header, or hides the name row when the name is
        // empty. The self-group row is always hidden.
        if (!StringUtils2.isEmpty(currentDepartment.getName())) {
            headerBinding.entNameView.setVisibility(View.VISIBLE);
            headerBinding.entName.setText(currentDepartment.getName());
        } else {
            headerBinding.entNameView.setVisibility(View.GONE);
        }
        headerBinding.selfGroup.setVisibility(View.GONE);
    }

    /**
     * Departments are appended on the main thread, so they rely on resetAndReload having cleared
     * the list before a reload. The header is updated on the main thread afterwards.
     */
    private void loadDepartmentsData() {
        // Runs on the serial executor and expects a non-null result, since getDepartments is
        // dereferenced right away.
        AllDepartments result = memberViewModel
                .getDepartments(1, currentDepartment.getId(), false);
        final List<AllDepartments.DepartmentsBean> loaded = new ArrayList<>();
        if (result.getDepartments() != null) {
            loaded.addAll(result.getDepartments());
        }

        // Two or more sub-departments mark the user as having company users; the flag is only ever
        // set here, never cleared.
        if (loaded.size() >= 2) {
            if (!UserConfigPreferences.getInstance().hasCompanyUser()) {
                UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), true);
            }
        }

        AllDepartments all = memberViewModel
                .getDepartments(0, 0, true);
        int myGroups = 0;
        if (all != null && all.getGroups() != null) {
            myGroups = all.getGroups().size();
        }

        // The list append and the header update both happen on the main thread, after the blocking
        // calls have finished.
        AppExecutors.getInstance().getMainExecutor().execute(() -> {
            departments.addAll(loaded);
            updateHeader();
        });
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // List positions include header views, so they are shifted to adapter indices. A tap on
        // the header gives a negative index and is ignored.
        int p = position - binding.contactList.getHeaderViewsCount();
        if (p < 0) return;
        int itemViewType = adapter.getItemViewType(p);
        switch (itemViewType) {
            case DEPARTMENT_VIEW_TYPE:
                final AllDepartments.DepartmentsBean department =
                        (AllDepartments.DepartmentsBean) adapter.getItem(p);
                addDepartmentSelection(department);
                break;
            case MEMBER_VIEW_TYPE:
                DepartmentsMumber departmentsMumber = (DepartmentsMumber) adapter.getItem(p);
                toggleMemberSelection(departmentsMumber);
                break;
        }
    }

    private void onPresenceResponse(int realStartIndex, int realEndIndex, ContactOnlineResponse response) {
        // A null response leaves the presence state unchanged.
        if (response != null) {
            applyPresenceStatus(response.getPresenceInfoList(), realStartIndex, realEndIndex);
        }
    }

    private void refreshAdapterAfterSync() {
        adapter.updateData(departments, members);
    }

    /**
     * Runs on the serial executor. The range is checked again because `members` may have shrunk
     * since the request, for example after a reload cleared it.
     */
    private void applyPresence(int realStartIndex, int realEndIndex, List<ContactOnlineDevice> deviceContactList) {
        if (realStartIndex >= 0 && realEndIndex > realStartIndex && members.size() >= realEndIndex) {
            for (int i = realStartIndex; i < realEndIndex; ++i) {
                DepartmentsMumber dm = members.get(i);
                // Every member in the range is reset to "offline" first and takes a reported state
                // only when a device id equals its number. For example, with range 0 to 3 and one
                // device reported as matching member 1, members 0 and 2 stay "offline".
                dm.setState("offline");
                for (ContactOnlineDevice cd : deviceContactList) {
                    if (cd.getId() != null
                            && cd.getId().equals(dm.getNumber())) {

                        dm.setState(cd.getState());
                    }
                }
            }
        }
        // The response's device list is cleared after use, and the adapter is redrawn even when
        // the range check failed.
        deviceContactList.clear();
        AppExecutors.getInstance().getMainExecutor().execute(this::refreshAdapterAfterSync);
    }


    /**
     * Roster changes, layout changes and selection changes all lead to the same full status pass.
     */
    private void onRosterInfo(RosterInfo rosterInfo) {
        refreshRoster();
    }

    private void onRosterList(List<SDKLayoutInfo> list) {
        refreshRoster();
    }

    private void onSelectionChanged(CopyOnWriteArrayList<AddMoreDataModel> addMoreDataModels) {
        refreshRoster();
    }

    private void onMembersResponse(Resource2<List<DepartmentsMumber>> resource) {
        // Other statuses besides SUCCESS and ERROR leave the page untouched.
        if (resource.status == ApiStatus.SUCCESS) {
            if (resource.data != null) {
                final List<DepartmentsMumber> profiles = resource.data;
                final PageResult page = resource.pageResult;
                L.i(TAG, "getAllDepartmentMembers count: " + profiles.size() + " page: " + pageIndex);

                // Appending and sorting run on the serial executor. The refreshRoster call inside
                // it queues its status pass behind this task, so the pass sees the new members.
                AppExecutors.getInstance().getSerialExecutor().execute(() -> {
                    members.addAll(profiles);
                    String sortRule = EnterpriseInfoPreferences.getInstance().getContactSortRule(UrlManager.getUserId());
                    // Members are re-sorted only for these two sort rules; otherwise they keep
                    // server order, page after page.
                    if ("DEP_USER_DEVICE".equals(sortRule)
                            || "USER_DEVICE_DEP".equals(sortRule)) {
                        ContactManager.getInstance().sortDepartmentsMumber(members);
                    }
                    // Sets the company-user flag to true when there are two or more departments or
                    // two or more members, and to false otherwise.
                    if ((departments != null) && (departments.size() >= 2)) {
                        UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), true);
                    } else if (members != null && members.size() >= 2) {
                        UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), true);
                    } else {
                        UserConfigPreferences.getInstance().setHasCompanyUser(UrlManager.getUserId(), false);
                    }
                    refreshRoster();

                    AppExecutors.getInstance().getMainExecutor().execute(() -> {
                        if (pageIndex == 0) {
                            pageState.set(19);
                        } else {
                            binding.contactList.stopLoadMore();
                        }
                        // More pages are assumed when there is no PageResult and the page was
                        // full, or when the page index is below the last page. For example, with a
                        // total of 3 pages, index 1 enables pull-load and index 2 disables it.
                        if ((page == null
                                && profiles.size() == PAGE_SIZE)
                                || (page != null
                                && page.getPageIndex() < page.getTotalPage() - 1)) {
                            binding.contactList.setPullLoadEnable(true);
                            pageIndex++;
                        } else {
                            binding.contactList.setPullLoadEnable(false);
                        }

                        // The presence range runs from the first visible position to the end of
                        // `members`, and falls back to 0 when that position is past the end.
                        int realStartIndex = firstVisibleIndex;
                        int endIndex = members.size(); //排除了企业架构的数据
                        int realEndIndex = endIndex;
                        if (realStartIndex >= realEndIndex) {
                            realStartIndex = 0;
                        }
                        if (!members.isEmpty()) {
                            List<DepartmentsMumber> subList = new ArrayList<>(members.subList(realStartIndex, realEndIndex));
                            requestPresenceStatus(subList, realStartIndex, realEndIndex);
                        }
                    });
                });
            } else {
                // A successful response with no data ends the first load, or stops the load-more
                // spinner.
                if (pageIndex == 0) {
                    pageState.set(19);
                } else {
                    binding.contactList.stopLoadMore();
                }
            }
        }

        if (resource.status == ApiStatus.ERROR) {
            // A failure on the first page sets state 20, while a failure on a later page only
            // stops the load-more spinner.
            if (pageIndex == 0) {
                pageState.set(20);
            } else {
                binding.contactList.stopLoadMore();
            }
        }
    }

    private void onDepartmentsResponse(Resource2<AllDepartments> resource) {
        // An error, or success with null data, sets state 20; only a non-null result continues to
        // selectFirstDepartment.
        if (resource.status == ApiStatus.ERROR) {
            pageState.set(20);
        }
        if (resource.status == ApiStatus.SUCCESS) {
            if (resource.data != null) {
                allDepartments = (AllDepartments) resource.data;
                selectFirstDepartment();
            } else {
                pageState.set(20);
            }
        }
    }
}
