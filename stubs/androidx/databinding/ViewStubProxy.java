package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * Stand-in for the data binding runtime's ViewStubProxy: stands for a ViewStub in a binding and,
 * once the stub inflates, holds the binding of the inflated layout (null if that layout is no
 * binding layout).
 */
public class ViewStubProxy {

    private ViewDataBinding mContainingBinding;
    private ViewDataBinding mViewDataBinding;

    public ViewStubProxy(ViewStub viewStub) {
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                DataBindingComponent component = mContainingBinding == null ? null : mContainingBinding.mBindingComponent;
                mViewDataBinding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
                if (mContainingBinding != null) {
                    // The containing binding runs the new binding in its own passes from now on.
                    mContainingBinding.setContainedBinding(mViewDataBinding);
                    mContainingBinding.invalidateAll();
                }
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
