/*
 * Holds typed references to the views of the fragment_waiting_room layout: two action rows, two
 * switches, six text views, a time row and a RoundedImageView. It also offers static factories
 * that inflate the layout or bind an existing view of it. The overloads without a component pass
 * the default component to the deprecated forms, which call the data binding runtime and cast the
 * result. Every field is final and set once by the protected constructor, which subclasses call
 * with views already located.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.view.RoundedImageView;

public abstract class FragmentWaitingRoomBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout actionItemCloseCamera;

    @NonNull
    public final RelativeLayout actionItemMute;

    @NonNull
    public final LinearLayout layoutTime;

    @NonNull
    public final Switch switchAudio;

    @NonNull
    public final Switch switchCamera;

    @NonNull
    public final TextView tvCloseCamera;

    @NonNull
    public final TextView tvLeaveWaitingRoom;

    @NonNull
    public final TextView tvMuteMeeting;

    @NonNull
    public final TextView tvTopic;

    @NonNull
    public final TextView tvWaitingReason;

    @NonNull
    public final TextView tvWaitingTime;

    @NonNull
    public final RoundedImageView userPicture;

    /**
     * The six TextView parameters sit side by side, so order matters. Swapping tvTopic and
     * tvWaitingReason in a subclass call still compiles but fills each field with the other view.
     * The switchCamere parameter is stored in switchCamera.
     */
    protected FragmentWaitingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout actionItemCloseCamera, RelativeLayout actionItemMute, LinearLayout layoutTime,
        Switch switchAudio, Switch switchCamere, TextView tvCloseCamera, TextView tvLeaveWaitingRoom,
        TextView tvMuteMeeting, TextView tvTopic, TextView tvWaitingReason, TextView tvWaitingTime,
        RoundedImageView userPicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionItemCloseCamera = actionItemCloseCamera;
        this.actionItemMute = actionItemMute;
        this.layoutTime = layoutTime;
        this.switchAudio = switchAudio;
        this.switchCamera = switchCamere;
        this.tvCloseCamera = tvCloseCamera;
        this.tvLeaveWaitingRoom = tvLeaveWaitingRoom;
        this.tvMuteMeeting = tvMuteMeeting;
        this.tvTopic = tvTopic;
        this.tvWaitingReason = tvWaitingReason;
        this.tvWaitingTime = tvWaitingTime;
        this.userPicture = userPicture;
    }

    @NonNull
    public static FragmentWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; the binding is returned either way.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the runtime returning a binding of this type for
        // fragment_waiting_room; otherwise ClassCastException is thrown.
        return (FragmentWaitingRoomBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.fragment_waiting_room, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent and false returns a view not yet attached to any parent.
        return (FragmentWaitingRoomBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.fragment_waiting_room, null, false, component);
    }

    public static FragmentWaitingRoomBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWaitingRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout; no new view is created.
        return (FragmentWaitingRoomBinding)ViewDataBinding.bind(component, view, com.valvirex.android.R.layout.fragment_waiting_room);
    }
}
