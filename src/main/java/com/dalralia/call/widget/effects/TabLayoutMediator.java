/*
 * Keeps a TabLayout and a ViewPager2 in step in both directions. attach() reads the pager's
 * adapter, builds one tab per page through the caller's TabConfigurationStrategy, and registers
 * three listeners: pager page changes move the tab selection and indicator, tab taps move the
 * pager, and adapter changes rebuild every tab when autoRefresh is on. attach() must run after the
 * pager has an adapter, and it throws if called twice without detach() in between. detach()
 * unregisters the listeners and clears the captured adapter so the mediator can be attached again.
 */
package com.dalralia.call.widget.effects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;

import java.lang.ref.WeakReference;

public final class TabLayoutMediator {
    @NonNull
    private final TabLayout tabLayout;
    @NonNull
    private final ViewPager2 viewPager;
    /**
     * When true, attach() registers an AdapterChangeObserver, so any data change on the adapter
     * rebuilds the whole tab list.
     */
    private final boolean autoRefresh;
    private final TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy;
    /**
     * Set only after the adapter check passes, so a failed attach() leaves the mediator unattached
     * and able to retry.
     */
    private boolean attached;
    @Nullable
    private TabLayoutMediator.PageChangeListener pageChangeListener;
    @Nullable
    private OnTabSelectedListener tabSelectedListener;
    @Nullable
    private AdapterDataObserver adapterObserver;
    /**
     * Captured in attach() and read by populateTabsFromPagerAdapter(); it does not follow later
     * adapter swaps on the pager.
     */
    @Nullable
    private Adapter<?> adapter;
    /**
     * Passed to ViewPager2.setCurrentItem when a tab is tapped, choosing an animated or an instant
     * page change.
     */
    private final boolean smoothScroll;

