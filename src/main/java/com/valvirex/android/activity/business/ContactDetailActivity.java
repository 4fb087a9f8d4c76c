/*
 * Shows one contact's profile and offers the action that fits the contact's relationship state and
 * the request type passed in the launching intent. The actions are calling, adding or agreeing to
 * a friend, requesting a device bind, accepting a device request, or editing which circles the
 * contact belongs to. onCreate reads the intent extras, wires the views and picks which buttons
 * show; onViewAndServiceReady later fills the device and circle lists from the service. Button
 * handlers send requests through the AIDL service and open a loading dialog, and onMessage
 * receives the results, closes the dialog and either toasts an error or leaves the screen. The
 * accept-device path searches the device list cached by onViewAndServiceReady, so it relies on
 * that callback having run first.
 */
package com.valvirex.android.activity.business;

import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.utils.imagecache.ImageLoader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.ContactDetailDeviceAdapter;
import com.valvirex.android.adapter.ContactDetailNemoCircleAdapter;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.model.ContactDetailDeviceModel;
import com.valvirex.android.model.ContactDetailNemoCircleModel;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.SlipButton;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.ToastHelper;

import debugsettings.DebugPreferences;

import io.jalrovik.rtc.XYRTCEngineProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Behaviour is keyed on mContact.getState(): 4, 0, 1 and 8 each get their own buttons, and any
 * other state shows none of them, only the profile data.
 */
public class ContactDetailActivity extends BaseMobileActivity {

  /**
   * Intent extra key for the contact; when it is missing the activity finishes at once, since
   * every later step dereferences mContact.
   */
  public static final String M_CONTACT = "m_contact";

  /**
   * Intent extra key for the notification; mNotification is only dereferenced on the state 8 path.
   */
  public static final String M_NOTIFICATION = "m_notification";

  /**
   * M_HASNEMO defaults to true when absent, so only an explicit false shows the no-device prompt.
   */
  public static final String M_HASNEMO = "m_hasnemo";

  public ImageLoader imageLoader;

  private TextView mUserNameText;

  private TextView mUserPhoneText;

  private ImageButton mCallButton;

  private Button mAddToFrendsButton;

  private Button mSureButton;

  private Button mAgreeFrendsButton;

  private Button mRequestBindNemoButton;

  private TextView mRequestBindNemoText;

  private TextView mNoNemoText;

  private UserProfile mContact;

  private Notification mNotification;

  private boolean mHasNemo;

  private ContactDetailDeviceAdapter nemoListAdapter;

  private ContactDetailNemoCircleAdapter nemoCircleListAdapter;

  private ListView mNemoList;

  private ListView mNemoCircleList;

  private ImageView mProfilePicture;

  private View mNemoListLayout;

  private View mNemoCircleListLayout;

  /**
   * Backing lists handed to the adapters in onCreate and refilled in place by
   * onViewAndServiceReady.
   */
  private List<ContactDetailDeviceModel> nemoListData = new ArrayList<>();

  private List<ContactDetailNemoCircleModel> nemocircleListData = new ArrayList<>();

  /**
   * Cached in onViewAndServiceReady and searched by getMyNemoByDeviceID; stays null until the
   * service has returned a non-empty device list.
   */
  private List<UserDevice> myDevices;

  public static final String M_REQUEST_TYPE = "m_requestType";

  private int mRequestType;

  /**
   * Values for the M_REQUEST_TYPE extra; onCreate checks REQUEST_TYPE_NEMO_OPT for friends and
   * REQUEST_BIND_NEMO for non-friends, and any other value takes the default branch.
   */
  public static final int REQUEST_TYPE_CALL = 1;

  public static final int REQUEST_TYPE_NEMO_OPT = 2;

  public static final int REQUEST_ADD_FRIEND = 3;

  public static final int REQUEST_BIND_NEMO = 4;

  /**
   * Held in a field so the dialog's own callback can dismiss it before sending the request.
   */
  private DialogFragment inputDialog;
  /**
   * Circle add and remove calls still awaiting a result; set when the confirm button is pressed
   * and counted down in onMessage.
   */
  private int mNemoCircleOptCount;

