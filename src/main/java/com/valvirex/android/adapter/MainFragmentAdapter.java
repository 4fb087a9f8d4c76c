/*
 * Supplies four fixed fragments as pager pages, with page titles given by the caller.
 * instantiateItem adds each fragment to the fragment manager without a container and attaches its
 * view to the pager itself. setPrimaryItem tracks the shown fragment and moves menu visibility and
 * the user-visible hint from the old page to the new one.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.log.L;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvirex.android.activity.folder.fragment.FolderFragment;
import com.valvirex.android.contact.fragment.EnterpriseContactFragment;
import com.valvirex.android.fragment.MainFragment;
import com.valvirex.android.fragment.MySelfFragment;
import com.jalrovik.player.JZVideoPlayer;
import com.jalrovik.player.PlayerSettings;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Page indexes in the order the three-argument constructor adds its fragments.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment currentFragment = null;
    private FragmentManager fragmentManager;
    private String[] titles;

    public MainFragmentAdapter(FragmentManager mFragmentManager) {
        super(mFragmentManager);

    }

    /**
     * After the base class handles the fragment, its view is also removed from the pager, since
     * instantiateItem added it there directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        container.removeView(((Fragment) object).getView());
    }

    @Override
    public int getCount() {
        // Page count follows the titles array, so it must not have more entries than the four
        // fragments that getItem indexes.
        return titles.length;
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged,
     * so all pages are destroyed and instantiated again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (!fragment.isAdded()) {
            // Adding with only a tag gives the fragment no container, so the manager does not
            // place its view; the code below attaches it.
            fragmentManager.beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commit();
            // 在调用fragmentManager.beginTransaction()之后调用commit()提交添加Fragment的操作, 异步提交
            // 调用fragmentManager.executePendingTransactions()方法, 将异步转为同步, 确保Fragment被正确添加
            fragmentManager.executePendingTransactions();
        }
        // Pages other than the current one start with the menu hidden and marked not visible;
        // setPrimaryItem turns the shown page on.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        // Only a view without a parent is added, since adding a view that already has a parent
        // throws.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Releases all video players when the player setting is enabled; the constructor calls it once
     * for page 0.
     */
    public void onPageChanged(final int selected) {
        L.i("MainFragmentAdapter, onPageChanged, selected:" + selected);
        if (PlayerSettings.isPlayerEnabled()) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    public MainFragmentAdapter(String[] titleStr, FragmentManager fmanager, Context context) {
        super(fmanager);
        fragmentManager = fmanager;
        this.titles = titleStr;
        fragments.add(new MainFragment());

        fragments.add(new EnterpriseContactFragment());

        fragments.add(new FolderFragment());
        fragments.add(new MySelfFragment());

        onPageChanged(0);

    }

}
