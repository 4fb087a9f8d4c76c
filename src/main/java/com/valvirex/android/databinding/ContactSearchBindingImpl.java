/*
 * Binds the contact-list layout, whose root LinearLayout holds an included title layout, a search
 * field and a container, and forwards the binding lifecycle to the included title binding. The
 * constructor maps the views into a four-slot array, hands the container and search field to the
 * parent class, and registers the title binding as contained. The activity and page-status
 * variables are only stored; executeBindings reads neither, so a rebind just clears the dirty
 * flags and runs the included binding.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class ContactSearchBindingImpl extends ActivityContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include, public_title_layout, whose binding is placed in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"public_title_layout"}, new int[]{1}, new int[]{R.layout.public_title_layout});
        sViewsWithIds = new SparseIntArray();
        // These two ids fill slots 2 and 3; with the root and the include that gives the four
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.text_search_keyword, 2);
        sViewsWithIds.put(R.id.fl_container, 3);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @Nullable
    private final PublicTitleLayoutBinding mIncludedLayout;

    public ContactSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        // mIncludedLayout is dereferenced without null checks in the methods below, so slot 1 must
        // hold the title binding.
        this.mIncludedLayout = (PublicTitleLayoutBinding) bindings[1];
        this.setContainedBinding(this.mIncludedLayout);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag once the views have been mapped.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on to the included title binding as well.
        this.mIncludedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty flags or the title binding still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mIncludedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the only flag this binding sets; the title binding is invalidated too before
            // one rebind is requested.
            mDirtyFlags = 0x4L;
        }
        this.mIncludedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 sets the activity and id 6 the page status; any other id leaves both
        // untouched and returns false.
        if (2 == variableId) {
            setActivity((com.valvirex.android.contact.activity.ContactListActivity) variable);
        }
        else if (6 == variableId) {
            setPageStatus((com.jalrovik.common.recycle.ViewTypes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.valvirex.android.contact.activity.ContactListActivity Activity) {
        // Only stores the value: no dirty flag is set and no rebind is requested.
        this.activity = Activity;
    }
    @Override
    public void setPageStatus(@Nullable com.jalrovik.common.recycle.ViewTypes PageStatus) {
        this.pageStatus = PageStatus;
    }

    @Override
    protected void executeBindings() {
        // With no expressions of its own, a rebind clears the flags and immediately executes the
        // title binding.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(mIncludedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
