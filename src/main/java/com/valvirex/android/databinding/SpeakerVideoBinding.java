/*
 * Concrete FragmentSpeakerVideoBinding with two mapped views. The root FrameLayout is kept in
 * containerView, and the SpeakerVideoGroup at slot 1 is passed to the superclass. There are no
 * variables or observed fields: invalidateAll sets a dirty flag and requests a rebind, and
 * executeBindings just clears it.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.video.SpeakerVideoGroup;

public class SpeakerVideoBinding extends FragmentSpeakerVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Positions of the views with ids in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must stay in step with the bindings[1] cast to SpeakerVideoGroup in the private
        // constructor.
        sViewsWithIds.put(R.id.videoGroup, 1);
    }
    // views
    @NonNull
    private final FrameLayout containerView;

    private long dirtyFlags = -1L;

    public SpeakerVideoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 2 holds the root at slot 0 and videoGroup at slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means invalidateAll has run, or that nothing has executed since
            // construction, because the flag starts at -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    private SpeakerVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SpeakerVideoGroup) bindings[1]);
        this.containerView = (FrameLayout) bindings[0];
        // The root's lookup tag is cleared before setRootTag records this binding on it.
        this.containerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }
}
