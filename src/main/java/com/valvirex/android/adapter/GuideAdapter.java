package com.valvirex.android.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valvirex.android.fragment.GuideFragment;

/**
 * The launch guide's pages: one GuideFragment per page, told its page by the "page" argument.
 */
public class GuideAdapter extends FragmentStateAdapter {

    /**
     * GuideFragment has content for pages 0, 1 and 2.
     */
    private static final int PAGE_COUNT = 3;

    public GuideAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
