package com.jalrovik.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the MVP fragments: onCreate creates the presenter, the view model and the view and
 * attaches the presenter to the view; onDestroy detaches it.
 */
public abstract class BaseMvpFragment extends Fragment {

    /**
     * What createPresenter returned; null for a fragment without one.
     */
    protected BasePresenter mPresenter;

    protected BaseViewModel mViewModel;

    public abstract BasePresenter createPresenter();

    /**
     * The view the presenter calls back; null leaves the presenter unattached.
     */
    public abstract BaseView createView();

    public abstract BaseViewModel createViewModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mViewModel = createViewModel();
        BaseView view = createView();
        if (mPresenter != null && view != null) {
            mPresenter.attachView(view);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
