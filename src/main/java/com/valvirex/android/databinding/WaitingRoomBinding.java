/*
 * Concrete FragmentWaitingRoomBinding for a layout with a RelativeLayout root and twelve views
 * with ids: the leave text, user picture, reason, topic and time views, and the camera and audio
 * rows with their labels and switches. mapBindings fills a thirteen-slot array with the root in
 * slot 0. The private constructor passes slots 1 to 12 to the superclass in the order of that
 * constructor's parameters, not in slot order. Having no includes, variables or observed fields,
 * it sets a single dirty bit on invalidation and executeBindings only clears it.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

public class WaitingRoomBinding extends FragmentWaitingRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 12 are numbered in the order the views are listed here, leaving slot 0 for
        // the root.
        viewsWithIds.put(R.id.tv_leave_waiting_room, 1);
        viewsWithIds.put(R.id.user_picture, 2);
        viewsWithIds.put(R.id.tv_waiting_reason, 3);
        viewsWithIds.put(R.id.tv_topic, 4);
        viewsWithIds.put(R.id.layout_time, 5);
        viewsWithIds.put(R.id.tv_waiting_time, 6);
        viewsWithIds.put(R.id.action_item_close_camera, 7);
        viewsWithIds.put(R.id.tv_close_camera, 8);
        viewsWithIds.put(R.id.switch_camere, 9);
        viewsWithIds.put(R.id.action_item_mute, 10);
        viewsWithIds.put(R.id.tv_mute_meeting, 11);
        viewsWithIds.put(R.id.switch_audio, 12);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public WaitingRoomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slot 0 for the root plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes,
                viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the same lock as the writers keeps the answer consistent with the
            // latest invalidate or bind.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else runs, because this binding has no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Becomes -1 after the superclass constructor returns, then 0x1 once the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;
    private WaitingRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[7] (action_item_close_camera) is passed first and bindings[2]
        // (user_picture) last, so this list must change whenever the superclass constructor's
        // parameters change.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[7],
 (RelativeLayout) bindings[10],
 (LinearLayout) bindings[5],
 (Switch) bindings[12],
 (Switch) bindings[9],
 (TextView) bindings[8],
 (TextView) bindings[1],
 (TextView) bindings[11],
 (TextView) bindings[4],
 (TextView) bindings[3],
 (TextView) bindings[6],
 (RoundedImageView) bindings[2]
);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After its tag is cleared, the root is tagged with this binding so the binding can be
        // found from the view.
        setRootTag(root);
        // Sets dirtyFlags to 0x1 and requests the first rebind.
        invalidateAll();
    }

}
