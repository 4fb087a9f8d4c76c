/*
 * Binds the conference-rank screen's views to a ConferenceRankActivity and six of its
 * ObservableFields. setActivity and each field change set one bit in mDirtyFlags and ask for a
 * rebind. executeBindings then takes and clears those bits, re-reads and re-registers only the
 * fields whose bits are set, and pushes the values into visibility, text, image, app-bar height
 * and click-listener updates. The activity is the only source of data; when it is null, every read
 * falls back to null, false or 0. Every read or write of the flags happens under the instance
 * lock.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ImageBindingAdapters;
import binding.ViewBindingAdapters;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;

public class ActivityConferenceRankBindingImpl extends ActivityRankConferenceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar and subtitle have ids but no bindings; mapBindings finds them by id and puts
        // them at indexes 8 and 9 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tv_subtitle, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    // listeners
    private SeeRankPraiseListener mSeeRankPraiseListener;
    /**
     * Both listeners are created on the first bind that has a non-null activity, then reused on
     * later binds and re-pointed with setValue.
     */
    private CheckWeekSummaryListener mCheckWeekSummaryListener;

    public ActivityConferenceRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a ten-slot array: the tagged views go to
        // indexes 0 to 7 and the id-mapped views to 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityConferenceRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, which matches localFieldId 0 to 5 in
        // onFieldChange; bindings[0], the SwipeRefreshLayout, is the root.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // Once each view is captured, the tag used to find it is cleared.
        this.appBar.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.weekRankSummary.setTag(null);
        this.ranks.setTag(null);
        this.refresh.setTag(null);
        this.rankSummary.setTag(null);
        setRootTag(root);
        // Makes sure the first executeBindings fills in every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 placeImgObs, 0x2 weekSummaryEnableObs, 0x4 newMessageTipObs, 0x8
                // pageStatusObs, 0x10 weekSummaryStageObs, 0x20 newMessageAvatarObs, 0x40
                // activity, 0x80 full invalidate. Every mask in executeBindings includes 0x80, so
                // this single bit runs every section.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any change bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the activity variable
        if (2 == variableId) {
            setActivity((com.valvirex.android.activity.business.rank.ConferenceRankActivity) variable);
        }
        else {
            // Other variable ids are not handled here, and returning false tells the caller so.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.valvirex.android.activity.business.rank.ConferenceRankActivity Data) {
        this.activity = Data;
        synchronized(this) {
            // Like 0x80, bit 0x40 is in every mask, because a new activity means every field must
            // be re-read and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration for that
        // observable.
        switch (localFieldId) {
            case 0 :
                return onChangeDataPlaceImgObs((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeDataWeekSummaryEnableObs((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDataNewMessageTipObs((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeDataPageStatusObs((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeDataWeekSummaryStageObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataNewMessageAvatarObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // False tells the base class that nothing it tracks changed, so no rebind is requested.
        return false;
    }
    private boolean onChangeDataPlaceImgObs(androidx.databinding.ObservableField<java.lang.Integer> DataPlaceImgObs, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports; only that change
        // marks bit 0x1 dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataWeekSummaryEnableObs(androidx.databinding.ObservableField<java.lang.Boolean> DataWeekSummaryEnableObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataNewMessageTipObs(androidx.databinding.ObservableField<java.lang.Boolean> DataNewMessageTipObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPageStatusObs(androidx.databinding.ObservableField<java.lang.Integer> DataPageStatusObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataWeekSummaryStageObs(androidx.databinding.ObservableField<java.lang.String> DataWeekSummaryStageObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataNewMessageAvatarObs(androidx.databinding.ObservableField<java.lang.String> DataNewMessageAvatarObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A change that arrives while
        // the views are updating sets a new bit and leads to another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceRankActivity activity = this.activity;
        boolean pageStatusIsEmpty = false;
        boolean pageStatusIsContent = false;
        Boolean dataWeekSummaryEnableObsGet = null;
        boolean weekSummaryEnable = false;
        boolean newMessageTip = false;
        SeeRankPraiseListener seeRankPraiseListener = null;
        CheckWeekSummaryListener checkWeekSummaryListener = null;
        String dataWeekSummaryStageObsGet = null;
        Integer dataPlaceImgObsGet = null;
        String dataNewMessageAvatarObsGet = null;

        // 0xff covers every bit from 0x1 to 0x80; if none is set there is nothing to read.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc8 is page status (0x8) plus activity (0x40) plus full invalidate (0x80).
            if ((dirtyFlags & 0xc8L) != 0) {
                int pageContentStatus = 0;
                int pageEmptyStatus = 0;
                ObservableField<Integer> dataPageStatusObs = null;
                if (activity != null) {
                    pageContentStatus = activity.PAGE_CONTENT_STATUS;
                    pageEmptyStatus = activity.PAGE_EMPTY_STATUS;
                    dataPageStatusObs = activity.pageStatusObs;
                }
                // Registering the current observable, or null, replaces whatever held slot 3, so
                // after an activity swap the old field no longer triggers rebinds.
                updateRegistration(3, dataPageStatusObs);

                // safeUnbox turns a null status into 0. Example: with no activity, both constants
                // and the status are 0, so pageStatusIsEmpty and pageStatusIsContent are both
                // true.
                int pageStatus = ViewDataBinding.safeUnbox(dataPageStatusObs != null ? dataPageStatusObs.get() : null);
                pageStatusIsEmpty = pageStatus == pageEmptyStatus;
                pageStatusIsContent = pageStatus == pageContentStatus;
            }
            // 0xe1 is avatar (0x20) plus placeImgObs (0x1) plus 0xc0; both values are read
            // together because they feed one loadImage call.
            if ((dirtyFlags & 0xe1L) != 0) {
                ObservableField<Integer> dataPlaceImgObs = null;
                ObservableField<String> dataNewMessageAvatarObs = null;
                if (activity != null) {
                    dataPlaceImgObs = activity.placeImgObs;
                    dataNewMessageAvatarObs = activity.newMessageAvatarObs;
                }
                updateRegistration(0, dataPlaceImgObs);
                updateRegistration(5, dataNewMessageAvatarObs);

                dataPlaceImgObsGet = dataPlaceImgObs != null ? dataPlaceImgObs.get() : null;
                dataNewMessageAvatarObsGet = dataNewMessageAvatarObs != null ? dataNewMessageAvatarObs.get() : null;
            }
            // 0xc6 covers week-summary enable (0x2) and new-message tip (0x4); both are read here
            // because updateAppBarHeight takes both.
            if ((dirtyFlags & 0xc6L) != 0) {
                ObservableField<Boolean> dataWeekSummaryEnableObs = null;
                ObservableField<Boolean> dataNewMessageTipObs = null;
                if (activity != null) {
                    dataWeekSummaryEnableObs = activity.weekSummaryEnableObs;
                    dataNewMessageTipObs = activity.newMessageTipObs;
                }
                updateRegistration(1, dataWeekSummaryEnableObs);
                updateRegistration(2, dataNewMessageTipObs);

                dataWeekSummaryEnableObsGet = dataWeekSummaryEnableObs != null ? dataWeekSummaryEnableObs.get() : null;
                Boolean dataNewMessageTipObsGet = dataNewMessageTipObs != null ? dataNewMessageTipObs.get() : null;
                // weekSummaryEnable is only used by the visibility step under 0xc2. After a
                // tip-only change (0x4) it stays false, and that step does not run.
                if ((dirtyFlags & 0xc2L) != 0) {
                    weekSummaryEnable = ViewDataBinding.safeUnbox(dataWeekSummaryEnableObsGet);
                }
                newMessageTip = ViewDataBinding.safeUnbox(dataNewMessageTipObsGet);
            }
            // With a null activity both listener variables stay null, so the 0xc0 step below
            // removes both click listeners.
            if ((dirtyFlags & 0xc0L) != 0 && activity != null) {
                // read activity::seeRankPraise
                seeRankPraiseListener = ((mSeeRankPraiseListener == null) ? (mSeeRankPraiseListener = new SeeRankPraiseListener()) : mSeeRankPraiseListener).setValue(activity);
                // read activity::checkWeekSummary
                checkWeekSummaryListener = ((mCheckWeekSummaryListener == null) ? (mCheckWeekSummaryListener = new CheckWeekSummaryListener()) : mCheckWeekSummaryListener).setValue(activity);
            }
            // 0xd0 is the stage text (0x10) plus 0xc0.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> dataWeekSummaryStageObs = null;
                if (activity != null) {
                    dataWeekSummaryStageObs = activity.weekSummaryStageObs;
                }
                updateRegistration(4, dataWeekSummaryStageObs);

                dataWeekSummaryStageObsGet = dataWeekSummaryStageObs != null ? dataWeekSummaryStageObs.get() : null;
            }
        }

        if ((dirtyFlags & 0xc6L) != 0) {
            // The enable value is passed boxed and may be null; newMessageTip is already unboxed,
            // with null becoming false.
            ViewBindingAdapters.updateAppBarHeight(this.appBar, dataWeekSummaryEnableObsGet, newMessageTip);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView4.setOnClickListener(seeRankPraiseListener);
            this.weekRankSummary.setOnClickListener(checkWeekSummaryListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // This row's visibility follows only the tip bit plus 0xc0; its click listener is set
            // separately under 0xc0.
            this.mboundView4.setVisibility(ImageBindingAdapters.toVisibility(newMessageTip));
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            // The placeImgObs value goes into both of the last two arguments, and the avatar
            // string is null when the activity or the field is missing.
            ImageBindingAdapters.loadImage(this.mboundView5, dataNewMessageAvatarObsGet, null, Boolean.TRUE, dataPlaceImgObsGet, dataPlaceImgObsGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The two views use separate comparisons with the activity's constants. A status that
            // matches neither constant gives both views toVisibility(false).
            this.mboundView7.setVisibility(ImageBindingAdapters.toVisibility(pageStatusIsEmpty));
            this.ranks.setVisibility(ImageBindingAdapters.toVisibility(pageStatusIsContent));
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.weekRankSummary.setVisibility(ImageBindingAdapters.toVisibility(weekSummaryEnable));
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The text is null when there is no activity or no stage value.
            TextViewBindingAdapter.setText(this.rankSummary, dataWeekSummaryStageObsGet);
        }
    }
    // Listener Stub Implementations
    public static class SeeRankPraiseListener implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to; setValue sets it before the listener is
         * attached.
         */
        private com.valvirex.android.activity.business.rank.ConferenceRankActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.seeRankPraise(arg0); 
        }

        public SeeRankPraiseListener setValue(com.valvirex.android.activity.business.rank.ConferenceRankActivity value) {
            this.value = value;
            // For a null activity this returns null, so the caller attaches no listener instead of
            // one that would fail on the first click.
            return value == null ? null : this;
        }
    }
    public static class CheckWeekSummaryListener implements android.view.View.OnClickListener{
        private com.valvirex.android.activity.business.rank.ConferenceRankActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.checkWeekSummary(arg0); 
        }

        public CheckWeekSummaryListener setValue(com.valvirex.android.activity.business.rank.ConferenceRankActivity value) {
            this.value = value;
            // Same null rule as SeeRankPraiseListener.setValue.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