    /**
     * Defaults both smoothScroll and autoRefresh to true.
     */
    public TabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy) {
        this(tabLayout, viewPager, true, true, tabConfigurationStrategy);
    }

    /**
     * Defaults autoRefresh to true.
     */
    public TabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean smoothScroll, @NonNull TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy) {
        this(tabLayout, viewPager, smoothScroll, true, tabConfigurationStrategy);
    }

    public TabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean smoothScroll, boolean autoRefresh, @NonNull TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.autoRefresh = autoRefresh;
        this.smoothScroll = smoothScroll;
        this.tabConfigurationStrategy = tabConfigurationStrategy;
    }

    public void attach() {
        if (this.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        } else {
            this.adapter = this.viewPager.getAdapter();
            if (this.adapter == null) {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            } else {
                this.attached = true;
                // Both listeners are created fresh on each attach, so a new PageChangeListener
                // starts from the idle scroll state.
                this.pageChangeListener = new TabLayoutMediator.PageChangeListener(this.tabLayout);
                this.viewPager.registerOnPageChangeCallback(this.pageChangeListener);
                this.tabSelectedListener = new TabLayoutMediator.TabSelectionListener(this.viewPager, this.smoothScroll);
                this.tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
                if (this.autoRefresh) {
                    this.adapterObserver = new AdapterChangeObserver();
                    this.adapter.registerAdapterDataObserver(this.adapterObserver);
                }

                // Tabs are built after the tab listener is registered, so the selectTab call
                // inside the rebuild reaches TabSelectionListener and the pager.
                this.populateTabsFromPagerAdapter();
                // Moves the indicator straight to the pager's current page, with no offset.
                this.tabLayout.setScrollPosition(this.viewPager.getCurrentItem(), 0.0F, true);
            }
        }
    }

    public void detach() {
        // The observer exists only when autoRefresh was on, and the adapter is non-null only while
        // attached.
        if (this.autoRefresh && this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this.adapterObserver);
            this.adapterObserver = null;
        }

        this.tabLayout.removeOnTabSelectedListener(this.tabSelectedListener);
        this.viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        this.tabSelectedListener = null;
        this.pageChangeListener = null;
        this.adapter = null;
        this.attached = false;
    }

    /**
     * Rebuilds from scratch on every call: it removes all tabs, then adds one per adapter item
     * without selecting it. It then selects the tab for the pager's current page, clamped to the
     * last tab. For example, if the pager is on item 5 and the adapter shrinks to 3 items,
     * lastItem is 2 and tab 2 is selected. An empty adapter leaves no tabs and selects nothing.
     */
    void populateTabsFromPagerAdapter() {
        this.tabLayout.removeAllTabs();
        if (this.adapter != null) {
            int adapterCount = this.adapter.getItemCount();

            for(int i = 0; i < adapterCount; ++i) {
                Tab tab = this.tabLayout.newTab();
                this.tabConfigurationStrategy.configureTab(tab, i);
                this.tabLayout.addTab(tab, false);
            }

            if (adapterCount > 0) {
                int lastItem = this.tabLayout.getTabCount() - 1;
                int currItem = Math.min(this.viewPager.getCurrentItem(), lastItem);
                // Skipping a tab that is already selected avoids firing onTabSelected and sending
                // the pager a redundant setCurrentItem.
                if (currItem != this.tabLayout.getSelectedTabPosition()) {
                    this.tabLayout.selectTab(this.tabLayout.getTabAt(currItem));
                }
            }
        }

    }

    /**
     * Called once per tab on every rebuild, with the page index, to set the tab's text, icon and
     * similar content.
     */
    public interface TabConfigurationStrategy {
        void configureTab(@NonNull Tab tab, int position);
    }

    /**
     * Every kind of adapter change, including a payload-only item change, triggers a full rebuild
     * instead of an incremental update.
     */
    private class AdapterChangeObserver extends AdapterDataObserver {
        AdapterChangeObserver() {
        }

        @Override
        public void onChanged() {
            TabLayoutMediator.this.populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            TabLayoutMediator.this.populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            TabLayoutMediator.this.populateTabsFromPagerAdapter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            TabLayoutMediator.this.populateTabsFromPagerAdapter();
        }
    }

    /**
     * Holds the TabLayout weakly, so this callback registered on the pager does not keep the tabs
     * strongly reachable. Once the tabs are collected, both callbacks do nothing.
     */
    private static class PageChangeListener extends OnPageChangeCallback {
        @NonNull
        private final WeakReference<TabLayout> tabLayoutRef;
        private int previousState;
        private int state;

        PageChangeListener(TabLayout tabLayout) {
            this.tabLayoutRef = new WeakReference<>(tabLayout);
            this.reset();
        }

        /**
         * Keeps the last two scroll states so the scroll callbacks can tell a user drag (idle,
         * then dragging, then settling) from a programmatic jump (idle, then settling).
         */
        @Override
        public void onPageScrollStateChanged(final int state) {
            this.previousState = this.state;
            this.state = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = this.tabLayoutRef.get();
            if (tabLayout != null) {
                int scrollState = this.state;
                // Tab text follows the scroll unless it is settling without a prior drag. The
                // indicator follows unless it is settling straight from idle. A programmatic page
                // jump therefore leaves both to onPageSelected instead of sweeping across every tab
                // in between.
                tabLayout.setScrollPosition(position, positionOffset, scrollState != ViewPager2.SCROLL_STATE_SETTLING || this.previousState == ViewPager2.SCROLL_STATE_DRAGGING, scrollState != ViewPager2.SCROLL_STATE_SETTLING || this.previousState != ViewPager2.SCROLL_STATE_IDLE);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            TabLayout tabLayout = this.tabLayoutRef.get();
            // Skips selection when the tab already matches, which stops the round trip through
            // TabSelectionListener. The tab-count bound guards against the pager having more pages
            // than tabs.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                int scrollState = this.state;
                // The indicator is moved here only when onPageScrolled left it alone, meaning the
                // pager is idle or settling straight from idle.
                boolean updateIndicator =
                        (scrollState == ViewPager2.SCROLL_STATE_IDLE || scrollState == ViewPager2.SCROLL_STATE_SETTLING && this.previousState == ViewPager2.SCROLL_STATE_IDLE);
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator);
            }
        }

        void reset() {
            this.state = ViewPager2.SCROLL_STATE_IDLE;
            this.previousState = ViewPager2.SCROLL_STATE_IDLE;
        }
    }

    private static class TabSelectionListener implements OnTabSelectedListener {
        private final ViewPager2 viewPager;
        private final boolean smoothScroll;

        TabSelectionListener(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(@NonNull Tab tab) {
            // A tab tap moves the pager. The resulting onPageSelected finds the tab already
            // selected and stops there.
            this.viewPager.setCurrentItem(tab.getPosition(), this.smoothScroll);
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }
}
