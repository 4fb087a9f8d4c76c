/*
 * Concrete binding for a profile card layout, built on CalloutGoingFragmentBinding. The static
 * table maps six views by id into slots 1 to 6, with the root in slot 0, and the constructor
 * passes them to the parent in its parameter order. It observes no fields and binds no variables.
 * Its dirty flag therefore only records a pending invalidation, which executeBindings clears
 * without touching any view.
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

public class ItemProfileAltBinding extends CalloutGoingFragmentBinding {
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

  public ItemProfileAltBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root plus the six id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private ItemProfileAltBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields; slot 0 goes to the parent's root layout parameter.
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
    // Clears the tag on the inherited rootLayout field, which holds slot 0.
    rootLayout.setTag(null);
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
        // 0x1 is the only bit used; it keeps hasPendingBindings true until the next
        // executeBindings.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Stores nothing and returns true for every id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        // Every local field id returns false, so no field change ever requests a rebind.
        default: {
            return false;
        }
    }
  }

  @Override
  protected void executeBindings() {
    // Only resets the pending flag; no view is written.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}
