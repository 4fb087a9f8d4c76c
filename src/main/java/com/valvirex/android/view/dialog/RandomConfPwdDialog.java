/*
 * Bottom sheet for choosing between no meeting password and a password typed into a text field.
 * Every constructor inflates the layout and wires two check boxes that act as an exclusive pair,
 * showing the password row only in set-password mode. The confirm button reports the trimmed
 * password, or an empty string in no-password mode, through OnRandomConfListener. Cancel only
 * notifies the listener, which is left to dismiss the dialog. updateCheckState preloads the state
 * from an existing password, and dialogShow opens the sheet expanded at a fixed height.
 */
package com.valvirex.android.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.common.utils.DensityUtils;

public class RandomConfPwdDialog extends BottomSheetDialog {

    private Context mContext;
    private CheckBox checkNoPwd;
    private CheckBox checkSetPwd;
    private EditText etMeetingPwd;
    private String randomConfPwd;
    private LinearLayout layoutPwd;
    private OnRandomConfListener mListener;

    public RandomConfPwdDialog(@NonNull Context context) {
        super(context);
        initDialogView(context);
    }

    /**
     * Use this instead of show to get the fixed height: the bottom sheet frame is looked up after
     * super.show(), then its height is set to dpToPx(236.0F) and its behavior forced to the
     * expanded state.
     */
    public void dialogShow() {
        super.show();
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(236.0F);
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initDialogView(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_meeting_pwd_dialog, null);
        checkNoPwd = view.findViewById(R.id.check_no_pwd);
        checkSetPwd = view.findViewById(R.id.check_set_pwd);
        etMeetingPwd = view.findViewById(R.id.et_pwd);
        layoutPwd = view.findViewById(R.id.linear_pwd);
        setContentView(view);
        // Applies the layout's initial state: if no-password starts checked, the password row is
        // hidden and the other box is cleared.
        if (checkNoPwd.isChecked()) {
            layoutPwd.setVisibility(View.GONE);
            checkSetPwd.setChecked(false);
        }
        // Setting both boxes by hand keeps exactly one checked, even when the tapped box was
        // already on and the tap toggled it off.
        checkNoPwd.setOnClickListener((v -> {
            checkSetPwd.setChecked(false);
            checkNoPwd.setChecked(true);
            layoutPwd.setVisibility(View.GONE);
            // Closes the keyboard because the field it served is now hidden.
            InputMethodManager inputManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(etMeetingPwd.getWindowToken(), 0);
        }));

        checkSetPwd.setOnClickListener((v -> {
            checkNoPwd.setChecked(false);
            checkSetPwd.setChecked(true);
            layoutPwd.setVisibility(View.VISIBLE);
        }));

        view.findViewById(R.id.tv_sure).setOnClickListener((v -> {
            // Clearing the field means no-password mode always reports an empty string; otherwise
            // the text is trimmed, so "  1234 " arrives as "1234".
            if (checkNoPwd.isChecked()) {
                etMeetingPwd.setText("");
            }
            randomConfPwd = etMeetingPwd.getText().toString().trim();
            if (mListener != null) {
                mListener.sureClick(randomConfPwd);
            }
        }));

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.cancelDialog();
            }
        });
    }

    public void setOnRandomConfListener(OnRandomConfListener listener) {
        this.mListener = listener;
    }

    public interface OnRandomConfListener {
        public void sureClick(String pwd);

        public void cancelDialog();
    }

    /**
     * Null or empty selects no-password mode and clears the field; otherwise the password is
     * filled in with the cursor placed at its end.
     */
    public void updateCheckState(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            checkNoPwd.setChecked(true);
            checkSetPwd.setChecked(false);
            layoutPwd.setVisibility(View.GONE);
            etMeetingPwd.setText("");
        } else {
            checkSetPwd.setChecked(true);
            checkNoPwd.setChecked(false);
            layoutPwd.setVisibility(View.VISIBLE);
            etMeetingPwd.setText(pwd);
            etMeetingPwd.setSelection(pwd.length());
        }
    }

    public RandomConfPwdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialogView(context);
    }

    protected RandomConfPwdDialog(@NonNull Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialogView(context);
    }
}
