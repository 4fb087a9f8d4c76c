/*
 * Concrete binding for the privacy and security layout. A static table maps each view to a slot in
 * the array the base class fills while walking the inflated tree, and the private constructor
 * hands those slots to the parent's fields. The layout binds no variables, and its only tracked
 * field is the included title bar. Invalidation, lifecycle owner, pending-state checks and
 * rebinding are therefore also forwarded to that nested binding.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valvirex.android.R;

public class ActivityPrivacySecurityBindingImpl extends ActivityPrivacySecurityBinding {
  @Nullable
  private static final IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  @NonNull
  private final ConstraintLayout rootLayout;
  private long dirtyFlags;

  static {
    // There are six slots in all: slot 0 is the root, which includes public_title_layout, and that
    // binding lands in slot 1.
    includes = new IncludedLayouts(6);
    includes.setIncludes(0, new String[] {"public_title_layout"}, new int[] {1}, new int[] {R.layout.public_title_layout});
    // Views found by id go into slots 2 to 5, which the constructor casts to the parent's fields.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.layout_person_list, 2);
    viewsWithIds.put(R.id.tv_person_list, 3);
    viewsWithIds.put(R.id.layout_third_sdk, 4);
    viewsWithIds.put(R.id.tv_third_sdk, 5);
  }

  public ActivityPrivacySecurityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private ActivityPrivacySecurityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field: field 0 is the title layout, as onFieldChange shows.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[4]
        , (PublicTitleLayoutBinding) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // All bits start set, until invalidateAll below narrows them to 0x2.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers the title binding as a child so its rebinds run as part of this one.
    setContainedBinding(this.titleLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The nested title binding gets the same owner, so its own lifecycle-aware observers follow
    // this screen's lifecycle.
    this.titleLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the nested title binding counts too, even when this binding's own flags are
    // clear.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x2 marks a full rebind; 0x1 is set separately when the title layout reports a change.
        dirtyFlags = 0x2L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Stores nothing and reports true for every id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTitleLayoutChanged((PublicTitleLayoutBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets bit 0x1 and returns true, which lets the base class schedule a rebind; any
   * other field id is ignored.
   */
  private boolean onTitleLayoutChanged(PublicTitleLayoutBinding TitleLayout, int fieldId) {
    switch (fieldId) {
      case 0 : {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
    // The dirty bits are cleared first, then the title binding runs its own pending bindings; no
    // view here is set directly.
    executeBindingsOn(titleLayout);
  }
}
