/*
 * Shows a collapsible floating list of danmu messages, with a toggle label that expands or
 * collapses the list. Messages go straight into a DanmuListAdapter, and the view manages only
 * layout and state around it. expandDanmu switches the list's visibility and the toggle's margins,
 * icon and text, then notifies the state listener. setVisible shows or hides the whole view, and
 * on a change to visible it places the view with layoutByOrientation, which needs RelativeLayout
 * parameters from the parent.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.adapter.DanmuListAdapter;
import com.valvirex.android.bean.DanmuInfo;
import com.jalrovik.common.utils.DensityUtils;

import java.util.List;

/**
 * 悬浮弹幕消息view
 */
public class RemiderDanmuView extends LinearLayout {

    private static final String LOG_TAG = "DanmuView";

    /**
     * Flipped by a click on the switch text through expandDanmu.
     */
    private boolean expanded;

    /**
     * Only stored and returned through its accessors; nothing in this class sets it on its own.
     */
    private boolean hasShowed;
    /**
     * Mirrors the last setVisible argument and is used to run the relayout only on a change.
     */
    private boolean visible;

    private TextView switchText;
    private RecyclerView danmuList;

    private DanmuListAdapter adapter;
    private OnVisibleChangedListener visibleChangedListener = null;
    private DanmuListAdapter.DanmuStateListener danmuListener;

    public RemiderDanmuView(Context context) {
        this(context, null);
    }

