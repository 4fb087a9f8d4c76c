package com.valvirex.android.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.R;

/**
 * ListView with pull-down refresh and load-more. Pulling the top of the list down past the header
 * height and letting go calls IXListViewListener.onRefresh; pulling the bottom up far enough, or
 * tapping the footer, calls onLoadMore. Each stays running, and is not started again, until the
 * caller ends it with stopRefresh or stopLoadMore. Load-more is off until setPullLoadEnable(true).
 */
public class XListView extends ListView {

    /** Pulls move the header and footer by the finger distance divided by this. */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int HEADER_HEIGHT_DP = 60;
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private final int loadMoreDelta;
    private final int footerPadding;
    private IXListViewListener listViewListener;
    private float lastY = -1;
    private boolean footerAdded;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing;
    private boolean enablePullLoad;
    private boolean pullLoading;
    /** How far the footer is pulled up, in pixels. */
    private int footerPull;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = dp(HEADER_HEIGHT_DP);
        loadMoreDelta = dp(PULL_LOAD_MORE_DELTA_DP);
        footerPadding = dp(12);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.xlistview_header_hint_normal);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, footerPadding, 0, footerPadding);
        footerView.setText(R.string.xlistview_footer_hint_normal);
        showFooter(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added here, once, so that the footer comes after any footer the caller adds.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * Shows or hides the footer. Turning it on also ends a load-more still marked as running.
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            pullLoading = false;
            footerView.setText(R.string.xlistview_footer_hint_normal);
            footerView.setOnClickListener(v -> startLoadMore());
        } else {
            footerView.setOnClickListener(null);
        }
        showFooter(enable);
    }

    /**
     * A list row keeps its place even when gone, so a hidden footer also gets no height.
     */
    private void showFooter(boolean show) {
        footerView.setVisibility(show ? VISIBLE : GONE);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
    }

    public boolean isRefreshing() {
        return pullRefreshing;
    }

    public boolean isLoadingMore() {
        return pullLoading;
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerView.setText(R.string.xlistview_header_hint_normal);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int headerShown = headerView.getLayoutParams().height;
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (headerShown > 0 || deltaY > 0)) {
                    setHeaderHeight(Math.max(0, (int) (headerShown + deltaY / OFFSET_RADIO)));
                    headerView.setText(headerView.getLayoutParams().height > headerHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the growing header in sight.
                    setSelection(0);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    setFooterPull(Math.max(0, (int) (footerPull - deltaY / OFFSET_RADIO)));
                    footerView.setText(footerPull > loadMoreDelta
                            ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                }
                break;
            default:
                // Up or cancel: a pull that went far enough starts its job, any other springs back.
                lastY = -1;
                if (enablePullRefresh && !pullRefreshing && headerView.getLayoutParams().height > headerHeight) {
                    startRefresh();
                } else if (!pullRefreshing) {
                    setHeaderHeight(0);
                }
                if (enablePullLoad && !pullLoading && footerPull > loadMoreDelta) {
                    startLoadMore();
                }
                setFooterPull(0);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        pullRefreshing = true;
        headerView.setText(R.string.xlistview_header_hint_loading);
        setHeaderHeight(headerHeight);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        footerView.setText(R.string.xlistview_footer_hint_loading);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private void setFooterPull(int pull) {
        footerPull = pull;
        footerView.setPadding(0, footerPadding, 0, footerPadding + pull);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Told when the user asks for the list to be refreshed or extended.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
