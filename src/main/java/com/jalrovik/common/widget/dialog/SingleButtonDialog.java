/*
 * Shows a password entry dialog built around a GridPasswordView: once the grid reaches its maximum
 * length, the password goes to PasswordDialogListener.onPassword and the dialog closes. The close
 * icon, the back key and touches outside the dialog all report onCloseClicked instead. Title,
 * description and close icon visibility come from arguments filled by SingleButtonBuilder, and a
 * recreated instance dismisses itself. onCreate must run before the grid is tapped, because it
 * obtains the InputMethodManager used to show the keyboard.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.log.L;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.DebouncedClickListener;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.gridpassword.GridPasswordView;
import com.jalrovik.common.widget.gridpassword.ImeDelBugFixedEditText;

/*
 * 单按钮对话框 输入密码 确认
 */

public class SingleButtonDialog extends androidx.fragment.app.DialogFragment implements GridPasswordView.OnPasswordChangedListener {

    /**
     * Log tag for the lifecycle messages.
     */
    private static final String TAG = "SingleButtonDialog";

    private boolean enabled = true;
    private boolean dismissed = false;

    private InputMethodManager inputMethodManager;

    private GridPasswordView passwordView;

    private TextView titleView;
    private TextView describeView;
    private PasswordDialogListener listener;
    private ImageView closeView;

    private String title;
    private String describe;
    private boolean describeVisible;
    private boolean closeVisible;

    public SingleButtonDialog() {
        L.i(TAG, "SingleButtonDialog");
    }

    /**
     * Forces the soft keyboard up for the grid's input view; needs inputMethodManager from
     * onCreate.
     */
    private void showKeyboard(ImeDelBugFixedEditText editText, View v) {
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void setListener(PasswordDialogListener listener) {
        this.listener = listener;
    }

    /**
     * SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when it gains focus, so the
     * user can type without tapping the grid first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        L.i(TAG, "onAttach");
        super.onAttach(context);
    }

    /**
     * Cancelling by back key or outside touch reports the same onCloseClicked as the close icon;
     * the close icon's own dismissAllowingStateLoss does not go through onCancel, so each close
     * reports once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCloseClicked(closeView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // 从保存状态恢复时直接关闭
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        Bundle bundle = getArguments();
        if (null != bundle) {
            title = bundle.getString(SingleButtonBuilder.KEY_TITLE);
            describe = bundle.getString(SingleButtonBuilder.KEY_DESCRIBE);
            // Missing keys default to false, so the description and close icon start hidden.
            describeVisible = bundle.getBoolean(SingleButtonBuilder.KEY_DESCRIBE_VISIBLE, false);
            closeVisible = bundle.getBoolean(SingleButtonBuilder.KEY_CLOSE_VISIBLE, false);
        }
        // getActivity() must be non-null here, which holds while the fragment is attached during
        // onCreate.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the BottomSheetDialog style, no title bar, 288 dp width, centred,
        // and dims what lies behind it by 35 %; outside touches cancel it and so reach onCancel.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_password_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            int width = DensityUtils.dp2px(getActivity(), 288);
            lp.width = width;
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // A transparent window background leaves only the inflated layout's own drawing visible.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return getLayoutInflater().inflate(R.layout.fragment_password_dialog, container);
    }

    @Override
    public void onChanged(String psw) {

    }

    /**
     * The listener receives the full password before the dialog is dismissed, the reverse of
     * ConfirmDialog's order; e.g. for a grid of six cells, entering the sixth character triggers
     * this call.
     */
    @Override
    public void onMaxLength(String psw) {
        if (listener != null) {
            listener.onPassword(psw);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.dialog_title_tv);
        describeView = view.findViewById(R.id.dialog_title_describe);
        closeView = view.findViewById(R.id.dialog_close_iv);


        // The listener is read at click time, so it may be set after the view is created.
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCloseClicked(closeView);
                }
            }
        });
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);

        passwordView = view.findViewById(R.id.dialog_pass_gpv);
        // Registering this fragment routes the grid's onChanged and onMaxLength calls here.
        passwordView.setOnPasswordChangedListener(this);
        ImeDelBugFixedEditText editText = passwordView.getInputView();
        // Tapping the grid brings the keyboard back, e.g. after the user has hidden it.
        passwordView.setOnClickListener(v -> showKeyboard(editText, v));

        titleView.setText(title);
        // The describe text is set even when hidden; a null describe or title leaves the view
        // empty.
        describeView.setVisibility(describeVisible ? View.VISIBLE : View.GONE);
        describeView.setText(describe);

    }


    /**
     * onCloseClicked receives the close icon even when closing came from the back key or an
     * outside touch, so implementations should not assume the icon was tapped.
     */
    public interface PasswordDialogListener {
        void onPassword(String psw);

        void onCloseClicked(ImageView closeView);
    }

    /**
     * Its key constants are private but read by the outer class in onCreate, so keys and types
     * must match there; e.g. visibility flags are booleans here, unlike ConfirmDialog's int
     * visibilities.
     */
    public static class SingleButtonBuilder {
        private static final String KEY_TITLE = "title";
        private static final String KEY_DESCRIBE_VISIBLE = "isDescribeVisible";
        private static final String KEY_DESCRIBE = "describe";
        private static final String KEY_CLOSE_VISIBLE = "closeVisible";

        private Bundle args;

        public SingleButtonBuilder() {
            args = new Bundle();
        }

        public SingleButtonDialog build() {
            SingleButtonDialog dialog = new SingleButtonDialog();
            dialog.setArguments(args);
            return dialog;
        }

        public SingleButtonBuilder setCloseVisible(boolean closeVisible) {
            args.putBoolean(KEY_CLOSE_VISIBLE, closeVisible);
            return this;
        }

        public SingleButtonBuilder setDescribe(String describe) {
            args.putString(KEY_DESCRIBE, describe);
            return this;
        }

        public SingleButtonBuilder setDescribeVisible(boolean describeVisible) {
            args.putBoolean(KEY_DESCRIBE_VISIBLE, describeVisible);
            return this;
        }

        public SingleButtonBuilder setTitle(String title) {
            args.putString(KEY_TITLE, title);
            return this;
        }
    }
}
