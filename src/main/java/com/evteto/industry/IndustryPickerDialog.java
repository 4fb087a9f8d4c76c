/*
 * Shows a dialog anchored to the bottom of the screen with an IndustryPicker filled from the
 * string list passed in the arguments under the key "data", and reports the confirmed entry
 * through IndustryConfirmListener. The dialog registers itself as the picker's selection listener,
 * so each scroll records the item, its position and the selectionMade flag. The confirm button
 * passes the recorded item to chooseListener, or the first entry if nothing was scrolled, and then
 * dismisses. The cancel button dismisses without any callback.
 */
package com.evteto.industry;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.common.R;

import java.util.ArrayList;
import java.util.List;

public class IndustryPickerDialog extends DialogFragment implements IndustryPicker.OnIndustrySelectedListener {

    protected IndustryPicker industryPicker;
    protected Button cancelButton, decideButton;

    private IndustryConfirmListener chooseListener;
    /**
     * This is the same list object the picker shows, so a wheel position is also an index into it.
     */
    private List<String> industryList;

    private int selectedPosition;
    private String selectedIndustry;
    private String lastIndustry;

    /**
     * True once the wheel has reported a selection. On confirm, it decides between the recorded
     * item and the first entry.
     */
    private boolean selectionMade;
    private boolean animationEnabled = true;

    /**
     * Must run after industryPicker has been found in onCreateView, since it hands the list to the
     * picker.
     */
    private void initData(ArrayList<String> dataList) {

        industryList = dataList;
        industryPicker.setDataList(dataList);
    }

    @Override
    public void onIndustrySelected(String industry, int position) {
        selectedIndustry = industry;
        selectedPosition = position;
        selectionMade = true;
    }

    public void setChooseListener(IndustryConfirmListener listener) {
        chooseListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored from saved state is closed instead of being rebuilt
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // animationEnabled is read only here, so showAnimation must be called before the dialog is
        // created. The window sits at the bottom at full width and dims what is behind it with a
        // dim amount of 0.35.
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            if (animationEnabled) {
                dialogWindow.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_industry,container);

        // Without arguments, dataList stays null and is passed to the picker as it is.
        Bundle bundle = getArguments();
        ArrayList<String> dataList = null;
        if (bundle != null) {
            dataList = bundle.getStringArrayList("data");
        }

        industryPicker = view.findViewById(R.id.industry);

        // Registers this dialog so that onIndustrySelected records every scroll.
        industryPicker.setOnIndustrySelectedListener(this);
        industryPicker.setIndicatorTextColor(Color.WHITE);

        cancelButton = view.findViewById(R.id.btn_time_cancel);
        decideButton = view.findViewById(R.id.btn_time_decide);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling chooseListener.
                dismiss();
            }
        });

        decideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    if (selectionMade) {
                        chooseListener.onIndustryConfirmed(selectedIndustry, selectedPosition);
                    } else {
                        // Nothing scrolled: confirm the first entry
                        selectedPosition = 0;
                        // Requires a non-empty list, because with no entries get(0) throws
                        // IndexOutOfBoundsException.
                        chooseListener.onIndustryConfirmed(industryList.get(0), selectedPosition);
                    }
                    // Cleared so that another confirm on this instance without a new scroll falls
                    // back to the first entry. It stays set when no listener is present.
                    selectionMade = false;
                }
                dismiss();
            }
        });

        initData(dataList);
        industryPicker.setSelectedItemTextSize(50);
        industryPicker.setCurtainColor(Color.WHITE);

        return view;
    }

    public interface IndustryConfirmListener {
        void onIndustryConfirmed(String industry, int position);
    }

    /**
     * Animation can be hidden or shown
     */
    public void showAnimation(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
