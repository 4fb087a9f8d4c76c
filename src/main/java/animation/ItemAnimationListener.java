package animation;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for add and remove animations. Only the finished callbacks also receive a ViewPropertyAnimatorCompat
 * argument.
 */
public interface ItemAnimationListener {
    void onViewAddStarted(RecyclerView.ViewHolder viewHolder);

    void onViewRemoveStarted(RecyclerView.ViewHolder viewHolder);

    void onViewAddFinished(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat);

    void onViewRemoveFinished(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat);
}
