/*
 * Shows the user's news messages from the local database, keeps them in step with a remote service
 * and lets the user act on them. Once the service is ready, it cancels all notifications, marks
 * non-special unread messages as read, loads and filters the stored list, and asks the service for
 * newer messages. Replies arrive as Messages on MessageHandler, which reloads the list from the
 * database or handles the failure. Actions from MessageNewsAdapter (accepting or rejecting join
 * requests, reading, scheduling lessons) call the service and store the target msgId and
 * operation, so the later reply can update that message's stored extra JSON. The per-user
 * timestamp and message id in NewsMessagePreferences are shared state: the timestamp drives the
 * merge flags, and the id is sent as the end marker of the next server request.
 */
package com.valvirex.android.enterprise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.utils.CalendarReminderUtils;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Message news
 */
public class MessageNewsActivity extends BaseMobileActivity implements View.OnClickListener,
      MessageNewsAdapter.MessageActionListener,
      MessageNewsAdapter.ScheduleActionListener {

   private static final String TAG = "messageNewsActivity";

   private TextView titleView;

   private RecyclerView recyclerView;

   private RelativeLayout emptyView;

   private MessageNewsAdapter adapter;

   private TextView clearView;
   private ImageView backButton;

   private DatabaseAccessor dbAccessor;

   private ProgressDialog2 waitDialog;

   /**
    * Reassigned on every reload and filtered by updateEmptyState, so the adapter holds only the
    * list last passed to setMessages.
    */
   private List<MessageData> messageList = new ArrayList<>();
   /**
    * Ids sent to the server as read. markReadMessages appends to it, onRead replaces its content
    * with one id, and updateReadStatus marks every id in it read locally.
    */
   private List<String> unreadMsgIds = new ArrayList<>();

   /**
    * Keys both the news database helper and the preference entries; it stays 0 until initData sets
    * it.
    */
   private long userId;

   private Messenger messenger;

   /**
    * Target of the last user action, looked up again by updateStatus and updateReadStatus when the
    * service reply arrives.
    */
   private String msgId;

   private LoginResponse loginResponse;

   /**
    * The value received from the adapter in onPass or onReject; handleOperateFromState maps "1"
    * and "2" to a status after a successful reply.
    */
   private String operation;

   /**
    * True from onRead until the next read reply has been processed by updateReadStatus.
    */
   private boolean hasPendingRead;

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // On M and later the bar is white and the light-status-bar flag is set; on the lower branch
      // only translucency is cleared and the bar background drawn white.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));//设置状态栏背景色
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
      }
      setContentView(R.layout.activity_message_news);
      initView();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onViewAndServiceReady(ServiceAidl serviceAidl) {
      // Data setup runs here rather than in onCreate, because the adapter and the server request
      // both need the AIDL service. If getLoginResponse throws, loginResponse stays null and the
      // adapter receives null.
      super.onViewAndServiceReady(serviceAidl);
      try {
         loginResponse = serviceAidl.getLoginResponse();
      } catch (RemoteException e) {
         e.printStackTrace();
      }
      // clear all possible notification when we enter news section
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancelAll();
      initData();
   }

   @Override
   protected void onMessage(Message msg) {
      super.onMessage(msg);

   }

   /**
    * Dispatches service replies to the activity. Every message is dropped while the activity is
    * not in the foreground, so a reply that arrives then leaves the list and the wait dialog as
    * they were.
    */
   private static final class MessageHandler extends SafeHandler<MessageNewsActivity> {

      private MessageHandler(MessageNewsActivity ref) {
         super(ref);
      }

      @Override
      public void handleMessage(MessageNewsActivity mHost, Message msg) {
         if (!CheckUtil.isForeground(mHost, mHost.getLocalClassName())) {
            return;
         }
         if (msg.what == Msg.Business.BS_NOTICE_NEWS_MESSAGE) {
            mHost.refreshList();
         } else if (msg.what == Msg.Business.BS_NOTICE_NEWS_MESSAGE_FAILE) {
            // Failure replies carry either a Bundle with the server data or a Throwable; an obj of
            // any other type is ignored.
            if (msg.obj instanceof Bundle) {
               mHost.handleMessageNewsFail((Bundle) msg.obj, null);
            } else if (msg.obj instanceof Throwable) {
               mHost.handleMessageNewsFail(null, (Throwable) msg.obj);
            }
         } else if (msg.what == Msg.Business.BS_AGREE_OR_REJECT_JOIN_ENTERPRISE_SUCCESS) {
            mHost.handleOperateFromState();
         } else if (msg.what == Msg.Business.BS_AGREE_OR_REJECT_JOIN_ENTERPRISE_FAIL) {
            // The fail reply is cast straight to Bundle, so this branch expects a Bundle in obj.
            mHost.handleOperateResult((Bundle) msg.obj);
         } else if (Msg.Business.BS_UPDATE_NOTICE_NEWS_MESSAGE == msg.what) {
            mHost.onNewsUpdated();
         } else if (msg.what == Msg.Business.BS_MESSAGE_READ_STATUS_SUCCESS) {
            mHost.handleReadSuccess();
         } else if (msg.what == Msg.Business.BS_MESSAGE_READ_STATUS_FAIL) {
            if (msg.obj instanceof Bundle) {
               mHost.handleReadFail((Bundle) msg.obj, null);
            } else if (msg.obj instanceof Throwable) {
               mHost.handleReadFail(null, (Throwable) msg.obj);
            }
         }
      }
   }

   /**
    * Parses the failure payload only when the bundle's isJSON flag is true; otherwise ObjectError
    * stays null and the generic error toast is shown.
    */
   private void handleOperateResult(Bundle bundle) {
      EnterpriseError ObjectError = null;
      boolean isJson = bundle.getBoolean("isJSON");
      if (isJson) {
         String json = bundle.getString("data");
         Gson gson = new Gson();
         ObjectError = gson.fromJson(json, EnterpriseError.class);
      }
      // Codes 3066 and 3067 set status 2 and 1; codes 3064 and 3068 set status 3 and also show a
      // toast. Any other code changes nothing and shows nothing.
      if (ObjectError != null) {
         if (ObjectError.getErrorCode() == 3066) {
            updateStatus(2);
         } else if (ObjectError.getErrorCode() == 3067) {
            updateStatus(1);
         } else if (ObjectError.getErrorCode() == 3064) {
            updateStatus(3);
            XYToast.showToastRes(this, R.string.string_operate_fail_enteprise_tip, 0);
         } else if (ObjectError.getErrorCode() == 3068) {
            updateStatus(3);
            XYToast.showToastRes(this, R.string.string_other_proces, 0);
         }
      } else {
         XYToast.showToastRes(this, R.string.error_op, 0);
      }
   }

   /**
    * Applies the status for the operation stored by onPass or onReject; a null, empty or other
    * value leaves the message unchanged.
    */
   private void handleOperateFromState() {
      if (!StringUtils2.isEmpty(operation) && operation.equals("1")) {
         updateStatus(1);
      } else if (!StringUtils2.isEmpty(operation) && operation.equals("2")) {
         updateStatus(2);
      }
   }

   @SuppressLint("CheckResult")
   @Override
   public void onJoinSchedule(int position, MessageData message, MessageExtraEntity extra) {
      // Each lesson becomes one calendar event whose length is end minus start (start 1000 and end
      // 4600 give 3600). Only the id from the last insertion is checked. An empty lesson list
      // leaves it at -1, so nothing is marked or saved.
      if (extra != null && extra.getLessonList() != null) {
         if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
               == PackageManager.PERMISSION_GRANTED
               && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
               == PackageManager.PERMISSION_GRANTED) {
            //already have calendar read/write permission
            long calendarId = -1;
            for (MessageExtraEntity.Lesson lesson : extra.getLessonList()) {
               L.i("insert lesson: " + lesson.toString());
               calendarId = CalendarReminderUtils
                     .addCalendarEvent(this, lesson.getLessonName(), lesson.getRemark(),
                           lesson.getCloudMeetingNumber(), lesson.getStartTime(),
                           (lesson.getEndTime() - lesson.getStartTime()));
            }
            L.i("insert calendar: " + calendarId);
            if (calendarId != -1) {
                // The scheduled flag goes into the extra JSON, is written back to the database and
                // the row is redrawn, so the item shows as scheduled after a reload.
                extra.setScheduled(true);//change schedule to scheduled
               //write back to db
               message.setExtra(new Gson().toJson(extra));
                dbAccessor.getNewsDBHelper().updateNewsMessage(message);
               //update ui
               adapter.notifyItemChanged(position);
            }
         } else {
            //request read/write permission
            new RxPermissionRequester(MessageNewsActivity.this)
                  .request(Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                  ).subscribe(new Observer<Boolean>() {
               @Override
               public void onSubscribe(Disposable d) {
               }

               @Override
               public void onNext(Boolean aBoolean) {
                  if (aBoolean) {
                     //calendar read/write permission granted
                     long calendarId = -1;
                     for (MessageExtraEntity.Lesson lesson : extra.getLessonList()) {
                        L.i("insert lesson: " + lesson.toString());
                        calendarId = CalendarReminderUtils
                              .addCalendarEvent(MessageNewsActivity.this, lesson.getLessonName(),
                                    lesson.getRemark(),
                                    lesson.getCloudMeetingNumber(), lesson.getStartTime(),
                                    (lesson.getEndTime() - lesson.getStartTime()));
                     }
                     L.i("insert calendar: " + calendarId);
                     if (calendarId != -1) {
                       extra.setScheduled(true);//change schedule to scheduled
                        //write back to db
                        message.setExtra(new Gson().toJson(extra));
                        dbAccessor.getNewsDBHelper().updateNewsMessage(message);
                        //update ui
                        adapter.notifyItemChanged(position);
                     }
                  } else {
                     XYToast.showShortToastRes(MessageNewsActivity.this, R.string.need_callendar_permission);
                  }
               }

               @Override
               public void onError(Throwable e) {
               }

               @Override
               public void onComplete() {
               }
            });
         }

      }
   }

   /**
    * Called after the server answers a read request. A pending single read from onRead is marked
    * read (status 1) and the list refreshed; the flag is cleared even if the row is gone.
    */
   public void updateReadStatus() {

      if (this.msgId != null && hasPendingRead) {
         MessageData messageData = this.dbAccessor.getNewsDBHelper().queryNewsMessageByMsgId(this.msgId);
         if (messageData != null) {
            messageData.setRead(true);
            messageData.setReadStatus(1);
            this.dbAccessor.getNewsDBHelper().updateNewsMessage(messageData);
            refreshList();
         }
         hasPendingRead = false;
      }
      // Every id still in unreadMsgIds is also marked read locally; this part does not refresh the
      // list.
      if (this.unreadMsgIds != null && this.unreadMsgIds.size() > 0) {
         for (String msgId: this.unreadMsgIds) {
            MessageData messageData = this.dbAccessor.getNewsDBHelper().queryNewsMessageByMsgId(msgId);
            if (messageData != null) {
               messageData.setRead(true);
               messageData.setReadStatus(1);
               this.dbAccessor.getNewsDBHelper().updateNewsMessage(messageData);
            }
         }
      }
   }

   /**
    * Success and failure both end in updateReadStatus, so the local read state is set whatever the
    * server answered.
    */
   private void handleReadSuccess() {
      dismissWaitDialog();
      L.i(TAG, "updateMessageReadSuccess: ");
      updateReadStatus();
   }

   private void handleReadFail(Bundle bundle, Throwable throwable) {

      if (bundle != null) {
         bundle.getBoolean("isJSON");
         String message = bundle.getString("data");
         L.i(TAG, "updateMessageReadFail: " + message);
      }
      if (throwable != null) {
         L.i(TAG, "updateMessageReadFail: " + throwable.getMessage());
      }
      updateReadStatus();
   }

   /**
    * Requires msgId to have been set by onPass or onReject. Only the status inside the extra JSON
    * changes, then the row is saved and the list reloaded.
    */
   private void updateStatus(int status) {
      MessageData messageData = dbAccessor.getNewsDBHelper().queryNewsMessageByMsgId(msgId);
      if (messageData != null) {
         String extra = messageData.getExtra();
         Gson gson = new Gson();
         MessageExtraEntity entity = gson.fromJson(extra, MessageExtraEntity.class);
         entity.setStatus(status);
         messageData.setExtra(gson.toJson(entity));
         dbAccessor.getNewsDBHelper().updateNewsMessage(messageData);
         refreshList();
      }
   }

   private void onNewsUpdated() {
      refreshList();
   }

   /**
    * Does nothing when the service is not bound; otherwise the reply comes back as a read status
    * success or fail message.
    */
   private void markReadOnServer(List<String> msgIds) {
      if (getAIDLService() != null) {
         try {
            getAIDLService().updateMessageReadState(msgIds);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Special messages are stored as unread. All other unread ones are stored as read, and their
    * ids are queued and sent to the server in one call.
    */
   private void markReadMessages() {
      if (dbAccessor != null && dbAccessor.getNewsDBHelper() != null) {
         List<MessageData> unreadMessageData = dbAccessor.getNewsDBHelper().queryNewsMessageNoReadList(false);
         if (unreadMessageData != null && unreadMessageData.size() > 0) {
            for (MessageData unreadMessage : unreadMessageData) {
               if (unreadMessage.isSpecial()) {
                  unreadMessage.setRead(false);//说明本地没读状态
                  unreadMessage.setReadStatus(0);
               } else {
                  unreadMessage.setRead(true);
                  unreadMessage.setReadStatus(1);
                  this.unreadMsgIds.add(unreadMessage.getMsgId());
               }
               // Writes through DBManager's helper for userId, so userId must be set first, as
               // initData does before calling this.
               DBManager.getNewsDBHelper(userId).updateNewsMessage(unreadMessage);
            }
         }
      }
      if (this.unreadMsgIds != null && this.unreadMsgIds.size() > 0) {
         markReadOnServer(this.unreadMsgIds);
      }
   }

   /**
    * Does the same reload as refreshList, and additionally stores the newest message's id as the
    * end marker for the next server request.
    */
   private void handleMessageNewsFail(Bundle bundle, Throwable throwable) {
      dismissWaitDialog();
      if (bundle != null) {
         bundle.getBoolean("isJSON");
         String message = bundle.getString("data");
         L.i(TAG, "handlerMessageNewsFail: " + message);
      }
      if (throwable != null) {
         L.i(TAG, "handlerMessageNewsFail: " + throwable.getMessage());
      }
      markReadMessages();
      messageList.clear();
      messageList = loadNewsFromDb();
      L.i(TAG, "handlerMessageNewsFail ："  + messageList.size());
      updateEmptyState();
      if (messageList != null && messageList.size() > 0) {
         sortMessages(messageList);
         NewsMessagePreferences.getInstance().setMessageTimestamp(userId, 0);
         // After sortMessages, index 0 is the newest message.
         NewsMessagePreferences.getInstance().setMessageId(messageList.get(0).getMsgId(), userId);
         messageList = computeMergeFlags(messageList);
         adapter.setMessages(messageList);
         adapter.notifyDataSetChanged();
      }
   }

   /**
    * Order matters here: local unread messages are marked read before the reload, so the reloaded
    * rows carry the updated state.
    */
   private void refreshList() {
      dismissWaitDialog();
      markReadMessages();
      if (messageList != null) {
         messageList.clear();
      }
      messageList = loadNewsFromDb();
      // Filtering runs before setMessages, so the adapter receives the list without type-12
      // messages.
      updateEmptyState();
      if (messageList != null && messageList.size() > 0) {
         sortMessages(messageList);
         // A timestamp of 0 makes computeMergeFlags treat the first (newest) message as unmerged.
         NewsMessagePreferences.getInstance().setMessageTimestamp(userId, 0);
         messageList = computeMergeFlags(messageList);
         adapter.setMessages(messageList);
         adapter.notifyDataSetChanged();
      }
   }

   /**
    * Marks a message as merged when its minute difference to the previous message is at most one.
    */
   private List<MessageData> computeMergeFlags(List<MessageData> messageList) {
      // The stored timestamp serves as the previous message's time and is overwritten after each
      // message, so it ends holding the oldest message's timestamp. Example, newest first:
      // 10:05:00 unmerged; 10:03:30 gives 1 minute, merged; 10:01:00 gives 2, not merged.
      List<MessageData> targetMessageList = new ArrayList<>();
      for (MessageData messageData : messageList) {
         // Zero means there is no previous message, which callers ensure by resetting it before
         // the first item.
         if (NewsMessagePreferences.getInstance().getMessageTimestamp(userId) == 0) {
            messageData.setMerge(false);
         } else {
            if (getMinuteDiff(messageData.getTimestamp(),
                  NewsMessagePreferences.getInstance().getMessageTimestamp(userId)) > 1) {
               messageData.setMerge(false);
            } else {
               messageData.setMerge(true);
            }
         }

         targetMessageList.add(messageData);
         NewsMessagePreferences.getInstance().setMessageTimestamp(userId, messageData.getTimestamp());
      }
      return targetMessageList;
   }

   public long getMinuteDiff(long preTime, long nextTime) {
      Date d1 = new Date(preTime);
      Date d2 = new Date(nextTime);

      // Example: nextTime 10:05:00 and preTime 10:03:30 give diff 90,000 ms, so days 0, hours 0,
      // minutes 1.
      long diff = d2.getTime() - d1.getTime();
      long days = diff / (1000 * 60 * 60 * 24);
      long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
      // only the minute part of the difference, without days and hours
      long minutes = ((diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))/ (1000* 60));
      return minutes;
   }

   private void updateEmptyState() {
      // Shows the empty view when the list is null, empty or consists only of type-12 messages. It
      // always replaces messageList with a new list holding the non-type-12 messages, so
      // afterwards messageList is never null.
      List<MessageData> targetMessageList = new ArrayList<>();
      if (messageList != null && messageList.size() > 0) {
         int removeCount = 0;
         for (int i = 0, j = messageList.size(); i < j; i++) {
            if (messageList.get(i).getMsgType() == 12) {
               removeCount++;
            } else {
               targetMessageList.add(messageList.get(i));
            }
         }
         if (removeCount == messageList.size()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
         } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
         }
      } else {
         recyclerView.setVisibility(View.GONE);
         emptyView.setVisibility(View.VISIBLE);
      }
      messageList = targetMessageList;
   }

   /**
    * Sorts the messages by timestamp in descending order, newest first.
    */
   public void sortMessages(List<MessageData> messageList) {
      // Collections.sort is stable, so messages with equal timestamps keep their database order; a
      // comparator exception counts as equal.
      Collections.sort(messageList, new Comparator<MessageData>() {
         @Override
         public int compare(MessageData message1, MessageData message2) {
            try {
               Date date1 = new Date(message1.getTimestamp());
               Date date2 = new Date(message2.getTimestamp());
               if (date1.getTime() < date2.getTime()) {
                  return 1;
               } else if (date1.getTime() > date2.getTime()) {
                  return -1;
               } else {
                  return 0;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            return 0;
         }
      });
   }

   @Override
   public void onPass(String msgId, String operateId, String operation) {
      this.msgId = msgId;
      this.operation = operation;
      if (getAIDLService() != null) {
         try {
            getAIDLService().agreeOrRejectJoinEnterprise(operateId, msgId, "1");
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void onRead(String msgId) {
      this.msgId = msgId;
      this.hasPendingRead = true;
      if (this.unreadMsgIds != null) {
         this.unreadMsgIds.clear();
         this.unreadMsgIds.add(msgId);
      } else {
         this.unreadMsgIds = new ArrayList<>();
         this.unreadMsgIds.add(msgId);
      }
      markReadOnServer(this.unreadMsgIds);
   }

   @Override
   public void onGotoDetail() {
      String url = H5PageManager.getInstance().getH5PageHost()
            + "my-schedule.html?v=" + (int) (Math.random() * 10000) + "&h5versionCode=1";
      String title = getString(R.string.my_calendar);
      Intent intent4News = new Intent(this, WebBusinessActivity.class);
      intent4News.putExtra("web_business_url", url);
      intent4News.putExtra("web_business_title", title);
      startActivity(intent4News);
   }

   @Override
   public void onReject(String msgId, String operateId, String operation) {
      this.msgId = msgId;
      this.operation = operation;
      if (getAIDLService() != null) {
         try {
            getAIDLService().agreeOrRejectJoinEnterprise(operateId, msgId, "2");
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }
   }

   private void initView() {
      backButton = (ImageView)findViewById(R.id.image_back_close);
      titleView = (TextView) findViewById(R.id.tv_centet_title);
      titleView.setText(getString(R.string.new_msg));
      clearView = (TextView) findViewById(R.id.tv_title_right);
      clearView.setVisibility(View.VISIBLE);
      clearView.setText(getString(R.string.clear));
      clearView.setOnClickListener(this);
      recyclerView = (RecyclerView)findViewById(R.id.message_recycle);
      emptyView = (RelativeLayout) findViewById(R.id.empty_message_view);
      // The accessor is created here so it exists before onViewAndServiceReady runs initData.
      dbAccessor = new DatabaseAccessor();
      // When the push-action flag is set, the flag is cleared and the main activity is opened;
      // otherwise the screen just closes.
      backButton.setOnClickListener(view -> {
         if (UserConfigPreferences.getInstance().isNconsolePushAction()) {
            UserConfigPreferences.getInstance().setNconsolePushAction(false);
            goMainActivity();
         } else {
            finish();
         }
      });
   }

   @Override
   public void onBackPressed() {
      // The parent's back handling runs first, then the same push-flag branch as the back button.
      super.onBackPressed();
      if (UserConfigPreferences.getInstance().isNconsolePushAction()) {
         UserConfigPreferences.getInstance().setNconsolePushAction(false);
         goMainActivity();
      } else {
         finish();
      }
   }

   @Override
   public void onClick(View view) {
      // Clearing resets the merge timestamp, stores the newest shown id as the next end marker,
      // deletes the messages held in messageList and reloads what remains.
      if (view.getId() == R.id.tv_title_right) {
         NewsMessagePreferences.getInstance().setMessageTimestamp(userId, 0);
         if (messageList != null && messageList.size() > 0) {
            NewsMessagePreferences.getInstance().setMessageId(messageList.get(0).getMsgId(), userId);
            dbAccessor.getNewsDBHelper().deleteNewsMessage(messageList);
            messageList = loadNewsFromDb();
            sortMessages(messageList);
            adapter.setMessages(messageList);
            adapter.notifyDataSetChanged();
            XYToast.showToastRes(this, R.string.news_empty_tip, 0);
         }
         // Runs even when nothing was deleted, so the empty view is shown for an empty list.
         updateEmptyState();
      }
   }

   private void initData() {
      LinearLayoutManager linearManager = new LinearLayoutManager(this);
      this.adapter = new MessageNewsAdapter(this);
      this.adapter.setService(getAIDLService());
      this.adapter.setLoginResponse(loginResponse);
      recyclerView.setLayoutManager(linearManager);
      // The adapter receives the current list now. The list loaded below reaches it only when
      // refreshList or handleMessageNewsFail calls setMessages again.
      adapter.setMessages(messageList);
      adapter.setActionListener(this);
      adapter.setScheduleListener(this);
      recyclerView.setAdapter(this.adapter);
      // The database login profile id is used when present; otherwise UrlManager's user id is
      // used.
      if (dbAccessor.getLoginResponse() != null && dbAccessor.getLoginResponse().getUserProfile() != null) {
         userId = dbAccessor.getLoginResponse().getUserProfile().getId();
      } else {
         userId = UrlManager.getUserId();
      }
      // userId is set above this call, because markReadMessages writes through the helper for
      // userId.
      markReadMessages();
      messageList = loadNewsFromDb();
      updateEmptyState();
      loadNewsFromServer();
   }

   private void loadNewsFromServer() {
      // The id stored by handleMessageNewsFail or by clearing is sent to the server as the end
      // marker.
      String endMsgId = NewsMessagePreferences.getInstance().getMessageId(userId);
      if (getAIDLService() != null) {
         try {
            showWaitDialog();
            getAIDLService().getNewsMessage(userId, endMsgId);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }
   }

   private void showWaitDialog() {
      // The dialog is built once and is not cancelable; it is added only if not already attached,
      // so repeated calls don't stack dialogs.
      if (waitDialog == null) {
         waitDialog = new ProgressDialog2.ProgressBuilder().build();
         waitDialog.setCancelable(false);
      }
      if (!waitDialog.isAdded()) {
         getSupportFragmentManager().beginTransaction().add(waitDialog,"MessageNews").commit();
      }
      L.i(TAG, "show wait dialog");
   }

   public void dismissWaitDialog() {
      L.i(TAG, "dismiss wait dialog");
      // Dismissal is skipped unless the dialog is visible; dismissAllowingStateLoss allows a
      // dismiss after the activity state is saved.
      if (waitDialog != null && waitDialog.isVisible()) {
         waitDialog.dismissAllowingStateLoss();
      }
   }

   private List<MessageData> loadNewsFromDb() {
      return dbAccessor.getNewsDBHelper().selectAllNewsMessage();
   }

   @Override
   public Messenger getMessenger() {
      // Created once, so every caller gets the same Messenger and every reply reaches the same
      // MessageHandler.
      if (messenger == null) {
         messenger = new Messenger(new MessageHandler(this));
      }
      return messenger;
   }

}
