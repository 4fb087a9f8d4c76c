/*
 * Holds typed references to the views of the dialog_video_preview layout: a title, a close image,
 * a preview frame, an effects image, a ButtonStyle view and a checkbox with its row. It also
 * offers static factories that inflate or bind that layout. The overloads without a component use
 * the default component and delegate to the deprecated forms, which call the data binding runtime
 * and cast its result. Every field is final and set once by the protected constructor, which
 * subclasses call with the views already found.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.ButtonStyle;

public abstract class DialogVideoPreviewBinding extends ViewDataBinding {

    @NonNull
    public final ButtonStyle btOpen;

    @NonNull
    public final CheckBox checkPreview;

    @NonNull
    public final LinearLayout dialogCameraPreviewCheck;

    @NonNull
    public final TextView dialogCameraPreviewTitle;

    @NonNull
    public final RelativeLayout faceSettingMenu;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final RoundedImageView ivEffectsConfig;

    @NonNull
    public final FrameLayout layoutPreview;

    /**
     * Subclasses must pass views in exactly this parameter order, because each argument is stored
     * in the field at the same position.
     */
    protected DialogVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ButtonStyle btOpen,
        CheckBox checkPreview, LinearLayout dialogCameraPreviewCheck, TextView dialogCameraPreviewTitle,
        RelativeLayout faceSettingMenu, ImageView imageClose, RoundedImageView ivEffectsConfig,
        FrameLayout layoutPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btOpen = btOpen;
        this.checkPreview = checkPreview;
        this.dialogCameraPreviewCheck = dialogCameraPreviewCheck;
        this.dialogCameraPreviewTitle = dialogCameraPreviewTitle;
        this.faceSettingMenu = faceSettingMenu;
        this.imageClose = imageClose;
        this.ivEffectsConfig = ivEffectsConfig;
        this.layoutPreview = layoutPreview;
    }

    /**
     * When attachToRoot is true the inflated view is added to root; the binding is returned in
     * either case.
     */
    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the runtime producing a binding of this type for
        // dialog_video_preview; otherwise ClassCastException is thrown.
        return (DialogVideoPreviewBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.dialog_video_preview, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and no attach, the view comes back detached.
        return (DialogVideoPreviewBinding)ViewDataBinding.inflateInternal(inflater, com.valvirex.android.R.layout.dialog_video_preview, null, false, component);
    }

    public static DialogVideoPreviewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout rather than inflating a new one.
        return (DialogVideoPreviewBinding)ViewDataBinding.bind(component, view, com.valvirex.android.R.layout.dialog_video_preview);
    }
}
