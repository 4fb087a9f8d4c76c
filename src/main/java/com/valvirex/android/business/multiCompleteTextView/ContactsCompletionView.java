/*
 * Turns typed text into Contact tokens and draws each one as an inflated TokenTextView.
 * defaultObject trims the text and marks the Contact valid when it is all digits or passes
 * NetworkUtils.isEmail; getViewForObject then picks a layout from the header and valid flags, and
 * isTokenRemovable keeps header tokens from being deleted.
 */
package com.valvirex.android.business.multiCompleteTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.android.R;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.NetworkUtils;

public class ContactsCompletionView extends TokenCompleteTextView<Contact> {

    public ContactsCompletionView(Context context) {
        super(context);
        
    }

    public boolean isNumeric(String inputStr) {
        // matches() must cover the whole string, so "123" passes while "12a" or "+86 123" fail;
        // the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(inputStr);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
    
    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Contact defaultObject(String completionText) {
        // Valid when the text is a number or an e-mail address
        return new Contact(completionText.trim(), isNumeric(completionText.trim())
                || NetworkUtils.isEmail(completionText.trim()));
    }

    @Override
    protected View getViewForObject(Contact contact) {
        LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TokenTextView token = null;
        if (contact.isHeader()) {
            // Header tokens get their own layout and setHeader(true), so later selection leaves
            // their text color alone.
            token = (TokenTextView) l.inflate(R.layout.contact_token_header, (ViewGroup) getParent(), false);
            token.setHeader(true);
        } else {
            // The parent only supplies layout params because attachToRoot is false, so the view
            // comes back unattached.
            token = (TokenTextView) l.inflate(contact.isValid() ? R.layout.contact_token : R.layout.contact_token_invalid, (ViewGroup) getParent(), false);
            // A set name wins; otherwise the raw typed number or address is shown.
            if (contact.getName() != null) {
                token.setText(contact.getName());
            } else{
                token.setText(contact.getNumber());
            }
        }
        return token;
    }

    @Override
    public boolean isTokenRemovable(Contact token) {
        return !token.isHeader();
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
