/*
 * Concrete binding for a layout with a RelativeLayout root and three views with ids:
 * layout_refresh, progress_dialog and webview. mapBindings fills a four-slot array, and the
 * private constructor hands slots 1 to 3 to AddMoreMonitorViewBinding while keeping slot 0 as the
 * root. With no includes and no variables, invalidation only sets a dirty bit and executeBindings
 * only clears it.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class RefreshWebViewBinding extends AddMoreMonitorViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes the private constructor reads from the
        // bindings array.
        viewsWithIds.put(R.id.layout_refresh, 1);
        viewsWithIds.put(R.id.progress_dialog, 2);
        viewsWithIds.put(R.id.webview, 3);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public RefreshWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes,
                viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the same lock that invalidateAll and executeBindings write under keeps
            // the check consistent.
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
            this.dirtyFlags = 0;
        }
    }

    /**
     * Becomes -1 after the superclass constructor returns, then is replaced by 0x1 through the
     * constructor's invalidateAll call.
     */
    private long dirtyFlags = -1;
    private RefreshWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 go up as plain View and slot 3 as WebView, in the order the superclass
        // constructor declares them.
        super(bindingComponent, root, 0, (View) bindings[1]
, (View) bindings[2]
, (WebView) bindings[3]
);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's tag was cleared on the line above and is now set to this binding so the
        // binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

}