    public RemiderDanmuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemiderDanmuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_danmu_view, this);

        this.switchText = (TextView) this.findViewById(R.id.danmuSwitch);
        this.danmuList = (RecyclerView) this.findViewById(R.id.danmuList);

        this.adapter = new DanmuListAdapter(getContext());

        this.danmuList.setAdapter(this.adapter);

        // Added and removed rows animate over 500 ms.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        this.danmuList.setItemAnimator(itemAnimator);

        this.danmuList.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.popup_item_divider);
        decoration.setDrawable(divider);
        this.danmuList.addItemDecoration(decoration);

        // Each click requests the opposite of the current expanded state.
        this.switchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expandDanmu(!expanded);
            }
        });
    }

    public void expandDanmu(boolean expand) {
        L.i(LOG_TAG, "expandDanmu : " + expand);
        // Everything below runs whether or not the state changed, so a repeated call reapplies the
        // layout and notifies the listener again.
        if (expanded != expand) {
            expanded = expand;
        }

        this.danmuList.setVisibility(expanded ? View.VISIBLE : View.GONE);


        if (expanded) {
            int leftMargin = DensityUtils.dip2px(getContext(), 7);

            // The cast expects LinearLayout.LayoutParams on the switch; any other params type
            // throws ClassCastException.
            LayoutParams lp = (LayoutParams) switchText.getLayoutParams();
            // Expanded, the switch sits 7 dp from the left with no top margin, shows the close
            // icon and carries the hide text.
            lp.setMargins(leftMargin, 0, 0, 0);

            switchText.setLayoutParams(lp);

            switchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_danmu_close, 0, 0, 0);
            this.switchText.setText(R.string.danmu_switch_hide);
        } else {
            // Collapsed, the switch drops 5 dp from the top with no left margin, shows the expand
            // icon and has empty text.
            int topMargin = DensityUtils.dip2px(getContext(), 5);

            LayoutParams lp = (LayoutParams) switchText.getLayoutParams();
            lp.setMargins(0, topMargin, 0, 0);
            switchText.setLayoutParams(lp);

            switchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_danmu_expand, 0, 0, 0);
            this.switchText.setText("");
        }

        if (this.danmuListener != null) {
            // The listener receives the requested value, which matches expanded after the
            // assignment above.
            this.danmuListener.onStateChanged(expand);
        }
    }

    /**
     * Reports the adapter's pending state, which is separate from the item count returned by
     * getDanmuCount.
     */
    public boolean hasDanmu() {
        return adapter.hasPending();
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sizes the view to 215 x 108 dp and pins it left. Its top margin depends on the parent's size
     * and the current orientation. With no parent, both sizes stay 0.
     */
    public void layoutByOrientation() {
        ViewGroup parent = (ViewGroup) RemiderDanmuView.this.getParent();

        int parentWidth = 0;
        int parentHeight = 0;

        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // The cast requires the parent to give RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) RemiderDanmuView.this.getLayoutParams();
            lp.width = this.getMaxWidth();
            lp.height = this.getMaxHeight();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // Places the bottom 5 dp above the parent's shorter side. For example, at density 1 a
            // 2340 x 1080 parent gives 1080 - 108 - 5 = 967. With no parent the margin comes out
            // negative.
            int top = Math.min(parentHeight, parentWidth) - lp.height - DensityUtils.dp2px(5);
            lp.topMargin = top;

            L.i(LOG_TAG, "layoutByOrientation, parentWidth : " + parentWidth + ", parentHeight : " + parentHeight + ", top : " + top);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Integer math truncates at each step. For example, with width 1080 and height 2340:
            // 1080/2 = 540, times 9 is 4860, divided by 16 is 303, times 4 is 1212. Then top =
            // 1212 + (2340 - 1212) / 2 = 1776. A top that leaves less than the view's own height
            // below it is raised to the parent's height minus the view's, so the list keeps its
            // room: on a 320 x 470 parent, 415 becomes 470 - 108 = 362.
            int _top = (parentWidth / 2 * 9 / 16 * 4 + (parentHeight - (parentWidth / 2 * 9 / 16 * 4)) / 2);
            L.i(LOG_TAG, "layoutByOrientation, parentWidth : " + parentWidth + ", parentHeight : " + parentHeight + ", top : " + _top);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) RemiderDanmuView.this.getLayoutParams();
            lp.width = this.getMaxWidth();
            lp.height = this.getMaxHeight();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            lp.topMargin = Math.min(_top, parentHeight - lp.height);
        }
    }

    public int getDanmuCount() {
        return adapter.getItemCount();
    }

    /**
     * Also used as the layout height in layoutByOrientation, so changing it moves the computed top
     * margins.
     */
    public int getMaxHeight() {
        return DensityUtils.dip2px(getContext(), 108);
    }

    public int getMaxWidth() {
        return DensityUtils.dip2px(getContext(), 215);
    }

    public int getSwitchHeight() {
        return DensityUtils.dip2px(getContext(), 50);
    }

    public boolean getVisible() {
        return visible;
    }

    public void addDanmu(DanmuInfo danmuInfo) {
        this.adapter.addDanmu(danmuInfo);
    }

    public void addDanmus(List<DanmuInfo> danmuInfoList) {
        this.adapter.addDanmus(danmuInfoList);

    }

    public void clearDanmu() {
        this.adapter.clear();
    }


    /**
     * The listener gets true only when this view itself becomes VISIBLE. A visibility change on an
     * ancestor always reports false, even when the ancestor turns visible.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (null != this.visibleChangedListener) {
            this.visibleChangedListener.onVisibleChanged(visibility == View.VISIBLE && changedView == this);
        }
    }

    /**
     * The same listener is also called from expandDanmu, so it hears both adapter events and
     * expand or collapse changes.
     */
    public void setDanmuListener(DanmuListAdapter.DanmuStateListener danmuListener) {
        this.danmuListener = danmuListener;
        this.adapter.setListener(danmuListener);
    }

    public void setHasShowed(boolean hasShowed) {
        this.hasShowed = hasShowed;
    }

    public void setOnVisibleChangedListener(OnVisibleChangedListener listener) {
        this.visibleChangedListener = listener;
    }

    /**
     * The view's visibility is applied on every call, but the stored flag and the relayout change
     * only on a transition. Because visible starts false, the first setVisible(true) places the
     * view.
     */
    public void setVisible(boolean visible) {
        L.i(LOG_TAG, "setVisible, setVisible : " + visible);

        int visibility = visible ? View.VISIBLE : View.GONE;
        this.setVisibility(visibility);


        if (this.visible != visible) {
            this.visible = visible;


            if (this.visible) {
                layoutByOrientation();
            }
        }
    }

    /**
     * Notified from onVisibilityChanged with whether this view itself is now visible.
     */
    public interface OnVisibleChangedListener {

        void onVisibleChanged(boolean visible);
    }
}
