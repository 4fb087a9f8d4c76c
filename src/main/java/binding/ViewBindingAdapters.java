/*
 * Data binding adapters for the meeting screen. One sizes an AppBarLayout from two flags, one
 * renders a past timestamp as relative text, one picks a praise icon, and one shows a rank as a
 * number or as a medal background. Each is static, and the generated binding code calls it
 * whenever its bound attribute values change.
 */
package binding;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.valvirex.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrovik.common.utils.DensityUtils;

public class ViewBindingAdapters {

    /**
     * Both attributes must be bound for this adapter to apply. Both flags true gives 280 dp, both
     * false gives 170 dp, and exactly one true gives 240 dp. The pixel value is written into the
     * view's existing layout params.
     */
    @BindingAdapter({"weekSummary", "newMessage"})
    public static void updateAppBarHeight(AppBarLayout view, Boolean weekSummary, boolean newMessage) {
        if (weekSummary && newMessage) {
            view.getLayoutParams().height = DensityUtils.dpToPx(view.getContext(), 280.0F);
        } else if (!weekSummary && !newMessage) {
            view.getLayoutParams().height = DensityUtils.dpToPx(view.getContext(), 170.0F);
        } else {
            view.getLayoutParams().height = DensityUtils.dpToPx(view.getContext(), 240.0F);

        }
    }

    @BindingAdapter("praiseTime")
    public static void setPraiseTimeText(TextView view, Long time) {
        if (time == null) {
            return;
        }
        long MOMENT = 60 * 1000;
        long HOUR = MOMENT * 60;
        long DAY = HOUR * 24;
        // time is in epoch milliseconds, and a null value leaves the text as it was. Elapsed time
        // is integer-divided, so 150000 ms reads as 2 minutes and 5400000 ms as 1 hour. A time in
        // the future gives a negative value, which falls into the moment-ago branch.
        long elapsed = System.currentTimeMillis() - time;
        Resources resources = view.getContext().getResources();
        try {
            // Cleared first so that, if a string lookup or format throws, the view ends up empty
            // instead of keeping an earlier value.
            view.setText("");
            if (elapsed < MOMENT) {
                view.setText(resources.getString(R.string.vod_list_item_moment_ago));
            } else if (elapsed < HOUR) {
                long minutes = elapsed / MOMENT;
                view.setText(resources.getString(R.string.vod_list_item_minutes_ago, minutes));
            } else if (elapsed < DAY) {
                long hours = elapsed / HOUR;
                view.setText(resources.getString(R.string.vod_list_item_hours_ago, hours));
            } else {
                long days = elapsed / DAY;
                view.setText(resources.getString(R.string.vod_list_item_days_ago, days));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * For an adapter with two values for one attribute, data binding passes the previous value and
     * then the new one. The icon follows the new value, and null clears the image.
     */
    @BindingAdapter("isPraised")
    public static void setPraiseIcon(ImageView view, Boolean oldValue, Boolean isPraised) {
        if (isPraised == null) {
            view.setImageDrawable(null);
        } else if (isPraised) {
            view.setImageResource(R.drawable.ic_rank_praise);
        } else {
            view.setImageResource(R.drawable.ic_rank_unpraise);
        }
    }

    @BindingAdapter({"rankNumber", "isMyself"})
    @SuppressLint("SetTextI18n")
    public static void setRankNumberText(TextView view, Integer rankNumber, Boolean isMyself) {
        if (rankNumber == null) {
            view.setText("");
            return;
        }

        // Text and background are both reset, so a medal or number from an earlier binding does
        // not stay on the view.
        view.setText("");
        view.setBackground(null);
        // Ranks outside 1 to 3, and the user's own rank, show as text capped at "99+"; for
        // example, 150 shows "99+". Ranks 1 to 3 of other users show empty text over a bronze,
        // silver or golden background.
        if (rankNumber > 3 || rankNumber < 1 || isMyself) {
            if (rankNumber <= 99) {
                view.setText(Integer.toString(rankNumber));
            } else {
                view.setText("99+");
            }
        } else {
            switch (rankNumber) {
                default:
                    break;
                case 3:
                    view.setBackground(view.getContext().getResources().getDrawable(R.drawable.ic_rank_bronze));
                    break;
                case 2:
                    view.setBackground(view.getContext().getResources().getDrawable(R.drawable.ic_rank_silver));
                    break;
                case 1:
                    view.setBackground(view.getContext().getResources().getDrawable(R.drawable.ic_rank_golden));
                    break;
            }

        }
    }

}
