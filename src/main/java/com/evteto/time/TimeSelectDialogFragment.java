package com.evteto.time;

import android.app.Dialog;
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

public class TimeSelectDialogFragment extends DialogFragment {

    public interface OnTimeSelectedListener {
        /**
         * This method is called when a time has been selected.
         *
         * @param hourOfDay The selected hour.
         * @param minute    The selected minute
         */
        void onTimeSelected(int hourOfDay, int minute);
    }

    protected HourAndMinutePicker picker;
    protected Button cancelButton;
    protected Button confirmButton;

    /**
     * -1 means no time has been set; setTime replaces both values.
     */
    private int selectedHour = -1;
    private int selectedMinute = -1;
    private OnTimeSelectedListener listener;
    private boolean animate = true;

    /**
     * picker is null until onCreateView. A setTime call made before then only stores the values,
     * which onCreateView applies later.
     */
    private void updatePicker() {
        if (picker != null) {
            picker.setSelectedTime(selectedHour, selectedMinute, false);
        }
    }

    /**
     * picker is null until onCreateView, so calling this earlier throws.
     */
    public int getMinuteStep() {
        return picker.getMinuteStep();
    }

    /**
     * Sets the listener that this dialog will notify when a time
     * has been selected.
     *
     * @param listener The OnTimeSelectedListener callback to notify.
     * @see OnTimeSelectedListener
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the time that should be selected in the picker.
     *
     * @param hour   The selected hour.
     * @param minute The selected minute.
     */
    public void setTime(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
        updatePicker();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (null != window) {
            if (animate) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // dimAmount runs from 0 (no dim) to 1 (fully dark); FLAG_DIM_BEHIND is what makes it
            // apply.
            float lightIntensity = 0.35f;
            lp.dimAmount = lightIntensity;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time, container);
        picker = view.findViewById(R.id.timePicker);

        cancelButton = view.findViewById(R.id.btn_time_cancel);
        confirmButton = view.findViewById(R.id.btn_time_decide);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the wheel's current values at confirm time, not selectedHour or
                    // selectedMinute.
                    listener.onTimeSelected(picker.getHour(), picker.getMinute());
                }
                dismiss();
            }
        });

        // The stored time is applied only when the hour is 0 or above. With the -1 default, the
        // picker keeps its own initial time.
        if (selectedHour >= 0) {
            updatePicker();
        }

        // Runs after the buttons and any stored time are set up, so subclasses see the final
        // picker state.
        onPickerReady();

        return view;
    }

    public void showAnimation(boolean animate) {
        this.animate = animate;
    }

    /**
     * Hook for subclasses, called once the picker views have been set up.
     */
    protected void onPickerReady() {
    }

}
