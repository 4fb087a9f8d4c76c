package com.valvirex.android.activity.base;

import android.app.ProgressDialog;

/**
 * Keeps its own plain dialog; the overrides send every show and dismiss call, including the base
 * showProgressDialogById, to mProgressDialog2.
 */
public class ProgressFragment extends ServiceBoundFragment {

    private ProgressDialog mProgressDialog2;

    @Override
    public void dismissProgressDialog() {
        if(mProgressDialog2!=null){
            mProgressDialog2.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the fragment.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(CharSequence message){
        showProgressDialogWithTitle("", message);
    }
    @Override
    public void showProgressDialogWithTitle(CharSequence title,  CharSequence message) {
        if(mProgressDialog2!=null){
            mProgressDialog2.dismiss();
        }
        mProgressDialog2 = new ProgressDialog(getActivity());
        mProgressDialog2.setIndeterminate(true);
        mProgressDialog2.setCancelable(false);
        mProgressDialog2.setOnCancelListener(null);
        mProgressDialog2.setTitle(title);
        mProgressDialog2.setMessage(message);
        mProgressDialog2.show();
    }

}
