/*
 * Shows a non-cancelable, indeterminate platform ProgressDialog that replaces any earlier one and
 * is dismissed in onDestroy, on top of ServiceBoundFragment's service binding.
 */
package com.valvirex.android.activity.base;

import android.app.ProgressDialog;

/**
 * Keeps its own plain dialog; the overrides send every show and dismiss call, including the base
 * showProgressDialogById, to this class's own mProgressDialog.
 */
public class ProgressFragment extends ServiceBoundFragment {

    /**
     * This shadows the base class's private field of the same name, so the base dialog paths never
     * touch this one.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void dismissProgressDialog() {
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }

    /**
     * Dismisses before super so the dialog window is not left attached when the fragment goes
     * away.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(CharSequence message){
        showProgressDialogWithTitle("", message);
    }
    /**
     * Any existing dialog is dismissed first so only one is on screen. Setting it non-cancelable
     * keeps the back key from closing it.
     */
    @Override
    public void showProgressDialogWithTitle(CharSequence title,  CharSequence message) {
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(null);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

}
