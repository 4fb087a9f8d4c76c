/*
 * Gives typed access to the views of the activity_invitation layout and to two bindable values: a
 * meeting schedule view model and the StartMeetingActivity. The static bind and inflate overloads
 * all end in ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout id, and each
 * result is cast to this type. A subclass finds the views and hands them to the protected
 * constructor, and it implements the two abstract setters. The getters only read the protected
 * fields that those setters are meant to fill.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;

public abstract class ActivityInvitationBinding extends ViewDataBinding {
    @Bindable
    protected viewmodel2.MeetingScheduleViewModel mInvitationModel;
    /**
     * Backing field for getActivity, null until a setActivity implementation assigns it.
     */
    @Bindable
    protected StartMeetingActivity mActivity;

    /**
     * Only stores views that the subclass has already found in the inflated tree. It does no
     * lookup itself, so the argument order must match the field each view is written to.
     */
    protected ActivityInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btInvite
        , android.widget.EditText etSubject
        , android.widget.ImageView imageArrow
        , android.widget.ImageView imageClose
        , android.widget.ImageView ivSubjectClear
        , android.widget.ImageView ivTimeArrow
        , android.widget.LinearLayout layoutDuration
        , android.widget.RelativeLayout layoutMeeting
        , android.widget.LinearLayout layoutMeetingPwd
        , android.widget.LinearLayout layoutPwd
        , android.widget.LinearLayout layoutTime
        , android.widget.LinearLayout linearRight
        , View meetingStatus
        , com.valvirex.android.view.NoticePermissionView noticePermission
        , android.widget.RelativeLayout randomMeeting
        , android.widget.TextView subjectHint
        , android.widget.Switch switchCalendar
        , android.widget.Switch switchRandom
        , android.widget.TextView textMeeting
        , android.widget.RelativeLayout top
        , android.widget.TextView tvAlterPwd
        , android.widget.TextView tvConfSet
        , android.widget.TextView tvDuration
        , android.widget.TextView tvMeetingNumber
        , android.widget.TextView tvMeetingPwd
        , android.widget.TextView tvPwdTip
        , android.widget.TextView tvRandMeeting
        , android.widget.TextView tvTime
        , android.widget.TextView tvTitle
        , android.widget.TextView txtCalendar
        , View viewRandom
        , View viewSpace
    ) {
        // The base constructor runs first, so the root view and local field count are recorded
        // before any view field is filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.btInvite = btInvite;
        this.etSubject = etSubject;
        this.imageArrow = imageArrow;
        this.imageClose = imageClose;
        this.ivSubjectClear = ivSubjectClear;
        this.ivTimeArrow = ivTimeArrow;
        this.layoutDuration = layoutDuration;
        this.layoutMeeting = layoutMeeting;
        this.layoutMeetingPwd = layoutMeetingPwd;
        this.layoutPwd = layoutPwd;
        this.layoutTime = layoutTime;
        this.linearRight = linearRight;
        this.meetingStatus = meetingStatus;
        this.noticePermission = noticePermission;
        this.randomMeeting = randomMeeting;
        this.subjectHint = subjectHint;
        this.switchCalendar = switchCalendar;
        this.switchRandom = switchRandom;
        this.textMeeting = textMeeting;
        // The parameter named top is stored as topLayout, so code outside this class reaches that
        // RelativeLayout only through topLayout.
        this.topLayout = top;
        this.tvAlterPwd = tvAlterPwd;
        this.tvConfSet = tvConfSet;
        this.tvDuration = tvDuration;
        this.tvMeetingNumber = tvMeetingNumber;
        this.tvMeetingPwd = tvMeetingPwd;
        this.tvPwdTip = tvPwdTip;
        this.tvRandMeeting = tvRandMeeting;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.txtCalendar = txtCalendar;
        this.viewRandom = viewRandom;
        this.viewSpace = viewSpace;
    }

    /**
     * For a view already inflated from activity_invitation. It passes the default component set on
     * DataBindingUtil, which may be null.
     */
    public static ActivityInvitationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInvitationBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build for the view, and the result
        // is cast to this type.
        return (ActivityInvitationBinding) ViewDataBinding.bind(component, view, R.layout.activity_invitation);
    }

    /**
     * With no parent, this goes through the two-argument overload with root null and attachToRoot
     * false, so the inflated root is not added to any ViewGroup.
     */
    @NonNull
    public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a root lets the inflater use it for layout parameters; attachToRoot true also adds
     * the inflated view to it.
     */
    @NonNull
    public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (ActivityInvitationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_invitation, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityInvitationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_invitation, null, false, component);
    }

    /**
     * Abstract, so assigning mInvitationModel is left to the subclass; getInvitationModel only
     * returns that field.
     */
    public abstract void setInvitationModel(@Nullable viewmodel2.MeetingScheduleViewModel invitationModel);
    @Nullable
    public viewmodel2.MeetingScheduleViewModel getInvitationModel() {
        return mInvitationModel;
    }
    public abstract void setActivity(@Nullable StartMeetingActivity activity);
    @Nullable
    public StartMeetingActivity getActivity() {
        return mActivity;
    }

    /**
     * Each view field below is final and assigned once in the constructor, so it can be read as
     * soon as bind or inflate returns.
     */
    @NonNull
    public final android.widget.Button btInvite;
    @NonNull
    public final android.widget.EditText etSubject;
    @NonNull
    public final android.widget.ImageView imageArrow;
    @NonNull
    public final android.widget.ImageView imageClose;
    @NonNull
    public final android.widget.ImageView ivSubjectClear;
    @NonNull
    public final android.widget.ImageView ivTimeArrow;
    @NonNull
    public final android.widget.LinearLayout layoutDuration;
    @NonNull
    public final android.widget.RelativeLayout layoutMeeting;
    @NonNull
    public final android.widget.LinearLayout layoutMeetingPwd;
    @NonNull
    public final android.widget.LinearLayout layoutPwd;
    @NonNull
    public final android.widget.LinearLayout layoutTime;
    @NonNull
    public final android.widget.LinearLayout linearRight;
    @NonNull
    public final View meetingStatus;
    @NonNull
    public final com.valvirex.android.view.NoticePermissionView noticePermission;
    @NonNull
    public final android.widget.RelativeLayout randomMeeting;
    @NonNull
    public final android.widget.TextView subjectHint;
    @NonNull
    public final android.widget.Switch switchCalendar;
    @NonNull
    public final android.widget.Switch switchRandom;
    @NonNull
    public final android.widget.TextView textMeeting;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    @NonNull
    public final android.widget.TextView tvAlterPwd;
    @NonNull
    public final android.widget.TextView tvConfSet;
    @NonNull
    public final android.widget.TextView tvDuration;
    @NonNull
    public final android.widget.TextView tvMeetingNumber;
    @NonNull
    public final android.widget.TextView tvMeetingPwd;
    @NonNull
    public final android.widget.TextView tvPwdTip;
    @NonNull
    public final android.widget.TextView tvRandMeeting;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView txtCalendar;
    @NonNull
    public final View viewRandom;
    @NonNull
    public final View viewSpace;
}
