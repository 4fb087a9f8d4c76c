/*
 * Shows a title and a message with an OK button and an optional cancel button, then runs the
 * matching DialogCallback after dismissing. newInstance stores the title, content and button label
 * ids in a Bundle, and the overridden setArguments copies them into fields for onCreateDialog.
 * Both callbacks are set directly on the instance rather than kept in the Bundle. Back and outside
 * touches cannot cancel the dialog, so the user closes it through a button.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;

public class NemoPromptDialog extends DialogFragment {

    public static final String FLAG = "dialog_prompt";
    private TextView contentText;
    private DialogCallback okCallback;
    private DialogCallback cancelCallback;
    private String title;
    private String content;
    private int okButtonText;
    private int cancelButtonText;

    public static DialogFragment newInstance(FragmentManager fragmentManager, DialogCallback okCallback,
                                       DialogCallback cancelCallback,
                                       String title,
                                       String content,
                                       int okButton,
                                       int cancelButton) {

        // No back stack entry is added here; the old instance under FLAG is only removed.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }
        NemoPromptDialog promptDialog = new NemoPromptDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putInt("okButtonText", okButton);
        args.putInt("cancelButtonText", cancelButton);
        promptDialog.setArguments(args);
        promptDialog.setOkCallback(okCallback);
        promptDialog.setCancelCallback(cancelCallback);
        // With okButton 0, the fragment is returned without being added and ft is never committed,
        // so a previous dialog under FLAG is also left in place.
        if(okButton == 0){
            return promptDialog;
        }
        ft.add(promptDialog, FLAG);
        // commitNow runs the add at once, so the fragment is attached before newInstance returns.
        // commitNow does not allow addToBackStack on the same transaction.
        ft.commitNow();
        return promptDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 定义Dialog布局和参数
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_prompt, null);
        TextView titleText = view.findViewById(R.id.title_text);
        titleText.setText(title);
        contentText = (TextView) view.findViewById(R.id.input_dialog_prompt_content);
        contentText.setText(content);

        Dialog dialog;
        // A cancel label id above zero adds the negative button. A value of 0, which is also what
        // a missing key reads as, gives an OK-only dialog.
        if(cancelButtonText > 0){
            dialog = new NemoAlertDialogBuilder(getActivity())
                    .setView(view)
                    .setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int whichButton) {
                            // Both buttons dismiss first and then run their callback, if one is
                            // set.
                            dialog.dismiss();
                            if (okCallback != null) {
                                okCallback.onButtonClicked();
                            }
                        }
                    })
                    .setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            if (cancelCallback != null) {
                                cancelCallback.onButtonClicked();
                            }
                        }
                    }).create();
        }else{
            dialog = new NemoAlertDialogBuilder(getActivity())
                    .setView(view)
                    .setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            if (okCallback != null) {
                                okCallback.onButtonClicked();
                            }
                        }
                    }).create();
        }

        //设置点击屏幕Dialog不消失
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The key listener consumes every BACK key event, so back does nothing while the dialog
        // has focus. Other keys return false and are handled as usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        //设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        title = args.getString("title");
        content = args.getString("content");
        // The button labels are string resource ids passed to the builder, not text.
        okButtonText = args.getInt("okButtonText");
        cancelButtonText = args.getInt("cancelButtonText");
    }

    public void setCancelCallback(DialogCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setOkCallback(DialogCallback okCallback) {
        this.okCallback = okCallback;
    }

    public interface DialogCallback {
        void onButtonClicked();
    }
}
