/*
 * Binds one ranking row to a ConferenceRankItemHolder, whose six ObservableFields drive the
 * avatar, the praise icon, the rank number, the user name and the enabled or visible state of the
 * count views. setHolder and field changes only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, re-reads and re-registers only the
 * observables whose group is dirty, then pushes their values into the views. Bits 0x1 to 0x20
 * follow the six observables in registration order, 0x40 marks a new holder and 0x80 a full
 * invalidation, so the last two force every group to refresh.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import binding.ViewBindingAdapters;
import app.binding.ImageBindingAdapters;

import com.valvirex.android.R;

public class ConferenceRankItemBinding extends RecycleRankConferenceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to slots 8 to 12 of the bindings
     * array. Slot 0 is the root, and slots 1 to 7 are the views whose tags are cleared in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.area_like, 9);
        sViewsWithIds.put(R.id.guideline2, 10);
        sViewsWithIds.put(R.id.tv_like_count, 11);
        sViewsWithIds.put(R.id.ll_rank_info, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ConferenceRankItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-entry array, the root at 0 plus twelve child views, each found
        // either by its tag or by its id in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ConferenceRankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observables this binding can register, one per ObservableField of the
        // holder. The array entries are cast in the superclass constructor's parameter order, not
        // in slot order.
        super(bindingComponent, root, 6
                , (android.view.View) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // These views were located by their tags; now that direct references are stored, the tags
        // are cleared.
        this.ivLike.setTag(null);
        this.ivUserAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRankCount.setTag(null);
        this.tvRankCountUnit.setTag(null);
        this.tvRankMark.setTag(null);
        this.tvRankNumber.setTag(null);
        this.tvUserName.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding for
        // that view can find it.
        setRootTag(root);

        // Sets the 0x80 bit, so the first executeBindings fills every view even before a holder is
        // set; with no holder, all values stay null or false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones starting value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, since 0x80 is inside every group mask and
            // already covers the other bits.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings, so 0 to 5 map
        // to rankNumber, curData, praised, userName, placeImage and userAvatar; any other id is
        // ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeRankNumberObs((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        case 1 :
            return onChangeCurDataObs((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 2 :
            return onChangePraisedObs((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onChangeUserNameObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 4 :
            return onChangePlaceImageObs((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        case 5 :
            return onChangeUserAvatarObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRankNumberObs(androidx.databinding.ObservableField<java.lang.Integer> RankRankNumberObs, int fieldId) {
        // fieldId 0 is what ObservableField reports when its whole value is set; other property
        // ids are not tracked. Returning false tells ViewDataBinding that no rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurDataObs(androidx.databinding.ObservableField<java.lang.Boolean> RankCurDataObs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePraisedObs(androidx.databinding.ObservableField<java.lang.Boolean> RankPraisedObs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserNameObs(androidx.databinding.ObservableField<java.lang.String> RankUserNameObs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceImageObs(androidx.databinding.ObservableField<java.lang.Integer> RankPlaceImageObs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserAvatarObs(androidx.databinding.ObservableField<java.lang.String> RankUserAvatarObs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that lands while the
            // views are being updated sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer rankNumberObsHolderGet = null;
        com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder holder = this.holder;
        boolean curDataObsHolderGet_NOT = false;
        java.lang.Boolean praisedObsHolderGet = null;
        java.lang.String userNameObsHolderGet = null;
        java.lang.Integer placeImageObsHolderGet = null;
        java.lang.String userAvatarObsHolderGet = null;
        boolean curDataObsHolderGet = false;

        // 0xff covers all eight bits; when none is set, every value keeps its default and no group
        // below runs.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each group mask joins its own bit with 0x40 and 0x80. For example,
            // rankNumberObs.set(3) sets 0x1, and 0x1 & 0xc1 is nonzero while 0x1 & 0xc8 is zero,
            // so only the rank number is re-read and only tvRankNumber is touched.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<java.lang.Integer> holderRankNumberObs = null;
                if (holder != null) {
                    // read holder.rankNumberObs
                    holderRankNumberObs = holder.rankNumberObs;
                }
                // Runs even when the field is null: it moves the listener in slot 0 to the
                // holder's current observable or drops it, so an old holder's field stops
                // triggering rebinds.
                updateRegistration(0, holderRankNumberObs);
                if (holderRankNumberObs != null) {
                    // read holder.rankNumberObs.get()
                    rankNumberObsHolderGet = holderRankNumberObs.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<java.lang.Boolean> holderCurDataObs = null;
                if (holder != null) {
                    // read holder.curDataObs
                    holderCurDataObs = holder.curDataObs;
                }
                // Unlike the other groups, a value is produced even when the field is null,
                // because safeUnbox turns a missing holder, field or value into false. tvRankCount
                // and tvRankCountUnit are then disabled, and tvRankMark gets toVisibility(true).
                updateRegistration(1, holderCurDataObs);


                    // read ViewDataBinding.safeUnbox(holder.curDataObs.get())
                    curDataObsHolderGet = ViewDataBinding.safeUnbox(holderCurDataObs != null ? holderCurDataObs.get() : null);
                    // read !ViewDataBinding.safeUnbox(holder.curDataObs.get())
                    curDataObsHolderGet_NOT = !curDataObsHolderGet;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<java.lang.Boolean> holderPraisedObs = null;
                if (holder != null) {
                    // read holder.praisedObs
                    holderPraisedObs = holder.praisedObs;
                }
                updateRegistration(2, holderPraisedObs);
                if (holderPraisedObs != null) {
                    // read holder.praisedObs.get()
                    praisedObsHolderGet = holderPraisedObs.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<java.lang.String> holderUserNameObs = null;
                if (holder != null) {
                    // read holder.userNameObs
                    holderUserNameObs = holder.userNameObs;
                }
                updateRegistration(3, holderUserNameObs);
                if (holderUserNameObs != null) {
                    // read holder.userNameObs.get()
                    userNameObsHolderGet = holderUserNameObs.get();
                }
            }
            // The avatar string and the placeholder share one group (0x10 and 0x20 plus the holder
            // and full bits), so a change to either re-reads both and reloads the image with the
            // current pair.
            if ((dirtyFlags & 0xf0L) != 0) {
                ObservableField<java.lang.Integer> holderPlaceImageObs = null;
                ObservableField<java.lang.String> holderUserAvatarObs = null;
                if (holder != null) {
                    // read holder.placeImageObs
                    holderPlaceImageObs = holder.placeImageObs;
                    // read holder.userAvatarObs
                    holderUserAvatarObs = holder.userAvatarObs;
                }
                updateRegistration(4, holderPlaceImageObs);
                updateRegistration(5, holderUserAvatarObs);
                if (holderPlaceImageObs != null) {
                    // read holder.placeImageObs.get()
                    placeImageObsHolderGet = holderPlaceImageObs.get();
                }
                if (holderUserAvatarObs != null) {
                    // read holder.userAvatarObs.get()
                    userAvatarObsHolderGet = holderUserAvatarObs.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {
            // the adapter gets the previously bound value and the new one
            ViewBindingAdapters.setPraiseIcon(this.ivLike, this.praised, praisedObsHolderGet);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            // The placeholder value is passed in two argument positions; a null holder leaves both
            // it and the avatar string null.
            ImageBindingAdapters.loadImage(this.ivUserAvatar, userAvatarObsHolderGet, null, true, placeImageObsHolderGet, placeImageObsHolderGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.tvRankCount.setEnabled(curDataObsHolderGet);
            this.tvRankCountUnit.setEnabled(curDataObsHolderGet);
            this.tvRankMark.setVisibility(ImageBindingAdapters.toVisibility(curDataObsHolderGet_NOT));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            ViewBindingAdapters.setRankNumberText(this.tvRankNumber, rankNumberObsHolderGet, false);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userNameObsHolderGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Saved only after setPraiseIcon has run, so the next pass hands this value over as
            // the previous one; before the first praise pass, the previous value is null.
            this.praised = praisedObsHolderGet;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the same variable id that setHolder passes to notifyPropertyChanged; any other id
        // returns false and leaves the binding unchanged.
        if (7 == variableId) {
            setHolder((com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHolder(@Nullable com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder Holder) {
        // The old registrations are left in place here; updateRegistration swaps them during
        // executeBindings.
        this.holder = Holder;
        synchronized (this) {
            // 0x40 lies in every group mask, so a new holder, or null, re-reads and re-registers
            // all six observables on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        // requestRebind schedules executeBindings rather than running it, so several changes made
        // before the next frame share one pass.
        super.requestRebind();
    }
    /**
     * The last praised value pushed to ivLike; setPraiseIcon reads it as the old value, and
     * executeBindings writes it at the end.
     */
    private Boolean praised;


}
