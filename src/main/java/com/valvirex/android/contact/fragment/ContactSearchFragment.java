/*
 * Runs a keyword contact search in a list, pages the results, fills in each visible contact's
 * presence state and, in select mode, marks who is selected or already in the current meeting.
 * Typed text flows through a debounced Rx stream into the fragment-scoped search view model, whose
 * LiveData results reach handleSearchResult, which either replaces or appends to the shared
 * members list. Presence and meeting marking run on the serial executor and post adapter updates
 * back to the main executor, so members is read and written from both threads. onAttach must set
 * activity before onCreate builds the view models, and onActivityCreated needs meetingViewModel
 * from onCreate.
 */
package com.valvirex.android.contact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.utils.DpUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.contact.adapter.ContactListAdapter;
import com.valvirex.android.contact.viewmodel.OnlineMembersViewModel;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.databinding.FragmentContactSearchBinding;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.extension.PageResult;
import com.valvirex.android.extension.Resource2;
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
import com.jalrovik.common.widget.toast.XYToast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class ContactSearchFragment extends BaseServiceFragment implements View.OnClickListener,
        XListView.IXListViewListener {

  public static final String TAG = ContactSearchFragment.class.getSimpleName();

  // 19: none, 18: empty, 17: loading
  public ObservableField<Integer> viewState = new ObservableField<>(19);

  /**
   * Set in onCreateView, which also passes this fragment to the layout so it can read viewState.
   */
  private FragmentContactSearchBinding binding;
  /**
   * Scoped to the host activity, so it is the same instance other fragments of that activity get;
   * it supplies the login data, roster and layouts.
   */
  private MeetingViewModel meetingViewModel;
  /**
   * Scoped to this fragment; its page number picks between the first-page and append branches in
   * handleSearchResult.
   */
  private OnlineMembersViewModel searchViewModel;
  /**
   * Activity-scoped, holding the shared selection list and panel visibility used in select mode.
   */
  private SelectionViewModel selectViewModel;
  private Activity activity;
  private ContactListAdapter adapter;
  /**
   * Written on the serial executor and read on the main thread and in scroll callbacks;
   * copy-on-write lets snapshots and iteration proceed while another thread changes it. Not final,
   * because it is replaced by what DpUtils.distinct returns.
   */
  private CopyOnWriteArrayList<DepartmentsMumber> members = new CopyOnWriteArrayList<>();

  private InputMethodManager inputMethodManager;
  private LoginResponse loginResponse;
  /**
   * Last reported scroll window, used to bound the presence query when scrolling stops and after a
   * page loads.
   */
  private int firstVisibleItem;
  private int visibleItemCount;
  private int scrollState;
  /**
   * Read from the arguments in onCreate; it switches item clicks between toggling selection and
   * opening details, and switches refreshList between a redraw and a full mark pass.
   */
  private boolean selectMode = false;
  /**
   * Created in initView and disposed in onDestroy.
   */
  private Disposable searchDisposable;

  AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
      // List positions count header rows, so they are subtracted; with one header, tapping
      // position 3 gives item 2, and tapping the header gives -1, which is ignored.
      int realPosition = position - binding.contactSearchList.getHeaderViewsCount();
      if (realPosition < 0)
        return;
      // Rows of any other view type are ignored.
      int dataType = adapter.getItemViewType(realPosition);
      // view type 1: a person entry
      if (dataType == 1) {
        DepartmentsMumber dm = (DepartmentsMumber) adapter.getItem(realPosition);
        onMemberClicked(dm);
      }
    }
  };

  AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
      ContactSearchFragment.this.firstVisibleItem = firstVisibleItem;
      ContactSearchFragment.this.visibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      ContactSearchFragment.this.scrollState = scrollState;
      // Presence is queried only once scrolling stops, not on every onScroll call.
      if (scrollState == SCROLL_STATE_IDLE) {
        int realStartIndex = firstVisibleItem;
        int realEndIndex = realStartIndex + visibleItemCount;
        // Example: first visible 40, count 15, 50 members gives end 55, clamped to 50, so members
        // 40 to 49 are queried.
        realEndIndex = realEndIndex > members.size() ? members.size() : realEndIndex;
        if (realStartIndex >= realEndIndex) {
          // fix sub list bug.
          realStartIndex = 0;
        }
        // Example: first visible 60 with 50 members gives end 50 and start 60, so start drops to 0
        // and all 50 are queried.
        if (!members.isEmpty()) {
          // Copies the range so the query holds its own list rather than a view onto the live one.
          List<DepartmentsMumber> locals = new ArrayList<>(members.subList(realStartIndex, realEndIndex));
          queryPresenceForMembers(locals, realStartIndex, realEndIndex);
        }
      }
    }
  };

  /*****  - MarkList for current meeting start -*****/

  private void observeRosterInfo() {
    // Meeting data is observed with the view's lifecycle, the selection with this fragment's.
    meetingViewModel.getRosterLiveData().observe(getViewLifecycleOwner(), rosterInfo -> {
      this.onRosterInfoChanged(rosterInfo);
    });
  }

  private void observeRosterList() {
    // Bound to the view lifecycle, so the observer goes away when the view is destroyed.
    meetingViewModel.getLayoutsLiveData().observe(getViewLifecycleOwner(), layoutInfos -> {
      this.onRosterListChanged(layoutInfos);
    });
  }

  private void observeSelectedModels() {
    // Every change to the selection leads to refreshList and, in select mode, a new mark pass.
    selectViewModel.getSelectedMembersLiveData().observe(this, copyOnWriteArrayList -> {
      this.onSelectedModelsChanged(copyOnWriteArrayList);
    });
  }

  private void onMemberClicked(DepartmentsMumber departmentsMumber) {
    if (this.selectMode) {
      // The shared list is changed in place and then set back, so observers are notified;
      // isChecked reflects the last mark pass.
      CopyOnWriteArrayList<AddMoreDataModel> selectArray = this.selectViewModel.getSelectedMembers();
      if (departmentsMumber.isChecked())
      {
        // Only the first matching entry is removed; break ends the loop right after the removal.
        for (AddMoreDataModel model : selectArray) {
          if (model.isSelectAsModel(departmentsMumber))
          {
            selectArray.remove(model);
            break;
          }
        }
      } else {
        selectArray.add(AddMoreDataModel.buildByDepartmentMember(departmentsMumber));
      }
      this.selectViewModel.setSelectedMembers(selectArray);
    } else {
      final Intent intent = new Intent(this.activity, EnterpriseContactDetailActivity.class);
      // The cast requires the member to be Parcelable, otherwise it throws ClassCastException.
      intent.putExtra("m_enterprise_contact", (Parcelable) departmentsMumber);
      startActivity(intent);
    }
  }

  /**
   * The three change handlers all ignore their argument and just call refreshList.
   */
  private void onRosterInfoChanged(RosterInfo rosterInfo) {
    refreshList();
  }

  private void onRosterListChanged(List<SDKLayoutInfo> layoutInfos) {
    refreshList();
  }

  private void onSelectedModelsChanged(CopyOnWriteArrayList models) {
    refreshList();
  }

  /**
   * Each text change sends the whole current text, including an empty string after deleting
   * everything; the listener is never removed.
   */
  private void bindSearchInput(final ObservableEmitter<String> emitter) throws Throwable {
    this.binding.textSearchKeyword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        emitter.onNext(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * The two checks are exclusive: empty text clears the list, other text sets a new key and resets
   * the page to 0 so the next result takes the first-page branch.
   */
  private void onSearchKeyChanged(String keyword) throws Throwable {
    if (StringUtils2.isEmpty(keyword)) {
      resetSearch();
    }
    if (!StringUtils2.isEmpty(keyword)) {
      searchViewModel.setQuickSearch(false);
      searchViewModel.setSearchKey(keyword);
      searchViewModel.setPage(0);
    }
  }

  /**
   * The serial executor keeps mark passes in order with presence updates, which also run there;
   * the adapter is only touched from the main executor.
   */
  private void refreshList() {
    if (!this.selectMode) {
      AppExecutors.getInstance().getMainExecutor().execute(this::notifyAdapterOnFetch);
    } else {
      try {
        AppExecutors.getInstance().getSerialExecutor().execute(this::markMembersInMeeting);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void onPageLoaded(PageResult pr, List<DepartmentsMumber> members) {
    viewState.set(19);
    // Page index is counted from 0: index 0 of 3 pages gives 0 < 2, so more pages exist; index 2
    // of 3 gives false.
    boolean hasNext = pr != null && pr.getPageIndex() < pr.getTotalPage() - 1;
    // a full page of 100 means more may follow
    if (hasNext || members.size() == 100) {
      binding.contactSearchList.setPullLoadEnable(true);
    } else {
      binding.contactSearchList.setPullLoadEnable(false);
    }
    int realStartIndex = 0;
    int realEndIndex = this.members.size();
    // Example: first visible 5 with 30 members queries 5 to 29; if the window is past the list
    // end, the whole list is queried.
    if (firstVisibleItem < realEndIndex) {
      realStartIndex = firstVisibleItem;
    }
    if (!this.members.isEmpty()) {
      queryPresenceForMembers(new ArrayList<>(this.members.subList(realStartIndex, realEndIndex)), realStartIndex, realEndIndex);
    }
  }

  /**
   * Runs on the serial executor; view work is handed to the main executor through refreshList and
   * the posted onPageLoaded.
   */
  private void onFirstPageLoaded(List<DepartmentsMumber> members, PageResult pr) {
    this.members.clear();
    this.members.addAll(members);
    this.members = DpUtils.distinct(this.members);
    refreshList();
    AppExecutors.getInstance().getMainExecutor().execute(() -> onPageLoaded(pr, members));
  }

  /**
   * Runs on the main thread as a LiveData observer. Errors set the empty or the default state;
   * LOADING shows the loading state only on page 0; SUCCESS with null data is treated as no
   * result.
   */
  private void handleSearchResult(Resource2<List<DepartmentsMumber>> resp) {
    if (resp.status == ApiStatus.ERROR && "310010".equals(resp.message)) {
      // No result
      viewState.set(18);
      XYToast.showShortToastRes(getContext(), R.string.search_accuracy);
    } else if (resp.status == ApiStatus.ERROR) {
      viewState.set(19);
      binding.contactSearchList.stopLoadMore();
    }
    if (resp.status == ApiStatus.LOADING && searchViewModel.getPage() == 0) {
      viewState.set(17);
    }
    if (resp.status == ApiStatus.SUCCESS) {
      List<DepartmentsMumber> members = resp.data;
      PageResult pr = resp.pageResult;
      if (members == null) {
        // No result
        viewState.set(18);
        XYToast.showShortToastRes(getContext(), R.string.search_accuracy);
        return;
      }
      L.i(TAG, "queryContactDataBySearchKey count: " + members.size() + " page: "
              + searchViewModel.getPage());
      if (pr != null) {
        L.i(TAG, "pageResult: " + pr);
      }
      // Page 0 replaces the list off the main thread, while later pages append here on the main
      // thread and stop the load-more indicator in both cases.
      if (searchViewModel.getPage() == 0) {
        if (members.size() == 0) {
          viewState.set(18);
        } else {
          AppExecutors.getInstance().getSerialExecutor().execute(() -> this.onFirstPageLoaded(members, pr));
        }
      } else {
        if (members.size() == 0) {
          binding.contactSearchList.setPullLoadEnable(false);
        } else {
          // Appended rows get no presence query here; they get one when scrolling next stops.
          this.members.addAll(members);
          this.members = DpUtils.distinct(this.members);
          adapter.updateData(null, this.members);
        }
        binding.contactSearchList.stopLoadMore();
      }
    }
  }

  private void queryPresenceForMembers(List<DepartmentsMumber> members, int realStartIndex,
                                       int realEndIndex) {
    // Each call adds a new observer, tied to the fragment's lifecycle, to the LiveData returned
    // for this request; the captured indices make the response apply to the range it was asked
    // for.
    searchViewModel.loadOnlineStatus(members).observe(this, (response) -> this.onPresenceLoaded(realStartIndex, realEndIndex, response));
  }

  private void onPresenceLoaded(int realStartIndex, int realEndIndex,
                                ContactOnlineResponse onlineResponse) {
    // A null response leaves the existing states as they are.
    if (onlineResponse != null) {
      fetchPresenceStatus(onlineResponse.getPresenceInfoList(), realStartIndex, realEndIndex);
    }
  }

  /**
   * Clears the list and disables load-more but leaves the search page number as it is.
   */
  private void resetSearch() {
    members.clear();
    adapter.updateData(null, members);
    viewState.set(19);
    binding.contactSearchList.setPullLoadEnable(false);
  }

  private void fetchPresenceStatus(List<ContactOnlineDevice> mDeviceOnlineStatus, int realStartIndex, int realEndIndex) {
    AppExecutors.getInstance().getSerialExecutor().execute(() -> this.updatePresenceStatus(realStartIndex, realEndIndex, mDeviceOnlineStatus));
  }

  private void notifyAdapterAfterPresence() {
    adapter.updateData(null, members);
  }

  /**
   * The snapshot holds the same member objects, so setState changes the rows shown. The range is
   * skipped if it is invalid or the list has shrunk since the request, e.g. a 0 to 20 request
   * after a reset to 0 members.
   */
  private void updatePresenceStatus(int realStartIndex, int realEndIndex,
                                    List<ContactOnlineDevice> mDeviceOnlineStatus) {
    List<DepartmentsMumber> snapshot = new ArrayList<>(members);
    if (realStartIndex >= 0
            && realEndIndex > realStartIndex && snapshot.size() >= realEndIndex) {
      for (int i = realStartIndex; i < realEndIndex; i++) {
        DepartmentsMumber local = snapshot.get(i);
        // 初始化默认为离线状态。
        local.setState("offline");
        for (ContactOnlineDevice cod : mDeviceOnlineStatus) {
          // Devices with a null id are skipped, and devices are matched against the member's
          // number rather than its id.
          if (cod.getId() != null && cod.getId().equals(local.getNumber())) {
            local.setState(cod.getState());
          }
        }
      }
      mDeviceOnlineStatus.clear();
    }
    // The adapter is refreshed even when the range was skipped.
    AppExecutors.getInstance().getMainExecutor().execute(this::notifyAdapterAfterPresence);
  }

  private void notifyAdapterOnFetch() {
    adapter.updateData(null, members);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.clear_search_text:
        // Clearing the text also sends an empty string into the search stream, which after the
        // debounce calls resetSearch again.
        binding.textSearchKeyword.setText("");
        resetSearch();
        break;
      case R.id.txt_cancel:
        // The keyboard is hidden first, then 50 ms later the select panel is closed in select
        // mode, or the activity is finished otherwise.
        inputMethodManager.hideSoftInputFromWindow(binding.textSearchKeyword.getWindowToken(), 0);
        AppExecutors.getInstance().getMainExecutor().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (ContactSearchFragment.this.selectMode) {
              ContactSearchFragment.this.selectViewModel.setPanelVisible(false);
            } else {
              ContactSearchFragment.this.activity.finish();
            }
          }
        }, 50);
        break;
    }
  }

  /**
   * Setting the selection notifies its observers, which starts another refreshList pass.
   */
  private void saveSelectedModels(CopyOnWriteArrayList<AddMoreDataModel> selectModels) {
    selectViewModel.setSelectedMembers(selectModels);
  }

  private void notifyAdapterOnSave() {
    adapter.updateData(null, members);
  }

  /**
   * Runs on the serial executor. Each member's flags are reset, then it is checked if it matches a
   * selection entry and marked in the meeting if it is the logged-in user or its id matches a
   * roster device id or layout remote id before the first '@' (e.g. "123@host" gives "123").
   * Members found both checked and in the meeting are removed from the selection.
   */
  private void markMembersInMeeting() {
    List<io.jalrovik.rtc.internal.model.SDKLayoutInfo> layoutInfoList = new ArrayList<>();
    List<RosterElement> rosterElementList = new ArrayList<>();
    RosterInfo rosterInfo = meetingViewModel.getRoster();
    if (rosterInfo != null) {
      List<RosterElement> rosters = rosterInfo.getRosterElements();
      if (rosters != null && !rosters.isEmpty()) {
        rosterElementList.addAll(rosters);
      }
    }
    List<SDKLayoutInfo> layouts = meetingViewModel.getLayouts();
    if (layouts != null && !layouts.isEmpty()) {
      layoutInfoList.addAll(layouts);
    }
    // Local copies keep the loops steady while the live lists change on other threads.
    List<AddMoreDataModel> selectArray = new ArrayList<>(selectViewModel.getSelectedMembers());
    List<DepartmentsMumber> checkedMembers = new ArrayList<>();

    List<DepartmentsMumber> snapshot = new ArrayList<>(members);
    int size = snapshot.size();
    for (int i = 0; i < size; i++) {
      DepartmentsMumber dm = snapshot.get(i);
      dm.setChecked(false);
      dm.setInCall(false);
      dm.setInMeeting(false);
      for (AddMoreDataModel pair: selectArray) {
        if (pair.isSelectAsModel(dm)) {
          dm.setChecked(true);
        }
      }
      // The logged-in user always counts as in the meeting.
      if (String.valueOf(loginResponse.getUserProfile().getId()).equals(dm.getId())) {
        dm.setInMeeting(true);
        if (dm.isChecked()) {
          checkedMembers.add(dm);
        }
      }
      if (!rosterElementList.isEmpty()) {
        for (RosterElement re : rosterElementList) {
          String deviceId = re.getDeviceId();
          String[] deviceIds = deviceId.split("@");
          if (deviceIds.length > 0) {
            deviceId = deviceIds[0];
            if (deviceId.equals(String.valueOf(dm.getId()))) {
              dm.setInMeeting(true);
              if (dm.isChecked()) {
                checkedMembers.add(dm);
              }
            }
          }
        }
      }
      if (!layoutInfoList.isEmpty()) {
        for (io.jalrovik.rtc.internal.model.SDKLayoutInfo lif : layoutInfoList) {
          String remoteId = lif.getRemoteID();
          String[] remoteIds = remoteId.split("@");
          if (remoteIds.length > 0) {
            remoteId = remoteIds[0];
            if (remoteId.equals(dm.getId())) {
              dm.setInMeeting(true);
              if (dm.isChecked()) {
                checkedMembers.add(dm);
              }
            }
          }
        }
      }
    }
    /// check select array.
    if (checkedMembers.size() > 0) {
      // The live selection list is changed here; saving it triggers a second pass that finds no
      // checked members in the meeting and just redraws.
      CopyOnWriteArrayList<AddMoreDataModel> newSelectArray = this.selectViewModel.getSelectedMembers();
      for (DepartmentsMumber dm : checkedMembers) {
        for (AddMoreDataModel pair : newSelectArray) {
          if (pair.isSelectAsModel(dm)) {
            newSelectArray.remove(pair);
            break;
          }
        }
      }
      AppExecutors.getInstance().getMainExecutor().execute(() -> saveSelectedModels(newSelectArray));
    } else {
      AppExecutors.getInstance().getMainExecutor().execute(this::notifyAdapterOnSave);
    }
  }

  /***** - MarkList for current meeting end -*****/

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_search, container, false);
    binding.setData(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Needs meetingViewModel, which onCreate has already built; markMembersInMeeting reads this
    // response.
    loginResponse = meetingViewModel.getLoginResponse();
    observeSearchResult();
    observeSelectedModels();
    observeRosterList();
    observeRosterInfo();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.activity = getActivity();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle intentPassedArgs = getArguments();
    if (intentPassedArgs != null) {
      this.selectMode = intentPassedArgs.getBoolean("contact_intent_select_mode", false);
    }
    // The host activity must be a ViewModelStoreOwner, otherwise this cast throws.
    ViewModelStoreOwner vmo = (ViewModelStoreOwner) this.activity;
    meetingViewModel = new ViewModelProvider(vmo,
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.activity.getApplication()))
            .get(MeetingViewModel.class);
    searchViewModel = new ViewModelProvider(this).get(OnlineMembersViewModel.class);
    selectViewModel = new ViewModelProvider(vmo,
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.activity.getApplication()))
            .get(SelectionViewModel.class);
    this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  private void observeSearchResult() {
    // Search results are tied to the fragment's lifecycle, not the view's.
    searchViewModel.observeMembers().observe(this, values -> {
      this.handleSearchResult(values);
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Focuses the search box and shows the keyboard each time the fragment resumes.
    binding.textSearchKeyword.requestFocus();
    inputMethodManager.showSoftInput(binding.textSearchKeyword, 0);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    searchDisposable.dispose();
  }

  @Override
  public void onLoadMore() {
    // Raising the page makes the next result take the append branch in handleSearchResult.
    searchViewModel.setPage(searchViewModel.getPage() + 1);
  }

  /**
   * Pull-to-refresh is disabled in initView.
   */
  @Override
  public void onRefresh() {

  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    binding.txtCancel.setOnClickListener(this);
    binding.clearSearchText.setOnClickListener(this);
    adapter = new ContactListAdapter(this.activity);
    adapter.setCheckable(this.selectMode);
    binding.contactSearchList.setAdapter(adapter);
    binding.contactSearchList.setDividerHeight(0);
    binding.contactSearchList.setOnItemClickListener(itemClickListener);
    binding.contactSearchList.setOnScrollListener(scrollListener);
    binding.contactSearchList.setPullLoadEnable(false);
    binding.contactSearchList.setPullRefreshEnable(false);
    binding.contactSearchList.setXListViewListener(this);

    // Text changes become an Rx stream; observeOn makes onSearchKeyChanged run on the main thread,
    // and the subscription is kept so onDestroy can dispose it.
    searchDisposable = Observable.<String>create(emitter -> bindSearchInput(emitter))
            // 🔍事件频繁、网络请求频繁等等类似需求，往往就需要对事件进行"去抖动"。
            // 当用户停止输入200ms后才去发起请求。
            .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(values -> onSearchKeyChanged(values));
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  /**
   * The three factory hooks return null; this fragment gets its view models from ViewModelProvider
   * in onCreate.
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
