/*
 * Concrete binding for the contact selection layout that turns an integer page state into the
 * visibility of four views. The constructor maps nine view slots. A rebind then reads
 * viewModel.pageState, an ObservableField of Integer, and watches it as local field 0. A change to
 * it, a new view model or a full invalidation each sets a dirty bit. executeBindings takes and
 * clears those bits under a lock, then compares the unboxed state against 17 to 20 to pick
 * visibility for the loading layout, empty layout, list and refresh view.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.fragment.DepartmentContactFragment;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.recycle.ViewTypes;
import com.jalrovik.common.widget.button.BlueButton;

import app.binding.ImageBindingAdapters;

public class FragmentContactSelectBindingImpl extends FragmentContactSelectBinding {
  @Nullable
  private static final IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  @NonNull
  private final RelativeLayout rootLayout;
  private long dirtyFlags;

  static {
    // No included layouts. Slots 1 to 4 have no id entry here; they are the views the constructor
    // clears tags on, found by their binding tags, while slots 5 to 8 are found by id.
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.line_bg, 5);
    viewsWithIds.put(R.id.img_loading, 6);
    viewsWithIds.put(R.id.contact_null_contact_data, 7);
    viewsWithIds.put(R.id.bt_refresh_contact, 8);
  }

  public FragmentContactSelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }

  private FragmentContactSelectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, which holds the view model's pageState observable.
    super(bindingComponent, root, 1
        , (BlueButton) bindings[8]
        , (XListView) bindings[2]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[4]
        , (ProgressBar) bindings[6]
        , (LinearLayout) bindings[1]
        , (View) bindings[5]
        , (RelativeLayout) bindings[3]
        );
    this.dirtyFlags = -1L;
    // The tags that located these four views during mapping are cleared once the fields hold them.
    this.contactList.setTag(null);
    this.emptyContactRefreshView.setTag(null);
    this.layoutNull.setTag(null);
    this.loadingLayout.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Variable id 6 is pageStatus and id 2 is viewModel; any other id returns false so the
      // caller knows it was not taken.
      if (6 == variableId) {
          setPageStatus((com.jalrovik.common.recycle.ViewTypes) variable);
      }
      else if (2 == variableId) {
          setViewModel((com.valvirex.android.contact.fragment.DepartmentContactFragment) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DepartmentContactFragment data) {
    this.viewModel = data;
    synchronized(this) {
        // 0x4 marks a new view model and falls inside the 0xd mask that executeBindings checks.
        dirtyFlags |= 0x4L;
    }
    // Notifies observers of property 2, the same id setVariable uses for viewModel.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setPageStatus(@Nullable ViewTypes pageStatus) {
    // Stores the value only; it sets no dirty bit, requests no rebind, and executeBindings never
    // reads it.
    this.pageStatus = pageStatus;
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
        // 0x8 is the full-rebind bit, and it also falls inside the 0xd mask.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDataPageStatusChanged((ObservableField<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets bit 0x1, so a set() on pageState leads to the visibility update.
   */
  private boolean onDataPageStatusChanged(ObservableField<java.lang.Integer> dataPageStatus, int fieldId) {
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
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means bits set while this pass runs are kept for the
        // next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    DepartmentContactFragment viewModel = this.viewModel;
    ObservableField<java.lang.Integer> dataPageStatus = null;
    java.lang.Integer dataPageStatusGet = null;
    int pageStatusInt = 0;
    boolean pageStatusIs17 = false;
    boolean pageStatusIs18 = false;
    boolean pageStatusIs19 = false;
    boolean pageStatusIs20 = false;

    // 0xd is 0x1 | 0x4 | 0x8: pageState changed, view model replaced, or full invalidation. For
    // example, after setViewModel alone the flags are 0x4, and 0x4 & 0xd = 0x4, so the block runs.
    if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
            dataPageStatus = viewModel.pageState;
        }
        // This is called even when dataPageStatus is null, so local field 0 tracks the current
        // view model's observable and not a previous one.
        updateRegistration(0, dataPageStatus);

        if (dataPageStatus != null) {
            dataPageStatusGet = dataPageStatus.get();
        }

        // A null view model or null value unboxes to 0, which matches none of 17 to 20, so all
        // four flags stay false.
        pageStatusInt = ViewDataBinding.safeUnbox(dataPageStatusGet);
        pageStatusIs20 = pageStatusInt == 20;
        pageStatusIs19 = pageStatusInt == 19;
        pageStatusIs17 = pageStatusInt == 17;
        pageStatusIs18 = pageStatusInt == 18;
    }
    // Uses the same mask as above. For example, a pageState of 19 gives true only for contactList
    // and false for the other three views.
    if ((dirtyFlags & 0xdL) != 0) {
        // each view is shown only for its own page status
        this.contactList.setVisibility(ImageBindingAdapters.toVisibility(pageStatusIs19));
        this.emptyContactRefreshView.setVisibility(ImageBindingAdapters.toVisibility(pageStatusIs20));
        this.layoutNull.setVisibility(ImageBindingAdapters.toVisibility(pageStatusIs18));
        this.loadingLayout.setVisibility(ImageBindingAdapters.toVisibility(pageStatusIs17));
    }
  }
}
