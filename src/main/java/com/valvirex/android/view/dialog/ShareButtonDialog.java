/*
 * Shows a non-cancelable two-button dialog with a title and a pair of mutually exclusive
 * checkboxes for contact scope, built as a DialogFragment. The options live in a Builder object
 * held by reference, not in fragment arguments. onSaveInstanceState copies the Builder's fields
 * into the saved state, and onCreate rebuilds a Builder from them when the fragment is recreated
 * without one. onViewCreated reads the Builder to fill the views and routes button clicks and
 * checkbox choices to an OnDialogCallback. The callback is a plain field and is not saved, so a
 * recreated instance reports nothing until setOnDialogCallback is called again.
 */
package com.valvirex.android.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

import app.click.DebouncedClickListener;

public class ShareButtonDialog extends DialogFragment {


    private Button secondBtn;
    private Button primaryBtn;
    /**
     * Must be set before the view is created, because onViewCreated and show dereference it
     * without a null check; build, setBuilder or the restore in onCreate provides it.
     */
    private Builder builder;
    private OnDialogCallback callback;

    public ShareButtonDialog() {
    }

    /**
     * The tag goes only to the transaction and not into the Builder, so getBuilder().getTag()
     * returns null and the saved state stores a null tag.
     */
    public static void showDialog(FragmentManager fragmentManager,
                                  String title,
                                  String content,
                                  String primaryButton,
                                  String secondButton,
                                  OnDialogCallback onDialogCallback,
                                  String tag) {

        ShareButtonDialog sureCancelDialog = new ShareButtonDialog.Builder()
                .setTitle(title).
                setPrimaryButton(primaryButton)
                .setSecondButton(secondButton)
                .build();

        sureCancelDialog.setOnDialogCallback(onDialogCallback);
        sureCancelDialog.setCancelable(false);
        fragmentManager.beginTransaction()
                .add(sureCancelDialog, tag)
                .commit();
    }

