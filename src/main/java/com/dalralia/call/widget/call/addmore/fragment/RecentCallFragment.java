/*
 * Lists recent call records with check marks and keeps three flags on each record in step with
 * view-model data. Records from MeetingViewModel are copied and reversed on the serial executor,
 * then put into recordList on the main thread. Only after that are observers attached for the
 * selected members, the layout list and the roster. Each observer updates record flags on the
 * serial executor and then returns to the main executor, either to redraw the adapter or to write
 * a trimmed selection into SelectionViewModel. Both view models are scoped to the host activity.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.databinding.CallAddmoreRecentBinding;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.view.xlistview.XListView;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.dalralia.call.widget.call.addmore.adapter.CallRecordAdapter;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;

import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class RecentCallFragment extends BaseServiceFragment implements XListView.IXListViewListener {
    public static final String TAG = RecentCallFragment.class.getSimpleName();

    private CallAddmoreRecentBinding binding;
    public ImageLoader imageLoader;
    private JalrovikMeetingActivity activity;
    private CallRecordAdapter adapter;
    /**
     * Copy-on-write, so loops on the serial executor each walk a snapshot while the main thread
     * clears and refills the list. The CallRecord objects themselves are shared, and their flags
     * are written from the serial executor.
     */
    private CopyOnWriteArrayList<CallRecord> recordList = new CopyOnWriteArrayList<>();
    private SelectionViewModel contactViewModel;
    private MeetingViewModel meetingViewModel;

    private LoginResponse loginResponse;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // meetingViewModel was created in onCreate, which runs before this callback.
        loginResponse = meetingViewModel.getLoginResponse();
        observeCallRecords();
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads store the host, which must be a JalrovikMeetingActivity or the
        // cast throws; onCreate needs it to build the view models.
        this.activity = (JalrovikMeetingActivity) activity;
    }

    private void observeCallRecords() {
        // The fragment's view is the lifecycle owner, so this observer goes away with the view.
        meetingViewModel.getCallRecordsLiveData().observe(getViewLifecycleOwner(), this::onCallRecordsLoaded);
    }

    private void observeRosterInfo() {
        // refreshRecords runs again on every call-record update, so this fragment's old observer
        // is removed before a new one is added, and observers do not pile up. The two methods
        // below follow the same pattern.
        meetingViewModel.getRosterLiveData().removeObservers(this);
        meetingViewModel.getRosterLiveData().observe(this, this::onRosterInfoChanged);
    }

    private void observeLayoutInfo() {
        meetingViewModel.getLayoutsLiveData().removeObservers(this);
        meetingViewModel.getLayoutsLiveData().observe(this, this::onLayoutInfoChanged);
    }

    private void observeSelectedMembers() {
        contactViewModel.getSelectedMembersLiveData().removeObservers(this);
        contactViewModel.getSelectedMembersLiveData().observe(this, this::onSelectedMembersChanged);
    }

    private void onSelectedMembersChanged(CopyOnWriteArrayList<AddMoreDataModel> dataModels) {
        List<AddMoreDataModel> selectMembers = new ArrayList<>();
        // A null or empty selection still dispatches an empty list, which clears every record's
        // check status downstream.
        if (dataModels != null && !dataModels.isEmpty()) {
            selectMembers.addAll(dataModels);
        }
        dispatchSelectedMembers(selectMembers);
    }

    private void onCallRecordsLoaded(List<CallRecord> callRecords) {
        List<CallRecord> records = new ArrayList<>();
        if (callRecords != null) {
            records.addAll(callRecords);
        }
        // The work uses a private copy, so the reversal never touches the list that the LiveData
        // holds.
        AppExecutors.getInstance().getSerialExecutor().execute(() -> sortRecords(records));
    }

    private void onRosterInfoChanged(RosterInfo info) {
        List<RosterElement> rosterElements = new ArrayList<>();
        // A null roster or a null element list still dispatches an empty list. That resets every
        // record's in-meeting flag except for the record matching the login user profile id.
        if (info != null) {
            List<RosterElement> tmpRosterElements = info.getRosterElements();
            if (tmpRosterElements != null && !tmpRosterElements.isEmpty()) {
                rosterElements.addAll(tmpRosterElements);
            }
        }
        dispatchRosterElements(rosterElements);
    }

    private void onLayoutInfoChanged(List<SDKLayoutInfo> layoutInfos) {
        List<SDKLayoutInfo> sdkLayoutInfos = new ArrayList<>();
        if (layoutInfos != null && !layoutInfos.isEmpty()) {
            sdkLayoutInfos.addAll(layoutInfos);
        }
        onLayoutInfos(sdkLayoutInfos);
    }

    private void toggleSelection(CallRecord record) {
        // The record's own check status is not changed here; updateCheckStatus recomputes it from
        // the selection. A checked record removes its first matching model, and an unchecked one
        // adds a model built from it. Removing during iteration works because the copy-on-write
        // iterator walks a snapshot.
        CopyOnWriteArrayList<AddMoreDataModel> datas = contactViewModel.getSelectedMembers();
        if (record.isCheckstatus()) {
            Iterator<AddMoreDataModel> iterator = datas.iterator();
            while (iterator.hasNext()) {
                AddMoreDataModel data = iterator.next();
                if (data.isSelectAsModel(record)) {
                    datas.remove(data);
                    break;
                }
            }
        } else {
            datas.add(AddMoreDataModel.buildByCallRecord(record));
        }
        contactViewModel.setSelectedMembers(datas);
    }

    private void sortRecords(List<CallRecord> records) {
        // Reverses the loaded order, so the last record in the LiveData list is shown first.
        Collections.reverse(records);
        AppExecutors.getInstance().getMainExecutor().execute(() -> refreshRecords(records));
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views. Subtracting them gives the adapter index, and a
        // click on a header gives a negative value, which is ignored.
        position = position - binding.callRecords.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        CallRecord callRecord = (CallRecord) adapter.getItem(position);
        toggleSelection(callRecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Both view models come from the activity's store, so they are shared with the activity
        // rather than owned by this fragment.
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
        meetingViewModel = new ViewModelProvider(activity, factory).get(MeetingViewModel.class);
        contactViewModel = new ViewModelProvider(activity, factory).get(SelectionViewModel.class);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.call_addmore_recent_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The adapter receives recordList itself, so later clear and addAll calls change what it
        // draws.
        adapter = new CallRecordAdapter(getActivity(), recordList);
        // Pull-to-load-more and pull-to-refresh are both switched off on the list.
        binding.callRecords.setPullLoadEnable(false);
        binding.callRecords.setXListViewListener(this);
        binding.callRecords.setPullRefreshEnable(false);
        binding.callRecords.setAdapter(adapter);
        binding.callRecords.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (JalrovikMeetingActivity) this.getActivity();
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
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void refreshRecords(List<CallRecord> records) {
        // Runs on the main thread. Observers are attached only after the list is filled, because
        // each dispatch method does nothing while recordList is empty.
        recordList.clear();
        recordList.addAll(records);
        adapter.updateRecords(recordList);
        observeSelectedMembers();
        // 拿到真实的layout list，遍历更新状态
        observeLayoutInfo();
        // 拿到真实的与会人 list，遍历更新状态
        observeRosterInfo();
    }
    /**
     * Does nothing while there are no records; otherwise the check pass runs on the serial
     * executor.
     */
    private synchronized void dispatchSelectedMembers(List<AddMoreDataModel> tmpSelectMembers) {
        if (recordList.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().getSerialExecutor().execute(() -> updateCheckStatus(tmpSelectMembers));
    }

    private void updateCheckStatus(List<AddMoreDataModel> tmpSelectMembers) {
        // Each record is reset to unchecked, then checked if any selected model matches it.
        // Selected models that match no record are ignored.
        for (CallRecord record : recordList) {
            record.setCheckstatus(false);
            for (AddMoreDataModel temp : tmpSelectMembers) {
                if (temp.isSelectAsModel(record)) {
                    record.setCheckstatus(true);
                }
            }
        }
        AppExecutors.getInstance().getMainExecutor().execute(this::refreshRecordListAfterCheck);
    }

    private void refreshRecordListAfterCheck() {
        adapter.updateRecords(recordList);
    }

    private void dispatchRosterElements(List<RosterElement> tmpRosterElements) {
        if (recordList.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().getSerialExecutor().execute(() -> updateInMeetingStatus(tmpRosterElements));
    }

    private void onLayoutInfos(List<SDKLayoutInfo> tmpSdkLayoutInfo) {
        if (recordList.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().getSerialExecutor().execute(() -> updateInCallStatus(tmpSdkLayoutInfo));
    }

    private void updateInCallStatus(List<SDKLayoutInfo> tmpSdkLayoutInfo) {
        List<CallRecord> tmpRecords = new ArrayList<>();
        for (CallRecord record : recordList) {
            record.setIncalling(false);
            // A record's key is its device id for call type 2. For other types it is the dialled
            // number, with the getRoompwd value appended after two asterisks when that value is
            // non-null; for example, dial number 1234 and value 99 give 1234**99. The key is
            // compared case-insensitively with each layout's remote id value, and if that fails,
            // the plain device id is compared.
            String number = record.getCallType() == 2 ? String.valueOf(record.getDeviceId()) :
                    (record.getRoompwd() == null ? record.getDailNumber() : record.getDailNumber() + "**" + record.getRoompwd());
            String deviceId = String.valueOf(record.getDeviceId());
            for (SDKLayoutInfo info : tmpSdkLayoutInfo) {
                if (number != null && number.equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                    record.setIncalling(true);
                    // Only records that were checked are collected, and they are dropped from the
                    // selection below.
                    if (record.isCheckstatus()) {
                        tmpRecords.add(record);
                    }
                    break;
                } else if (deviceId.equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                    record.setIncalling(true);
                    if (record.isCheckstatus()) {
                        tmpRecords.add(record);
                    }
                    break;
                }
            }
        }
        if (!tmpRecords.isEmpty()) {
            // Each collected record removes at most one matching model. The trimmed list goes back
            // to SelectionViewModel on the main thread; when nothing was collected, the adapter is
            // simply redrawn with the new flags.
            CopyOnWriteArrayList<AddMoreDataModel> datas = contactViewModel.getSelectedMembers();
            for (CallRecord record : tmpRecords) {
                for (AddMoreDataModel data : datas) {
                    if (data.isSelectAsModel(record)) {
                        datas.remove(data);
                        break;
                    }
                }
            }
            AppExecutors.getInstance().getMainExecutor().execute(() -> saveSelection(datas));
        } else {
            AppExecutors.getInstance().getMainExecutor().execute(this::refreshRecordList);
        }
    }

    private void saveSelection(CopyOnWriteArrayList<AddMoreDataModel> datas) {
        contactViewModel.setSelectedMembers(datas);
    }

    private void refreshRecordList() {
        adapter.updateRecords(recordList);
    }

    private void updateInMeetingStatus(List<RosterElement> tmpRosterElements) {
        List<CallRecord> tmpRecords = new ArrayList<>();
        for (CallRecord record : recordList) {
            record.setInMeeting(false);
            for (RosterElement element : tmpRosterElements) {
                // Only the part of the roster device id before the first @ is compared, so
                // 1001@host matches device id 1001. An id made only of @ characters splits into an
                // empty array, which the length check skips.
                String[] strings = element.getDeviceId().split("@");
                if (strings.length > 0) {
                    if (strings[0].equals(String.valueOf(record.getDeviceId()))) {
                        record.setInMeeting(true);
                        if (record.isCheckstatus()) {
                            tmpRecords.add(record);
                        }
                    }
                }
            }
            // The record whose device id equals the login response's user profile id is marked in
            // meeting whether or not the roster lists it. loginResponse must already be set, which
            // onActivityCreated does.
            if (loginResponse.getUserProfile().getId() == record.getDeviceId()) {
                record.setInMeeting(true);
                if (record.isCheckstatus()) {
                    tmpRecords.add(record);
                }
            }
        }
        // Same trimming as in updateInCallStatus, with the result saved on the main thread.
        if (!tmpRecords.isEmpty()) {
            CopyOnWriteArrayList<AddMoreDataModel> datas = contactViewModel.getSelectedMembers();
            for (CallRecord record : tmpRecords) {
                for (AddMoreDataModel data : datas) {
                    if (data.isSelectAsModel(record)) {
                        datas.remove(data);
                        break;
                    }
                }
            }
            AppExecutors.getInstance().getMainExecutor().execute(() -> saveSelectionFromMeeting(datas));
        } else {
            AppExecutors.getInstance().getMainExecutor().execute(this::refreshRecordListAfterMeeting);
        }
    }

    private void saveSelectionFromMeeting(CopyOnWriteArrayList<AddMoreDataModel> datas) {
        contactViewModel.setSelectedMembers(datas);
    }

    private void refreshRecordListAfterMeeting() {
        adapter.updateRecords(recordList);
    }
}
