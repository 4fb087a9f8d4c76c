/*
 * Asks the user for one line of text in a dialog fragment and hands the result to an InputCallback
 * when OK is pressed. Each newInstance and newInstanceWithPrompt overload leads into the
 * eight-argument newInstanceWithPrompt, which fills a Bundle, shows the fragment under FLAG and
 * then sets the callback. The overridden setArguments copies the Bundle into fields.
 * onCreateDialog builds the view from those fields: title, optional content text, input type,
 * initial text, hint and an optional length limit.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;

public class NemoInputDialog extends DialogFragment {

    /**
     * The tag used to find and replace a previous input dialog.
     */
    public static final String FLAG = "dialog_input";
    private EditText messageText;
    private InputCallback callback;
    /**
     * These are string resource ids. titleResource is looked up directly, while contentResource is
     * used only when it is above zero.
     */
    private int titleResource;
    private int contentResource;
    private TextView contentText;
    private String initText;
    private String promptText;
    private int inputType;
    /**
     * The overloads that take no limit pass -1 here, and only values above zero install a length
     * filter.
     */
    private int messageTextMaxLength;

    public static DialogFragment newInstance(FragmentManager fragmentManager,
                                             InputCallback callback,
                                             String initText,
                                             int title,
                                             int content,
                                             int inputType) {


        // Sets no prompt and no length limit. promptText becomes null, so the field has no hint,
        // and maxLength becomes -1 through the next overload.
        return newInstanceWithPrompt(fragmentManager, callback, initText, null, title, content, inputType);
    }

    public static DialogFragment newInstanceWithPrompt(FragmentManager fragmentManager,
                                                       InputCallback callback,
                                                       String initText,
                                                       String promptText,
                                                       int title,
                                                       int content,
                                                       int inputType) {
        // Adds -1 as maxLength, which onCreateDialog treats as no limit.
        return newInstanceWithPrompt(fragmentManager, callback, initText, promptText, title, content, inputType, -1);
    }

    public static DialogFragment newInstance(FragmentManager fragmentManager,
                                             InputCallback callback,
                                             String initText,
                                             int title,
                                             int content,
                                             int inputType,
                                             int maxLength) {
        // Works like the first newInstance but with a length limit, and still with no hint.
        return newInstanceWithPrompt(fragmentManager, callback, initText, null, title, content, inputType, maxLength);
    }

    public static DialogFragment newInstanceWithPrompt(FragmentManager fragmentManager,
                                                       InputCallback callback,
                                                       String initText,
                                                       String promptText,
                                                       int title,
                                                       int content,
                                                       int inputType,
                                                       int maxLength) {


        // A previous dialog under FLAG is removed in the same transaction that adds this one, and
        // addToBackStack lets back undo the whole change.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        NemoInputDialog inputDialog = new NemoInputDialog();
        Bundle args = new Bundle();
        args.putInt("titleResource", title);
        args.putInt("contentResource", content);
        args.putString("initText", initText);
        args.putString("promptText", promptText);
        args.putInt("inputType", inputType);
        args.putInt("inputTextMaxLength", maxLength);
        // setArguments runs before show so the fields are filled before onCreateDialog reads them.
        inputDialog.setArguments(args);
        inputDialog.show(ft, FLAG);
        // show commits the transaction without running it at once, so the callback is set before
        // the dialog is built and before OK can be pressed.
        inputDialog.setCallback(callback);

        return inputDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is not kept in the arguments, so a recreated instance would have none and
        // drop the typed text on OK. It is dismissed instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 需要设置如下属性才能在弹出时，弹出软件盘
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 定义Dialog布局和参数
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);
        TextView titleText = view.findViewById(R.id.title_text);
        // getString throws if titleResource is 0 or not a string id, so every caller must pass a
        // valid title.
        titleText.setText(getResources().getString(titleResource));
        messageText = (EditText) view.findViewById(R.id.input_dialog_text);
        contentText = (TextView) view.findViewById(R.id.input_dialog_prompt_content);
        if (contentResource > 0) {
            contentText.setText(contentResource);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // The caller's InputType flags are applied as given, for example a number or password
        // class.
        messageText.setInputType(inputType);
        messageText.setText(initText);
        messageText.setHint(promptText);
        // Puts the cursor after any initial text, so "abc" gives selection 3. This step is skipped
        // for null or empty text.
        if (initText != null && initText.length() > 0) {
            messageText.setSelection(initText.length());
        }

        // Replaces any filters already on the EditText with a single LengthFilter. With a limit of
        // 20, typing or pasting past 20 characters is cut off.
        if(messageTextMaxLength > 0){
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(messageTextMaxLength);
            messageText.setFilters(filterArray);
        }
        Dialog dialog = new NemoAlertDialogBuilder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.sure, (dialog1, which) -> {
                    // The text is read at the moment OK is clicked, so it holds what the user
                    // typed. With no callback set, the input is dropped. The negative button's
                    // listener is empty.
                    if (callback != null) {
                        callback.onCallback(messageText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog12, which) -> {

                }).create();
        //设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and a touch outside both cancel the dialog without calling the callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // getInt returns 0 for a missing key, so a Bundle without contentResource or
        // inputTextMaxLength leaves those features off.
        titleResource = args.getInt("titleResource");
        contentResource = args.getInt("contentResource");
        initText = args.getString("initText");
        inputType = args.getInt("inputType");
        promptText = args.getString("promptText");
        messageTextMaxLength = args.getInt("inputTextMaxLength");
    }

    public interface InputCallback {
        void onCallback(String message);
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }
}
