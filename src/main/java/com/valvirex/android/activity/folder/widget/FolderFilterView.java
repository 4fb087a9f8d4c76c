/*
 * Shows the current folder sort choice as a text with a drop-down arrow and, on demand, a
 * full-width popup of five sort rows below it. showPopup lazily builds the popup and normalizes
 * sortBy/sortOrder. After a 100 ms post it checks the matching row and anchors the popup under
 * this view. A row click sets the sort, moves the check mark, reports key and sort through
 * OnSearchListener, dismisses the popup and copies the row label into the text. searchKey and
 * appliedSearchKey together decide whether a repeated selection fires the listener again.
 */
package com.valvirex.android.activity.folder.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;

import androidx.annotation.Nullable;

import com.valvirex.android.R;

import java.util.Objects;

public class FolderFilterView extends ConstraintLayout implements View.OnClickListener, LifecycleObserver {

    /**
     * Row currently checked; null until a row is chosen or the popup syncs, and null again after
     * resetSelection.
     */
    private FolderFilterItemLayout selectedItem;
    /**
     * The five row fields stay null until createPopup runs, because they are found in the popup's
     * inflated layout.
     */
    private FolderFilterItemLayout timeAscItem;
    private FolderFilterItemLayout timeDescItem;
    private FolderFilterItemLayout spaceAscItem;
    private FolderFilterItemLayout spaceDescItem;
    private FolderFilterItemLayout cleanTimeItem;

    private TextView filterText;
    private ImageView arrowButton;


    private String searchKey = "";

    private OnSearchListener onSearchListener;
    private Handler handler;
    private PopupWindow popupWindow;
    private String currentText;
    private String sortBy;
    private String sortOrder;
    /**
     * Key last passed to onSearch; it starts null, so it never equals the initial "" searchKey and
     * the first selectItem always fires the listener.
     */
    private String appliedSearchKey;
    /**
     * Read only in bindItems, so it affects the popup only when set before the first showPopup.
     */
    private boolean cleanTimeVisible;

    public FolderFilterView(Context context) {
        this(context, null);
    }

