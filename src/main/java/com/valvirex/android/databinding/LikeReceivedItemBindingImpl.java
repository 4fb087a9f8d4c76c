/*
 * Concrete binding for a like-received list item that turns three ObservableFields on a
 * LikeReceivedItemHolder (placeholder image, avatar, praise time) into an image load on ivLikeIcon
 * and a time text on tvLikeTime. Pending work is kept as bits in dirtyFlags: the three observables
 * set 0x1, 0x2 and 0x4, setting the holder sets 0x8, and invalidateAll sets 0x10. executeBindings
 * takes and clears the bits under the object lock, re-registers listeners on the current
 * observables, and updates only the views whose bits are set. Flag writers call requestRebind to
 * schedule that pass.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.binding.ImageBindingAdapters;
import binding.ViewBindingAdapters;

import com.valvirex.android.R;

public class LikeReceivedItemBindingImpl extends RecycleLikeReceivedItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the id-only views fixed slots 3 to 5 in the bindings array; slots 0 to 2 hold the
        // root and the two views with expressions, as the casts in the constructor show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.tv_like_person, 4);
        sViewsWithIds.put(R.id.tv_like_subtitle, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LikeReceivedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: three expression slots plus the three ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LikeReceivedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, matching the ids 0 to 2 used in
        // onFieldChange and updateRegistration; the array indices must stay in the order the
        // superclass constructor expects.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The layout tags only serve mapBindings; clearing them leaves getTag free for other use.
        this.ivLikeIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLikeTime.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on that view finds
        // it.
        setRootTag(root);
        // Replaces the all-ones initial value with 0x10 so the first executeBindings runs both
        // view groups.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is never tested alone but is part of the masks 0x1f, 0x1b and 0x1c, so 0x10
                // & 0x1b and 0x10 & 0x1c are both nonzero and every view is refreshed.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means an executeBindings pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of the itemHolder variable; any other id returns false so the
        // caller knows this binding does not use it.
        if (2 == variableId) {
            setItemHolder((com.valvirex.android.activity.business.rank.holder.LikeReceivedItemHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemHolder(@Nullable com.valvirex.android.activity.business.rank.holder.LikeReceivedItemHolder Data) {
        // Bit 0x8 is in both 0x1b and 0x1c, so a new holder reloads the image and the time text.
        // The 2 passed to notifyPropertyChanged is the same variable id, not the local field slot
        // 2.
        this.itemHolder = Data;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 placeholder image, 1 avatar, 2
        // praise time. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHolderPlaceImg((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeHolderUserAvatar((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeHolderPraiseTime((ObservableField<Long>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observable
    private boolean onChangeHolderPlaceImg(ObservableField<Integer> DataPlaceImgObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies only in mask 0x1b, so a placeholder change reloads the image but
                    // leaves the time text alone.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHolderUserAvatar(ObservableField<String> DataUserAvatarObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is also only in 0x1b, so an avatar change redraws just the image.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHolderPraiseTime(ObservableField<Long> DataPraiseTimeObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 & 0x1b is 0, so a praise-time change only rewrites the time text.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<Long> holderPraiseTimeObs = null;
        java.lang.Integer holderPlaceImgGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> holderPlaceImgObs = null;
        androidx.databinding.ObservableField<java.lang.String> holderUserAvatarObs = null;
        java.lang.Long holderPraiseTimeObsGet = null;
        java.lang.String holderUserAvatarObsGet = null;
        // Read once so the whole pass uses the same holder even if setItemHolder runs meanwhile.
        com.valvirex.android.activity.business.rank.holder.LikeReceivedItemHolder itemHolder = this.itemHolder;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b combines 0x1, 0x2, 0x8 and 0x10: the bits that affect the image.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (itemHolder != null) {
                        // read itemHolder.placeImgObs
                        holderPlaceImgObs = itemHolder.placeImgObs;
                        // read itemHolder.userAvatarObs
                        holderUserAvatarObs = itemHolder.userAvatarObs;
                    }
                    // Passing null here, as when the holder is null, drops the listener on the
                    // previous observable, so an old holder no longer triggers rebinds.
                    updateRegistration(0, holderPlaceImgObs);
                    updateRegistration(1, holderUserAvatarObs);


                    // With a null holder or observable the values stay null and are still passed
                    // to the adapters below.
                    if (holderPlaceImgObs != null) {
                        // read itemHolder.placeImgObs.get()
                        holderPlaceImgGet = holderPlaceImgObs.get();
                    }
                    if (holderUserAvatarObs != null) {
                        // read itemHolder.userAvatarObs.get()
                        holderUserAvatarObsGet = holderUserAvatarObs.get();
                    }
            }
            // 0x1c combines 0x4, 0x8 and 0x10: the bits that affect the time text.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (itemHolder != null) {
                        // read itemHolder.praiseTimeObs
                        holderPraiseTimeObs = itemHolder.praiseTimeObs;
                    }
                    // Slot 2 must match case 2 in onFieldChange so a praise-time change sets bit
                    // 0x4.
                    updateRegistration(2, holderPraiseTimeObs);


                    if (holderPraiseTimeObs != null) {
                        // read itemHolder.praiseTimeObs.get()
                        holderPraiseTimeObsGet = holderPraiseTimeObs.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Runs whenever the avatar or placeholder bits are set; holderPlaceImgGet is passed as
            // both of the last two arguments.
            ImageBindingAdapters.loadImage(this.ivLikeIcon, holderUserAvatarObsGet, null, true, holderPlaceImgGet, holderPlaceImgGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The Long may be null when there is no holder; the adapter receives it unchanged.
            ViewBindingAdapters.setPraiseTimeText(this.tvLikeTime, holderPraiseTimeObsGet);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
