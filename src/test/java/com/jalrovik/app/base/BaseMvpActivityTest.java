/*
 * Tests that BaseMvpActivity and BaseMvpFragment create a presenter, attach the screen to it as
 * its view, and detach it on destruction. CountPresenter counts detach calls and records the view
 * it held at that moment. CountActivity records whether the view was attached by initView and
 * still attached at release. The activity runs its full lifecycle through an ActivityController;
 * the fragment is added and removed with commitNow.
 */
package com.jalrovik.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The MVP bases hand the screen to its presenter when the screen is created and take it back when
 * the screen is destroyed. No first-commit screen on these bases compiles yet (they need the
 * service AIDL), so small screens stand in for them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    interface CountView extends BaseView {
        void showCount(int count);
    }

    /** Keeps its view typed, the way the app's presenters do. */
    static class CountPresenter extends BasePresenter {
        CountView view;
        int detachCalls;
        CountView viewAtDetach;

        CountPresenter(Context context) {
            super(context);
        }

        /**
         * Copies the stored reference into a typed field after super has set viewRef.
         */
        @Override
        public void attachView(BaseView view) {
            super.attachView(view);
            this.view = viewRef.get();
        }

        /**
         * Counts calls so the test can require exactly one detach per destruction.
         */
        @Override
        protected void detachView() {
            detachCalls++;
            // Read before the typed field is cleared, to show the view was still held when
            // detachView ran.
            viewAtDetach = viewRef.get();
            view = null;
        }
    }

    public static class CountActivity extends BaseMvpActivity implements CountView {
        CountPresenter presenter;
        boolean attachedAtInitView;
        boolean attachedAtRelease;

        @Override
        public BasePresenter createPresenter() {
            presenter = new CountPresenter(this);
            return presenter;
        }

        @Override
        public BaseView createView() {
            return this;
        }

        @Override
        public BaseViewModel createViewModel() {
            return null;
        }

        @Override
        protected int getLayoutResId() {
            // A platform layout, so the screen needs no app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void beforeSetContentView() {
        }

        @Override
        protected void initView() {
            // True only if the base attached the presenter before calling initView.
            attachedAtInitView = presenter.view == this;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void updateView() {
        }

        @Override
        protected void release() {
            // True only if release runs before the presenter lets go of the view.
            attachedAtRelease = presenter.viewRef.get() == this;
        }

        @Override
        public void showCount(int count) {
        }
    }

    public static class CountFragment extends BaseMvpFragment implements CountView {
        CountPresenter presenter;

        @Override
        public BasePresenter createPresenter() {
            // getContext is read when the base asks for the presenter.
            presenter = new CountPresenter(getContext());
            return presenter;
        }

        @Override
        public BaseView createView() {
            return this;
        }

        @Override
        public BaseViewModel createViewModel() {
            return null;
        }

        @Override
        public void showCount(int count) {
        }
    }

    @Test
    public void activityPresenterHoldsTheViewFromCreateUntilDestroy() {
        ActivityController<CountActivity> controller = Robolectric.buildActivity(CountActivity.class).setup();
        CountActivity activity = controller.get();
        CountPresenter presenter = activity.presenter;

        assertSame(presenter, activity.mPresenter);
        assertEquals(true, activity.attachedAtInitView);
        assertSame(activity, presenter.viewRef.get());

        // Drives the activity through pause and stop to destroy, which must trigger release and
        // then detachView.
        controller.pause().stop().destroy();

        assertEquals(true, activity.attachedAtRelease);
        assertEquals(1, presenter.detachCalls);
        assertSame(activity, presenter.viewAtDetach);
        // viewRef ends empty even though the override only clears the typed field, so the test
        // requires the base to clear it.
        assertNull(presenter.viewRef.get());
        assertNull(presenter.view);
    }

    @Test
    public void fragmentPresenterIsDetachedWhenTheFragmentIsDestroyed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CountFragment fragment = new CountFragment();
        // commitNow runs the transaction synchronously, so no looper idling is needed before
        // reading the presenter.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "count").commitNow();
        CountPresenter presenter = fragment.presenter;

        assertSame(fragment, presenter.view);

        // Removing the fragment destroys it, which must detach its presenter once.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        assertEquals(1, presenter.detachCalls);
        assertNull(presenter.viewRef.get());
    }
}
