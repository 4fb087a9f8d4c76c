/*
 * Shows a dimmed participant-list dialog anchored to the bottom of the screen, with a search box
 * above the list. The host must set screenHeight and the animation flag before the dialog is
 * created, because onCreateDialog reads both to size and style the window. Once the view exists,
 * onViewCreated makes every search text change run updateSearchLayout. That method swaps the
 * check-all box for the clear icon and cancel button and moves the search bar's right edge. The
 * list is a RecyclerView fed by ParticipantsAdapter through a LinearLayoutManager.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.dalralia.chat.adapter.ParticipantsAdapter;
import com.jalrovik.common.utils.DensityUtils;
import io.jalrovik.rtc.internal.utils.StringUtils2;

public class ParticipantsDialogFragment extends DialogFragment {
    private CheckBox checkAll;
    private EditText etSearch;
    private ImageView imageClose;
    private RecyclerView recyclePariticipants;
    private RelativeLayout layoutSearch;
    private TextView tvCancel;
    private ParticipantsAdapter mAdapter;
    /**
     * Read only in onCreateDialog, so showAnimation has an effect only when called before the
     * dialog is built.
     */
    private boolean mIsShowAnimation = true;
    /**
     * Stays 0 unless setScreenHeight is called before onCreateDialog, which derives the window
     * height from it.
     */
    private int screenHeight;
    private RelativeLayout rootView;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same style resource serves as the dialog theme and, when animation is enabled, as
        // the window animation style.
        Dialog dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.participants_dialog_item);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (mIsShowAnimation) {
            window.getAttributes().windowAnimations = R.style.shareCenterDialog;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Leaves a gap at the top: with screenHeight 2000 and dpToPx(60.0F) returning 180, the
        // window is 1820 px tall, full width and pinned to the bottom.
        lp.height = screenHeight - DensityUtils.dpToPx(60.0F);
        lp.dimAmount = 0.35f;
        window.setAttributes(lp);
        // FLAG_DIM_BEHIND is what makes the 0.35 dimAmount darken the screen behind the sheet.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    /**
     * 状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such system dimen exists, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN shifts the window up instead of resizing it when the keyboard opens for the
        // search field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.participants_dialog_item, container);
        rootView  = (RelativeLayout) view.findViewById(R.id.root_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutSearch = (RelativeLayout) view.findViewById(R.id.rela_search);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        imageClose = (ImageView) view.findViewById(R.id.image_close);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        recyclePariticipants = (RecyclerView) view.findViewById(R.id.recycle_pariticipants);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the programmatic setText calls below, so the
                // search bar state always follows the current text.
                updateSearchLayout(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Resets the bar at once, then clears the text, which fires onTextChanged again with an
        // empty value.
        tvCancel.setOnClickListener((v)->{
           updateSearchLayout(null);
           etSearch.setText("");
        });

        // Clearing the text fires onTextChanged, which hides the clear icon and the cancel button
        // again.
        imageClose.setOnClickListener((v)->{
            etSearch.setText("");
        });

        mAdapter = new ParticipantsAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclePariticipants.setLayoutManager(manager);
        recyclePariticipants.setAdapter(mAdapter);
    }

    private void updateSearchLayout(CharSequence charSequence){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutSearch.getLayoutParams();
        // The text is trimmed, so whitespace-only input such as "  " counts as empty and leaves
        // the check-all box showing.
        if (charSequence != null && StringUtils2.isNotEmpty(charSequence.toString().trim())) {
            imageClose.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            checkAll.setVisibility(View.GONE);
            // The 60 margin frees room on the right for the cancel button; the idle branch goes
            // back to 15 when check-all returns.
            lp.rightMargin = DensityUtils.dpToPx(getActivity(), 60.0F);
            layoutSearch.setLayoutParams(lp);
        } else {
            imageClose.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            checkAll.setVisibility(View.VISIBLE);
            lp.rightMargin = DensityUtils.dpToPx(getActivity(), 15.0F);
            layoutSearch.setLayoutParams(lp);
        }
    }

    public void setParticipantsListData() {
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void showAnimation(boolean ismdt) {
        this.mIsShowAnimation = ismdt;
    }
}
