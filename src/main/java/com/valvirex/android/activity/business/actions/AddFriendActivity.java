/*
 * Looks up a user by a typed or picked phone number and sends the user to an operation-detail
 * screen or a not-found screen. Contacts from ContactUtils.userPhoneContact feed an autocomplete
 * adapter. Pressing Enter or picking a suggestion runs search, which strips spaces, shows loading
 * and calls queryUser over AIDL. The reply arrives in onMessage, which uses the login user and
 * circle loaded in onViewAndServiceReady to choose a request type, then starts
 * OperationDetailActivity and finishes.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.utils.DpUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.OperationDetailActivity;
import com.valvirex.android.adapter.AutoCompletePhoneContactAdapter;
import com.valvirex.android.business.po.UserPhoneContactModel;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;

import java.util.Collection;
import java.util.List;

public class AddFriendActivity extends BaseMobileActivity {

	public static final String M_REQUEST_TYPE = "m_requestType";
	public static final String M_CIRCLE_ID = "m_circleId";
	public static final String M_NEMO_DEVICE = "m_nemoDevice";
	public static final int REQUEST_TYPE_NEMO_OPT = 2;
	public static final int REQUEST_TYPE_CALL = 1;
	private AutoCompletePhoneContactAdapter mAdapter;
	private AutoCompleteTextView textPhoneNumber;
	
	/**
	 * Written on a background thread and read on the UI thread; it stays null until that thread
	 * runs.
	 */
	List<UserPhoneContactModel> mList;
	
	private UserProfile mLoginUser;
	private NemoCircle nemoCircle;
	private UserDevice mNemoDevice;
	/**
	 * Sent to OperationDetailActivity. It keeps its previous value, initially 0, when the user's
	 * state is not 0, 4 or 8.
	 */
	private int mRequestType;
	private long mCircleId;
	/**
	 * Last searched number with spaces removed; reused to build the not-found intent.
	 */
	private String searchPhoneNumber;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_frend);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		textPhoneNumber = (AutoCompleteTextView)findViewById(R.id.text_search_phone);
		textPhoneNumber.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacts to ACTION_DOWN only, so one Enter press, which sends both down and up
				// events, searches once.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				    search();
					return true;
				}
				return false;
			}
		});

		// Defaults to 0; the circle itself is queried in onViewAndServiceReady.
		mCircleId = getIntent().getLongExtra(M_CIRCLE_ID, 0);
		mNemoDevice = getIntent().getParcelableExtra(M_NEMO_DEVICE);

		//获取手机里的所有的联系人模型集合，数据填充适配器，设置适配器
		new Thread(new Runnable() {
			public void run() {
				// The shared list is read off the UI thread, and the adapter is attached on the UI
				// thread. No adapter is set if the list is null.
				mList = ContactUtils.userPhoneContact;
				runOnUiThread(new Runnable() {
					public void run() {
						if (mList != null) {
							mAdapter = new AutoCompletePhoneContactAdapter(AddFriendActivity.this, mList);
							textPhoneNumber.setAdapter(mAdapter);
						}
					}
				});
			}
		}).start();
		// Suggestions start after the first character.
		textPhoneNumber.setThreshold(1);
		textPhoneNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Fills in the chosen phone, moves the cursor to the end and searches immediately.
				UserPhoneContactModel model = mAdapter.getItem(position);
				if (model != null) {
					textPhoneNumber.setText(model.getPhone());
					textPhoneNumber.setSelection(textPhoneNumber.getText().length());
					search();
				}
			}
		});

		// 添加文本改变监听器
		textPhoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}



	@Override
	public void onMessage(Message msg) {
		if(Msg.Business.BS_QUERY_USER_RESPONSE == msg.what){
			//用户数据查询返回
			if(msg.obj instanceof UserProfile){
				UserProfile userProfile = (UserProfile) msg.obj;
				// States 0 and 8 give type 3. State 4 gives type 5 if the user is already in the
				// current circle, otherwise type 1. For example, a state-4 user who is not a
				// member gets 1. Finding one's own id opens the screen read-only.
				if(userProfile.getState() == 0
					||	userProfile.getState() == 8){
						mRequestType = 3;
					} else if(userProfile.getState() == 4){
						if(exitsInCurrentCircle(userProfile)){
							mRequestType = 5;
						}else{
							mRequestType = 1;
						}
				}
				goContactOperation(userProfile, userProfile.getId() == mLoginUser.getId());
			}else if(msg.obj instanceof com.valvirex.android.rest.model.RestMessage){
				com.valvirex.android.rest.model.RestMessage error = (com.valvirex.android.rest.model.RestMessage) msg.obj;
				// Code 2070 opens the not-found screen. It adds the contact name only when a
				// contact's phone equals the searched string exactly.
				if(error!=null && error.getErrorCode() == 2070){
					Intent intent = new Intent(this, com.valvirex.android.activity.business.actions.SearchNotFoundActivity.class);
					if (mList != null){
						for (UserPhoneContactModel item : mList){
							if(item.getPhone().equals(searchPhoneNumber)){
								intent.putExtra("m_name", item.getName());
								break;
							}
						}
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("m_phone", searchPhoneNumber);
					intent.putExtra("m_device", (Parcelable) mNemoDevice);
					startActivity(intent);
				}else if(error!=null && msg.arg1 == 404 && error.getErrorCode() == 2039){
					Intent intent = new Intent(this, com.valvirex.android.activity.business.actions.SearchNotFoundActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("m_phone", searchPhoneNumber);
					intent.putExtra("m_in_diffent_world", true);
					intent.putExtra("m_device", (Parcelable) mNemoDevice);
					startActivity(intent);
				}
			}else if(msg.obj instanceof Exception){
				L.e( "failure with exception, unknown.", (Exception) msg.obj);
			}
			// The loading dialog is hidden for every kind of response.
			hideDialog();
		}
	}


	/**
	 * Passes the found user, request type, device and circle id, then finishes this screen.
	 */
	private void goContactOperation(UserProfile userProfile, boolean isMySelf) {
		Intent intent = new Intent(this, OperationDetailActivity.class);
		intent.putExtra("m_user", (Parcelable) userProfile);
		intent.putExtra("m_requestType", mRequestType);
		intent.putExtra("m_requestNemo", (Parcelable) mNemoDevice);
		intent.putExtra("m_circleId", mCircleId);
		intent.putExtra("m_mode_read_only", isMySelf);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns false when no circle has been loaded. Otherwise it matches members by id and skips
	 * entries whose user is null.
	 */
	private boolean exitsInCurrentCircle(UserProfile userProfile) {
		if(nemoCircle == null){
			return false;
		}
		Collection<UserNemoCircle> users = nemoCircle.getUsers();
		for(UserNemoCircle uc: users){
			if(uc.getUser() != null){
				if(uc.getUser().getId() == userProfile.getId()){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Alert with a single re-enter button.
	 */
	private void popupAlert(int messageId) {
		NemoPromptDialog.newInstance(getSupportFragmentManager(), null, null, getResources()
				.getString(R.string.dialog_alert_title), getString(messageId),
				R.string.button_text_reenter, -1);
	}

	private void search() {
		// E.g. "123 456" is searched as "123456". Empty input shows an alert and sends no query.
		searchPhoneNumber = textPhoneNumber.getText().toString().replace(" ", "");
		if (DpUtils.isEmpty(searchPhoneNumber)) {
			popupAlert(R.string.input_text_empty);
			return;
		}
		popupDialog(R.string.loading);
		try {
			getAIDLService().queryUser(searchPhoneNumber);
		} catch (RemoteException e) {
		}
	}

	@Override
	protected void onViewAndServiceReady(ServiceAidl aidl) {
		// Each lookup fails on its own and is logged, leaving its field unset.
		try {
			mLoginUser = getAIDLService().getLoginUser();
		} catch (RemoteException e) {
			L.e( "aidl getLoginUser error");
		}
		try {
			nemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
		} catch (RemoteException e) {
			L.e( "aidl queryNemoCircleById error,mCircleId is "+mCircleId);
		}
	}





}
