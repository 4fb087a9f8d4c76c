/*
 * Concrete binding for the meeting preview layout, built on VideoPreviewBinding. The public
 * constructor maps the view tree into a 16-slot array using the id-to-slot table, and the private
 * constructor casts each slot into the matching superclass parameter. No variables or observable
 * fields are bound, so the dirty flags only record that a rebind was requested. invalidateAll sets
 * them, executeBindings clears them and hasPendingBindings reads them, each under the instance
 * lock.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class ActivityMeetingPreviewBinding extends VideoPreviewBinding {

    /**
     * Null because the layout has no include tags to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the ids
     * take slots 1 through 15.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_no_video, 1);
        viewsWithIds.put(R.id.user_avator, 2);
        viewsWithIds.put(R.id.tv_user_name, 3);
        viewsWithIds.put(R.id.tv_no_enter_meeting_video_mute, 4);
        viewsWithIds.put(R.id.layout_mute, 5);
        viewsWithIds.put(R.id.image_audio, 6);
        viewsWithIds.put(R.id.image_video, 7);
        viewsWithIds.put(R.id.bt_join_meeting, 8);
        viewsWithIds.put(R.id.line_divide, 9);
        viewsWithIds.put(R.id.check_allow_preview, 10);
        viewsWithIds.put(R.id.tv_meeting_preview_tip, 11);
        viewsWithIds.put(R.id.layout_close, 12);
        viewsWithIds.put(R.id.tv_preview_title, 13);
        viewsWithIds.put(R.id.title_bar, 14);
        viewsWithIds.put(R.id.tv_leave_meeting, 15);
    }


    /**
     * Starts with every bit set (-1L) so a fresh binding reads as pending; invalidateAll in the
     * constructor then sets it to 1L.
     */
    private long dirtyFlags = -1L;

    public ActivityMeetingPreviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 16 slots: the root at 0 plus the 15 ids above. For example, R.id.bt_join_meeting maps to
        // slot 8, so bindings[8] is cast to BlueButton and passed as the first view argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }

    private ActivityMeetingPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order; the root layout is
        // bindings[0] in ninth position. The leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
                , (com.jalrovik.common.widget.button.BlueButton) bindings[8]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.view.View) bindings[9]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (com.valvirex.android.view.RoundedImageView) bindings[2]
        );

        // rootLayout is the superclass field filled from bindings[0].
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll is called last, so the flags are marked dirty only once every field is in place.
        invalidateAll();
    }

    // Reports whether any binding is still marked dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks everything dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored because the layout declares no variables; true is returned for
        // whatever id is passed.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observable change can arrive, so this never requests a
        // rebind.
        return false;
    }

    // No variables are bound in this layout, so only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
