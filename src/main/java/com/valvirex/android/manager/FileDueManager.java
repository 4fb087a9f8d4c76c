/*
 * Fetches the count of files nearing clean-up, passes it to a caller, and shows a single dialog
 * offering to open the folder list when the server asks for one. loadFileDueCount posts params
 * through JalrovikApiManager and routes the reply to handleCountResponse, which may call
 * showFileDueDialog. Each dialog button sends a follow-up request through loadFileDueCount, with
 * flags such as viewDetail, confirm and noMore and a null callback.
 */
package com.valvirex.android.manager;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.folder.FolderHomeViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.activity.MyFolderActivity;
import com.jalrovik.common.widget.dialog.CheckBoxDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import request.RequestBodies;

import okhttp3.RequestBody;

/**
 * Keeps the first activity passed to loadFileDueCount, and its FolderHomeViewModel. Later calls reuse
 * both, even when they pass a different activity.
 */
public class FileDueManager {

    private FragmentActivity activity;
    private FolderHomeViewModel viewModel;

    /**
     * Does nothing unless the response succeeded and has data. The count goes to the callback when
     * one was given, and the dialog opens only when popupNotice is true. Always returns null.
     */
    private Void handleCountResponse(FileDueCountCallback callback, FileDueDataBean response) {
        if (response != null && response.success && response.data != null) {
            if (callback != null) {
                callback.onCount(response.data.count);
            }
            if (response.data.popupNotice) {
                showFileDueDialog(response.data);
            }
        }
        return null;
    }

    public interface FileDueCountCallback {
        void onCount(int count);
    }

    public void loadFileDueCount(FragmentActivity activity, Map<String, Object> params, FileDueCountCallback countCallback) {
        if (this.activity == null) {
            this.activity = activity;
            viewModel = new ViewModelProvider(activity).get(FolderHomeViewModel.class);
        }
        // Without params, the body is built from the text {} instead of from a map.
        RequestBody requestBody = RequestBodies.create(params != null ? params : "{}");
        JalrovikApiManager.getInstance().getFileDueData(requestBody, response -> handleCountResponse(countCallback, response));
    }


    /**
     * Needs activity to have been set by an earlier loadFileDueCount call, because it reads the
     * fragment manager and string resources from it.
     */
    public void showFileDueDialog(FileDueDataBean.FileDueData dataInfo) {
        FragmentManager childFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        // Any dialog already tagged fileDue is removed in the same transaction that adds the new
        // one, so the new dialog replaces the old one instead of stacking on it.
        boolean contains = childFragmentManager.findFragmentByTag("fileDue") != null;
        if (contains) {
            ft.remove(Objects.requireNonNull(childFragmentManager.findFragmentByTag("fileDue")));
        }

        // One map per dialog, shared by both buttons and filled only when a button is pressed.
        final Map<String, Object> params = new HashMap<>();

        final String title = activity.getString(R.string.str_file_due_title);
        final String content = String.format(activity.getString(R.string.str_file_due),dataInfo.name, dataInfo.count, dataInfo.cleanDays);
        final CheckBoxDialog dialog = new CheckBoxDialog.CheckBoxDialogBuilder()
                .setTag("fileDue")
                .setTitle(title)
                .setContent(content)
                .setChecked(false)
                .setCheckBoxText(activity.getString(R.string.str_not_remind))
                .setConfirmText(activity.getString(R.string.file_dialog_detail))
                .setCancelText(activity.getString(R.string.file_dialog_i_know))
                .setCancelOnTouchOutside(false)
                .build();

        dialog.setListener(new CheckBoxDialog.CheckBoxDialogListener() {
            @Override
            public void onPrimaryButtonClicked(boolean isChecked) {
                // noMore is added only when the box is ticked, so an unticked box leaves the key
                // absent rather than false.
                if (isChecked) {
                    params.put("noMore", isChecked);
                }
                params.put("viewDetail",true);
                loadFileDueCount(activity, params, null);
                Intent intent = new Intent(activity, MyFolderActivity.class);
                // cloudMeetingId comes from the view model created on the first loadFileDueCount
                // call.
                intent.putExtra("cloudMeetingId", viewModel.getCmrId());
                activity.startActivity(intent);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onSecondButtonClicked(boolean isChecked) {
                if (isChecked) {
                    params.put("noMore", isChecked);
                }
                params.put("confirm",true);
                loadFileDueCount(activity, params, null);
                dialog.dismissAllowingStateLoss();
            }
        });

        ft.add(dialog, "fileDue").commit();
    }
}
