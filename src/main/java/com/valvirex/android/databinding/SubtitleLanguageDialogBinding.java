/*
 * Concrete binding for the subtitle language dialog, built on SubtitleSetDialogBinding. It covers
 * the own-language radio group, the subtitle language group with its landscape MultiLineRadioGroup
 * variant, and the cancel and confirm texts. Construction runs in two stages: the public
 * constructor maps the view tree into a 21-slot array, and the private one casts the slots into
 * the superclass parameters and keeps slot 0 as its own root. Dirty-flag handling suits a binding
 * with no variables: invalidateAll marks and schedules, executeBindings clears, and
 * hasPendingBindings checks, each under the instance lock.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class SubtitleLanguageDialogBinding extends SubtitleSetDialogBinding {

    /**
     * Null because the dialog layout has no include tags.
     */
    @Nullable
    private static final IncludedLayouts includes = null;

    /**
     * Maps each view id to its array slot, using 1 to 20 here; slot 0 is taken by the root
     * ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.txtCancel, 1);
        viewsWithIds.put(R.id.txtSure, 2);
        viewsWithIds.put(R.id.bg_first, 3);
        viewsWithIds.put(R.id.tv_my_language, 4);
        viewsWithIds.put(R.id.rg_my_language, 5);
        viewsWithIds.put(R.id.my_language_no, 6);
        viewsWithIds.put(R.id.my_language_chinese, 7);
        viewsWithIds.put(R.id.my_language_english, 8);
        viewsWithIds.put(R.id.bg_second, 9);
        viewsWithIds.put(R.id.tv_subtitle_language, 10);
        viewsWithIds.put(R.id.rg_subtitle_language, 11);
        viewsWithIds.put(R.id.rb_subtitle_no, 12);
        viewsWithIds.put(R.id.rb_subtitle_chinese, 13);
        viewsWithIds.put(R.id.rb_subtitle_en, 14);
        viewsWithIds.put(R.id.rb_subtitle_double, 15);
        viewsWithIds.put(R.id.rg_subtitle_language_land, 16);
        viewsWithIds.put(R.id.subtitle_no_land, 17);
        viewsWithIds.put(R.id.subtitle_chinese_land, 18);
        viewsWithIds.put(R.id.subtitle_english_land, 19);
        viewsWithIds.put(R.id.subtitle_double_land, 20);
    }


    /**
     * Kept in this class rather than passed to the superclass like the other views; it is
     * bindings[0].
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1L, with every bit set, so the binding reads as dirty from construction. invalidateAll then
     * narrows it to the single bit 1L.
     */
    private long dirtyFlags = -1L;

    public SubtitleLanguageDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root plus 20 ids. For example, R.id.rg_subtitle_language_land maps to slot
        // 16, so bindings[16] becomes the MultiLineRadioGroup argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    private SubtitleLanguageDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor: bg_first (slot 3) comes first and txtSure
        // (slot 2) last, so slot numbers cannot be read as argument positions.
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (View) bindings[9]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.RadioButton) bindings[13]
                , (android.widget.RadioButton) bindings[15]
                , (android.widget.RadioButton) bindings[14]
                , (android.widget.RadioButton) bindings[12]
                , (android.widget.RadioGroup) bindings[5]
                , (android.widget.RadioGroup) bindings[11]
                , (com.valvirex.android.view.MultiLineRadioGroup) bindings[16]
                , (android.widget.RadioButton) bindings[18]
                , (android.widget.RadioButton) bindings[20]
                , (android.widget.RadioButton) bindings[19]
                , (android.widget.RadioButton) bindings[17]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding as a tag on root, so the binding can be looked up again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    // Reports whether any binding is still marked dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                // Any set bit counts. After invalidateAll the value is 1L, and this returns true
                // until executeBindings zeroes it.
                return true;
            }
        }
        return false;
    }

    // Marks everything dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored because the dialog declares no variables; the method returns true for
        // any id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed up is 0), so no change notice can trigger
        // a rebind.
        return false;
    }

    // No variables are bound in this layout, so only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Once this is zero, hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
