/*
 * Binds the week summary screen to a WeekSummaryActivity. The avatar image follows two observable
 * fields on the activity, and three layouts get click listeners that call the activity's save and
 * share methods. Setting the activity, or a change in either observable, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then snapshots and clears the bits, re-registers the
 * observables, reloads the avatar and reattaches the listeners. The three listener objects are
 * created once, reused on later rebinds, and call whichever activity was bound last.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdapters;

import com.valvirex.android.R;

public class WeekSummaryBindingImpl extends ActivitySummaryWeekBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids fill slots 5 to 19; slot 0 is the root, and slots 1 to 4 are not in this
        // table.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.csl_summary_content_wrapper, 6);
        sViewsWithIds.put(R.id.csl_summary_content, 7);
        sViewsWithIds.put(R.id.tv_user_name, 8);
        sViewsWithIds.put(R.id.tv_subtitle, 9);
        sViewsWithIds.put(R.id.tv_week_summary_stage, 10);
        sViewsWithIds.put(R.id.iv_motto_symbol, 11);
        sViewsWithIds.put(R.id.tv_summary_motto, 12);
        sViewsWithIds.put(R.id.tv_summary_count_title, 13);
        sViewsWithIds.put(R.id.tv_summary_count_value, 14);
        sViewsWithIds.put(R.id.tv_summary_rank_title, 15);
        sViewsWithIds.put(R.id.tv_summary_rank_value, 16);
        sViewsWithIds.put(R.id.tv_summary_extreme_title, 17);
        sViewsWithIds.put(R.id.tv_summary_extreme_value, 18);
        sViewsWithIds.put(R.id.csl_share, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private ShareToWechatCircleListener mShareCircleListener;
    /**
     * Listener fields start null and are created on the first executeBindings that sees a non-null
     * activity.
     */
    private SaveToLocalListener mSaveToLocalListener;
    private ShareToWechatListener mShareListener;

    public WeekSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus slots 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private WeekSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for userAvatorObs and slot 1 for
        // placeImgObs, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags on the four views that executeBindings writes to.
        this.userAvatar.setTag(null);
        this.saveGalleryLayout.setTag(null);
        this.shareWechatLayout.setTag(null);
        this.shareWechatCircleLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8, which passes both masks in
        // executeBindings, so the first rebind sets the avatar and the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside both 0xf and 0xc, so a full invalidate reloads the avatar and resets
            // all three click listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true lets the base class
        // request a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserAvatorObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePlaceImgObs((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserAvatorObs(androidx.databinding.ObservableField<java.lang.String> UserAvatorObs, int fieldId) {
        // ObservableField.set notifies with fieldId 0, the only id that marks the avatar dirty
        // here; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceImgObs(androidx.databinding.ObservableField<java.lang.Integer> PlaceImgObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the activity, the same id passed to notifyPropertyChanged in
        // setActivity.
        if (2 == variableId) {
            setActivity((com.valvirex.android.activity.business.rank.WeekSummaryActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.valvirex.android.activity.business.rank.WeekSummaryActivity Activity) {
        // Example: from clean flags this leaves 0x4; both 0x4 & 0xf and 0x4 & 0xc are nonzero, so
        // the next rebind rereads both observables and rebuilds the listeners.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set while the views are being updated
            // stay in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityUserAvatorObsUserAvatar = null;
        androidx.databinding.ObservableField<java.lang.String> activityUserAvatorObs = null;
        java.lang.Integer activityPlaceImgObsGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> activityPlaceImgObs = null;
        com.valvirex.android.activity.business.rank.WeekSummaryActivity activity = this.mActivity;
        SaveToLocalListener activitySaveToLocalJavaLangObjectNullActivity = null;
        ShareToWechatListener activityShareToWechatJavaLangObjectNullActivity = null;
        ShareToWechatCircleListener activityShareToWechatCircleJavaLangObjectNullActivity = null;

        // 0xf covers all four bits, so any change reloads the avatar; for example, a placeImgObs
        // change sets only 0x2, which passes this mask but not 0xc.
        if ((dirtyFlags & 0xfL) != 0) {



                if (activity != null) {
                    // read activity.userAvatorObs
                    activityUserAvatorObs = activity.userAvatorObs;
                    // read activity.placeImgObs
                    activityPlaceImgObs = activity.placeImgObs;
                }
                // Re-registering points the observers at the current fields; with a null activity
                // both slots are registered with null, which drops the previous observers.
                updateRegistration(0, activityUserAvatorObs);
                updateRegistration(1, activityPlaceImgObs);


                if (activityUserAvatorObs != null) {
                    // read activity.userAvatorObs.get()
                    activityUserAvatorObsUserAvatar = activityUserAvatorObs.get();
                }
                if (activityPlaceImgObs != null) {
                    // read activity.placeImgObs.get()
                    activityPlaceImgObsGet = activityPlaceImgObs.get();
                }
        }
        // 0xc is the activity bit plus the invalidate bit, so a change in either observable alone
        // skips listener work.
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null activity the three locals stay null, so the setOnClickListener calls
            // below remove the click handlers.
            if (activity != null) {
                // read (activity) == (null) ? null : activity
                activitySaveToLocalJavaLangObjectNullActivity = (mSaveToLocalListener == null) ? (mSaveToLocalListener = new SaveToLocalListener()) : mSaveToLocalListener;
                // setActivity returns the listener itself here, because activity is non-null.
                activitySaveToLocalJavaLangObjectNullActivity = activitySaveToLocalJavaLangObjectNullActivity.setActivity(activity);
                // read (activity) == (null) ? null : activity
                activityShareToWechatJavaLangObjectNullActivity = (mShareListener == null) ? (mShareListener = new ShareToWechatListener()) : mShareListener;
                activityShareToWechatJavaLangObjectNullActivity = activityShareToWechatJavaLangObjectNullActivity.setActivity(activity);
                // read (activity) == (null) ? null : activity
                activityShareToWechatCircleJavaLangObjectNullActivity = (mShareCircleListener == null) ? (mShareCircleListener = new ShareToWechatCircleListener()) : mShareCircleListener;
                activityShareToWechatCircleJavaLangObjectNullActivity = activityShareToWechatCircleJavaLangObjectNullActivity.setActivity(activity);
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The placeholder Integer is passed in both of the last two argument positions; with
            // no activity both the URL and the placeholder are null.
            ImageBindingAdapters.loadImage(this.userAvatar, activityUserAvatorObsUserAvatar, null, Boolean.TRUE, activityPlaceImgObsGet, activityPlaceImgObsGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Listeners are set only when 0x4 or 0x8 is set, so a change in an observable alone
            // keeps the current handlers.
            this.saveGalleryLayout.setOnClickListener(activitySaveToLocalJavaLangObjectNullActivity);
            this.shareWechatLayout.setOnClickListener(activityShareToWechatJavaLangObjectNullActivity);
            this.shareWechatCircleLayout.setOnClickListener(activityShareToWechatCircleJavaLangObjectNullActivity);
        }
    }
    // Listener Stub Implementations
    public static class SaveToLocalListener implements View.OnClickListener{
        /**
         * Holds the last activity passed to setActivity; onClick calls through it.
         */
        private com.valvirex.android.activity.business.rank.WeekSummaryActivity value;
        public SaveToLocalListener setActivity(com.valvirex.android.activity.business.rank.WeekSummaryActivity value) {
            this.value = value;
            // Returns null for a null activity, so the caller ends up attaching no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls saveToLocal on the bound activity, passing the clicked view.
            this.value.saveToLocal(arg0); 
        }
    }
    /**
     * Same pattern as SaveToLocalListener, but the click calls shareToWechat.
     */
    public static class ShareToWechatListener implements View.OnClickListener{
        private com.valvirex.android.activity.business.rank.WeekSummaryActivity value;
        public ShareToWechatListener setActivity(com.valvirex.android.activity.business.rank.WeekSummaryActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.shareToWechat(arg0); 
        }
    }
    /**
     * Same pattern as SaveToLocalListener, but the click calls shareToWechatCirlcle.
     */
    public static class ShareToWechatCircleListener implements View.OnClickListener{
        private com.valvirex.android.activity.business.rank.WeekSummaryActivity value;
        public ShareToWechatCircleListener setActivity(com.valvirex.android.activity.business.rank.WeekSummaryActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.shareToWechatCirlcle(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity.userAvatorObs
        flag 1 (0x2L): activity.placeImgObs
        flag 2 (0x4L): activity
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
