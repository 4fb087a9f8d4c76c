/*
 * A slide-in panel for a meeting screen that lets the user pick recent contacts, enterprise
 * contacts or monitor devices and invite them into the call. The constructor inflates the bound
 * layout, gets activity-scoped view models, builds the tab pager and then hides the view until
 * show() is called. The current selection lives in SelectionViewModel's selected-members list,
 * which this view, the chip strip adapter and DeviceListCache callbacks all modify. An invite
 * click checks the meeting lock, has the server resolve call URLs for contacts that lack one or
 * use H323, and then inviteSelected sends the remaining contacts to the call listener and hides
 * the panel. hide() fades out and resets the selection and the contact navigation, and
 * onBackPressed steps back through that navigation one level per press.
 */
package com.dalralia.call.widget.call.addmore;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.utils.DpUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.ConversationAddMoreBinding;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.IpcFormListData;
import com.jakewharton.rxbinding4.view.RxView;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.DeviceListCache;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.dalralia.call.widget.call.addmore.adapter.AddMoreSelectionAdapter;
import com.dalralia.call.widget.call.addmore.adapter.TabFragmentPagerAdapter;
import com.dalralia.call.widget.call.addmore.fragment.CallEnterpriseContactFragment;
import com.dalralia.call.widget.call.addmore.fragment.CopyLinkFragment;
import com.dalralia.call.widget.call.addmore.fragment.RecentCallFragment;
import com.jalrovik.common.widget.toast.XYToast;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Receives page changes forwarded by the tab indicator, and device add and remove events from
 * DeviceListCache.
 */
public class AddMore extends RelativeLayout implements ViewPager.OnPageChangeListener, DeviceListCache.DeviceListListener {
	
	private JalrovikMeetingActivity activity;
	private CallActionListener callEvents;

	private ConversationAddMoreBinding binding;

	/**
	 * Starts at 19, is set to 17 while resolveH323Urls waits for the server, and goes back to 19
	 * in matchRemoteUrls.
	 */
	public ObservableField<Integer> pageStatus = new ObservableField<>(19);
	public ObservableField<Boolean> portrait = new ObservableField<>(true);
	/**
	 * Stays false while the copy-link tab is present and current, and becomes true once another
	 * page is selected or that tab is dropped.
	 */
	public ObservableField<Boolean> tabsVisible = new ObservableField<>(false);
	public ObservableField<Boolean> hasSelected = new ObservableField<>(false);
	/**
	 * The same list instance goes to the view model in getAddMoreData and to the chip adapter in
	 * setupViewPager, so both work on one list. Copy-on-write lets onDeviceListChanged remove
	 * entries while it iterates.
	 */
	private CopyOnWriteArrayList<AddMoreDataModel> selectedContacts = new CopyOnWriteArrayList<>();
	
	private Animation fadeIn;
	private Animation fadeOut;
	/**
	 * Set by the toolbar close click and cleared by hide(). While it is true, onBackPressed
	 * consumes nothing.
	 */
	private boolean dismissing = false;
	/**
	 * Becomes true when an empty conference number arrives. From then on the invite tab and its
	 * title are left out.
	 */
	private boolean listLoaded = false;
	/**
	 * Kept as a field so onEnterpriseLoaded can remove this exact instance from the fragment list
	 * by identity.
	 */
	private final Fragment inviteFragment = new CopyLinkFragment();

	private TabFragmentPagerAdapter pagerAdapter;
	private SelectionViewModel contactViewModel;
	private MeetingViewModel meetingViewModel;
	private CallViewModel callViewModel;
	private AddMoreSelectionAdapter contactAdapter;

	public AddMore(Context context) {
		this(context, null);
	}

	public AddMore(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be an JalrovikMeetingActivity; any other context fails this cast with
		// ClassCastException.
		activity = (JalrovikMeetingActivity) context;
		callEvents = activity.getActivityCallback();

		this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.conversation_add_more, this, true);
		this.binding.setAddMore(this);

		fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

		// All three ViewModels are scoped to the activity and outlive this view.
		meetingViewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(MeetingViewModel.class);
		contactViewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(SelectionViewModel.class);
		callViewModel = new ViewModelProvider(activity).get(CallViewModel.class);

		// Must run before getAddMoreData, because the selected-members observer calls
		// contactAdapter, which only setupViewPager creates.
		this.setupViewPager();
		this.getAddMoreData();

