/*
 * Inflates the library's vertical material progress-bar layout; passing false for attachToRoot
 * means the parent only supplies layout params and the caller adds the view.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dyhdyh.widget.loading.R;

public class VerticalProgressViewProvider implements ViewProvider {

    @Override
    public View createView(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.loading_progressbar_vertical_material, parent, false);
    }
}
