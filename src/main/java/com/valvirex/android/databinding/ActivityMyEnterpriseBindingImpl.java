/*
 * Binds a layout to an EnterpriseViewModel, keeping two text views in step with the creator-name
 * and short-name LiveData strings the model exposes. The constructor fills 32 view slots, hands
 * them to the superclass and calls invalidateAll so that a first pass runs. setEnterprise and
 * LiveData change callbacks (through onFieldChange) set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, re-registers whichever
 * LiveData the bits cover and writes its current value into the matching TextView; the flag
 * mapping comment at the bottom gives the meaning of each bit.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class ActivityMyEnterpriseBindingImpl extends ActivityMyEnterpriseBinding {

    /**
     * Null because the layout has no included layouts that carry their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 3 to 31 are found by id,
        // while slots 0, 1 and 2 (the root and the two bound text views) are found by mapBindings
        // through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_back_close, 3);
        sViewsWithIds.put(R.id.tv_centet_title, 4);
        sViewsWithIds.put(R.id.rela_more, 5);
        sViewsWithIds.put(R.id.image_more, 6);
        sViewsWithIds.put(R.id.rela_name, 7);
        sViewsWithIds.put(R.id.tv_entprise_tip, 8);
        sViewsWithIds.put(R.id.tv_company_name, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.rela_cetifice, 11);
        sViewsWithIds.put(R.id.image_question_mark, 12);
        sViewsWithIds.put(R.id.tv_cetificate_tip, 13);
        sViewsWithIds.put(R.id.tv_certifice, 14);
        sViewsWithIds.put(R.id.tv_has_verified, 15);
        sViewsWithIds.put(R.id.image_alter_enterprise, 16);
        sViewsWithIds.put(R.id.rela_short_name, 17);
        sViewsWithIds.put(R.id.my_enterprise_text, 18);
        sViewsWithIds.put(R.id.img_right, 19);
        sViewsWithIds.put(R.id.create_people, 20);
        sViewsWithIds.put(R.id.linear_admin_check, 21);
        sViewsWithIds.put(R.id.linear_admin_is_check, 22);
        sViewsWithIds.put(R.id.tv_admin_check, 23);
        sViewsWithIds.put(R.id.check_switch, 24);
        sViewsWithIds.put(R.id.tv_check_tip, 25);
        sViewsWithIds.put(R.id.linear_cloud, 26);
        sViewsWithIds.put(R.id.yun_management_platform, 27);
        sViewsWithIds.put(R.id.tv_management_platform, 28);
        sViewsWithIds.put(R.id.linear_merge, 29);
        sViewsWithIds.put(R.id.tv_merge_enterprise, 30);
        sViewsWithIds.put(R.id.image_merge, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityMyEnterpriseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the size of the bindings array, one slot for each index 0 through 31 used by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityMyEnterpriseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the creator-name LiveData and
        // slot 1 the short-name LiveData, the same slots used by updateLiveDataRegistration and
        // onFieldChange. Each cast must match the view type at its slot, or construction fails
        // with ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.Switch) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[27]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on the root and the two bound text views removes the markers that
        // mapBindings used to locate them.
        this.rootLayout.setTag(null);
        this.tvCreaterName.setTag(null);
        this.tvShotName.setTag(null);
        // Associates this binding with the root view so that a later lookup from that view returns
        // it.
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first executeBindings, so the two text
        // views are filled before any LiveData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone is enough: every mask in
                // executeBindings (0x1b, 0x19, 0x1a) includes it, so both text views are
                // refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a pass of executeBindings
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 2 are the variable ids this binding accepts; any other id leaves state
        // unchanged and returns false.
        if (5 == variableId) {
            setActivity((com.valvirex.android.enterprise.MyEnterpriseActivity) variable);
        }
        else if (2 == variableId) {
            setEnterprise((com.valvirex.android.enterprise.EnterpriseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnterprise(@Nullable com.valvirex.android.enterprise.EnterpriseViewModel Enterprise) {
        this.enterprise = Enterprise;
        synchronized(this) {
            // Bit 0x8 makes both reads in executeBindings run again, so the new model's LiveData
            // replace the registrations held for the old one.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.valvirex.android.enterprise.MyEnterpriseActivity Activity) {
        // The activity is only stored: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.activity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, 0 for the creator-name
        // data and 1 for the short-name data; returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSuperAdminCreator((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeShortName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSuperAdminCreator(androidx.lifecycle.MutableLiveData<java.lang.String> superAdminCreator, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShortName(androidx.lifecycle.MutableLiveData<java.lang.String> shortName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> enterpriseSuperAdminCreatorEnterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = null;
        java.lang.String enterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = null;
        com.valvirex.android.enterprise.EnterpriseViewModel enterprise = this.enterprise;
        androidx.lifecycle.MutableLiveData<java.lang.String> enterpriseGetShortNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = null;
        java.lang.String enterpriseShortNameGetValueJavaLangString = null;

        // 0x1b covers creator name (0x1), short name (0x2), enterprise (0x8) and invalidate all
        // (0x10), so an empty mask skips all reads.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Example: after setEnterprise, dirtyFlags is 0x8; 0x8 & 0x19 is nonzero, so the
            // creator-name LiveData is fetched again.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read enterprise.getCreatorNameLiveData()
                    enterpriseSuperAdminCreatorEnterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = null;
                if (enterprise != null) {
                    // read enterprise.getCreatorNameLiveData()
                    enterpriseSuperAdminCreatorEnterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = enterprise.getCreatorNameLiveData();
                }
                // Moves the slot-0 observation to the current LiveData; with a null model it
                // registers null, and the string passed to setText stays null.
                updateLiveDataRegistration(0, enterpriseSuperAdminCreatorEnterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull);


                if (enterpriseSuperAdminCreatorEnterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull != null) {
                    // read enterprise.getCreatorNameLiveData().getValue()
                    enterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = enterpriseSuperAdminCreatorEnterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull.getValue();
                }
            }
            // 0x1a repeats the same read for the short name when bit 0x2, 0x8 or 0x10 is set, so a
            // change to the creator name alone (0x1) skips it.
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read enterprise.getShortNameLiveData()
                    enterpriseGetShortNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = null;
                if (enterprise != null) {
                    // read enterprise.getShortNameLiveData()
                    enterpriseGetShortNameAndroidxLifecycleMutableLiveDataJavaLangStringNull = enterprise.getShortNameLiveData();
                }
                updateLiveDataRegistration(1, enterpriseGetShortNameAndroidxLifecycleMutableLiveDataJavaLangStringNull);


                if (enterpriseGetShortNameAndroidxLifecycleMutableLiveDataJavaLangStringNull != null) {
                    // read enterprise.getShortNameLiveData().getValue()
                    enterpriseShortNameGetValueJavaLangString = enterpriseGetShortNameAndroidxLifecycleMutableLiveDataJavaLangStringNull.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs only when a bit in 0x19 is set, so a change to the short name alone (0x2)
            // leaves this view untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreaterName, enterpriseGetCreatorNameAndroidxLifecycleMutableLiveDataJavaLangStringNull);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShotName, enterpriseShortNameGetValueJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: superAdminCreator
        0x2L: shortName
        0x8L: enterprise
        0x10L: invalidate all
    flag mapping end*/
}
