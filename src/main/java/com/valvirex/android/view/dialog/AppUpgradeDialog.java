/*
 * Shows an upgrade prompt that cannot be cancelled, with a title, a version line, a numbered list
 * of upgrade entries, an action button and an optional close icon. Callers fill a Builder, call
 * build() and then show(). The dialog keeps the builder and copies its values into the views only
 * in onViewCreated, so builder changes made before the view exists still appear. The inner adapter
 * reads the dialog's upgradeList field on each bind. Both clicks dismiss the dialog and then call
 * an OnDialogCallback, which comes from the builder or from setCallback.
 */
package com.valvirex.android.view.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import com.valvirex.android.rest.model.AppUpgradeResponse;
import com.jalrovik.common.widget.button.ButtonStyle;

import io.jalrovik.rtc.internal.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class AppUpgradeDialog extends DialogFragment {
    /**
     * Set only by build(). It is not written to the saved state, so it is null in an instance the
     * system recreates.
     */
    private Builder builder;
    private TextView upgradeTitle;
    private TextView upgradeVersion;
    private RecyclerView recyclerView;
    private ImageView closeDialog;
    private ButtonStyle buttonStyle;
    private OnDialogCallback callback;
    /**
     * Starts empty and is replaced by the builder's list in onViewCreated. That list is null if
     * setList was never called, and getItemCount treats null as zero rows.
     */
    private ArrayList<AppUpgradeResponse> upgradeList = new ArrayList<>();
    private UpgradeRecycleAdapter upgradeRecycleAdapter;

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A restored instance has no builder and would show empty texts and no rows, so it is
        // dismissed at once instead of being shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.valvirex.android.R.layout.dialog_app_upgrade, container, true);
        // Back presses and outside touches do not close the dialog. Only the button and the close
        // icon dismiss it, and only when a callback exists.
        setCancelable(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setAttributes(window.getAttributes());
            // Color 0 is fully transparent in ARGB, so only the inflated layout's own background
            // is seen.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        upgradeTitle = view.findViewById(com.valvirex.android.R.id.upgrade_title);
        upgradeVersion = view.findViewById(com.valvirex.android.R.id.version_title);
        recyclerView = view.findViewById(com.valvirex.android.R.id.recycle_list);
        closeDialog = view.findViewById(com.valvirex.android.R.id.upgrade_close);
        buttonStyle = view.findViewById(com.valvirex.android.R.id.update_button);
        // Without a builder, the views keep their layout texts and the list stays empty.
        if (builder != null) {
            upgradeTitle.setText(builder.getUpgradeTitle());
            upgradeVersion.setText(builder.getUpgradeVersion());
            // closeVisibility defaults to false, so the icon is GONE and takes no space unless the
            // builder asked for it.
            closeDialog.setVisibility(builder.isCloseVisibility() ? View.VISIBLE : View.GONE);
            upgradeList = builder.getList();
            // A builder without a callback keeps the one given through setCallback.
            if (builder.getCallback() != null) {
                callback = builder.getCallback();
            }
            buttonStyle.setText(builder.buttonText);
        }
        // Created after upgradeList is assigned. The adapter holds no copy and reads the field in
        // each getItemCount and bind.
        upgradeRecycleAdapter = new UpgradeRecycleAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(upgradeRecycleAdapter);
        upgradeRecycleAdapter.notifyDataSetChanged();
        // With no callback set, this click does nothing: the dialog is neither dismissed nor
        // notified. Dismissal is requested before the callback runs, and it allows state loss, so
        // it does not throw if state was already saved.
        buttonStyle.setOnClickListener(view1 -> {
            if (callback != null) {
                dismissAllowingStateLoss();
                callback.onButtonClicked();
            }
        });

        // Same rule as the button: nothing happens without a callback, and onCloseClicked runs
        // after the dismissal is requested.
        closeDialog.setOnClickListener(c -> {
            if (callback != null) {
                dismissAllowingStateLoss();
                callback.onCloseClicked();
            }
        });

    }

    /**
     * If the builder has a callback, onViewCreated replaces this value with it. A callback set here
     * before the view exists is kept when the builder has none.
     */
    public void setCallback(OnDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds this fragment under the given tag in its own transaction. commit only schedules it, so
     * the dialog appears when the manager runs pending transactions, not during this call.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    class UpgradeRecycleAdapter extends RecyclerView.Adapter<UpgradeRecycleAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            // setList gives an empty list for null input, but a builder whose setList was never
            // called leaves upgradeList null, so this guard returns 0 rows.
            return upgradeList != null ? upgradeList.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NotNull @NonNull UpgradeRecycleAdapter.ViewHolder holder, int position) {
            holder.bind(upgradeList.get(position), position);
        }

        @NotNull
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.valvirex.android.R.layout.dialog_upgrade_list_item, parent, false);
            return new ViewHolder(itemView);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private TextView desc;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(com.valvirex.android.R.id.list_title);
                desc = itemView.findViewById(com.valvirex.android.R.id.list_desc);
            }

            @SuppressLint("SetTextI18n")
            public void bind(AppUpgradeResponse appUpgradeResponse, int position) {
                if (appUpgradeResponse != null) {
                    // Entries are numbered from 1 and the title is wrapped in corner brackets. For
                    // example, position 0 with title "Bug fixes" shows 1.【Bug fixes】.
                    title.setText((position + 1) + ".【" + appUpgradeResponse.getTitle() + "】");
                    desc.setText(appUpgradeResponse.getDesc());
                }
            }
        }
    }

    public interface OnDialogCallback {
        void onButtonClicked();

        void onCloseClicked();
    }

    public static class Builder {
        private String upgradeTitle;
        private String buttonText;
        private String upgradeVersion;
        private OnDialogCallback callback;
        private boolean closeVisibility;
        private ArrayList<AppUpgradeResponse> list;
        /**
         * Each builder gets its own logger, used only to report entries that setList could not
         * convert.
         */
        private Logger logger = Logger.getLogger("AppUpgradeDialog Builder");


        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setUpgradeTitle(String upgradeTitle) {
            this.upgradeTitle = upgradeTitle;
            return this;
        }

        public Builder setUpgradeVersion(String upgradeVersion) {
            this.upgradeVersion = upgradeVersion;
            return this;
        }

        public Builder setCallback(OnDialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCloseVisibility(boolean closeVisibility) {
            this.closeVisibility = closeVisibility;
            return this;
        }

        /**
         * Accepts a raw list of any element type. Each element is serialized to JSON and read back
         * as AppUpgradeResponse, so maps or other objects with matching fields become entries. An
         * element whose conversion throws is logged and skipped, so the result can be shorter than
         * the input. A null input gives an empty list, and each call replaces the previous list.
         */
        public Builder setList(List upgradeTypes) {
            ArrayList<AppUpgradeResponse> tmpList = new ArrayList<>();
            if (upgradeTypes != null) {
                for (int i = 0; i < upgradeTypes.size(); i++) {
                    try {
                        AppUpgradeResponse temp = GsonUtils.fromJson(GsonUtils.toJson(upgradeTypes.get(i)), AppUpgradeResponse.class);
                        tmpList.add(temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.info("AppUpgradeResponse Exception" + e);
                    }
                }
            }
            this.list = tmpList;
            return this;
        }

        public AppUpgradeDialog build() {
            AppUpgradeDialog dialog = new AppUpgradeDialog();
            // Only the reference is passed, so later setter calls on this builder still reach the
            // dialog until its view is created.
            dialog.setBuilder(this);
            return dialog;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getUpgradeTitle() {
            return upgradeTitle;
        }

        public String getUpgradeVersion() {
            return upgradeVersion;
        }

        public OnDialogCallback getCallback() {
            return callback;
        }

        public boolean isCloseVisibility() {
            return closeVisibility;
        }

        public ArrayList<AppUpgradeResponse> getList() {
            return list;
        }


    }
}
