package com.jalrovik.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the MVP activities. onCreate runs the steps in this order: beforeSetContentView, the
 * layout of getLayoutResId (bound when it is a binding layout), createPresenter, createViewModel
 * and createView with the presenter attached to the view, then initView, initData and updateView.
 * onDestroy runs release and detaches the presenter.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    /**
     * What createPresenter returned; null for a screen without one.
     */
    protected BasePresenter mPresenter;

    /**
     * Null when the layout is not a binding layout.
     */
    protected ViewDataBinding binding;

    protected BaseViewModel mViewModel;

    public abstract BasePresenter createPresenter();

    /**
     * The view the presenter calls back, usually the activity itself; null leaves the presenter
     * unattached.
     */
    public abstract BaseView createView();

    public abstract BaseViewModel createViewModel();

    protected abstract int getLayoutResId();

    /**
     * Runs before the layout is set, for window settings such as the status bar.
     */
    protected abstract void beforeSetContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void updateView();

    /**
     * Runs first in onDestroy, while the presenter is still attached.
     */
    protected abstract void release();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
        mPresenter = createPresenter();
        mViewModel = createViewModel();
        BaseView view = createView();
        if (mPresenter != null && view != null) {
            mPresenter.attachView(view);
        }
        initView();
        initData();
        updateView();
    }

    @Override
    protected void onDestroy() {
        release();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
