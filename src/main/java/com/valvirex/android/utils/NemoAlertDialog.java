/*
 * Shows a one-button message dialog whose body is rendered from an HTML string, and which neither
 * the back key nor an outside touch can close, so only the button dismisses it. Each static
 * factory opens one fragment transaction that removes any fragment tagged FLAG, then builds an
 * instance and passes it the content, a string resource id for the button and optionally a title
 * through its arguments, and adds it under FLAG. setArguments copies those values into fields that
 * onCreateDialog reads later. A nonzero rootid selects a caller layout built by
 * NemoSocketDialogBuilder instead of the default dialog_alert layout built by NemoDialogBuilder.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;

public class NemoAlertDialog extends DialogFragment {

    /**
     * Tag that every factory uses both to find the previous dialog and to add the new one.
     */
    public static final String FLAG = "dialog_prompt";
    private String title;
    private String content;
    /**
     * Layout resource for the custom layout; 0 selects the default dialog_alert layout.
     */
    private int rootid;
    /**
     * String resource id passed to Button.setText(int), not literal text.
     */
    private int okButtonText;
    private TextView contentText;

    /**
     * Uses the no-arg constructor, so rootid stays 0 and the default layout is used; commit only
     * schedules the transaction, so the returned fragment is attached once it runs.
     */
    public static DialogFragment newInstance(FragmentManager fm, String content, int buttonText) {
        FragmentTransaction ft = fm.beginTransaction();
        // Any fragment already tagged FLAG is passed to ft.remove before the new dialog is added under
        // the same tag.
        Fragment prev = fm.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }
        NemoAlertDialog dialog = new NemoAlertDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("okButtonText", buttonText);
        dialog.setArguments(args);
        ft.add(dialog, FLAG);
        ft.commit();
        return dialog;
    }

    /**
     * Same flow as newInstance but with a custom layout; no title goes into the arguments, so a
     * title view in that layout gets null text.
     */
    public static DialogFragment showPopDialog(FragmentManager fm, int rootid, String content, int buttonText) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }
        NemoAlertDialog dialog = new NemoAlertDialog(rootid);
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("okButtonText", buttonText);
        dialog.setArguments(args);
        ft.add(dialog, FLAG);
        ft.commit();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        AlertDialog.Builder builder;
        Dialog dialog;
        View layout = null;
        if (rootid != 0) {
            layout = inflater.inflate(rootid, null);

            TextView titleText = (TextView) layout.findViewById(R.id.title);
            if(titleText != null){
                titleText.setText(title);
            }

            // The custom layout must contain a Button with id btn_sure, or the next line fails on
            // a null view.
            Button okBtn = (Button) layout.findViewById(R.id.btn_sure);
            // Resolved as a string resource, so it must be a valid id; the default branch below
            // never applies it and keeps the layout's own button text.
            okBtn.setText(okButtonText);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });
            // NemoSocketDialogBuilder.create() sets both cancel flags to true, so the two calls
            // after create() must follow it to turn cancelling off again.
            builder = new NemoSocketDialogBuilder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            dialog = builder.setView(layout).create();
            dialog.setCancelable(false);// 点击外部不消失
            dialog.setCanceledOnTouchOutside(false);
            // Returning true consumes both the down and up events of the back key, so the dialog
            // stays open; every other key gets normal handling.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            layout = inflater.inflate(R.layout.dialog_alert, null);
            View okBtn = layout.findViewById(R.id.btn_sure);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });
            // NemoDialogBuilder.create() also enables cancelling, which the next two lines undo.
            builder = new NemoDialogBuilder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            dialog = builder.setView(layout).create();
            dialog.setCancelable(false);// 点击外部不消失
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        // Both layouts must hold a TextView with id input_dialog_prompt_content.
        contentText = (TextView) layout.findViewById(R.id.input_dialog_prompt_content);
        contentText.setText(Html.fromHtml(content));
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentText.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            contentText.setText(Html.fromHtml(content));
        }

        // Requested before the dialog is shown, since a window feature has to be set before the
        // window's content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        content = args.getString("content");
        okButtonText = args.getInt("okButtonText");
        title = args.getString("title");
        rootid = args.getInt("rootid", rootid);
        args.putInt("rootid", rootid);
    }

    public interface DialogCallback {
        public void onButtonClicked();
    }

    /**
     * Used when the framework recreates the fragment; rootid stays 0 until setArguments reads it
     * from the bundle.
     */
    public NemoAlertDialog() {

    }

    /**
     * Lint flags fragments with non-default constructors; rootid survives recreation only through
     * the "rootid" argument that setArguments writes.
     */
    @SuppressLint("ValidFragment")
    public NemoAlertDialog(int rootid) {
        this.rootid = rootid;
    }

    /**
     * The title appears only when the custom layout has a TextView with id title.
     */
    public static DialogFragment showPopDialog(FragmentManager fm, int rootid, String title, String content, int buttonText) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }
        NemoAlertDialog dialog = new NemoAlertDialog(rootid);
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("okButtonText", buttonText);
        args.putString("title", title);
        dialog.setArguments(args);
        ft.add(dialog, FLAG);
        ft.commit();
        return dialog;
    }
}
