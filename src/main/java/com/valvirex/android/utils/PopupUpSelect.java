/*
 * Shows a cancelable list dialog of choices and reports the numeric id of the tapped choice to a
 * listener. Items are plain strings of the form text::id, built with createItem. The adapter
 * splits each item to display the text and stores the id as the row view's tag. The click handler
 * reads that tag back, notifies the listener and dismisses the dialog. Creating the object shows
 * the dialog at once.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.R;

public class PopupUpSelect {

    public interface PopupSelectListener {
        void onSelect(int typeId);
    }

    public final static String SPLIT = "::";
    /**
     * The text must not contain "::" and the id must fit in an int. getView takes the second part
     * of the split and parses it with Integer.parseInt, which throws NumberFormatException
     * otherwise.
     */
    public static final  String createItem(String text, long id) {
        return text + SPLIT + id;
    }

    private Context mContext;
    private PopupSelectListener mListener;
    private String[] popUpContents;
    private String mTitle;
    private Dialog dialogWindow;

    /**
     * The dialog is shown from inside the constructor, so the Context must be able to host a
     * dialog when the object is created.
     */
    public PopupUpSelect(Context context, String[] contents, PopupSelectListener listener, String title) {
        mContext = context;
        mListener = listener;
        popUpContents = contents;
        mTitle = title;
        popup();
    }

    private void popup() {
        dialogWindow = createDialogWindow();
        dialogWindow.show();
    }

    private Dialog createDialogWindow() {
        final ListView dropdownListView = new ListView(mContext);
        if (mTitle != null) {
            // The cast applies to density before the multiplication, so a density of 2.75 becomes
            // 2 and the padding 20 px.
            int padding10 = (int) mContext.getResources().getDisplayMetrics().density * 10;
            TextView titleTextView = new TextView(mContext);
            titleTextView.setTextSize(16);
            titleTextView.setText(mTitle);
            titleTextView.setPadding(padding10,padding10*2,padding10, padding10);
            titleTextView.setTextColor(mContext.getResources().getColor(R.color.nemo_black_40));
            // The header is added as non-selectable, so tapping it fires no item click. It also
            // shifts row positions by one, which is why clicks use the view tag rather than the
            // position.
            dropdownListView.addHeaderView(titleTextView, null, false);
        }
        dropdownListView.setAdapter(dogsAdapter(popUpContents));
        dropdownListView.setOnItemClickListener(new DogsDropdownOnItemClickListener());
        Dialog d = new AlertDialog.Builder(mContext).setView(dropdownListView).create();
        // A back press or a tap outside dismisses the dialog without calling the listener.
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        return d;
    }

    private ArrayAdapter<String> dogsAdapter(String[] mGroupItems) {
        final int padding10 = (int) mContext.getResources().getDisplayMetrics().density * 10;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mGroupItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String item = getItem(position);
                String title = null;
                int id;
                // Splits on "::", so "Video::3" gives the title "Video" and the id 3.
                String[] info = item.split(SPLIT);
                title = info[0];
                id = Integer.parseInt(info[1]);
                TextView textView = new TextView(getContext());
                textView.setText(title);
                // The click listener reads this tag to get the id.
                textView.setTag(id);
                textView.setTextSize(16);
                textView.setPadding(padding10,padding10,padding10,padding10);
                textView.setTextColor(mContext.getResources().getColor(R.color.nemo_black_70));
                return textView;
            }
        };
        return adapter;
    }

    private class DogsDropdownOnItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows without a tag, such as the header, are ignored.
            Object tagObj = view.getTag();
            if (tagObj == null) {
                return;
            }
            int typeId = Integer.parseInt(tagObj.toString());
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            onSelectResult(typeId);
            dialogWindow.dismiss();
        }
    }

    private void onSelectResult(int typeId) {
        if (mListener != null) {
            mListener.onSelect(typeId);
        }
    }
}