		// Starts hidden, and show() makes it visible with a fade.
		this.setVisibility(View.GONE);
	}

	private void getAddMoreData() {
		contactViewModel.setSelectedMembers(selectedContacts);
		DeviceListCache.getInstance().setListener(this);
		contactViewModel.getSelectedMembersLiveData().observe(activity, this::onAddMoreDataChanged);
	}

	private List<Fragment> getAddMoreFragments() {
		List<Fragment> fragments = new ArrayList<>();
		boolean allowInvite = UiConfigPreferences.getInstance().isEnableInviteInMeeting();
		// The invite tab is first only when the config enables it and no empty conference number
		// has been seen. Otherwise the tabs are shown at once.
		if (allowInvite && !listLoaded) {
			fragments.add(inviteFragment);
		} else {
			tabsVisible.set(true);
		}
		RecentCallFragment recentCallFragment = new RecentCallFragment();
		CallEnterpriseContactFragment contactFragment = new CallEnterpriseContactFragment();
		fragments.add(recentCallFragment);
		fragments.add(contactFragment);
		return fragments;
	}

	private String[] getAddMoreTitles() {
		String[] titles =
				{
						activity.getResources().getString(R.string.string_send_invite),
						activity.getResources().getString(R.string.call_recent),
						activity.getResources().getString(R.string.enterprise_contact)};
		// Uses the same condition as getAddMoreFragments so titles stay index-aligned with pages.
		// Invite enabled with listLoaded false gives three pages and three titles; any other case
		// drops the first title and gives two and two.
		if (!UiConfigPreferences.getInstance().isEnableInviteInMeeting() || listLoaded) {
			return new String[]{titles[1], titles[2]};
		}
		return titles;
	}

	private void setupViewPager() {
		FragmentManager fm = activity.getSupportFragmentManager();
		List<Fragment> fragments = getAddMoreFragments();
		String[] titles = getAddMoreTitles();
		pagerAdapter = new TabFragmentPagerAdapter(fm, fragments, titles);
		binding.pager.setAdapter(pagerAdapter);

		// The pager adapter has to be set first, because the indicator's setViewPager throws when
		// the pager has no adapter.
		binding.indicator.setViewPager(binding.pager);
		binding.indicator.setOnPageChangeListener(this);

		binding.toolbar.setNavigationOnClickListener(this::onCloseClick);

		contactAdapter = new AddMoreSelectionAdapter(activity, selectedContacts);
		binding.rvContactSelect.setAdapter(contactAdapter);
		binding.rvContactSelect.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		contactAdapter.setOnItemClickListener(this::onRemoveItem);

		// throttleFirst lets through only the first tap in each one-second window, so a double tap
		// cannot send the invite twice.
		RxView.clicks(binding.addMoreButton).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::onInviteClick);

		// The same fragments list object is passed on, so onEnterpriseLoaded removes the invite
		// page from the list the adapter was built with.
		callViewModel.getConfNumberLiveData().observe(activity, (confNumber) -> this.onEnterpriseLoaded(fragments, confNumber));
	}

	private void inviteSelected(List<AddMoreDataModel> selectContacts) {
		List<AddMoreDataModel> invalidContacts = new ArrayList<>();
		for (AddMoreDataModel contact : selectContacts) {
			// Monitor devices pass without a URL, and any other contact still lacking a remote URL
			// at this point is dropped.
			if (StringUtils2.isEmpty(contact.getRemoteUrl()) && !contact.isMonitorDevice()) {
				invalidContacts.add(contact);
			}
		}
		// When called from onInviteClick this list is the view model's selected list itself, so
		// the invalid contacts are removed from the shared selection.
		selectContacts.removeAll(invalidContacts);

		// If no valid contact remains, nothing is sent and the panel stays open.
		if (selectContacts.size() > 0) {
			Bundle bundle = new Bundle();
			// Copied into an ArrayList because Bundle.putParcelableArrayList takes only an
			// ArrayList.
			bundle.putParcelableArrayList("CALL_EVENT_ADDOTHER", new ArrayList<>(selectContacts));
			callEvents.onCallAction(200, bundle);
			this.hide();
		}
	}

	private void onAddMoreDataChanged(CopyOnWriteArrayList<AddMoreDataModel> list) {
		hasSelected.set(!list.isEmpty());
		contactAdapter.notifyDataSetChanged();
		binding.rvContactSelect.smoothScrollToPosition(contactAdapter.getItemCount());
	}

	private void onCloseClick(View v) {
		dismissing = true;
		callEvents.onCallAction(218, null);
	}

	private void onRemoveItem(View v, Object item, int pos) {
		// Negative positions from the adapter are ignored.
		if (pos < 0) return;
		// remove item from list directly, the adapter will get updated by the list observer
		AddMoreDataModel contact = (AddMoreDataModel) item;
		CopyOnWriteArrayList<AddMoreDataModel> members = contactViewModel.getSelectedMembers();
		members.remove(contact);
		contactViewModel.setSelectedMembers(members);
	}

	private void onInviteClick(Unit unit) throws Throwable {
		// check if the meeting is locked
		if (meetingViewModel.isLocked()) {
			XYToast.showShortToast(activity, activity.getString(R.string.str_meeting_locked));
			return;
		}

		// get selected contacts
		CopyOnWriteArrayList<AddMoreDataModel> selectContacts = contactViewModel.getSelectedMembers();
		if (selectContacts.size() > 0) {
			List<AddMoreDataModel> h323Contacts = new ArrayList<>();
			for (AddMoreDataModel contact : selectContacts) {
				// A contact needs a server lookup when its URL is empty or contains "H323", unless
				// it is a monitor device. A URL containing "H323" is looked up, while any other
				// non-empty URL is used as it is.
				if (StringUtils2.isEmpty(contact.getRemoteUrl()) || contact.getRemoteUrl().contains("H323")) {
					if (!contact.isMonitorDevice()) h323Contacts.add(contact);
				}
			}
			// The whole selection is passed along, so contacts that need no lookup are invited
			// together with the resolved ones.
			if (h323Contacts.size() > 0)
				resolveH323Urls(selectContacts, h323Contacts); // call urls are resolved by the server first
			else
				inviteSelected(selectContacts);
		}
	}

	private void onEnterpriseLoaded(List<Fragment> fragments, String confNumber) {
		// A non-empty conference number leaves the tab set unchanged.
		if (StringUtils2.isEmpty(confNumber)) {
			listLoaded = true;

			// remove is a no-op when the invite page was never added.
			fragments.remove(inviteFragment);
			pagerAdapter.setFragments(fragments);
			pagerAdapter.setTitles(getAddMoreTitles());

			tabsVisible.set(true);
			// The indicator rebuilds its tabs from the adapter and clamps its selected index to
			// the new tab count.
			binding.indicator.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		}
	}

	private void updateSelected(CopyOnWriteArrayList<AddMoreDataModel> selected) {
		contactViewModel.setSelectedMembers(selected);
	}

	private void matchRemoteUrls(List<AddMoreDataModel> selectContacts, List<CallUrlInfoRestData> callUrlInfos) {
		// Restored before any branch, so the waiting state ends whether or not URLs came back.
		pageStatus.set(19);
		// With no results the contacts keep their current URLs, and inviteSelected drops those
		// still without one.
		if (callUrlInfos == null || callUrlInfos.isEmpty()) {
			inviteSelected(selectContacts);
			return;
		}

		// Each info is given to at most one contact, the first match in list order, and the break
		// stops there. An info with device type H323 matches the first contact regardless of
		// number. Any other info needs a call number containing the contact's dial number, so call
		// number "8001234" matches dial number "1234".
		for (CallUrlInfoRestData info : callUrlInfos) {
			for (AddMoreDataModel dataModel : selectContacts) {
				if (StringUtils2.isEmpty(info.getCallNumber())) continue;
				if (!info.getDeviceType().equals("H323") && !info.getCallNumber().contains(dataModel.getDialNumber())) continue;
				dataModel.setRemoteUrl(info.getCallUrl());
				break;
			}
		}

		inviteSelected(selectContacts);
	}

	private void resolveH323Urls(List<AddMoreDataModel> selectContacts, List<AddMoreDataModel> h323Contacts) {
		pageStatus.set(17);
		// The result arrives through a LiveData observer tied to the activity and is then matched
		// against the full selection.
		meetingViewModel.loadCallUrlInfo(h323Contacts).observe(activity, urls -> this.matchRemoteUrls(selectContacts, urls));
	}

	@Override
	public void onDeviceListChanged(int monitorDeviceActionType, IpcFormListData deviceInfo) {
		// Null device info is ignored.
		if (deviceInfo != null) {
			CopyOnWriteArrayList<AddMoreDataModel> list = contactViewModel.getSelectedMembers();
			
			// Action type 1 appends a new monitor-device entry, and type 2 removes the first entry
			// with the same device ID. Any other value changes nothing, but the list is still
			// posted back.
			if (monitorDeviceActionType == 1) {
				AddMoreDataModel dataModel = new AddMoreDataModel();
				dataModel.setMonitorDevice(true);
				dataModel.setIpcFormData(deviceInfo);
				list.add(dataModel);
			} else if (monitorDeviceActionType == 2) {
				if (list != null && list.size() > 0) {
					for (AddMoreDataModel firebaseDataModel : list) {
						if (firebaseDataModel.getIpcFormData() != null && firebaseDataModel.getIpcFormData().getDeviceID().equals(deviceInfo.getDeviceID())) {
							// Removing inside the for-each is allowed because the copy-on-write
							// iterator walks a snapshot. The break stops after the first match.
							list.remove(firebaseDataModel);
							break;
						}
					}
				}
			}
			
			// setSelectedMembers runs on the main executor, whichever thread delivered this
			// callback.
			AppExecutors.getInstance().getMainExecutor().execute(() -> this.updateSelected(list));
		}
	}

	public void hide() {
		this.dismissing = false;
		this.startAnimation(fadeOut);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the fade the view is gone, the pager is on the first tab, the selection is
				// empty, the department and group stacks are trimmed to their root and both panels
				// are hidden, so the next show() starts fresh.
				AddMore.this.setVisibility(View.GONE);
				binding.pager.setCurrentItem(0);
				CopyOnWriteArrayList<AddMoreDataModel> selectedContacts = contactViewModel.getSelectedMembers();
				if (selectedContacts != null) {
					selectedContacts.clear();
					contactViewModel.setSelectedMembers(selectedContacts);
				}
				List<AllDepartments.DepartmentsBean> departments = contactViewModel.getDepartments();
				if (departments != null && departments.size() > 1) {
					// Keeps only the root level, so [root, A, B] becomes [root].
					departments = departments.subList(0, 1);
					contactViewModel.setDepartments(departments);
				}
				List<AllDepartments.GroupsBean> groups = contactViewModel.getGroups();
				if (groups != null && groups.size() > 1) {
					groups = groups.subList(0, 1);
					contactViewModel.setGroups(groups);
				}
				contactViewModel.setPanelVisible(false);
				contactViewModel.setSelectionVisible(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	public boolean onBackPressed() {
		// false means this view did not consume the back press.
		if (this.dismissing) return false;

		// Each press undoes one step, in order: the deepest department level, then the deepest
		// group level, then the panel, then the selection view. Departments [root, A] become
		// [root] and the method returns true.
		List<AllDepartments.DepartmentsBean> departments = contactViewModel.getDepartments();
		if (departments != null && departments.size() > 1) {
			departments.remove(departments.size() - 1);
			contactViewModel.setDepartments(departments);
			return true;
		}
		List<AllDepartments.GroupsBean> groups = contactViewModel.getGroups();
		if (groups != null && groups.size() > 1) {
			groups.remove(groups.size() - 1);
			contactViewModel.setGroups(groups);
			return true;
		}
		if (contactViewModel.isPanelVisible()) {
			contactViewModel.setPanelVisible(false);
			return true;
		}
		if (contactViewModel.isSelectionVisible()) {
			contactViewModel.setSelectionVisible(false);
			return true;
		}
		return false;
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {}

	@Override
	public void onPageSelected(int position) {
		Fragment page = pagerAdapter.getItem(position);
		// Tabs are hidden while the copy-link page is current.
		tabsVisible.set(!(page instanceof CopyLinkFragment));
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	/**
	 * Nothing is done while there are no layout params. Landscape gives a 375dp strip aligned
	 * right; portrait fills the parent. Other orientation values leave the layout untouched.
	 */
	public void updateLayoutForOrientation() {
		// The cast assumes the parent gives RelativeLayout params, and any other params type
		// throws ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
		if (layoutParams == null)
			return;
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			portrait.set(false);
			layoutParams.width = DpUtils.dp2px(activity, 375);
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			setLayoutParams(layoutParams);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			portrait.set(true);
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			setLayoutParams(layoutParams);
		}
	}

	public void show() {
		this.setVisibility(View.VISIBLE);

		// Runs after the view becomes visible, so an orientation change made while the panel was
		// hidden is applied before the fade-in.
		this.updateLayoutForOrientation();
		this.startAnimation(fadeIn);
	}

}
