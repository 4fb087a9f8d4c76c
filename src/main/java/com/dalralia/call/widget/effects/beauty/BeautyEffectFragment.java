/*
 * Presents four effect items in a horizontal list and keeps the selected item and per-item levels
 * in a BeautyEffectSaveModel. onCreate fills the item list and restores the saved model from
 * EffectUtils, and onDestroy saves it back. The view callbacks share an activity-scoped
 * EffectViewModel with the surrounding screen. Selecting an item pushes seekbar visibility and the
 * item's level to the view model. Progress and hide events from the view model apply levels
 * through EffectUtils.setVideoBeautyEffect2. onCreate must run before onViewCreated, because the
 * adapter is built over the already-filled list.
 */
package com.dalralia.call.widget.effects.beauty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.dalralia.call.widget.effects.EffectUtils;
import com.dalralia.call.widget.effects.beauty.BeautyEffectFragment.BeautyEffectItem.BeautyType;
import com.dalralia.call.widget.effects.EffectViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class BeautyEffectFragment extends Fragment {

    private static final String TAG = "BeautyEffectFragment";
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Filled once in onCreate and shared by reference with the adapter, so edits to the selected
     * and level fields show after a rebind.
     */
    private final List<BeautyEffectItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Non-null after onCreate. It records the selected type, the set of types ever chosen since
     * the last reset, and the last level per type.
     */
    private BeautyEffectSaveModel saveModel;
    /**
     * Non-null after onCreate. Exactly one item has selected set to true, and selectFilterItem
     * keeps that true.
     */
    private BeautyEffectItem selectedItem = null;
    private AppCompatActivity activity;
    private EffectViewModel viewModel;
    private BeautyEffectAdapter adapter;

    @Override public void onAttach(@NotNull @NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override public void onAttach(@NotNull @NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List order fixes the positions. Position 0 is BEAUTY_NONE, which hides the seekbar and
        // clears the chosen-types set. These levels are defaults that saved levels overwrite.
        items.add(
            new BeautyEffectItem(BeautyType.BEAUTY_NONE, R.string.str_effect_beauty_none, R.drawable.ic_effect_none_un_focus,
                R.drawable.ic_effect_none_focus, 0));
        items.add(
            new BeautyEffectItem(BeautyType.SMOOTH, R.string.str_effect_beauty_dermabrasion, R.drawable.ic_effect_dermabrasion_un_focus,
                R.drawable.ic_effect_dermabrasion_focus, 25));
        items.add(
            new BeautyEffectItem(BeautyType.WHITEN, R.string.str_effect_beauty_whitening, R.drawable.ic_effect_whitening_un_focus,
                R.drawable.ic_effect_whitening_focus, 0));
        items.add(
            new BeautyEffectItem(BeautyType.BLUSH, R.string.str_effect_beauty_ruddy, R.drawable.ic_effect_ruddy_un_focus,
                R.drawable.ic_effect_ruddy_focus, 0));

        saveModel = EffectUtils.getBeautySaveModel();
        if (saveModel != null) {
            // Restore the saved selection and per-effect levels
            for (BeautyEffectItem item : items) {
                if (item.type.equals(saveModel.effectType)) {
                    selectedItem = item;
                }
                // Only types with a stored level are overwritten; the others keep their defaults.
                Integer level = saveModel.effectLevelMap.get(item.type);
                if (level != null) {
                    item.level = level;
                }
            }
        } else {
            logger.info("getSavedBeautySaveModel == null");
            saveModel = new BeautyEffectSaveModel();
        }
        // Falls back to the first item when there is no saved model, or when its effectType
        // matches no item, and records that fallback in the model.
        if (selectedItem == null) {
            selectedItem = items.get(0);
            saveModel.effectType = selectedItem.type;
        }
        selectedItem.selected = true;
        logger.info("init, effectType: " + selectedItem.type + ", filterLevel: " + selectedItem.level);
    }

    @Override @Nullable public View onCreateView(@NotNull @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        logger.info("onDestroy save beauty model");
        EffectUtils.saveBeautyEffect(saveModel);
    }

    @Override public void onViewCreated(@NotNull @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_effect);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new BeautyEffectAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        // Scoped to the activity, so this fragment and whatever owns the seekbar read and write
        // the same LiveData.
        viewModel = new ViewModelProvider(activity).get(EffectViewModel.class);

        adapter.setOnItemClickListener((position, item) -> selectFilterItem(position, item));

        // Both handlers return early unless the fragment is RESUMED, so values delivered while it
        // is only started are dropped.
        viewModel.getProgressData().observe(this, this::onEffectLevelChanged);
        viewModel.getEffectHiddenData().observe(this, this::onBeautyToggled);
    }

    private void selectFilterItem(int position, BeautyEffectItem item) {
        // Tapping the already selected item does nothing.
        if (item == selectedItem) {
            return;
        }
        selectedItem.selected = false;
        item.selected = true;
        // Rebinds every row so the old item swaps back to its plain icon and the new one shows its
        // border and focus icon.
        adapter.notifyDataSetChanged();
        selectedItem = item;
        logger.info("select filter item, filterType: " + selectedItem.type + ", filterLevel: " + selectedItem.level);

        viewModel.setFilterSeekbarVisible(position != 0);
        viewModel.setProgress(item.level);

        saveModel.effectType = item.type;
        // For example, choosing Smooth at level 25 sets effectType to "Smooth", adds Smooth to the
        // set and maps Smooth to 25. Choosing None afterwards empties the set but keeps the level
        // map.
        if (saveModel.effectType.equals(BeautyType.BEAUTY_NONE)) {
            saveModel.effectiveEffectTypes.clear();
        } else {
            saveModel.effectiveEffectTypes.add(selectedItem.type);
            saveModel.effectLevelMap.put(selectedItem.type, selectedItem.level);
        }
    }

    private void onEffectLevelChanged(Integer level) {
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        // Updates both the item and the save model before applying, so onResume and onDestroy see
        // the new level.
        selectedItem.level = level;
        saveModel.effectLevelMap.put(selectedItem.type, level);
        EffectUtils.setVideoBeautyEffect2(selectedItem.type, selectedItem.level);
        logger.info("update effect level, type: " + selectedItem.type + ". progress: " + level);
    }

    private void onBeautyToggled(Boolean value) {
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        // True applies level 0 without touching the stored level, so false can restore it. For
        // example, Smooth at 40 goes to 0, then back to 40.
        if (value) {
            EffectUtils.setVideoBeautyEffect2(selectedItem.type, 0);
        } else {
            EffectUtils.setVideoBeautyEffect2(selectedItem.type, selectedItem.level);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Repushes visibility, progress and list scroll on every resume, so the shared seekbar
        // matches this fragment's selection.
        viewModel.setFilterSeekbarVisible(items.indexOf(selectedItem) != 0);
        viewModel.setProgress(selectedItem.level);
        recyclerView.scrollToPosition(items.indexOf(selectedItem));
    }

    static class BeautyEffectAdapter extends RecyclerView.Adapter<BeautyViewHolder> {
        private final Context context;
        private final List<BeautyEffectItem> items;
        private final ItemClickHandler clickHandler;
        private ItemClickListener clickListener;

        public BeautyEffectAdapter(Context context, List<BeautyEffectItem> items) {
            this.context = context;
            this.items = items;
            clickHandler = new ItemClickHandler();
        }

        public void setOnItemClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override public void onBindViewHolder(@NonNull BeautyViewHolder holder, int position) {
            BeautyEffectItem item = items.get(position);
            holder.border.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            holder.title.setText(item.nameRes);
            holder.icon.setImageResource(item.selected ? item.selectedIconRes : item.iconRes);
            holder.title.setSelected(item.selected);
            // One click handler serves all rows and reads this tag to find the row's position. The
            // tag is reset on each bind, so recycled views carry their current position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickHandler);
        }

        @NonNull @Override public BeautyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_effect_beauty, parent, false);
            return new BeautyViewHolder(item);
        }

        @Override public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class ItemClickHandler implements View.OnClickListener {
            @Override public void onClick(View v) {
                // The adapter position is stored as the item view's tag
                Object o = v.getTag();
                // Ignores views without an Integer tag and clicks before a listener is set.
                if (o instanceof Integer && clickListener != null) {
                    int position = (int) o;
                    BeautyEffectItem item = items.get(position);
                    clickListener.onItemClick(position, item);
                }
            }
        }

        interface ItemClickListener {
            void onItemClick(int position, BeautyEffectItem item);
        }
    }

    static class BeautyViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final View border;
        public final TextView title;

        public BeautyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_beauty);
            border = itemView.findViewById(R.id.v_border);
            title = itemView.findViewById(R.id.tv_beauty_title);
        }
    }

    /**
     * The four-argument constructor keeps the default level of 25.
     */
    public static class BeautyEffectItem {
        @BeautyType public String type;
        @StringRes public int nameRes;
        @DrawableRes public int iconRes;
        @DrawableRes public int selectedIconRes;
        public boolean selected;
        public int level = 25;

        public BeautyEffectItem(@BeautyType String type, @StringRes int nameRes, @DrawableRes int iconRes,
            @DrawableRes int selectedIconRes) {
            this.type = type;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
        }

        public BeautyEffectItem(@BeautyType String type, @StringRes int nameRes, @DrawableRes int iconRes,
            @DrawableRes int selectedIconRes, int level) {
            this.type = type;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.level = level;
        }

        /**
         * Used as a holder of string keys. Types are compared with equals and serve as keys in the
         * save model's level map.
         */
        public @interface BeautyType {
            String BEAUTY_NONE = "BeautyNone";
            String SMOOTH = "Smooth";
            String WHITEN = "Whiten";
            String BLUSH = "Blush";
        }
    }

}
