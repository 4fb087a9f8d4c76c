/*
 * Shows a full-screen image prompt for a layer operation and reports the user's choice through the
 * bound service. showDialog sets the static globalIsShowing flag, inflates the layout and wires
 * three exits: the cancel button and an outside tap both go through dispear, while a tap on the
 * image marks the operation read, reports it and opens its URL in WebPageActivity. setServiceAIDL
 * and setLayerOperation must be called before the user acts, since every handler dereferences both
 * fields.
 */
package com.valvirex.android.activity.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.utils.imagecache.ImageLoader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.rest.model.LayerOperation;
import com.jalrovik.net.manager.UrlManager;

public class LayerOperationPromptDialog extends Dialog {

    /**
     * Static, so one flag is shared by every instance in the process, not just this dialog.
     */
    public static boolean globalIsShowing;
    private ActionListener actionListener;
    private LayerOperation layerOperation;
    private ServiceAidl serviceAIDL;

    public LayerOperationPromptDialog(Context context) {
        super(context, R.style.picture_prompt_dialog);
    }

    /**
     * Clears the flag before dismissing, tells the listener, then marks the operation read; the
     * cancel button and the cancel listener both reach it.
     */
    private void dispear() {
        globalIsShowing = false;
        dismiss();
        if (actionListener != null) {
            actionListener.onDispear();
        }
        updateLayerOperation2HasRead();
    }

    private void onCheckDetailClicked(View view) {
        Intent intent = new Intent(getContext(), WebPageActivity.class);
        // The URL passes through appendSecurityKey before it goes into the extra that
        // WebPageActivity reads.
        intent.putExtra("webpageactivity.key.url", UrlManager.appendSecurityKey(layerOperation.getUrl()));
        getContext().startActivity(intent);
        // Dismissal waits 500 ms after the activity starts, on a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(() -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onGoAway();
            }
        }, 500L);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the shared flag is set. Only the cancel button, a tap on the
        // image and a tap outside the dialog clear it.
        if (globalIsShowing) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_UNKNOWN is forwarded to onBackPressed; false is returned for every key and
        // the superclass is never called.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            onBackPressed();
        }
        return false;
    }

    public int px2dip(float pxValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. 45 px at density 2.0 gives 22.5 +
        // 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    public void reportOperationActivity(String type, String msgId) {
        try {
            // A RemoteException is only printed, so the caller carries on as if the report was
            // sent.
            serviceAIDL.reportOperationActivity("layer", type, msgId);
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLayerOperation(LayerOperation layerOperation) {
        this.layerOperation = layerOperation;
    }

    public void setServiceAIDL(ServiceAidl serviceAIDL) {
        this.serviceAIDL = serviceAIDL;
    }

    public void showDialog(String imagePath) {
        globalIsShowing = true;
        // A fresh layout is inflated on every call, replacing any previous content view.
        View contentView = View.inflate(getContext(), R.layout.layer_operation_dialog_prompt, null);
        setContentView(contentView);
        ImageView imageView = (ImageView) findViewById(R.id.cancell_button);
        imageView.setOnClickListener((view) -> {
            reportOperationActivity("cancelled", layerOperation.getOperationId());
            dispear();
        });

        ImageView featureImageView = (ImageView) findViewById(R.id.newfeature_xctx);
        ImageLoader.getInstance().loadImage(imagePath, featureImageView);
        featureImageView.setOnTouchListener((view, motionEvent) -> {
            // performClick is tried on each touch event first; only when it returns false does
            // ACTION_UP mark the operation read, report it and open the detail page. Every event
            // is consumed.
            if(view.performClick()){
                return true;
            }
            if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                updateLayerOperation2HasRead();
                reportOperationActivity("consumed", layerOperation.getOperationId());
                // The flag is cleared directly rather than through dispear, so onDispear is not
                // called; onGoAway follows from onCheckDetailClicked.
                globalIsShowing = false;
                onCheckDetailClicked(view);
            }
            return true;
        });

        setCanceledOnTouchOutside(true);
        // An outside tap cancels the dialog and runs dispear, like the cancel button but without
        // sending a report.
        setOnCancelListener(dialog -> dispear());
        show();
    }

    public void updateLayerOperation2HasRead() {
        try {
            serviceAIDL.updateLayerOperation2HasRead();
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    public interface ActionListener {
        void onDispear();

        void onGoAway();
    }
}
