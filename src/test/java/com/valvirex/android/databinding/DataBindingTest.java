/*
 * Checks the data binding runtime in two ways. A generated binding made by setContentView must
 * hold the very views that findViewById returns, including a nested binding for the included title
 * layout. A hand-written ViewDataBinding subclass shows that an ObservableField change reaches its
 * TextView only after executePendingBindings. That class registers the field under local slot 0 on
 * each executeBindings, marks itself dirty when the field changes, and reports that flag as
 * pending bindings.
 */
package com.valvirex.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bindings find their layout's views, and a bound view follows its observable field. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void setContentViewBindsEveryViewOfTheLayout() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // setContentView inflates the layout into the activity's content view and returns the
        // generated binding for it.
        ActivityPrivacySecurityBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_privacy_security);

        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = binding.getRoot();
        // assertSame checks identity, so the binding's root must be the very view placed in the
        // content frame.
        assertSame(content.getChildAt(0), root);
        assertSame(root.findViewById(R.id.layout_person_list), binding.layoutPersonList);
        assertSame(root.findViewById(R.id.tv_person_list), binding.tvPersonList);
        assertSame(root.findViewById(R.id.layout_third_sdk), binding.layoutThirdSdk);
        assertSame(root.findViewById(R.id.tv_third_sdk), binding.tvThirdSdk);
        // The included title layout gets its own binding over the included views.
        PublicTitleLayoutBinding title = binding.titleLayout;
        View titleRoot = title.getRoot();
        assertSame(titleRoot.findViewById(R.id.image_back_close), title.imageBackClose);
        assertSame(titleRoot.findViewById(R.id.tv_centet_title), title.tvCentetTitle);
        assertSame(titleRoot.findViewById(R.id.tv_left_title), title.tvLeftTitle);
        assertSame(titleRoot.findViewById(R.id.tv_mid_title), title.tvMidTitle);
        assertSame(titleRoot.findViewById(R.id.tv_title_right), title.tvTitleRight);
        assertSame(titleRoot.findViewById(R.id.rela_more), title.relaMore);
        assertSame(titleRoot.findViewById(R.id.image_more), title.imageMore);
        // The root keeps its binding, as a later bind of the same view finds it.
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void observableFieldChangeReachesTheBoundView() {
        // Inflated with no parent only to get a real TextView from the layout.
        TextView title = (TextView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.layout_notice_permission, null).findViewById(R.id.tv_title);
        ObservableField<String> text = new ObservableField<>("first");
        // The constructor calls invalidateAll, which marks the binding dirty and requests a
        // rebind, but no text is set until executeBindings runs.
        TitleTextBinding binding = new TitleTextBinding(title, text);
        binding.executePendingBindings();
        assertEquals("first", title.getText().toString());

        text.set("second");
        // set notifies the binding and marks it dirty, but the rebind has not run yet, so the view
        // still shows "first".
        assertEquals("first", title.getText().toString());
        binding.executePendingBindings();

        assertEquals("second", title.getText().toString());
    }

    /**
     * A binding that shows one observable field in a TextView, as the binding classes of this app
     * do (no binding class that observes a field compiles yet without the screens it binds).
     */
    private static class TitleTextBinding extends ViewDataBinding {
        /**
         * The view and field are fixed at construction; executeBindings copies one into the other.
         */
        private final TextView view;
        private final ObservableField<String> text;
        /**
         * Dirty from construction until the next executeBindings; hasPendingBindings reports it.
         */
        private boolean dirty;

        TitleTextBinding(TextView view, ObservableField<String> text) {
            // The arguments are a null binding component, the root view, and one local field slot,
            // which is slot 0 used by updateRegistration.
            super(null, view, 1);
            this.view = view;
            this.text = text;
            invalidateAll();
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            // There are no layout variables, so every id is refused.
            return false;
        }

        @Override
        public boolean hasPendingBindings() {
            return dirty;
        }

        @Override
        public void invalidateAll() {
            dirty = true;
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Any change to the registered field marks the binding dirty; returning true tells the
            // runtime that a rebind is needed.
            dirty = true;
            return true;
        }

        @Override
        protected void executeBindings() {
            // The flag is cleared first, then the field is registered under slot 0 so later set
            // calls reach onFieldChange, and the current value is written to the view.
            dirty = false;
            updateRegistration(0, text);
            view.setText(text.get());
        }
    }
}
