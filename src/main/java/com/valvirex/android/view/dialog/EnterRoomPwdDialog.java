/*
 * Asks for a room password in a grid input and hands the finished entry to an InputCallback.
 * newInstance removes any earlier instance under FLAG, puts the show on the back stack and shows a
 * new dialog. When the grid reports that it is full, sendResult closes the dialog and then calls
 * onCallback; the cancel button closes it and then calls onClose. Dismissing the dialog switches
 * the host activity's soft input mode to always hidden.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;
import com.jalrovik.common.widget.gridpassword.GridPasswordView;

public class EnterRoomPwdDialog extends DialogFragment implements GridPasswordView.OnPasswordChangedListener {

    public static final String FLAG = "EnterRoomPwdDialog";
    private InputCallback callback;
    private GridPasswordView gpvNormal;
    private volatile boolean needDestroy = false;


    private void close() {
        this.dismiss();
        getFragmentManager().beginTransaction().remove(this).commit();

    }


    /**
     * Removing the earlier instance and adding the new one in one transaction leaves at most one
     * dialog under FLAG.
     */
    public static DialogFragment newInstance(FragmentManager fragmentManager, InputCallback callback) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment pre = fragmentManager.findFragmentByTag(FLAG);
        if (pre != null) {
            transaction.remove(pre);
        }
        // With the transaction on the back stack, pressing back pops it and removes the dialog.
        transaction.addToBackStack(null);
        EnterRoomPwdDialog dialog = new EnterRoomPwdDialog();
        // The callback is kept in a field, not in arguments, so a dialog recreated by the system
        // has a null callback; every use checks for null.
        dialog.callback = callback;
        dialog.show(transaction, FLAG);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // Inflated with a null parent because the alert dialog builder attaches the view itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pwd, null);

        rootView.findViewById(R.id.cancel_button).setOnClickListener((v) -> {
            this.close();
            if (callback != null) {
                callback.onClose();
            }
        });
        gpvNormal = (GridPasswordView) rootView.findViewById(R.id.gpv_normal);
        gpvNormal.setOnPasswordChangedListener(this);
        dialog = new NemoAlertDialogBuilder(getActivity(), R.style.NemoDialogStyle).setView(rootView).create();
        // SOFT_INPUT_STATE_VISIBLE shows the keyboard when the dialog window gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            // Switches the activity's window to the opposite mode from the one set in
            // onCreateDialog, so the keyboard stays hidden after the dialog is gone; it is skipped
            // once the fragment is detached.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onChanged(String psw) {
    }

    @Override
    public void onMaxLength(String psw) {
        // onMaxLength fires when every cell is filled, and it is the only path that reaches
        // onCallback.
        this.sendResult(psw);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needDestroy) {
            close();
        }
    }

    public void sendResult(String value) {
        // The dialog is closed before the callback runs, so the callback sees it already
        // dismissed.
        this.close();
        if (callback != null) {
            callback.onCallback(value);
        }
    }

    public static interface InputCallback {
        public void onCallback(String value);
        public void onClose();
    }

}
