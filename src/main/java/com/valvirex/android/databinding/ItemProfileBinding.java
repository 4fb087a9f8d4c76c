/*
 * Profile card binding built on CalloutGoingFragmentBinding, with the same slot layout as the
 * alternate profile binding. Slot 0 is the root and slots 1 to 6 are views found by id; they are
 * cast and passed to the parent constructor. No variables or observable fields are tracked, so a
 * rebind only resets the dirty flag.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

public class ItemProfileBinding extends CalloutGoingFragmentBinding {
  @Nullable
  private static final IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  private long dirtyFlags;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.layout_profile, 1);
    viewsWithIds.put(R.id.image_user_bg, 2);
    viewsWithIds.put(R.id.user_picture, 3);
    viewsWithIds.put(R.id.meeting_icon, 4);
    viewsWithIds.put(R.id.tv_displayName, 5);
    viewsWithIds.put(R.id.bt_cancle, 6);
  }

  public ItemProfileBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root and the six views listed in viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private ItemProfileBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields; the cast order must match the parent constructor's parameter order.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[6]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[4]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[5]
        , (RoundedImageView) bindings[3]
        );
    this.dirtyFlags = -1L;
    // outgoingRoot is the inherited field that received slot 0, the root.
    outgoingRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x1 is the single bit in use; it keeps hasPendingBindings true until executeBindings
        // runs.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any id and stores nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        // Every local field id returns false, so no change ever requests a rebind here.
        default: {
            return false;
        }
    }
  }

  @Override
  protected void executeBindings() {
    // Clears the pending flag only; no view is written.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}
