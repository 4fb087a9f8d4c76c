/*
 * Wraps a plain Dialog in a chained builder. The constructor stores the context, and builder()
 * inflates the layout and creates the Dialog. The setters fill in text and listeners and raise
 * show flags, and show() turns those flags into visibility. builder() must run before any setter,
 * setCancelable or show, because each of them dereferences the views or the Dialog it creates;
 * only disMiss checks for null. Every part starts hidden, and setLayout supplies a default title
 * and a dismiss-only positive button when none were set.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valvirex.android.R;

public class MeetingAlertDialog {
	private Context context;
	private Dialog dialog;
	private Button btn_neg;
    private Button btn_pos;
    private TextView txt_title;
    private Display display;
    private TextView txt_msg;
    /**
     * These flags are raised by the setters and read only in setLayout, so the views stay GONE
     * until show applies them.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    
    /**
     * Keeps the context for builder(), which inflates the layout and creates the Dialog from it.
     */
    public MeetingAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    /**
     * Checks for null, so calling it before builder() has created the dialog does nothing.
     */
    public void disMiss() {
    	if(dialog != null) {
    		dialog.dismiss();	
    	}
    }
    public MeetingAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.meeting_alertdialog, null);
 
        // 获取自定义Dialog布局中的控件
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // All four views start hidden. Their visibility is decided later in setLayout from the
        // show flags, not by the setters.
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
 
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // A new Dialog and a new set of views are made on each builder() call, so calling
        // builder() again discards any text and listeners set before.
        dialog.setContentView(view);
 
        return this;
    }
    public MeetingAlertDialog setCancelable(boolean cancel) {
    	 // Passes straight through to the Dialog, so builder() must already have run.
    	 dialog.setCancelable(cancel);
    	 return this;
    }
    public MeetingAlertDialog setTitle(String title) {
        showTitle = true;
        // Only an exact empty string is replaced by the default title text. A null title is not
        // caught by this check and goes to setText as it is.
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }
 
    public MeetingAlertDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }
    public MeetingAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        // The wrapper runs the caller's listener first, if there is one, and then always
        // dismisses, so a caller cannot keep the dialog open from this button.
        btn_neg.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View v) {
            	if(listener != null) {
            		listener.onClick(v);
            	}
                dialog.dismiss();
            }
        });
        return this;
    }
 
    public MeetingAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Follows the same rules as setNegativeButton: empty text gets the default label, and a
        // click runs the listener and then dismisses.
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View v) {
            	if(listener != null) {
            		listener.onClick(v);
            	}
                dialog.dismiss();
            }
        });
        return this;
    }
    private void setLayout() {
        // With neither title nor message set, a default title is shown. A title set to an empty
        // string still raises showTitle and shows its own default text instead.
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }
 
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }
 
        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }
 
        // When no button was set, the positive button gets the default label and a listener that
        // only dismisses, so the user always has a way to close the dialog.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
 
        // The remaining three cases show exactly the buttons whose setters ran. For example, if
        // only setNegativeButton was called, btn_pos stays GONE and btn_neg is shown alone.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
        }
 
        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }
 
        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
 
    }
    public void show() {
        // setLayout runs on every show, so setters called between two show calls take effect. The
        // isShowing check skips calling show on a dialog that is already visible.
        setLayout();
        if(!dialog.isShowing())
        	dialog.show();
    }
}
