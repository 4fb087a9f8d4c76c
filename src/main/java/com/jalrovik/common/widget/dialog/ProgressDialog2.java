/*
 * Shows a small, centred loading dialog: an image that spins without end above an optional hint
 * text. ProgressBuilder puts the hint and a key into the arguments, and show() adds the dialog
 * under that key after removing any earlier fragment with it. onCreate reads the values back from
 * saved state if present, otherwise from the arguments, and onSaveInstanceState writes the same
 * two values, so a recreated dialog keeps its hint and key. The window size and background are set
 * in both onStart and onResume.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

public class ProgressDialog2 extends DialogFragment {

    private ImageView progressImage;
    private CharSequence hintText;
    private String key;

    /**
     * Both transactions are executed immediately, so the old fragment under this key is gone
     * before the new one is added, and the returned dialog is already attached when the caller
     * gets it; this must run on the main thread.
     */
    public static ProgressDialog2 show(FragmentManager manager, String msg, String key) {
        ProgressBuilder builder = new ProgressBuilder();
        ProgressDialog2 dialog = builder.setHintText(msg).setKey(key).build();
        Fragment fg = manager.findFragmentByTag(key);
        if (fg != null) {
            manager.beginTransaction().remove(fg).commit();
            manager.executePendingTransactions();
        }

        manager.beginTransaction().add(dialog, key).commit();
        manager.executePendingTransactions();
        return dialog;
    }

    /**
     * Returns null until onCreate has run, even if the builder set a key.
     */
    public String getKey() {
        return key;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;
        // Saved state is checked first so a recreated dialog uses what onSaveInstanceState wrote;
        // both paths use the same two keys.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getArguments();
        }
        if (null != bundle) {
            hintText = bundle.getCharSequence(HINT_TEXT);
            key = bundle.getString(KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(HINT_TEXT, hintText);
        outState.putString(KEY, key);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_progress_dialog, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onStart, so this 120 x 120 dp layout and background are the last
        // ones applied each time the dialog resumes.
        if (getDialog().getWindow() != null && getContext() != null) {
            int width = DensityUtils.dp2px(getContext(), 120);
            int height = DensityUtils.dp2px(getContext(), 120);
            getDialog().getWindow().setLayout(width, height);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_progress_view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding lets the content fill the window instead of being inset by the
            // dialog frame's default padding.
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_progress_view);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dp2px(getContext(), 120);
            lp.height = DensityUtils.dp2px(getContext(), 120);
            lp.dimAmount = 0.f;
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView hintTextView = view.findViewById(R.id.progress_hint_tv);
        progressImage = view.findViewById(R.id.progress_image_iv);

        // A null hint keeps the text from the layout.
        if (hintText != null) {
            hintTextView.setText(hintText);
        }
        // The pivot is at half the image's width and height, so it rotates about its centre; one
        // full turn takes 1000 ms and repeats without end, and the linear interpolator keeps the
        // speed constant, e.g. 90 degrees every 250 ms.
        RotateAnimation animation = new RotateAnimation(0.f, 360f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.RESTART);
        progressImage.setAnimation(animation);
        progressImage.startAnimation(animation);

    }

    /**
     * Shared by the arguments and the saved state bundle.
     */
    private static final String HINT_TEXT = "hintText";
    private static final String KEY = "key";

    /**
     * build() attaches the collected Bundle as arguments; show() passes the same key as the
     * fragment tag.
     */
    public static class ProgressBuilder {
        private Bundle args;

        public ProgressBuilder() {
            args = new Bundle();
        }

        public ProgressDialog2 build() {
            ProgressDialog2 progressDialog = new ProgressDialog2();
            progressDialog.setArguments(args);
            return progressDialog;
        }

        public ProgressBuilder setHintText(CharSequence hintText) {
            args.putCharSequence(HINT_TEXT, hintText);
            return this;
        }

        public ProgressBuilder setKey(String key) {
            args.putString(KEY, key);
            return this;
        }
    }


}
