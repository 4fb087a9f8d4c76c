package animation;

import androidx.core.view.k0_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for add and remove animations. Only the finished callbacks also receive a k0_2
 * argument.
 */
public interface ItemAnimationListener {
    void onViewAddStarted(RecyclerView.e0_2 viewHolder);

    void onViewRemoveStarted(RecyclerView.e0_2 viewHolder);

    void onViewAddFinished(RecyclerView.e0_2 viewHolder, k0_2 viewPropertyAnimatorCompat);

    void onViewRemoveFinished(RecyclerView.e0_2 viewHolder, k0_2 viewPropertyAnimatorCompat);
}
