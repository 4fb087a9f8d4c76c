package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data binding runtime's DataBinderMapper: makes the binding object for a view
 * inflated from a binding layout. The binding compiler generates the app's implementation; here
 * it is com.valvirex.android.databinding.DataBinderMapperImpl.
 */
public abstract class DataBinderMapper {

    /** The binding of layoutId over view, or null when layoutId is no binding layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