  /**
   * setStatusBarColor exists only from API 21, which the annotation records.
   */
  @RequiresApi(api = 21)
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // From API 23 the light status bar flag keeps the status icons dark so they stay visible on
    // the white bar.
    if (Build.VERSION.SDK_INT >= 23) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    } else {
      // Below API 23 the translucent flag is cleared and the bar background flag added, because
      // setStatusBarColor only takes effect with both in that state.
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
    }

    setContentView(R.layout.activity_contact_detail);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    mContact = (UserProfile) getIntent().getSerializableExtra(M_CONTACT);
    if (mContact == null) {
      this.finish();
      return;
    }

    mNotification = (Notification) getIntent().getSerializableExtra(M_NOTIFICATION);

    mHasNemo = getIntent().getBooleanExtra(M_HASNEMO, true);

    // Defaults to -1 when absent, which matches no request constant.
    mRequestType = getIntent().getIntExtra(M_REQUEST_TYPE, -1);

    setTitle(mContact.getDisplayName());

    imageLoader = ImageLoader.getInstance();

    mUserNameText = (TextView)findViewById(R.id.contact_detail_user_name_text);
    mUserPhoneText = (TextView)findViewById(R.id.contact_detail_user_phone_text);
    mCallButton = (ImageButton)findViewById(R.id.contact_detail_call_button);
    mSureButton = (Button)findViewById(R.id.contact_detail_sure_button);
    mAddToFrendsButton = (Button)findViewById(R.id.contact_detail_add_button);
    mRequestBindNemoButton = (Button)findViewById(R.id.contact_detail_request_bind_nemo_button);

    mRequestBindNemoText = (TextView)findViewById(R.id.requst_bind_nemo_prompt);
    mNoNemoText = (TextView)findViewById(R.id.no_nemo_prompt);

    mAgreeFrendsButton = (Button)findViewById(R.id.contact_detail_agree_button);
    mProfilePicture = (ImageView)findViewById(R.id.contact_capture);
    mNemoListLayout = findViewById(R.id.nemo_list_layout);
    ((TextView)findViewById(R.id.nemo_list_prompt)).setText(getString(R.string.prompt_nemo_list, mContact.getDisplayName()));
    mNemoList = (ListView)findViewById(R.id.nemo_list);

    mNemoCircleListLayout = findViewById(R.id.nemocircle_list_layout);
    ((TextView)findViewById(R.id.nemocircle_list_prompt)).setText(getString(R.string.prompt_nemo_list, mContact.getDisplayName()));
    mNemoCircleList = (ListView)findViewById(R.id.nemocircle_list);

    mUserNameText.setText(mContact.getDisplayName());
    // Only the second dash-separated piece is shown: "86-5550100" splits into "86" and "5550100"
    // and displays "5550100"; a number with no dash gives one piece, so the text view keeps its
    // layout text.
    String phone = mContact.getCellPhone();
    if (phone != null) {
      String[] phones = phone.split("-");
      if(phones != null && phones.length >= 2) {
        if(phones[1] != null) {
          mUserPhoneText.setText(phones[1]);
        }
      }
    } else {
      mUserPhoneText.setText("");
    }

    nemoListAdapter = new ContactDetailDeviceAdapter(ContactDetailActivity.this, nemoListData);
    mNemoList.setAdapter(nemoListAdapter);
    nemoCircleListAdapter = new ContactDetailNemoCircleAdapter(ContactDetailActivity.this, nemocircleListData);
    mNemoCircleList.setAdapter(nemoCircleListAdapter);

    // 4: already a friend
    if (mContact.getState() == 4) {
      // A friend opened for circle editing gets the confirm button; any other request type gets
      // the call button.
      if (mRequestType == REQUEST_TYPE_NEMO_OPT) {
        mSureButton.setVisibility(View.VISIBLE);
        // With no devices, confirming just returns to the main screen.
        if(!mHasNemo) {
          mNoNemoText.setVisibility(View.VISIBLE);
          mSureButton.setOnClickListener(v -> {
            goMainActivity();
          });
        } else {
          // Making the circle section visible is what later makes onViewAndServiceReady query the
          // circles.
          mNemoCircleListLayout.setVisibility(View.VISIBLE);
          mSureButton.setOnClickListener(v -> {
            // Example: two circles newly checked and one unchecked give a count of 3, and the
            // dialog closes after the third result message. With a count of 0 no dialog opens and
            // no call is made, so the screen stays.
            long[] addIds = nemoCircleListAdapter.getCheckedNemoIds();
            long[] removeIds = nemoCircleListAdapter.getUncheckedNemoIds();
            mNemoCircleOptCount = addIds.length + removeIds.length;
            if(mNemoCircleOptCount > 0) {
              popupDialog(R.string.loading);
            }
            if(addIds.length > 0) {
              for(long id : addIds) {
                try {
                  // The member type is passed as "user"; each call's outcome arrives later as a
                  // message, not from this call.
                  getAIDLService().addNemoCircleMember(id, mContact.getId(), "user", null);
                } catch (RemoteException e) {
                }
              }
            }
            if(removeIds.length > 0) {
              for(long id : removeIds) {
                try {
                  getAIDLService().deleteNemoCircleMember(id, mContact.getId(), "user");
                } catch (RemoteException e) {
                }
              }
            }
          });
        }

      } else {
        mCallButton.setVisibility(View.VISIBLE);
        mCallButton.setOnClickListener(v -> {
          // The engine connection is checked on every press, so a dropped connection shows the
          // no-network alert instead of dialing.
          if(!XYRTCEngineProvider.getEngine().isConnected()) {
            AlertUtil.alertNoNetwork();
            return;
          }
          onCallButtonPressed();
        });
      }
    } else if (mContact.getState() == 0) {
      // 0: not a friend yet
      if (mRequestType == REQUEST_BIND_NEMO) {
        // The bind request retitles the screen and prompt, but its dialog sends the same addFriend
        // request as the plain add.
        mRequestBindNemoButton.setVisibility(View.VISIBLE);
        setTitle(R.string.prompt_send_requst_bind_nemo_title);
        mRequestBindNemoText.setText(getResources().getString(R.string.prompt_bind_nemo_msg, mContact.getDisplayName()));
        mRequestBindNemoText.setVisibility(View.VISIBLE);
        mRequestBindNemoButton.setOnClickListener(v -> showBindNemoDialog());
      } else {
        mAddToFrendsButton.setVisibility(View.VISIBLE);
        // Leaving the device section invisible also makes onViewAndServiceReady skip loading
        // devices.
        mNemoListLayout.setVisibility(View.INVISIBLE);
        mAddToFrendsButton.setOnClickListener(v -> showInputDialog());
      }

    } else if (mContact.getState() == 1) {
      // 有人来添加
      mAgreeFrendsButton.setVisibility(View.VISIBLE);
      // Invisible here means no device load, so the agree request sends whatever ids the adapter
      // reports without a loaded device list.
      mNemoListLayout.setVisibility(View.INVISIBLE);
      mAgreeFrendsButton.setOnClickListener(v -> onAgreeFriendButtonPressed());
    } else if (mContact.getState() == 8) {
      //添加nemo请求，点击居家模式滑动切换
      final Button agreeButton = (Button)findViewById(R.id.contact_detail_agree_nemo_button);
      // This path reads the notification's title and requestee circle name, so it needs the
      // M_NOTIFICATION extra.
      final Button cancelButton = (Button)findViewById(R.id.contact_detail_back);
      agreeButton.setVisibility(View.VISIBLE);
      findViewById(R.id.layout_device_detail_of_nemo_number).setVisibility(View.VISIBLE);
      ((TextView)findViewById(R.id.nemo_prompt_of_nemo_number))
          .setText(getString(R.string.prompt_nemo_list,
              mNotification.getTitle()));
      findViewById(R.id.layout_device_detail_of_nemo_number_prompt).setVisibility(View.VISIBLE);
      findViewById(R.id.view_device_detail_of_nemo_number).setVisibility(View.VISIBLE);
      ((TextView)findViewById(R.id.layout_new_invite_msg2))
            .setText(getString(R.string.new_invite_msg2,
                mNotification.getRequesteeNemoCircleName()));
      // The switch starts on, which shows agree; turning it off swaps in the back button, so after
      // any toggle exactly one of the two is visible.
      SlipButton button = (SlipButton)findViewById(R.id.add_someone_home);
      button.setChecked(true);
      button.setOnChangedListener(v->{
        if (v) {
          agreeButton.setVisibility(View.VISIBLE);
          cancelButton.setVisibility(View.GONE);
        } else {
          cancelButton.setVisibility(View.VISIBLE);
          agreeButton.setVisibility(View.GONE);
        }
      });
      agreeButton.setOnClickListener(v->{
        onAgreeAddNemosButtonPressed();
      });
      cancelButton.setOnClickListener(v->{
        onBackPressed();
      });
    }

    // The placeholder drawable shows while the picture loads; with no picture URL the layout image
    // stays.
    if (mContact.getProfilePicture() != null) {
      imageLoader.loadImageWithPlaceholder(mContact.getProfilePicture(), mProfilePicture, R.drawable.ic_contact_user_capture_no_border);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    return super.onCreateOptionsMenu(menu);

  }

  @Override
  public void onMessage(Message message) {

    // Each branch closes the loading dialog opened by its request before reacting, except circle
    // results, which close it only once the pending count runs out or an add fails.
    int what = message.what;
    // result of a friend request
    if (Msg.Business.BS_ADD_FREND_RESPONSE == what) {
      hideDialog();
      // A null payload is the success case; a RestMessage carries a server error code that is
      // mapped to a toast, and an Exception is only logged.
      if (message.obj == null) {
        addFriendSent();
      } else if (message.obj instanceof RestMessage) {
        RestMessage errorMsg = (RestMessage)message.obj;
        if (errorMsg != null) {
          switch (errorMsg.getErrorCode()) {
            case 3060:
              ToastHelper.showText(this, "Already be friends", Toast.LENGTH_SHORT);
              break;
            case 3061:
              ToastHelper.showText(this, "Invalid user id", Toast.LENGTH_SHORT);
              break;
            case 7003:
              ToastHelper.showText(this, getString(R.string.error_7003), Toast.LENGTH_SHORT);
              break;
            default:
              ToastHelper.showText(this, "add friend fail", Toast.LENGTH_SHORT);
          }
        }
      } else if (message.obj instanceof Exception) {
        L.e("failure with exception, unknown.", (Exception)message.obj);
      }
    } else if(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE == what) {
      // result of removing the friend
      hideDialog();
      // arg1 200 is treated as success and closes the screen, 400 as failure and keeps it; other
      // values only close the dialog.
      if (message.arg1 == 200) {
        ToastHelper.showMessage(this,
            R.string.prompt_friend_removed);
        finish();
      } else if (message.arg1 == 400) {
        ToastHelper.showMessage(this,
            R.string.prompt_friend_removed_failed);
      }

    } else if(Msg.Business.BS_AGREE_FRIEND_RESPONSE == what) {
      // result of agreeing to a friend request
      hideDialog();
      // On 400 the payload is read as a RestMessage; any arg1 other than 200 or 400 gets a generic
      // toast.
      if (message.arg1 == 200) {
        finish();
      } else if (message.arg1 == 400) {
        final RestMessage errorMsg = (RestMessage)message.obj;
        switch (errorMsg.getErrorCode()) {
          case 3061:
            ToastHelper.showText(this, "Invalid user id.", Toast.LENGTH_SHORT);
            break;
          case 2062:
            ToastHelper.showText(this, "No valid friend request.", Toast.LENGTH_SHORT);
            break;
          case 7003:
            ToastHelper.showText(this, getString(R.string.error_7003), Toast.LENGTH_SHORT);
            break;
          default:
            ToastHelper.showText(this, getString(R.string.error_op), Toast.LENGTH_SHORT);

        }
      } else {
        ToastHelper.showText(this, "Agree error.", Toast.LENGTH_SHORT);
      }
    } else if (Msg.Business.BS_REMOVE_FREND_RESPONSE == what) {
      hideDialog();
      // Only 400 gets feedback here; other values just close the dialog.
      if (message.arg1 == 400) {
        ToastHelper.showMessage(this, R.string.prompt_friend_removed_failed);
      }
    } else if (Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT == what) {
      // one nemo circle operation finished
      mNemoCircleOptCount --;
      if(mNemoCircleOptCount <= 0) {
        hideDialog();
        ToastHelper.showMessage(this, R.string.prompt_nemocircle_opt_done);
        goMainActivity();
      }
    } else if (Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT == what) {
      // Add results count down only on 200; a failure hides the dialog at once without counting
      // down, so that batch's count stays above zero.
      if (message.arg1 == 200) {
        mNemoCircleOptCount --;
        if(mNemoCircleOptCount <= 0) {
          hideDialog();
          ToastHelper.showMessage(this, R.string.prompt_nemocircle_opt_done);
          goMainActivity();
        }
      } else if (message.arg1 == 400) {
        hideDialog();
        final RestMessage errorMsg = (RestMessage)message.obj;
        if(errorMsg.getErrorCode() == 7003) {
          ToastHelper.showText(this, getString(R.string.error_7003), Toast.LENGTH_SHORT);
        } else {
          ToastHelper.showText(this, getString(R.string.add_members_failed), Toast.LENGTH_SHORT);
        }
      } else {
        hideDialog();
        ToastHelper.showText(this, getString(R.string.add_members_failed), Toast.LENGTH_SHORT);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Item id 1 is the delete-contact entry added in onPrepareOptionsMenu.
    int id = item.getItemId();
    if (id == 1) {
      removeFriend(mContact.getDisplayName(), mContact.getId());
    }
    return super.onOptionsItemSelected(item);

  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu is rebuilt only for friends, as a "more" submenu that is always shown; other states
    // keep the base menu.
    if (mContact.getState() == 4) {
      menu.clear();

      SubMenu subMenu = menu.addSubMenu(R.string.more);
      subMenu.add(0, 1, 0, getString(R.string.delete_contact)).setIcon(R.drawable.action_item_delete_contact);
      MenuItem actionItem = subMenu.getItem();
      actionItem.setIcon(R.drawable.action_item_more);
      actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Confirms the request was sent, then leaves for the main screen.
   */
  private void addFriendSent() {
    ToastHelper.showMessage(this, R.string.prompt_add_friend_request_sent);
    goMainActivity();
  }

  /**
   * The text typed in the dialog becomes the request message, sent with the device ids checked in
   * the device list.
   */
  private void showInputDialog() {
    inputDialog = NemoInputDialog.newInstance(getSupportFragmentManager(),
        inputText -> {
          inputDialog.dismiss();
          requestAddFriend(this.mContact.getId(), inputText, nemoListAdapter.getCheckedDeviceIds(), null);
        },
        null, R.string.prompt_apply_for_verification_title, R.string.prompt_apply_for_verification_content, 1);
  }

  /**
   * Sends the same request as showInputDialog; only the dialog's title and content strings differ.
   */
  private void showBindNemoDialog() {
    inputDialog = NemoInputDialog.newInstance(getSupportFragmentManager(),
        inputText -> {
          inputDialog.dismiss();
          requestAddFriend(this.mContact.getId(), inputText, nemoListAdapter.getCheckedDeviceIds(), null);
        },
        null, R.string.prompt_apply_for_bind_nemo_title, R.string.prompt_apply_for_bindnemo_content, 1);
  }

  /**
   * The loading dialog opens before the call so the BS_AGREE_FRIEND_RESPONSE handler can close it;
   * the contact id is sent as a string.
   */
  private void onAgreeFriendButtonPressed() {
    try {
      popupDialog(R.string.loading);
      getAIDLService().agreeFriendReq(String.valueOf(mContact.getId()), nemoListAdapter.getCheckedDeviceIds());
    } catch (RemoteException e) {
      L.e("NEMO_UI", "aidl error", e);
    }
  }

  /**
   * Looks for the user's own device named in the notification among the devices cached by
   * onViewAndServiceReady; on an empty cache or no match it closes the dialog and shows a generic
   * error without contacting the service.
   */
  private void onAgreeAddNemosButtonPressed() {
    try {
      popupDialog(R.string.loading);
      UserDevice myNemo = getMyNemoByDeviceID(mNotification.getRequesteeNemoDeviceId());
      if (myNemo == null) {
        hideDialog();
        ToastHelper.showText(this, getString(R.string.error_op), Toast.LENGTH_SHORT);
        return;
      }
      String myNemoNumber = myNemo.getNemoNumber();
      getAIDLService().agreeAddNemoReq(mNotification.getNemoRequestType(),
              myNemoNumber, mNotification.getRequesterId(), null);
    } catch (RemoteException e) {
      L.e("NEMO_UI", "aidl error", e);
    }
  }

  /**
   * A debug preference selects telephone mode over audio-video; either way the cell phone string
   * is passed whole, not split as on screen.
   */
  private void onCallButtonPressed() {
    DebugPreferences preferences = new DebugPreferences(this);
    CallMode mode = preferences.isTelEnabled() ? CallMode.CallMode_Tel : CallMode.CallMode_AudioVideo;
    new MakeCallManager(this).call(mContact.getCellPhone(), mode);
  }

  /**
   * Asks for confirmation first; only the positive action opens the loading dialog and sends the
   * removal with mContact's id.
   */
  private void removeFriend(String displayName, long userId) {
    NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
      try {
        popupDialog(R.string.loading);
        getAIDLService().removeFriend(mContact.getId());
      } catch (RemoteException e) {
      }
    }, null, getString(R.string.dialog_alert_title), getString(R.string.prompt_sure_delete, displayName), R.string.action_delete, R.string.action_cancel);
  }

  /**
   * The loading dialog opens only after addFriend returns without a RemoteException, so a failed
   * call leaves no dialog waiting for a response.
   */
  private void requestAddFriend(long contactId, String message, long[] privateDeviceIds, NemoPrivacy privateDeviceIdsAsName) {
    try {
      getAIDLService().addFriend(contactId, message, privateDeviceIds, privateDeviceIdsAsName);
      popupDialog(R.string.loading);
    } catch (RemoteException e) {
    }
  }

  /**
   * Runs once the service is ready; fills only the lists whose sections onCreate left visible,
   * plus the device cache for state 8.
   */
  @Override
  protected void onViewAndServiceReady(ServiceAidl aidlService) {

    if(mNemoListLayout.getVisibility() == View.VISIBLE || mContact.getState() == 8) {
      try {

        List<UserDevice> list = aidlService.getMyDevices();
        // A null or empty device list hides the device section and leaves myDevices unchanged.
        if (list != null && list.size() != 0) {
          myDevices = list;
          nemoListData.clear();

          for(UserDevice device : list) {
            // Every device starts checked.
            ContactDetailDeviceModel model = new ContactDetailDeviceModel(device, true);
            nemoListData.add(model);
          }
          nemoListAdapter.setDevices(nemoListData);
        } else {
          mNemoListLayout.setVisibility(View.GONE);
        }
      } catch (RemoteException e) {
      }
    }
    if (mNemoCircleListLayout.getVisibility() == View.VISIBLE) {
      try {
        List<NemoCircle> list = aidlService.queryNemoCircle();
        if (list != null && list.size() != 0) {
          nemocircleListData.clear();
          for(NemoCircle nemoCircle : list) {
            boolean checked = false;
            // A circle is pre-checked when the contact is among its users, so unchecking it is
            // what turns into a removal on confirm.
            for(UserNemoCircle userNemoCircle : nemoCircle.getUsers()) {
              if(userNemoCircle.getUser().getId() == mContact.getId()) {
                checked = true;
                break;
              }
            }
            ContactDetailNemoCircleModel model = new ContactDetailNemoCircleModel(nemoCircle, checked);
            nemocircleListData.add(model);
          }
          nemoCircleListAdapter.setCircles(nemocircleListData);

        } else {
          mNemoCircleListLayout.setVisibility(View.GONE);
        }
      } catch (RemoteException e) {
      }
    }
  }

  /**
   * Linear search by id; returns null both for an empty cache and for no match, and the caller
   * treats the two alike.
   */
  private UserDevice getMyNemoByDeviceID(long deviceID) {
    if(myDevices == null || myDevices.size() == 0) {
      return null;
    }
    for(UserDevice device : myDevices) {
      if(device.getId() == deviceID) {
        return device;
      }
    }
    return null;
  }

}
