package androidx.databinding;

/**
 * Stand-in for the data binding runtime's DataBindingComponent, which the binding compiler fills
 * with getters for instance binding adapters. This app's adapters are all static, so the type is
 * only passed along.
 */
public interface DataBindingComponent {
}
