/*
 * Builds a horizontal row: a single-line EditText that takes the spare width, then a close icon.
 * The icon's visibility is recomputed whenever the field's focus or text changes. Tapping the icon
 * empties the field, which hides the icon again through the text watcher.
 */
package com.valvirex.android.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvirex.android.R;

/**
 * Text field with a delete icon at its end. The icon shows while the field has focus and holds
 * text; tapping it clears the field.
 */
public class CustomDeleteEditText extends LinearLayout {

    private final EditText inputView;
    private final ImageView deleteView;

    public CustomDeleteEditText(Context context) {
        this(context, null);
    }

    public CustomDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        // A width of 0 with weight 1 gives the field all the width the icon leaves.
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.ic_dialog_close_grey);
        // Hidden at first, since the new field is empty and unfocused.
        deleteView.setVisibility(GONE);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Setting empty text runs the watcher below, which hides the icon.
        deleteView.setOnClickListener(v -> inputView.setText(""));
        // Losing focus hides the icon even when text remains.
        inputView.setOnFocusChangeListener((v, hasFocus) -> updateDeleteView());
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteView();
            }
        });
    }

    private void updateDeleteView() {
        // For example, focused with "ab" shows the icon, while unfocused with "ab" or focused with
        // "" hides it.
        boolean show = inputView.hasFocus() && inputView.length() > 0;
        deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Text changes made through the returned field still go through the watcher, so the icon stays
     * in step.
     */
    public EditText getInputTv() {
        return inputView;
    }

    /**
     * The text as typed, spaces included.
     */
    public String getText() {
        return inputView.getText().toString();
    }

    public void setText(String text) {
        inputView.setText(text);
    }
}
