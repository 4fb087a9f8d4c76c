package androidx.databinding;

/**
 * Stand-in for the data binding runtime's ObservableField: holds one value and tells its callbacks
 * (the bindings that read it) when set() changes it.
 */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
