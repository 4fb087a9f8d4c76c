/*
 * Binds a list of MessageData records to RecyclerView rows and routes row taps to web pages,
 * activities, a voucher dialog or listener callbacks. Every row uses one shared layout, and its
 * sections are shown or hidden according to the message's numeric type. Callers set the message
 * list, and optionally the remote service, login response and listeners, before the adapter is
 * attached. bindMessage then parses each message's JSON extra with Gson, formats its timestamp
 * relative to today and fills the card. The parsed extra and some of its fields are kept in
 * adapter fields that every bind overwrites, so click handlers capture per-row values in final
 * locals or reparse the JSON string. Tapping a row that carries a push-plan item id reports it as
 * read through the service, and NewsMessagePreferences keeps this to once per id.
 */
package com.valvirex.android.enterprise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import api.ServiceAidl;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.activity.business.rank.WeekSummaryActivity;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.ExpandableTextView;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.android.view.dialog.PriceTicketsDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息集合
 */
public class MessageNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created once from the constructor's context and used by onCreateViewHolder to inflate every
     * row.
     */
    private LayoutInflater inflater;
    private Context context;
    private List<MessageData> messages;
    /**
     * Remote service used only by markRead; while it is null, read feedback is skipped without any
     * error.
     */
    private ServiceAidl service;
    /**
     * The same object as context, cast in the constructor. It supplies the screen width, the
     * fragment manager that shows the voucher dialog, and updateReadStatus after CRM and picture
     * taps.
     */
    private MessageNewsActivity activity;
    private Gson gson;
    /**
     * Parsed extra of the row most recently bound. bindMessage resets and reparses it for every
     * position, so once binding ends it belongs to the last bound row, not to the row a later tap
     * comes from.
     */
    private MessageExtraEntity extra;
    /**
     * source and userPhone are written during bindMessage from the current row's extra and read
     * back only within that same call.
     */
    private String source;
    private String userPhone;
    /**
     * Reassigned on each row tap from NewsMessagePreferences just before deciding whether to send
     * read feedback.
     */
    private boolean isRead;
    /**
     * Supplies the security key and user profile that the CRM and voucher URLs are built from.
     * While it or its profile is null, those pages are not opened.
     */
    private LoginResponse loginResponse;
    /**
     * Voucher dialog, built lazily in showPriceTicketsDialog. openVoucherPage clears it before the
     * non-enterprise path, so each of those taps builds a fresh dialog with the current message's
     * content.
     */
    private PriceTicketsDialog dialog;
    /**
     * Like source, written from the add-employee extra during bindMessage.
     */
    private String enterpriseId;
    private String realName;
    /**
     * Receives pass, reject and read events; every call site checks it for null, so the adapter
     * works without one.
     */
    private MessageActionListener actionListener;
    /**
     * Receives the training card's detail and join taps; it is optional in the same way.
     */
    private ScheduleActionListener scheduleListener;

    /**
     * Callbacks for the join-request card and for marking a message read. onPass and onReject
     * receive the message id, the enterprise id from that row's extra (null if the extra did not
     * parse) and an order string: "1" for pass, "2" for reject.
     */
    public interface MessageActionListener {
        void onPass(String msgId, String id, String order);

        void onReject(String msgId, String id, String order);

        void onRead(String msgId);
    }

    /**
     * Callbacks for the enterprise-training card. onJoinSchedule gets the row position, its
     * MessageData and a freshly parsed extra that may be null; onGotoDetail carries no arguments.
     */
    public interface ScheduleActionListener {
        void onJoinSchedule(int position, MessageData message, MessageExtraEntity extra);

        void onGotoDetail();
    }

    /**
     * Log tag for JSON parse failures and tap tracing.
     */
    private static final String TAG = "messageNewsAdapter";
    /**
     * 创建公司的消息
     */
    private static final int TYPE_COMPANY_CREATE = 0;
    /**
     * 加入公司的消息
     */
    private static final int TYPE_COMPANY_JOIN = 1;
    /**
     * 添加员工成功的消息
     */
    private static final int TYPE_ADD_EMPLOYEE = 3;
    /**
     * 过期提醒
     */
    private static final int TYPE_NOTICE_OF_EXPIRY = 4;

    /**
     * 充值提醒
     */
    private static final int TYPE_RECHARGE = 5;

    /**
     * 获得优惠券
     */
    private final static int TYPE_COUPON = 6;

    /**
     * 去开启一次会
     */
    private final static int TYPE_START_MEETING = 7;

    /**
     * 去处理CRM
     */
    private final static int TYPE_GO_CRM = 8;

    /**
     * 创建试用账号
     */
    private final static int TYPE_CREATE_TRIAL_ID = 9;

    /**
     * 试用期结束
     */
    private final static int TYPE_TRIAL_EXPIRING = 10;

    /**
     * 周总结
     */
    private final static int TYPE_WEEK_SUMMARY = 11;
    /**
     * 空行
     */
    private final static int TYPE_EMPTY_ROW = 12;

    /**
     * 外部支持H5网页
     */
    private final static int TYPE_EXTERNAL_SUPPORT_H5 = 13;

    /**
     * 企业培训
     */
    private final static int TYPE_ENTERPRISE_TRAINING = 14;

    /**
     * 图片详情
     */
    private final static int TYPE_PICTURE_DETAIL = 15;




    /**
     * The context must be a MessageNewsActivity because it is cast unchecked; any other context
     * throws ClassCastException here. One Gson instance is reused for all parsing in the adapter.
     */
    public MessageNewsAdapter(Context mContext) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.gson = new Gson();
        this.activity = (MessageNewsActivity) mContext;
    }

    /**
     * Reports the push-plan item as read for the current user, with feedback value 1. The caller
     * stores the id as clicked before this runs, so once that flag reads back true, later taps
     * skip this call even if the remote call failed. A RemoteException is printed, not rethrown.
     */
    private void markRead(String userPushPlanItemId) {
        if (service != null) {
            try {
                service.messageFeedBack(UrlManager.getUserId(), userPushPlanItemId, 1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds every view of the shared row layout, looked up once per holder; bindMessage decides
     * which of them are visible for the row's type.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private ExpandableTextView describeText;
        private ConstraintLayout enterpriseTrainLayout;
        private ConstraintLayout statusLayout;
        private ConstraintLayout requestEnterpriseLayout;
        private RoundedImageView userProfilePicture;
        private RoundedImageView avatarImage;
        private RoundedImageView pictureDetailImage;
        private TextView successEnterpriseText;
        private TextView introduceText;
        private TextView userNameText;
        private TextView timeText;
        private TextView enterpriseSourceText;
        private TextView userPhoneText;
        private RelativeLayout messageLayout;
        private RelativeLayout createEnterpriseLayout;
        private RelativeLayout joinEnterpriseLayout;
        private RelativeLayout rankLayout;
        private TextView hasPassText;
        private TextView hasRejectText;
        private TextView passText;
        private TextView rejectText;
        private TextView remarksText;
        private TextView lookDetailText;
        private TextView messageFlagText;
        private TextView reportTitleText;
        private TextView reportSummaryText;
        private TextView reportRankText;
        private TextView reportExtremeText;
        private TextView reportOttoText;
        private TextView spareText;
        private TextView reserveText;
        private TextView auxiliaryText;
        private View redPointTip;
        private Context context;
        private ImageView goImage;
        private TextView newsTitleText;
        private TextView newsDescText;
        private TextView gotoDetailText;
        private TextView scheduledTipText;
        private Button joinScheduleButton;

        public MessageViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.userProfilePicture = (RoundedImageView) itemView.findViewById(R.id.user_profile_picture);
            this.userNameText = itemView.findViewById(R.id.tv_user_name);
            this.describeText = itemView.findViewById(R.id.tv_describe);
            messageLayout = (RelativeLayout) itemView.findViewById(R.id.rela_message);
            createEnterpriseLayout = (RelativeLayout) itemView.findViewById(R.id.rela_enterprise_create);
            this.successEnterpriseText = itemView.findViewById(R.id.tv_success_enterprise);
            this.introduceText = itemView.findViewById(R.id.tv_introduce);
            joinEnterpriseLayout = (RelativeLayout) itemView.findViewById(R.id.rela_enterprise_join);
            requestEnterpriseLayout = itemView.findViewById(R.id.linear_request_enterprise);
            hasPassText = itemView.findViewById(R.id.tv_has_pass);
            this.passText = itemView.findViewById(R.id.tv_pass);
            this.rejectText = itemView.findViewById(R.id.tv_reject);
            this.hasRejectText = itemView.findViewById(R.id.tv_has_reject);
            this.lookDetailText = itemView.findViewById(R.id.tv_look_detail);
            this.messageFlagText = itemView.findViewById(R.id.tv_message_flag);
            this.redPointTip = itemView.findViewById(R.id.red_point_tip);
            this.remarksText = itemView.findViewById(R.id.tv_remarks);
            this.enterpriseSourceText = itemView.findViewById(R.id.tv_enterprise_source);
            this.userPhoneText = itemView.findViewById(R.id.tv_user_phone);
            rankLayout = itemView.findViewById(R.id.rela_rank);
            this.reportTitleText = itemView.findViewById(R.id.tv_report_title);
            goImage = (ImageView) itemView.findViewById(R.id.image_go);
            avatarImage = itemView.findViewById(R.id.iv_user_avatar);
            this.reportSummaryText = itemView.findViewById(R.id.tv_report_summary);
            this.reportRankText = itemView.findViewById(R.id.tv_report_rank);
            this.reportExtremeText = itemView.findViewById(R.id.tv_report_extreme);
            this.reportOttoText = itemView.findViewById(R.id.tv_report_otto);

            this.statusLayout = itemView.findViewById(R.id.csl_status);
            this.enterpriseTrainLayout = itemView.findViewById(R.id.csl_enterprise_train);
            this.newsTitleText = itemView.findViewById(R.id.tv_news_title);
            this.newsDescText = itemView.findViewById(R.id.tv_news_desc);
            this.gotoDetailText = itemView.findViewById(R.id.tv_goto_detail);
            this.joinScheduleButton = itemView.findViewById(R.id.btn_join_schedule);
            this.scheduledTipText = itemView.findViewById(R.id.tv_scheduled_tip);
            this.pictureDetailImage = (RoundedImageView) itemView.findViewById(R.id.iv_picture_detail);
        }
    }

    public void setService(ServiceAidl service) {
        this.service = service;
    }

    public void setLoginResponse(LoginResponse loginRespons) {
        this.loginResponse = loginRespons;
    }

    /**
     * The list is kept by reference, not copied. getItemCount and bindMessage read it directly, so
     * it must be set before the adapter is attached, and the owner must call a RecyclerView notify
     * method after changing it.
     */
    public void setMessages(List<MessageData> messages) {
        this.messages = messages;
    }

    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setScheduleListener(ScheduleActionListener listener) {
        this.scheduleListener = listener;
    }

    /**
     * Throws NullPointerException if setMessages has not been called, since messages starts as
     * null.
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Every holder comes from onCreateViewHolder as a MessageViewHolder, so for rows made by this
     * adapter the instanceof check always passes.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MessageViewHolder) {
            bindMessage((MessageViewHolder) holder, position);
        }
    }


    /**
     * Ignores viewType and inflates the same layout for every row; the differences between types
     * come only from visibility set in bindMessage.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.message_news_layout_item_two, parent, false);

        return new MessageViewHolder(layout, context);
    }

    /**
     * Fills one row in a fixed order: parse the extra, set the unread dot, set section visibility
     * per type, apply merged-row margins, format the time, set texts and images, then attach click
     * listeners. Later steps rely on the extra field set first. The merge block and the training
     * block override some visibility chosen in the switch.
     */
    @SuppressLint("SimpleDateFormat")
    private void bindMessage(MessageViewHolder holder, int position) {
        final MessageData message = messages.get(position);
        final String extraMessage = message.getExtra();
        final String msgId = message.getMsgId();

        int msgType = message.getMsgType();
        int readType = message.getReadStatus();
        // Reset before parsing so that a row whose extra is empty or invalid does not inherit the
        // previous row's parsed entity.
        extra = null;
        if (!TextUtils.isEmpty(extraMessage)) {
            try {
                // Malformed JSON is only logged; extra stays null, and every later use checks for
                // that.
                extra = gson.fromJson(extraMessage, MessageExtraEntity.class);
            } catch (Exception e) {
                L.i(TAG, "extra : " + extraMessage + ", error : " + e.getMessage());
            }
        }

        String userPushPlanItemId = null;
        if (extra != null) {
            userPushPlanItemId = extra.getUserPushPlanItemId();
        }

        // Copied into an effectively final local so the anonymous click listener below can capture
        // it.
        String finalUserPushPlanItemId = userPushPlanItemId;
        // Read status 0 shows the unread dot and 1 hides it; any other value leaves the dot as the
        // holder last had it.
        if (readType == 0) {
            holder.redPointTip.setVisibility(View.VISIBLE);
        } else if (readType == 1) {
            holder.redPointTip.setVisibility(View.GONE);
        }

        // Both sections are hidden up front so that only the enterprise-training and add-employee
        // paths turn them on again.
        holder.enterpriseTrainLayout.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);

        // Each case sets the visibility of the time text and of the create, message and rank
        // sections. A msgType that matches no case, such as 2, changes none of them, so the row
        // keeps whatever its holder showed last.
        switch (msgType) {
            case TYPE_COMPANY_CREATE:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.createEnterpriseLayout.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                break;
            case TYPE_COMPANY_JOIN:
                L.i(TAG, "extra：" + extraMessage);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.GONE);
                holder.remarksText.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.GONE);
                // With no extra string, the join card falls back to the plain description. An
                // extra whose source is empty does the same. Only a non-empty source switches to
                // the join layout, showing source and phone with the status badges hidden. If the
                // extra string is present but fails to parse, none of these views are touched.
                if (TextUtils.isEmpty(extraMessage)) {
                    holder.joinEnterpriseLayout.setVisibility(View.GONE);
                    holder.describeText.setVisibility(View.VISIBLE);
                    holder.userPhoneText.setVisibility(View.GONE);
                } else {
                    if (extra != null) {
                        source = extra.getSource();
                        userPhone = extra.getUserPhone();
                        if (TextUtils.isEmpty(source)) {
                            holder.joinEnterpriseLayout.setVisibility(View.GONE);
                            holder.describeText.setVisibility(View.VISIBLE);
                            holder.userPhoneText.setVisibility(View.GONE);
                        } else {
                            holder.describeText.setVisibility(View.GONE);
                            holder.userPhoneText.setVisibility(View.VISIBLE);
                            holder.joinEnterpriseLayout.setVisibility(View.VISIBLE);
                            holder.enterpriseSourceText.setVisibility(View.VISIBLE);
                            holder.hasRejectText.setVisibility(View.GONE);
                            holder.hasPassText.setVisibility(View.GONE);
                            holder.requestEnterpriseLayout.setVisibility(View.GONE);
                            holder.enterpriseSourceText.setText(source);
                            holder.userPhoneText.setText(userPhone);
                            holder.statusLayout.setVisibility(View.GONE);
                        }
                    }


                }


                break;
            case TYPE_WEEK_SUMMARY:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.messageLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.VISIBLE);
                break;

            // These three types share one look: the message card with only the description
            // visible.
            case TYPE_TRIAL_EXPIRING:
            case TYPE_NOTICE_OF_EXPIRY:
            case TYPE_RECHARGE:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.describeText.setVisibility(View.VISIBLE);
                holder.userPhoneText.setVisibility(View.GONE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.joinEnterpriseLayout.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.GONE);
                holder.remarksText.setVisibility(View.GONE);

                break;

            // With no extra string, this case sets no visibility at all. Otherwise it shows the
            // join-request card. When the extra parsed, the source falls back to a default string
            // if empty, and the remark line appears only when there is a real name.
            case TYPE_ADD_EMPLOYEE:
                if (!TextUtils.isEmpty(extraMessage)) {
                    L.i(TAG, "extra：" + extraMessage);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.messageLayout.setVisibility(View.VISIBLE);
                    holder.joinEnterpriseLayout.setVisibility(View.VISIBLE);
                    holder.rankLayout.setVisibility(View.GONE);
                    holder.createEnterpriseLayout.setVisibility(View.GONE);
                    holder.lookDetailText.setVisibility(View.GONE);
                    holder.messageFlagText.setVisibility(View.GONE);
                    holder.remarksText.setVisibility(View.VISIBLE);
                    holder.enterpriseSourceText.setVisibility(View.VISIBLE);
                    holder.describeText.setVisibility(View.GONE);
                    holder.userPhoneText.setVisibility(View.VISIBLE);

                    if (extra != null) {
                        int status = extra.getStatus();
                        userPhone = extra.getUserPhone();
                        enterpriseId = extra.getEnterpriseId();
                        realName = extra.getRealName();
                        source = extra.getSource();
                        if (TextUtils.isEmpty(source)) {
                            holder.enterpriseSourceText.setText(context.getString(R.string.string_apply_join_company));
                        } else {
                            holder.enterpriseSourceText.setText(source);
                        }

                        if (TextUtils.isEmpty(realName)) {
                            holder.remarksText.setVisibility(View.GONE);
                        } else {
                            holder.remarksText.setText(context.getString(R.string.string_remark_tip, realName));
                        }

                        holder.userPhoneText.setText(userPhone);
                        // Status picks the badge: 0 shows the pass and reject buttons, 1 the
                        // passed text, 2 and 3 the rejected text with different wording. Values
                        // above 3 leave these views as the holder last had them, while
                        // statusLayout below is still shown.
                        if (status == 0) {
                            holder.requestEnterpriseLayout.setVisibility(View.VISIBLE);
                            holder.hasPassText.setVisibility(View.GONE);
                            holder.hasRejectText.setVisibility(View.GONE);
                        } else if (status == 1) {
                            holder.requestEnterpriseLayout.setVisibility(View.GONE);
                            holder.hasPassText.setVisibility(View.VISIBLE);
                            holder.hasRejectText.setVisibility(View.GONE);
                        } else if (status == 2) {
                            holder.requestEnterpriseLayout.setVisibility(View.GONE);
                            holder.hasPassText.setVisibility(View.GONE);

                            holder.hasRejectText.setVisibility(View.VISIBLE);
                            holder.hasRejectText.setText(context.getString(R.string.string_rejected_tip));
                        } else if (status == 3) {
                            holder.requestEnterpriseLayout.setVisibility(View.GONE);
                            holder.hasPassText.setVisibility(View.GONE);

                            holder.hasRejectText.setVisibility(View.VISIBLE);
                            holder.hasRejectText.setText(context.getString(R.string.string_invalidated_tip));
                        }

                        holder.statusLayout.setVisibility(View.VISIBLE);

                    }

                }

                break;
            case TYPE_CREATE_TRIAL_ID:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.describeText.setVisibility(View.VISIBLE);
                holder.userPhoneText.setVisibility(View.GONE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.joinEnterpriseLayout.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.GONE);
                holder.remarksText.setVisibility(View.GONE);

                break;
            // The coupon card offers a look-detail link. Tapping the row passes this message's
            // description to openVoucherPage.
            case TYPE_COUPON:

                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.describeText.setVisibility(View.VISIBLE);
                holder.userPhoneText.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.GONE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.joinEnterpriseLayout.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.VISIBLE);
                holder.remarksText.setVisibility(View.GONE);
                holder.lookDetailText.setText(context.getString(R.string.string_look_detail));


                break;
            // Tapping opens StartMeetingActivity; unlike CRM and picture rows, this type does not
            // call onRead.
            case TYPE_START_MEETING:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.describeText.setVisibility(View.VISIBLE);
                holder.userPhoneText.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.GONE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.joinEnterpriseLayout.setVisibility(View.GONE);
                holder.remarksText.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.VISIBLE);
                holder.lookDetailText.setText(context.getString(R.string.go_to_start_meeting));

                break;
            // The only case that shows the flag text. Its tap marks the message read through the
            // listener and opens the CRM web page.
            case TYPE_GO_CRM:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.describeText.setVisibility(View.VISIBLE);
                holder.userPhoneText.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.VISIBLE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.remarksText.setVisibility(View.GONE);
                holder.joinEnterpriseLayout.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.VISIBLE);
                holder.lookDetailText.setText(context.getString(R.string.string_go_to_see));

                break;
            // Tapping opens the message's own web URL with its title.
            case TYPE_EXTERNAL_SUPPORT_H5:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.describeText.setVisibility(View.VISIBLE);
                holder.userPhoneText.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.GONE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.joinEnterpriseLayout.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.VISIBLE);
                holder.remarksText.setVisibility(View.GONE);
                holder.lookDetailText.setText(context.getString(R.string.string_look_detail));

                break;
            // Hides the time and all three main sections. The non-merged branch below also keeps
            // the time hidden for this type.
            case TYPE_EMPTY_ROW:
                holder.timeText.setVisibility(View.GONE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.messageLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                break;
            // Only this type shows the training section, which is filled in near the end of
            // bindMessage.
            case TYPE_ENTERPRISE_TRAINING:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.messageLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.enterpriseTrainLayout.setVisibility(View.VISIBLE);

                break;
            // Shows the picture view; further down, the first image URL from the extra is loaded
            // into it.
            case TYPE_PICTURE_DETAIL:
                holder.timeText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.pictureDetailImage.setVisibility(View.VISIBLE);
                holder.describeText.setVisibility(View.GONE);
                holder.userPhoneText.setVisibility(View.GONE);
                holder.messageFlagText.setVisibility(View.GONE);
                holder.createEnterpriseLayout.setVisibility(View.GONE);
                holder.rankLayout.setVisibility(View.GONE);
                holder.joinEnterpriseLayout.setVisibility(View.GONE);
                holder.lookDetailText.setVisibility(View.VISIBLE);
                holder.remarksText.setVisibility(View.GONE);
                holder.lookDetailText.setText(context.getString(R.string.string_look_detail));
                break;
        }
        // Merged rows drop their time and get 15 dp side margins and a 10 dp bottom margin on the
        // three main sections. Non-merged rows keep whatever margins their layout params already
        // hold, and their time shows for every type except the empty row.
        if (message.isMerge()) {
            holder.timeText.setVisibility(View.GONE);
            // The casts assume these sections sit inside a RelativeLayout in the row layout; with
            // any other parent they throw ClassCastException.
            RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) holder.messageLayout.getLayoutParams();
            messageLayoutParams.setMargins(DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(15.0f), DensityUtils.dp2px(10.0f));
            holder.messageLayout.setLayoutParams(messageLayoutParams);

            RelativeLayout.LayoutParams createLayoutParams = (RelativeLayout.LayoutParams) holder.createEnterpriseLayout.getLayoutParams();
            createLayoutParams.setMargins(DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(15.0f), DensityUtils.dp2px(10.0f));
            holder.createEnterpriseLayout.setLayoutParams(createLayoutParams);

            RelativeLayout.LayoutParams paramsRank = (RelativeLayout.LayoutParams) holder.rankLayout.getLayoutParams();
            paramsRank.setMargins(DensityUtils.dp2px(15.0f), 0, DensityUtils.dp2px(15.0f), DensityUtils.dp2px(10.0f));
            holder.rankLayout.setLayoutParams(paramsRank);

        } else {
            if (msgType == TYPE_EMPTY_ROW) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
            }

        }

        String title = message.getMsgTitle();
        final String describe = message.getMsgDesc();

        /*得到一年前，一天前，今天*/
        Calendar nowCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        // The timestamp is treated as milliseconds since the epoch, as Date expects.
        Date date = new Date(message.getTimestamp());
        timeCalendar.setTime(date);
        String time = "";

        /*只记录分钟和秒*/
        time = DateUtils.timeToStringMinuteSecond(date);

        // Compares calendar fields, not elapsed time. A message from the last day of the previous
        // year, viewed on the first day of this one, counts as last year, not yesterday. Within
        // the year, with day-of-year 120 now, a message on day 119 gives yesterday and one on day
        // 118 falls to the dated format.
        if (nowCalendar.get(Calendar.YEAR) != timeCalendar.get(Calendar.YEAR)) {
            /*今年之前*/
            time = context.getString(R.string.call_history_last_year);
        } else {
            if (nowCalendar.get(Calendar.DAY_OF_YEAR) == timeCalendar.get(Calendar.DAY_OF_YEAR)) {
                /*今天*/
                SimpleDateFormat sdf = new SimpleDateFormat(
                        context.getString(R.string.call_history_today),
                        Locale.US);
                time = context.getString(R.string.message_today) + sdf.format(date);
            } else if (nowCalendar.get(Calendar.DAY_OF_YEAR) - 1 == (timeCalendar
                    .get(Calendar.DAY_OF_YEAR))) {
                /*昨天*/
                time = context.getString(R.string.call_history_yesterday) + time;
            } else {
                // Older messages within the year use only the before-yesterday pattern, with no
                // label in front.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        context.getString(R.string.message_before_yesterday),
                        Locale.US);
                time = sdf.format(date);
            }
        }
        holder.timeText.setText(time);
        // The title goes into both the message card and the rank card, so whichever section is
        // visible shows it.
        holder.userNameText.setText(title);
        holder.reportTitleText.setText(title);

        // The description width is the screen width minus 93 dp. For example, if dp2px(93) gives
        // 279 px on a 1080 px wide screen, the text gets 801 px. The width is set before
        // setOriginalText is called below.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int width = screenWidth - DensityUtils.dp2px(93.0f);
        holder.describeText.initWidth(width);
        holder.describeText.setMaxLines(3);
        holder.describeText.setHasAnimation(false);
        holder.describeText.setCloseInNewLine(false);
        holder.describeText.setOpenSuffixColor(context.getResources().getColor(R.color.jalrovik_main_blue));
        holder.describeText.setCloseSuffixColor(context.getResources().getColor(R.color.jalrovik_main_blue));

        // Coupon descriptions are dash-separated records, and only the first field is shown. For
        // "Gift-1-199-Hi-1000-v9-m" the card shows "Gift"; openVoucherPage and
        // showPriceTicketsDialog read the remaining fields.
        if (msgType == TYPE_COUPON) {
            String[] descriptionSplit = describe.split("-");
            String text = "";
            if (descriptionSplit != null && descriptionSplit.length > 0) {
                text = descriptionSplit[0];
                holder.describeText.setOriginalText(text);
            } else {
                holder.describeText.setOriginalText(describe);
            }

        } else if (msgType == TYPE_WEEK_SUMMARY) {
            String[] descriptionSplit = describe.split("@");
            if (descriptionSplit != null && descriptionSplit.length >= 2) {

                String[] schemeSplit = descriptionSplit[0].split("-");

                if (schemeSplit != null && schemeSplit.length >= 4) {
                    holder.reportSummaryText.setText(schemeSplit[0].trim());
                    holder.reportRankText.setText(schemeSplit[1].trim());
                    holder.reportExtremeText.setText(schemeSplit[2].trim());
                    holder.reportOttoText.setText(schemeSplit[3].trim());
                }

            }

        } else {
            // An empty description leaves the expandable text as this holder last had it.
            if (!TextUtils.isEmpty(describe)) {
                holder.describeText.setOriginalText(describe);
            }
        }

        /*系统类消息显示系统图标，其余显示头像*/
        if (msgType == TYPE_RECHARGE || msgType == TYPE_COUPON || msgType == TYPE_GO_CRM || msgType == TYPE_TRIAL_EXPIRING
                || msgType == TYPE_CREATE_TRIAL_ID || msgType == TYPE_START_MEETING
                || msgType == TYPE_EXTERNAL_SUPPORT_H5 || msgType == TYPE_PICTURE_DETAIL) {
            // System-sourced types get the fixed system icon; avatarImage is not touched for them.
            holder.userProfilePicture.setImageResource(R.drawable.system_news_image);
        } else {

            // Both avatar views get the same image: a default drawable when there is no URL,
            // otherwise the URL loaded by Glide into an oval view.
            if (TextUtils.isEmpty(message.getImgUrl())) {
                holder.userProfilePicture.setImageResource(R.drawable.ic_contact_detail_user_capture);
                holder.avatarImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
            } else {
                holder.userProfilePicture.setOval(true);
                Glide.with(context)
                        .load(message.getImgUrl())
                        .into(holder.userProfilePicture);

                holder.avatarImage.setOval(true);
                Glide.with(context)
                        .load(message.getImgUrl())
                        .into(holder.avatarImage);
            }
        }

        // Parsed again here, with its own catch, rather than reusing the extra field. Only the
        // first entry in imgUrls is displayed, and an empty first URL leaves the image view
        // unchanged.
        if (msgType == TYPE_PICTURE_DETAIL && !TextUtils.isEmpty(extraMessage)) {
            try {
                MessageExtraEntity messageExtra = gson.fromJson(extraMessage, MessageExtraEntity.class);
                List<String> imgUrlList = messageExtra.getImgUrls();
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    String imgUrl = imgUrlList.get(0);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Glide.with(context)
                                .load(imgUrl)
                                .into(holder.pictureDetailImage);
                    }
                }
            } catch (Exception e) {
                L.i(TAG, "extra : " + extraMessage + ", error : " + e.getMessage());
            }
        }

        // Set for every row regardless of type; these views belong to the create-company section,
        // which only type 0 shows.
        holder.successEnterpriseText.setText(message.getMsgTitle());
        holder.introduceText.setText(message.getMsgDesc());

        // Captured into a final local because the extra field is reassigned on every bind; reading
        // the field at tap time would give the last bound row's enterprise id.
        final String rowEnterpriseId = extra != null ? extra.getEnterpriseId() : null;
        holder.passText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // rowEnterpriseId is captured at bind time from this row's extra. "1"
                    // matches extra status 1, shown as passed.
                    actionListener.onPass(msgId, rowEnterpriseId, "1");
                }
            }
        });

        holder.rejectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (actionListener != null) {
                    // "2" matches extra status 2, shown as rejected. As with pass, the enterprise
                    // id is this row's own value.
                    actionListener.onReject(msgId, rowEnterpriseId, "2");
                }
            }
        });

        // The type-specific action runs first, and only picture and CRM taps report onRead and
        // then ask the activity to refresh read status. After that, any type whose extra carried a
        // push-plan item id sends read feedback, once per id as tracked in NewsMessagePreferences.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i(TAG, "holder.itemView click");
                if (msgType == TYPE_COUPON) {
                    openVoucherPage(describe);
                } else if (msgType == TYPE_EXTERNAL_SUPPORT_H5) {
                    openWebPage(message);
                } else if (msgType == TYPE_PICTURE_DETAIL) {
                    if (actionListener != null) {
                        actionListener.onRead(msgId);
                    }
                    openMessageDetail(message);
                    activity.updateReadStatus();
                } else if (msgType == TYPE_START_MEETING) {
                    openStartMeeting();
                } else if (msgType == TYPE_GO_CRM) {
                    if (actionListener != null) {
                        actionListener.onRead(msgId);
                    }
                    openCrmPage();
                    activity.updateReadStatus();
                } else if (msgType == TYPE_WEEK_SUMMARY) {
                    openWeekSummary(msgId);
                }

                // isClickNews is called even when the id is null; the empty check on the next line
                // keeps a null or empty id from being stored or sent.
                isRead = NewsMessagePreferences.getInstance().isClickNews(finalUserPushPlanItemId);
                if (!TextUtils.isEmpty(finalUserPushPlanItemId) && !isRead) {
                    NewsMessagePreferences.getInstance().setClickNews(finalUserPushPlanItemId, true);
                    markRead(finalUserPushPlanItemId);
                }
            }
        });

        // Builds the training description from the extra: an optional teacher line ending in a
        // newline, then a start-time line. With teachers "A, B" the text is the teacher label, ":
        // A, B", a newline, then the start label and the formatted time. With no extra, the
        // description is empty.
        if (msgType == TYPE_ENTERPRISE_TRAINING) {
            holder.newsTitleText.setText(message.getMsgTitle());
            String newsDesc = "";

            StringBuilder descStringBuilder = new StringBuilder();
            if (extra != null) {
                String teacherName = extra.getTeacherList();
                if (!TextUtils.isEmpty(teacherName)) {
                    descStringBuilder.append(context.getString(R.string.str_news_teacher)).append(": ")
                            .append(teacherName).append("\n");
                }
                long startTime = extra.getStartDate();
                // The start date is passed to format as a long, which DateFormat accepts as a
                // Number of epoch milliseconds. Unlike the row time above, this pattern uses the
                // default locale.
                SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.str_news_time_format));
                String startTimeStr = format.format(startTime);
                descStringBuilder.append(context.getString(R.string.label_start_time)).append(": ").append(startTimeStr);
            }

            newsDesc = descStringBuilder.toString();

            holder.newsDescText.setText(newsDesc);
            holder.gotoDetailText.setOnClickListener(view -> {
                onGotoDetailClick(view);
            });

            // The raw extra string and the position are passed so the handler can reparse this
            // row's data at tap time instead of reading the shared extra field.
            holder.joinScheduleButton.setOnClickListener(view -> {
                onJoinScheduleClick(extraMessage, position, message, view);
            });

            // A scheduled course swaps the join button for the scheduled tip. The check below then
            // hides both when the extra has no lessons, overriding this choice.
            if (extra != null && extra.isScheduled()) {
                holder.joinScheduleButton.setVisibility(View.GONE);
                holder.scheduledTipText.setVisibility(View.VISIBLE);
            } else {
                holder.joinScheduleButton.setVisibility(View.VISIBLE);
                holder.scheduledTipText.setVisibility(View.GONE);
            }

            if (extra == null || extra.getLessonList() == null || extra.getLessonList().isEmpty()) {
                holder.joinScheduleButton.setVisibility(View.GONE);
                holder.scheduledTipText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reads the dash-separated coupon fields only when there are at least seven: index 1 is the
     * available-time mode, 2 must parse as an int, 3 is the dialog text and 6 the money URL. For
     * "Gift-2-199-Hi-1000-v9-m" the mode is 2, so the dialog shows the course string instead of
     * "Hi". With fewer fields, the mode defaults to 1 and the content is null.
     */
    private void showPriceTicketsDialog(Context context, String describe) {
        String[] descriptionSplit = describe.split("-");
        String describeText = null;
        int availableTime = 1;
        String moneyUrl = null;
        if (descriptionSplit != null && descriptionSplit.length >= 7) {
            // A non-numeric field throws NumberFormatException, which nothing in this class
            // catches.
            availableTime = Integer.parseInt(descriptionSplit[1]);
            // the third field must be numeric
            Integer.parseInt(descriptionSplit[2]);
            describeText = descriptionSplit[3];
            moneyUrl = descriptionSplit[6];
        }

        // Builder settings apply only when the dialog is created, so a dialog kept from an earlier
        // call keeps its old content. openVoucherPage clears the field first, so its calls always
        // rebuild the dialog.
        if (dialog == null) {
            dialog = new PriceTicketsDialog.Builder().build();
            PriceTicketsDialog.Builder builder = dialog.getBuilder();
            builder.setTitle(context.getString(R.string.string_use_for_company));
            builder.setButtonText(context.getString(R.string.string_now_create_company));
            builder.setMoneyUrl(moneyUrl);
            builder.setIsShowList(false);

            // Modes other than 1 and 2 set no content.
            if (availableTime == 1) {
                builder.setContent(describeText);
            } else if (availableTime == 2) {
                builder.setContent(this.context.getString(R.string.string_describe_course));
            }

            dialog.setCancelable(false);
            // Both buttons dismiss only when the dialog is visible, allowing state loss so that a
            // dismissal after the activity has saved its state does not throw. The main button
            // then opens the create-enterprise web page.
            dialog.setOnDialogCallback(new PriceTicketsDialog.OnDialogCallback() {
                @Override
                public void onButtonClicked(Button button) {
                    if (dialog != null && dialog.isVisible()) {
                        dialog.dismissAllowingStateLoss();
                    }

                    ContactManager.getInstance().openCreateEnterpriseWebPage(context);
                }

                @Override
                public void onCloseClicked(ImageView closeView) {
                    if (dialog != null && dialog.isVisible()) {
                        dialog.dismissAllowingStateLoss();
                    }

                }
            });
        }

        // Adds the dialog through a plain fragment transaction under the "priceTicketDialog" tag.
        // The add is skipped when the dialog is already added or showing, so repeated taps do not
        // attach it twice.
        if (!(dialog.isVisible() || dialog.isAdded())) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "priceTicketDialog");
            ft.commit();
            dialog.setCancelable(false);
        }
    }

    /**
     * Opens the CRM web page with the user id, security key, enterprise id and an isAdmin flag.
     * The flag is "true" when the user is either a super admin or a present admin. For user 7 in
     * enterprise 42 who is neither, the query ends "distributorId=42&isAdmin=false". Nothing
     * happens unless the distributor entrance, login response, its profile and the URL bean are
     * all available.
     */
    private void openCrmPage() {

        UIConfigModel.EntranceListBean.EntranceBean entranceBean = UiConfigPreferences.getInstance().getDistributorEntrance(UrlManager.getUserId());
        UrlBean urlBean = UserConfigPreferences.getInstance().getUrlBean();
        String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        boolean isAdmin = UserConfigPreferences.getInstance().isSuperAdmin(UrlManager.getUserId());
        boolean isPresent = UserConfigPreferences.getInstance().isPresentAdmin(UrlManager.getUserId());

        if (entranceBean != null && loginResponse != null && loginResponse.getUserProfile() != null && urlBean != null) {
            String url = "";
            if (!isAdmin && !isPresent) {
                url = (urlBean.getAppCrmUrl() + "?" + "userId" + "=" + loginResponse.getUserProfile().getId()
                        + "&" + "securityKey" + "=" + loginResponse.getSecurityKey() + "&" + "distributorId" + "="
                        + enterpriseId + "&" + "isAdmin" + "=" + "false");
            } else {
                url = (urlBean.getAppCrmUrl() + "?" + "userId" + "=" + loginResponse.getUserProfile().getId()
                        + "&" + "securityKey" + "=" + loginResponse.getSecurityKey() + "&" + "distributorId" + "="
                        + enterpriseId + "&" + "isAdmin" + "=" + "true");
            }

            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Passes the whole MessageData as a Serializable extra, so MessageData must implement
     * Serializable or the cast throws.
     */
    private void openMessageDetail(MessageData messageData) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageData", (Serializable) messageData);
        context.startActivity(intent);
    }

    private void openStartMeeting() {
        Intent intent = new Intent(context, StartMeetingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Chooses between the voucher web page and the price-ticket dialog. Users in an enterprise
     * with an id get the web page, with voucherId appended only when the coupon type field is 199.
     * Other users see the dialog unless the record's end time, in epoch milliseconds, has passed.
     * In that case they get the web page without the voucher flag extra.
     */
    private void openVoucherPage(String describe) {

        boolean isUserInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
        String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        UIConfigModel.EntranceListBean.EntranceBean entranceBean = UiConfigPreferences.getInstance().getVoucherEntrance(UrlManager.getUserId());

        boolean isGiftPermission = false;
        int type = 0;
        if (entranceBean != null) {
            isGiftPermission = entranceBean.getVoucherGiftPermission();
        }

        UrlBean urlBean = UserConfigPreferences.getInstance().getUrlBean();
        L.i(TAG, "isUserInEnterprise :" + isUserInEnterprise + "enterpriseId :" + enterpriseId + "isGiftPermission ：" + isGiftPermission + "EntranceModel:" + entranceBean + ",urlBean: " + urlBean);
        String endTime = null;
        String voucherId = null;
        String[] descriptionSplit = describe.split("-");

        // For "Gift-1-199-Hi-1000-v9-m" the type is 199, endTime is "1000" and voucherId is "v9".
        // With fewer than seven fields, type stays 0 and both strings stay null.
        if (descriptionSplit != null && descriptionSplit.length >= 7) {
            type = Integer.parseInt(descriptionSplit[2]);
            endTime = descriptionSplit[4];
            voucherId = descriptionSplit[5];
        }

        if (isUserInEnterprise && !TextUtils.isEmpty(enterpriseId)) {
            if (entranceBean != null && loginResponse != null && loginResponse.getUserProfile() != null && urlBean != null) {
                String url = "";
                if (type == 199) {
                    url = (urlBean.getAppVoucherUrl() + "?"
                            + "securityKey" + "=" + loginResponse.getSecurityKey() + "&"
                            + "userId" + "=" + loginResponse.getUserProfile().getId() + "&" + "userName" + "="
                            + loginResponse.getUserProfile().getDisplayName() + "&"
                            + "walletLevel" + "=" + "0"
                            + "&" + "present" + "=" + isGiftPermission + "&" + "voucherId" + "=" + voucherId);
                } else {
                    url = (urlBean.getAppVoucherUrl() + "?"
                            + "securityKey" + "=" + loginResponse.getSecurityKey() + "&"
                            + "userId" + "=" + loginResponse.getUserProfile().getId() + "&" + "userName" + "="
                            + loginResponse.getUserProfile().getDisplayName() + "&"
                            + "walletLevel" + "=" + "0"
                            + "&" + "present" + "=" + isGiftPermission);
                }

                Intent intent = new Intent(context, WebPageActivity.class);
                intent.putExtra("webpageactivity.key.url", url);
                intent.putExtra("isVourcherUrl", true);
                context.startActivity(intent);
            }
        } else {
            if (dialog != null) {
                dialog = null;
            }

            long currentTime = System.currentTimeMillis();
            // A null end time means the description had fewer than seven fields.
            if (endTime == null) {
                showPriceTicketsDialog(context, describe);
            } else {

                // Long.parseLong throws NumberFormatException on a non-numeric end time. At equal
                // times the dialog path is taken, because the comparison is strict.
                if (currentTime > Long.parseLong(endTime)) {
                    if (entranceBean != null && loginResponse != null && loginResponse.getUserProfile() != null && urlBean != null) {
                        String url = "";
                        url = (urlBean.getAppVoucherUrl() + "?"
                                + "securityKey" + "=" + loginResponse.getSecurityKey() + "&"
                                + "userId" + "=" + loginResponse.getUserProfile().getId() + "&" + "userName" + "="
                                + loginResponse.getUserProfile().getDisplayName() + "&"
                                + "walletLevel" + "=" + "0"
                                + "&" + "present" + "=" + isGiftPermission);
                        Intent intent = new Intent(context, WebPageActivity.class);
                        intent.putExtra("webpageactivity.key.url", url);
                        context.startActivity(intent);

                    }
                } else {
                    showPriceTicketsDialog(context, describe);
                }
            }
        }

    }

    /**
     * Opens the message's own web URL with its title; unlike the CRM and voucher pages, no login
     * data is added to this URL.
     */
    private void openWebPage(MessageData messageData) {
        String url = messageData.getWebUrl();
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", url);
        intent.putExtra("webpageactivity.key.title", messageData.getMsgTitle());
        context.startActivity(intent);
    }

    /**
     * Passes only the message id, under the "flag_intent_msgId" key.
     */
    private void openWeekSummary(String msgId) {

        Intent intent = new Intent(context, WeekSummaryActivity.class);
        intent.putExtra("flag_intent_msgId", msgId);
        context.startActivity(intent);
    }

    /**
     * Each position is its own view type. RecyclerView pools holders by type and
     * onCreateViewHolder ignores the value, so a holder is reused only at the same position. This
     * limits how much of one message's bind can carry over to another's.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Forwards the tap without any row data.
     */
    private void onGotoDetailClick(View view) {
        if (this.scheduleListener != null) {
            scheduleListener.onGotoDetail();
        }
    }

    /**
     * Parses the extra again from the captured string, so the listener gets this row's entity
     * rather than the shared extra field. A parse failure is logged, and the listener is still
     * called with null. Nothing is parsed when no listener is set.
     */
    private void onJoinScheduleClick(String extraMessage, int position, MessageData message, View view) {
        if (this.scheduleListener != null) {
            MessageExtraEntity extra = null;
            if (!TextUtils.isEmpty(extraMessage)) {
                try {
                    extra = gson.fromJson(extraMessage, MessageExtraEntity.class);
                } catch (Exception e) {
                    L.i(TAG, "extra : " + extraMessage + ", error : " + e.getMessage());
                }
            }
            scheduleListener.onJoinSchedule(position, message, extra);
        }
    }

}