    public Builder getBuilder() {
        return builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no Builder is set and the saved flag marks a real snapshot; missing
        // ints give 0 for the backgrounds and 1 for gravity.
        if (builder == null && savedInstanceState != null
                && savedInstanceState.getBoolean("share_builder_saved", false)) {
            builder = new Builder();
            builder.tag = savedInstanceState.getString("share_builder_tag");
            builder.title = savedInstanceState.getString("share_builder_title");
            builder.primaryButton = savedInstanceState.getString("share_builder_primary");
            builder.secondButton = savedInstanceState.getString("share_builder_second");
            builder.isCheckAll = savedInstanceState.getBoolean("share_builder_check_all");
            builder.isCheckUser = savedInstanceState.getBoolean("share_builder_check_user");
            builder.contentGravity = savedInstanceState.getInt("share_builder_gravity", 1);
            builder.sureButtonBg = savedInstanceState.getInt("share_builder_sure_bg");
            builder.cancelButtonBg = savedInstanceState.getInt("share_builder_cancel_bg");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written without a Builder, so onCreate then finds no flag and leaves builder
        // null.
        if (builder != null) {
            outState.putBoolean("share_builder_saved", true);
            outState.putString("share_builder_tag", builder.tag);
            outState.putString("share_builder_title", builder.title);
            outState.putString("share_builder_primary", builder.primaryButton);
            outState.putString("share_builder_second", builder.secondButton);
            outState.putBoolean("share_builder_check_all", builder.isCheckAll);
            outState.putBoolean("share_builder_check_user", builder.isCheckUser);
            outState.putInt("share_builder_gravity", builder.contentGravity);
            outState.putInt("share_builder_sure_bg", builder.sureButtonBg);
            outState.putInt("share_builder_cancel_bg", builder.cancelButtonBg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_button_dialog, container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams attrParams = window.getAttributes();
            // 288 dp on every device, converted to pixels by DensityUtils.dpToPx; this is done in
            // onStart because the dialog window exists by then.
            attrParams.width = DensityUtils.dpToPx(getContext(), 288f);
            window.setAttributes(attrParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        TextView tvTitle = contentView.findViewById(R.id.dialog_title_tv);

        CheckBox cbCheckAll = contentView.findViewById(R.id.cb_contact_all);
        CheckBox cbCheckUser = contentView.findViewById(R.id.cb_contact_user);
        primaryBtn = contentView.findViewById(R.id.dialog_primary_button);
        secondBtn = contentView.findViewById(R.id.dialog_second_button);
        // Null labels keep the layout's text; unlike in RemindSettingDialog, an empty string is
        // still applied.
        if (builder.getPrimaryButton() != null)
            primaryBtn.setText(builder.primaryButton);
        if (builder.getSecondButton() != null)
            secondBtn.setText(builder.secondButton);
        if (builder.title != null)
            tvTitle.setText(builder.title);
        // These are applied in this order, so when both flags are true the user box wins (all
        // unchecked, user checked); when both are false the layout's initial states remain.
        if (builder.isCheckAll) {
            cbCheckAll.setChecked(true);
            cbCheckUser.setChecked(false);
        }

        if (builder.isCheckUser) {
            cbCheckAll.setChecked(false);
            cbCheckUser.setChecked(true);
        }
        // Dismissal comes before the callback; dismissAllowingStateLoss avoids an exception when
        // the click arrives after state was saved.
        primaryBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null)
                    callback.onPrimaryButtonClicked(primaryBtn);
            }
        });
        secondBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null)
                    callback.onSecondButtonClicked(secondBtn);
            }
        });

        // Each click forces the pair back to exactly one checked box, even a click on the box that
        // was already checked, and reports the new pair; builder is not updated, so saved state
        // keeps the Builder's original flags.
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheckAll.setChecked(true);
                cbCheckUser.setChecked(false);
                if (callback != null)
                    callback.onCheckContactState(true, false);
            }
        });

        cbCheckUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheckAll.setChecked(false);
                cbCheckUser.setChecked(true);
                if (callback != null)
                    callback.onCheckContactState(false, true);
            }
        });
        // 0 is the Builder's default and leaves the layout's own background.
        if (builder.sureButtonBg != 0) {
            primaryBtn.setBackgroundResource(builder.sureButtonBg);
        }
        if (builder.cancelButtonBg != 0) {
            secondBtn.setBackgroundResource(builder.cancelButtonBg);
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public void setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Added under builder.getTag(), which is null unless setTag was called.
     */
    public void show(FragmentActivity fragmentActivity) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(this, this.builder.getTag());
        ft.commit();
    }

    /**
     * In the calls shown, onCheckContactState gets exactly one true argument, matching the
     * checkbox that was clicked.
     */
    public interface OnDialogCallback {
        void onPrimaryButtonClicked(Button btn);

        void onSecondButtonClicked(Button btn);

        void onCheckContactState(boolean isCheckAll, boolean isCheckUser);
    }

    public static class Builder {
        private String tag;

        private String title;
        private String primaryButton;
        private String secondButton;

        private boolean isCheckAll;

        private int contentGravity = 1;

        @DrawableRes
        private int sureButtonBg;

        @DrawableRes
        private int cancelButtonBg;

        private boolean isCheckUser;

        public Builder() {
        }


        public ShareButtonDialog build() {
            ShareButtonDialog fragment = new ShareButtonDialog();
            fragment.setBuilder(this);
            return fragment;
        }

        public int getContentGravity() {
            return contentGravity;
        }

        public String getPrimaryButton() {
            return primaryButton;
        }

        public String getSecondButton() {
            return secondButton;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public Builder setCancelButtonBg(int cancelButtonBg) {
            this.cancelButtonBg = cancelButtonBg;
            return this;
        }

        /**
         * These two setters return void, so they cannot sit in a setter chain; if both end up
         * true, onViewCreated shows the user box checked.
         */
        public void setCheckAll(boolean checkAll) {
            isCheckAll = checkAll;
        }

        public void setCheckUser(boolean checkUser) {
            isCheckUser = checkUser;
        }

        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder setPrimaryButton(String primaryButton) {
            this.primaryButton = primaryButton;
            return this;
        }

        public Builder setSecondButton(String secondButton) {
            this.secondButton = secondButton;
            return this;
        }

        public Builder setSureButtonBg(int sureButtonBg) {
            this.sureButtonBg = sureButtonBg;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }

    /**
     * Also sets content gravity; nothing already under the tag is removed first, so two calls with
     * one tag add two fragments.
     */
    public static void showDialog(FragmentManager fm,
                                  String title,
                                  String content,
                                  int contentGravity,
                                  String primaryBtn,
                                  String secondBtn,
                                  ShareButtonDialog.OnDialogCallback callback,
                                  String tag){
        ShareButtonDialog dialog = new ShareButtonDialog.Builder()
                .setTitle(title)
                .setContentGravity(contentGravity)
                .setPrimaryButton(primaryBtn)
                .setSecondButton(secondBtn)
                .build();
        dialog.setOnDialogCallback(callback);
        dialog.setCancelable(false);
        fm.beginTransaction().add(dialog, tag).commit();
    }
}
