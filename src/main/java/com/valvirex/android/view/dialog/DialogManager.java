/*
 * Builds and shows the app's dialog fragments: upgrade download and install prompts, an
 * echo-cancellation notice, the global message popup, a meeting notice and a password prompt. Each
 * method configures a builder, makes the result non-cancelable, adds it in a new transaction under
 * a fixed tag (or one the caller gives) and commits with state loss allowed, so showing does not
 * throw after the host has saved its state. Only the message and password methods first remove a
 * fragment already held under the same tag; the others add a new dialog on every call. One shared
 * instance is handed out through a holder class.
 */
package com.valvirex.android.view.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.enterprise.MessagePopDialog;
import com.valvirex.android.rest.model.MessageData;
import com.jalrovik.common.widget.dialog.MeetingDialog;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.SingleButtonDialog;

public class DialogManager {

    private static final String TAG = "DialogManager";

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialization creates INSTANCE exactly once even when threads race.
     */
    private static class InstanceHolder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * app升级下载弹框
     */
    public DialogFragment showAppUpgradeDownload(FragmentManager fragmentManager, String versionText,
                                                 boolean cancel, MessageDialog.ConfirmDialogListener listener) {
        MessageDialog.ConfirmDialogBuilder dialogBuilder = new MessageDialog.ConfirmDialogBuilder();
        dialogBuilder.setButtonText(MobileApplication.getContext().getString(R.string.new_version_sure));
        // The cancel flag only goes to the builder; the dialog's own cancelable setting is forced
        // to false below whatever is passed here.
        dialogBuilder.setCancelEnable(cancel);
        dialogBuilder.setCloseIcon(R.drawable.ic_dialog_close_white);
        // versionText is handed to the builder as HTML content.
        dialogBuilder.setHtmlContent(versionText);
        dialogBuilder.setCloseVisible(true);
        dialogBuilder.setTitle(MobileApplication.getContext().getString(R.string.dialog_alert_upgrade));
        dialogBuilder.setButtonText(MobileApplication.getContext().getString(R.string.dialog_alert_upgrade_download));

        MessageDialog dialog = dialogBuilder.build();
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog,
        // so it closes only through its own controls.
        dialog.setCancelable(false);
        dialog.setCallback(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding with a tag and no container gives the fragment no place in the layout; the
        // DialogFragment shows its own window once the transaction runs.
        transaction.add(dialog, "AppUpgradeDownload");
        // The commit is allowed after the host's state is saved, in which case the dialog is not
        // restored if the host is recreated.
        transaction.commitAllowingStateLoss();
        // The commit runs asynchronously, so the fragment is returned before it is attached.
        return dialog;
    }

    /**
     * App升级安装弹框
     */
    public DialogFragment showAppUpgradeInstall(FragmentManager fragmentManager, String content,
                                                boolean cancel, MessageDialog.ConfirmDialogListener listener) {
        MessageDialog.ConfirmDialogBuilder dialogBuilder = new MessageDialog.ConfirmDialogBuilder();
        dialogBuilder.setButtonText(MobileApplication.getContext().getString(R.string.new_version_sure));
        dialogBuilder.setCancelEnable(cancel);
        dialogBuilder.setCloseIcon(R.drawable.ic_dialog_close_white);
        dialogBuilder.setHtmlContent(content);
        dialogBuilder.setCloseVisible(true);
        dialogBuilder.setTitle(MobileApplication.getContext().getString(R.string.dialog_alert_upgrade));
        // Apart from the tag, this differs from showAppUpgradeDownload only in this button label.
        dialogBuilder.setButtonText(MobileApplication.getContext().getString(R.string.dialog_alert_upgrade_install));

        MessageDialog dialog = dialogBuilder.build();
        dialog.setCancelable(false);
        dialog.setCallback(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "AppUpgradeInstall");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * 回声消除提示弹框
     */
    public DialogFragment showEchoCancellation(FragmentManager fragmentManager, String content,
                                               boolean cancel, MessageDialog.ConfirmDialogListener listener) {
        MessageDialog.ConfirmDialogBuilder dialogBuilder = new MessageDialog.ConfirmDialogBuilder();
        dialogBuilder.setCancelEnable(cancel);
        // A grey close icon is set, but setCloseVisible(false) below hides the close control.
        dialogBuilder.setCloseIcon(R.drawable.ic_dialog_close_grey);
        dialogBuilder.setHtmlContent(content);
        dialogBuilder.setCloseVisible(false);
        dialogBuilder.setTitle(MobileApplication.getContext().getString(R.string.dialog_alert_title));
        // The single button carries the voice-enabling label.
        dialogBuilder.setButtonText(MobileApplication.getContext().getString(R.string.button_text_enable_voice));

        MessageDialog dialog = dialogBuilder.build();
        dialog.setCancelable(false);
        dialog.setCallback(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "EchoCancellation");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * 全局消息
     */
    public DialogFragment showMessagePopDialog(FragmentManager fragmentManager, MessageData messageData,
                                               boolean isGoMoreMessage, MessagePopDialog.MessageCallback messageCallback) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any earlier popup under the same tag is removed in the same transaction that adds the
        // new one, so at most one MessagePopDialog stays under that tag.
        Fragment fragment = fragmentManager.findFragmentByTag("MessagePopDialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        MessagePopDialog.Builder builder = new MessagePopDialog.Builder();
        builder.setGoMoreMessage(isGoMoreMessage);
        builder.setCallback(messageCallback);
        builder.setMessageData(messageData);
        // The builder already returns a DialogFragment, and the callback was given to the builder
        // rather than to the dialog.
        DialogFragment dialog = builder.build();
        dialog.setCancelable(false);
        transaction.add(dialog, "MessagePopDialog");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * NC20会议弹框
     */
    public DialogFragment showNC20MeetingDialog(FragmentManager fragmentManager, String content, boolean cancel,
                                                MeetingDialog.MeetingDialogListener listener) {
        // As with MessagePopDialog, the listener goes to the builder, not to the built dialog.
        MeetingDialog.MeetingDialogBuilder builder = new MeetingDialog.MeetingDialogBuilder();
        builder.setCancelEnable(cancel);
        builder.setCloseIcon(R.drawable.ic_dialog_close_white);
        builder.setTitle(MobileApplication.getContext().getString(R.string.terminal_metting_tip));
        builder.setCloseVisible(true);
        builder.setHtmlContent(content);
        // The description line is hidden, so only the title and the HTML content show.
        builder.setDescribeVisible(false);
        builder.setCallback(listener);

        DialogFragment dialog = builder.build();
        dialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "NC20MeetingDialog");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    //输密码弹框
    public void showPasswordDialog(FragmentManager fragmentManager, String title, boolean describeVisible, String describe,
                                   SingleButtonDialog.PasswordDialogListener listener, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The caller picks the tag; showing again with the same tag replaces the earlier password
        // dialog in one transaction.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }

        // The describe text is passed in either way, but describeVisible decides whether it is
        // shown.
        SingleButtonDialog dialog = new SingleButtonDialog.SingleButtonBuilder()
            .setTitle(title)
            .setDescribe(describe)
            .setDescribeVisible(describeVisible)
            .setCloseVisible(true)
            .build();
        dialog.setListener(listener);
        dialog.setCancelable(false);
        transaction.add(dialog, tag);
        // Nothing is returned, so a caller reaches this dialog later only through its tag.
        transaction.commitAllowingStateLoss() ;
    }
}
