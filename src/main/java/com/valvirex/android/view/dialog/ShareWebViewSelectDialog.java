/*
 * Asks whether to share a web page to a WeChat friend or to the WeChat moments feed and reports
 * the choice as a ShareType to an InputCallback. newInstance removes whatever fragment holds the
 * FLAG tag, adds the show to the back stack and hands the callback to the new instance. Each
 * button goes through sendResult, which calls the callback and then dismisses.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;

public class ShareWebViewSelectDialog extends DialogFragment {

/**
 * This value equals ShareSelectDialog.FLAG, so newInstance here also removes a ShareSelectDialog
 * shown under that tag, and the reverse.
 */
public static final String FLAG = "ShareSelectDialog";
/**
 * Only onResume reads this; true makes the next resume call close.
 */
private volatile boolean needDestroy = false;
private InputCallback callback;

@Override
public void onDestroy() {
  super.onDestroy();

}

@Override
public void onResume() {
  super.onResume();
  if(needDestroy) {
    close();
  }
}

/**
 * Dismisses the dialog and also removes this fragment in its own transaction.
 */
private void close() {
  dismiss();
  getFragmentManager().beginTransaction().remove(ShareWebViewSelectDialog.this).commit();
}

/**
 * Runs the callback when one is set, and only newInstance assigns one. The callback runs before
 * the dialog is dismissed.
 */
public void sendResult(ShareType result) {
  if (this.callback != null) {
    this.callback.onCallback(result);
  }
  dismiss();
}


/**
 * Removal of the previous FLAG fragment and the add of the new one commit together. The callback
 * lives only on this instance.
 */
public static DialogFragment newInstance(FragmentManager fragmentManager, InputCallback callback) {
  FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
  Fragment preDialog = fragmentManager
  .findFragmentByTag(FLAG);
  if (preDialog != null) {
    fragmentTransaction.remove(preDialog);
  }

  fragmentTransaction.addToBackStack(null);

  ShareWebViewSelectDialog dialog = new ShareWebViewSelectDialog();
  dialog.callback = callback;

  dialog.show(fragmentTransaction, FLAG);

  return dialog;
}

@Override
public Dialog onCreateDialog(Bundle savedInstanceState) {

  View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.share_webview_select_dialog, null);

  contentView.findViewById(R.id.button_share_webchat_friend).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      sendResult(ShareType.WEIXIN_FRIEND);
    }
  });

  contentView.findViewById(R.id.button_share_webchat_circle).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      sendResult(ShareType.WEIXIN_CIRCLE);
    }
  });

  // Only the friend and moments buttons are wired, matching the two-value ShareType of this class.
  return new NemoAlertDialogBuilder(getActivity(), R.style.NemoDialogStyle).setView(contentView).create();

}

public interface InputCallback {
  public void onCallback(ShareType result);
}

public enum ShareType {
  /**
   * 分享到微信好友
   */
  WEIXIN_FRIEND,
  /**
   * 分享到微信朋友圈
   */
  WEIXIN_CIRCLE
}


}
