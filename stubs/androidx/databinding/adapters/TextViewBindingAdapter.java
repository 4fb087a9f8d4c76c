package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Stand-in for the data binding runtime's TextViewBindingAdapter: the adapter behind
 * android:text in binding expressions. Text equal to what the view shows is not set again, so the
 * cursor and selection of an edited field are kept.
 */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        if (TextUtils.equals(view.getText(), text)) {
            return;
        }
        view.setText(text);
    }
}
