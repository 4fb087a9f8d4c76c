/*
 * Binds a MineConferenceRankHolder to one rank row through six ObservableField members of the
 * holder. They feed the rank number text, the enabled state of the count texts, the mark's
 * visibility, the like icon, the user name and the avatar image. Each observable is registered in
 * its own slot, and a change sets that slot's bit in dirtyFlags through onFieldChange, while
 * setHolder and invalidateAll set bits every mask includes. executeBindings snapshots and clears
 * the bits, re-reads and re-registers only the affected observables and writes only the affected
 * views. Last, it keeps the praised value so the next pass can give the like icon both the old and
 * new value.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import binding.ViewBindingAdapters;
import com.valvirex.android.R;

public class MineRankItemBinding extends RecycleRankConferenceMineItemBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views with no expressions are found by id at indices 8 to 14; indices 0 to 7 are the
        // root and the seven bound views.
        viewsWithIds.put(R.id.tv_rank_status, 8);
        viewsWithIds.put(R.id.area_like, 9);
        viewsWithIds.put(R.id.area_turn, 10);
        viewsWithIds.put(R.id.guideline, 11);
        viewsWithIds.put(R.id.guideline2, 12);
        viewsWithIds.put(R.id.tv_like_count, 13);
        viewsWithIds.put(R.id.ll_rank_info, 14);
    }
    /**
     * Root of the row; it is not passed to the superclass, so it is kept here.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    // value of praisedObs passed to the like icon in the previous binding pass
    private java.lang.Boolean boundPraised;


    /**
     * These are slot indices. onFieldChange must map each slot to the same observable. BINDING_1
     * is slot 0 (rankNumberObs) and also serves as the whole-value fieldId 0 and the root's index.
     */
    private static final int BINDING_1 = 0;
    /**
     * Slots 1 to 5 follow the cases in onFieldChange: curDataObs, praisedObs, userNameObs,
     * placeImageObs and userAvatarObs.
     */
    private static final int CUR_DATA_SLOT = 1;
    private static final int PRAISED_SLOT = 2;
    private static final int USER_NAME_SLOT = 3;
    private static final int PLACE_IMAGE_SLOT = 4;
    private static final int USER_AVATAR_SLOT = 5;

    public MineRankItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 covers indices 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private MineRankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 6 matches slots 0 to 5.
        super(bindingComponent, root, 6
                , (View) bindings[9], (View) bindings[10], (Guideline) bindings[11], (Guideline) bindings[12], (ImageView) bindings[4], (ImageView) bindings[2]
                , (LinearLayout) bindings[14], (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[8]
                , (TextView) bindings[3]
        );
        this.likeIcon.setTag(null);
        this.userAvatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[BINDING_1];
        this.rootLayout.setTag(null);
        this.rankCountText.setTag(null);
        this.rankCountUnitText.setTag(null);
        this.rankMarkText.setTag(null);
        this.rankNumberText.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirtyFlags with 0x80, so the first pass binds every view.
        invalidateAll();
    }

    /**
     * fieldId 0 is a whole-value change of rankNumberObs and sets bit 0x1; other ids return false
     * without requesting a rebind.
     */
    private boolean onRankNumberChanged(ObservableField<Integer> rankNumber, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is tested only by the 0xc2 mask, so a curDataObs change touches only the two count
     * texts and the mark.
     */
    private boolean onCurDataChanged(ObservableField<Boolean> curData, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is tested by 0xc4, which both redraws the like icon and updates boundPraised.
     */
    private boolean onPraisedChanged(ObservableField<Boolean> praised, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserNameChanged(ObservableField<String> userName, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x10 and 0x20 share the 0xf0 mask, so a change to either the place image or the avatar
     * reloads the image with both current values.
     */
    private boolean onPlaceImageChanged(ObservableField<Integer> placeImage, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserAvatarChanged(ObservableField<String> userAvatar, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 7, the holder, is accepted; any other id returns false.
        if (7 == variableId) {
            setHolder((com.valvirex.android.activity.business.rank.holder.MineConferenceRankHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHolder(@Nullable com.valvirex.android.activity.business.rank.holder.MineConferenceRankHolder holder) {
        // Bit 0x40 is in every inner mask, so a new holder re-reads all six observables and moves
        // every slot's registration to the new holder's fields.
        this.holder = holder;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd, because 0x80 is in every mask.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts are unchecked, so each slot number must match the observable registered in
        // that slot by executeBindings.
        switch (localFieldId) {
            case 0 :
                return onRankNumberChanged((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onCurDataChanged((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onPraisedChanged((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onUserNameChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onPlaceImageChanged((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onUserAvatarChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock so changes made during the pass wait for the
        // next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These locals keep null or false when the holder or a field is null or its mask did not
        // match; they reach a view only when that view's mask matched.
        java.lang.Integer holderRankNumberObsGet = null;
        boolean booleancurDataObsGet = false;
        java.lang.Boolean holderPraisedObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> holderUserAvatarObs = null;
        boolean booleancurDataObsGet_NOT = false;
        androidx.databinding.ObservableField<java.lang.Integer> holderPlaceImageObs = null;
        java.lang.String holderUserAvatarObsGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> holderPraisedObs = null;
        androidx.databinding.ObservableField<java.lang.Integer> holderRankNumberObs = null;
        androidx.databinding.ObservableField<java.lang.Boolean> holderCurDataObs = null;
        androidx.databinding.ObservableField<java.lang.String> holderUserNameObs = null;
        java.lang.Integer holderPlaceImageObsGet = null;
        java.lang.String holderUserNameObsGet = null;
        com.valvirex.android.activity.business.rank.holder.MineConferenceRankHolder holder = this.holder;

        // 0xff is the union of every bit this class sets, from 0x1 to 0x80, so any pending change
        // enters.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (holder != null) {
                    // read holder.rankNumberObs
                    holderRankNumberObs = holder.rankNumberObs;
                }
                // Registering in slot 0 links rankNumberObs changes to onRankNumberChanged; null
                // clears the slot.
                updateRegistration(BINDING_1, holderRankNumberObs);


                if (holderRankNumberObs != null) {
                    // read holder.rankNumberObs.get()
                    holderRankNumberObsGet = holderRankNumberObs.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (holder != null) {
                    // read holder.curDataObs
                    holderCurDataObs = holder.curDataObs;
                }
                updateRegistration(CUR_DATA_SLOT, holderCurDataObs);


                if (holderCurDataObs != null) {
                    // read holder.curDataObs.get()
                    booleancurDataObsGet = ViewDataBinding.safeUnbox(holderCurDataObs.get());
                }


                // read !holder.curDataObs.get()
                booleancurDataObsGet_NOT = !booleancurDataObsGet;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (holder != null) {
                    // read holder.praisedObs
                    holderPraisedObs = holder.praisedObs;
                }
                updateRegistration(PRAISED_SLOT, holderPraisedObs);


                if (holderPraisedObs != null) {
                    // read holder.praisedObs.get()
                    holderPraisedObsGet = holderPraisedObs.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (holder != null) {
                    // read holder.userNameObs
                    holderUserNameObs = holder.userNameObs;
                }
                updateRegistration(USER_NAME_SLOT, holderUserNameObs);


                if (holderUserNameObs != null) {
                    // read holder.userNameObs.get()
                    holderUserNameObsGet = holderUserNameObs.get();
                }
            }
            // One mask covers both image observables because both feed the single loadImage call.
            // Example: with only userAvatarObs changed, dirtyFlags is 0x20. 0x20 & 0xf0 is nonzero
            // while 0xc1, 0xc2, 0xc4 and 0xc8 each give zero, so only the image is reloaded.
            if ((dirtyFlags & 0xf0L) != 0) {
                if (holder != null) {
                    // read holder.placeImageObs
                    holderPlaceImageObs = holder.placeImageObs;
                    // read holder.userAvatarObs
                    holderUserAvatarObs = holder.userAvatarObs;
                }
                // Both slots are refreshed together, so a new holder's image fields replace the
                // old ones in slots 4 and 5 at once.
                updateRegistration(PLACE_IMAGE_SLOT, holderPlaceImageObs);
                updateRegistration(USER_AVATAR_SLOT, holderUserAvatarObs);


                if (holderPlaceImageObs != null) {
                    // read holder.placeImageObs.get()
                    holderPlaceImageObsGet = holderPlaceImageObs.get();
                }
                if (holderUserAvatarObs != null) {
                    // read holder.userAvatarObs.get()
                    holderUserAvatarObsGet = holderUserAvatarObs.get();
                }
            }
        }

        if ((dirtyFlags & 0xc4L) != 0) {
            // Passes the previous bound value and the new one; boundPraised is overwritten only at
            // the end of this method, so the adapter sees both before they become equal.
            ViewBindingAdapters.setPraiseIcon(likeIcon, boundPraised, holderPraisedObsGet);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            // The place-image value goes in both of the last two arguments.
            ImageBindingAdapters.loadImage(userAvatar, holderUserAvatarObsGet, null, Boolean.TRUE, holderPlaceImageObsGet, holderPlaceImageObsGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The mark receives the negation of curDataObs. Example: curDataObs null unboxes to
            // false, so both count texts are disabled and the mark's visibility is computed from
            // true.
            this.rankCountText.setEnabled(booleancurDataObsGet);
            this.rankCountUnitText.setEnabled(booleancurDataObsGet);
            this.rankMarkText.setVisibility(ImageBindingAdapters.toVisibility(booleancurDataObsGet_NOT));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The boxed rank number is passed unchanged, so it can be null when the holder or its
            // field is null.
            ViewBindingAdapters.setRankNumberText(this.rankNumberText, holderRankNumberObsGet, Boolean.TRUE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The name may be null when the holder or userNameObs is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, holderUserNameObsGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Saved after the icon call so the next pass hands this value over as the old one;
            // when 0xc4 did not match, the last saved value stays.
            this.boundPraised = holderPraisedObsGet;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
