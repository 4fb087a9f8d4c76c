/*
 * Defines a single-method callback that builds a view for a given parent container.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

public interface ViewProvider {
    View createView(ViewGroup parent);
}
