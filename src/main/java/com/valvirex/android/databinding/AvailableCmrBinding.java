package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageBindingAdapters;
import com.valvirex.android.R;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.jalrovik.common.recycle.ViewTypes;

/**
 * Binds the AvailableCMRActivity screen. The activity's emptyState value picks the visibility of
 * availableCmrRv, loadingLayout and emptyEnterpriseView. Dirty bits: 1 means emptyState changed, 4
 * means the activity was set, 8 means a full rebind from e0().
 */
public class AvailableCmrBinding extends ActivityAvailableCmrBinding  {

    @b.h0_2
    private static final ViewDataBinding.i_2 sIncludes;
    @b.h0_2
    private static final SparseIntArray sViewsWithIds;
    @b.h0_2
    private final PublicTitleLayoutBinding mboundView1;
    @b.g0_2
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public AvailableCmrBinding(@b.h0_2 androidx.databinding.l_2 bindingComponent, @b.g0_2 View root) {
        // 7 is the bindings array size; the constructor reads indices 0 to 6.
        this(bindingComponent, root, ViewDataBinding.h0(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AvailableCmrBinding(androidx.databinding.l_2 bindingComponent, View root, Object[] bindings) {
        // Indices 5 and 6 are the ids registered in sViewsWithIds, and index 4 is the title
        // include.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1],
                (EditText) bindings[5], (RelativeLayout) bindings[3], (ProgressBar) bindings[6], (RelativeLayout) bindings[2]);
        this.availableCmrRv.setTag((Object) null);
        this.emptyEnterpriseView.setTag((Object) null);
        this.loadingLayout.setTag((Object) null);
        this.mboundView1 = (PublicTitleLayoutBinding) bindings[4];
        this.G0(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.I0(root);
        this.e0();
    }

    @Override
    public void e0() {
        synchronized (this) {
            // 8 lies inside the mask 0xd used by p(), so the first pass always updates visibility.
            this.mDirtyFlags = 8L;
        }
        this.mboundView1.e0();
        this.w0();
    }

    @Override
    public boolean c0() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView1.c0()) {
            return true;
        }
        return false;
    }

    @Override
    public void H0(@b.h0_2 androidx.lifecycle.k_2 lifecycleOwner) {
        super.H0(lifecycleOwner);
        this.mboundView1.H0(lifecycleOwner);
    }

    @Override
    protected boolean j0(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeDataPageStatus((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDataPageStatus(ObservableField<Integer> DataPageStatus, int fieldId) {
        // Only fieldId 0 sets bit 1. Other ids are ignored.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public boolean b1(int variableId, @b.h0_2 Object variable) {
        if (6 == variableId) {
            // Variable ids 6 and 2 return true. Any other id returns false and stores nothing.
            this.setAdapter((ViewTypes)variable);
        } else if (2 == variableId) {
            this.setActivity((AvailableCMRActivity)variable);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void setActivity(@b.h0_2 AvailableCMRActivity Data) {
        this.activity = Data;
        synchronized(this) {
            // Bit 4 with the initial 8 still pending gives 12. Since 12 & 0xd is nonzero,
            // visibility is recomputed.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(2);
        super.w0();
    }

    @Override
    public void setAdapter(@b.h0_2 ViewTypes PageStatus) {
        // This only stores the value. It sets no dirty bit, sends no notifyPropertyChanged, and
        // p() never reads adapter.
        this.adapter = PageStatus;
    }

    @Override
    protected void p() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AvailableCMRActivity Activity = this.activity;
        ObservableField<Integer> DataEmptyState = null;
        boolean dataLevelPageStatus_PageList = false;
        boolean dataLevelPageStatus_PageLoading = false;
        boolean dataLevelPageStatus_PageEmpty = false;
        // 0xd is 13, which is bits 1, 4 and 8. Bit 2 is never set anywhere in this class.
        long dataEmptyState = dirtyFlags & 0xdL;
        Integer dataDataEmptyStateValue = null;
        if (dataEmptyState != 0L) {
            if (Activity != null) {
                DataEmptyState = Activity.emptyState;
            }

            this.f1(0, DataEmptyState);
            if (DataEmptyState != null) {
                dataDataEmptyStateValue = DataEmptyState.get();
            }

            // 19 drives availableCmrRv, 17 loadingLayout and 18 emptyEnterpriseView. One Integer
            // can equal at most one of these, so at most one flag is true.
            dataLevelPageStatus_PageList = ViewDataBinding.B0(dataDataEmptyStateValue) == 19;
            dataLevelPageStatus_PageLoading = ViewDataBinding.B0(dataDataEmptyStateValue) == 17;
            dataLevelPageStatus_PageEmpty = ViewDataBinding.B0(dataDataEmptyStateValue) == 18;
        }

        if (dataEmptyState != 0L) {
            this.availableCmrRv.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageList));
            this.emptyEnterpriseView.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageEmpty));
            this.loadingLayout.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageLoading));
        }

        ViewDataBinding.s(this.mboundView1);
    }

    static {
        sIncludes = new ViewDataBinding.i_2(7);
        // Include index 4 must match bindings[4], which the constructor casts to
        // PublicTitleLayoutBinding.
        sIncludes.a(0, new String[]{"public_title_layout"}, new int[]{4}, new int[]{R.layout.public_title_layout});
        sViewsWithIds = new SparseIntArray();
        // Indices 5 and 6 must match bindings[5] (EditText) and bindings[6] (ProgressBar) passed
        // to super.
        sViewsWithIds.put(R.id.cmr_search_et, 5);
        sViewsWithIds.put(R.id.img_loading, 6);
    }
}