    public FolderFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_folder_search_filter, this);
        filterText = findViewById(R.id.tv_filter);
        if (null != this.currentText) {
            filterText.setText(this.currentText);
        }
        arrowButton = findViewById(R.id.image_button);
        handler = new Handler();
    }

    private void createPopup() {
        View popupView = ViewGroup.inflate(getContext(), R.layout.layout_folder_search_filter_pop, null);
        bindItems(popupView);
        // Overriding dismiss restores the hidden-arrow image on every dismissal, whether it comes
        // from a row click, a touch outside the list or a configuration change.
        popupWindow = new PopupWindow(getContext()) {
            @Override
            public void dismiss() {
                super.dismiss();
                if (arrowButton != null) {
                    arrowButton.setImageResource(R.drawable.drop_down_hide_image);
                }
            }
                };
        popupWindow.setContentView(popupView);

        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The popup is neither focusable nor outside-touchable, so closing on taps outside the
        // list is left to the container touch listener set in bindItems.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.color.black_alpha_60);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setAnimationStyle(R.style.pop_window_anim_style);
        popupWindow.setSoftInputMode(1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindItems(View popupView) {
        timeAscItem = popupView.findViewById(R.id.sort_by_time_asc);
        timeAscItem.setOnClickListener(this);
        timeDescItem = popupView.findViewById(R.id.sort_by_time_desc);
        timeDescItem.setOnClickListener(this);
        spaceAscItem = popupView.findViewById(R.id.sort_by_space_asc);
        spaceAscItem.setOnClickListener(this);
        spaceDescItem = popupView.findViewById(R.id.sort_by_space_desc);
        spaceDescItem.setOnClickListener(this);
        cleanTimeItem = popupView.findViewById(R.id.sort_by_clean_time_asc);
        cleanTimeItem.setOnClickListener(this);
        cleanTimeItem.setVisibility(this.cleanTimeVisible?VISIBLE:GONE);

        View itemLayout = popupView.findViewById(R.id.item_layout);
        // The lambda captures item_layout so that each touch on the popup root can be tested
        // against the list's screen bounds.
        popupView.setOnTouchListener((view,motionEvent)->onContainerTouch(itemLayout,view,motionEvent));
    }

    /**
     * A touch whose raw screen position lies outside item_layout dismisses the popup; returning
     * false leaves the event unconsumed.
     */
    private boolean onContainerTouch(View itemLayout,View view,MotionEvent motionEvent){
        if (!ViewUtils2.isPointInView(itemLayout,(int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
            dismissPopup();
        }
        return false;
    }


    private void showPopupNow() {
        // Runs only after createPopup, so the row fields are already set when the check mark is
        // synced.
        syncSelection();
        showPopupBelow(this);
    }

    private void selectItem(@Nullable FolderFilterItemLayout itemLayout) {
        // Choosing the same non-null row again with an unchanged key returns early: no callback
        // fires and the popup stays open. A new key, a different row or null always falls through.
        if (TextUtils.equals(searchKey, appliedSearchKey)) {
            if(selectedItem!=null&&selectedItem == itemLayout){
                return;
            }
        }
        if (selectedItem != null) {
            selectedItem.setChecked(false);
        }
        if (itemLayout != null) {
            itemLayout.setChecked(true);
        }
        this.selectedItem = itemLayout;
        // appliedSearchKey only advances when a listener is set, so without one every later
        // selection still counts as a changed key.
        if (onSearchListener != null) {
            appliedSearchKey = searchKey;
            onSearchListener.onSearch(appliedSearchKey, sortBy, sortOrder);
        }
        dismissPopup();
    }

    /**
     * Any order other than desc maps to the ascending row, and clean time has one row whatever the
     * order. An unrecognized sortBy leaves the previous row as selectedItem, so it is unchecked
     * and then checked again.
     */
    private void syncSelection() {
        if (selectedItem != null) {
            selectedItem.setChecked(false);
        }
        if (Objects.equals(sortBy, FolderSortOptions.SORT_BY_TIME)) {
            if (Objects.equals(sortOrder, FolderSortOptions.ORDER_DESC)) {
                this.selectedItem = this.timeDescItem;
            } else {
                this.selectedItem = this.timeAscItem;
            }
        } else if (Objects.equals(sortBy, FolderSortOptions.SORT_BY_SPACE)) {
            if (Objects.equals(sortOrder, FolderSortOptions.ORDER_DESC)) {
                this.selectedItem = this.spaceDescItem;
            }else {
                this.selectedItem = this.spaceAscItem;
            }
        }else if(Objects.equals(sortBy, FolderSortOptions.SORT_BY_CLEAN_TIME)){
            this.selectedItem = this.cleanTimeItem;
        }
        if (this.selectedItem != null) {
            this.selectedItem.setChecked(true);
        }
    }

    private void showPopupBelow(View view) {
        Rect viewWithoutTitleBar = new Rect();
        view.getWindowVisibleDisplayFrame(viewWithoutTitleBar);

        Rect firstViewBox = new Rect();
        view.getGlobalVisibleRect(firstViewBox);

        int windowWidth = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // Example: a visible frame bottom of 1920 px and an anchor bottom of 400 px give a popup
        // height of 1520 px.
        int windowHeight = viewWithoutTitleBar.bottom - firstViewBox.bottom;
        // Fill the space between the anchor and the bottom of the visible frame
        popupWindow.setWidth(windowWidth);
        popupWindow.setHeight(windowHeight);
        popupWindow.showAsDropDown(view);
    }

    public String getCurrentText() {
        return this.currentText;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.sort_by_time_asc == id) {
            sortBy = FolderSortOptions.SORT_BY_TIME;
            sortOrder = FolderSortOptions.ORDER_ASC;
            selectItem(this.timeAscItem);
            // selectedItem is the clicked row here even if selectItem returned early, because it
            // only returns early when that row was already selected.
            filterText.setText(selectedItem.getLabel());
        } else if (R.id.sort_by_time_desc == id) {
            sortBy = FolderSortOptions.SORT_BY_TIME;
            sortOrder = FolderSortOptions.ORDER_DESC;
            selectItem(this.timeDescItem);
            filterText.setText(selectedItem.getLabel());
        } else if (R.id.sort_by_space_asc == id) {
            sortBy = FolderSortOptions.SORT_BY_SPACE;
            sortOrder = FolderSortOptions.ORDER_ASC;
            selectItem(this.spaceAscItem);
            filterText.setText(selectedItem.getLabel());
        } else if (R.id.sort_by_space_desc == id) {
            sortBy = FolderSortOptions.SORT_BY_SPACE;
            sortOrder = FolderSortOptions.ORDER_DESC;
            selectItem(this.spaceDescItem);
            filterText.setText(selectedItem.getLabel());
        }else if (R.id.sort_by_clean_time_asc == id){
            sortBy = FolderSortOptions.SORT_BY_CLEAN_TIME;
            sortOrder = FolderSortOptions.ORDER_ASC;
            selectItem(this.cleanTimeItem);
            filterText.setText(selectedItem.getLabel());
        }
        // currentText mirrors the displayed text after any click, including ids that match no row.
        this.currentText = filterText.getText().toString();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismissing and showing again recomputes the popup height for the new screen frame.
        if (isPopupShowing()) {
            dismissPopup();
            showPopup();
        }
    }

    public void resetSelection(){
        // Passing null always gets past the early return, so this clears the check mark and fires
        // onSearch with the current key and sort.
        selectItem(null);
    }

    public void setCleanTimeVisibility(boolean cleanTimeVisibility){
        this.cleanTimeVisible = cleanTimeVisibility;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
        filterText.setText(currentText);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
        // Resetting right away makes the new listener receive an immediate onSearch call.
        resetSelection();
    }

    public void setSearchKey(String key) {
        this.searchKey = key;
        // Reapplies the current row. It fires onSearch when the key differs from the one last
        // applied, or when no row is selected.
        selectItem(selectedItem);
    }

    /**
     * Null or empty values fall back to time and desc; for example (null, "asc") becomes ("time",
     * "asc").
     */
    public void setSortOptions(@Nullable String sortBy, @Nullable String sortOrder) {
        if (TextUtils.isEmpty(sortBy)) {
            sortBy = FolderSortOptions.SORT_BY_TIME;
        }
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = FolderSortOptions.ORDER_DESC;
        }
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }

    public void showPopup(){
        // The arrow switches to its shown image even when the popup is already showing.
        arrowButton.setImageResource(R.drawable.drop_down_show_image);
        if (popupWindow == null) {
            createPopup();
        }
        if (popupWindow.isShowing()) {
            return;
        }
        // Normalizing first lets syncSelection find a row, defaulting to time descending.
        setSortOptions(this.sortBy, this.sortOrder);
        // The show is posted to run 100 ms later on the handler, so the early return above only
        // protects against a popup that is already visible.
        handler.postDelayed(() -> showPopupNow(), 100);
    }

    public interface OnSearchListener {
        void onSearch(@Nullable String key, String sortBy, String sortOrder);
    }
}
