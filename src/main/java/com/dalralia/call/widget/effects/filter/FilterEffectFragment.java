/*
 * Lets the user pick one video filter from a horizontal list and adjust its level, keeping a save
 * model with the chosen type, its level and a level for each type. onCreate builds the fixed list
 * of items and restores it from EffectUtils' saved model, falling back to the first item, the
 * "none" filter. onDestroy writes the model back. The activity-scoped EffectViewModel connects
 * this fragment to other views: the fragment pushes seek bar visibility and progress to it, and it
 * observes progress and effect-hidden changes, applying them through
 * EffectUtils.setVideoFilterEffect2 only while the fragment is resumed. FilterAdapter draws the
 * items and passes clicks to onItemSelected.
 */
package com.dalralia.call.widget.effects.filter;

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
import com.dalralia.call.widget.effects.EffectViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class FilterEffectFragment extends Fragment {

    /**
     * TAG is static, so it is set when the class loads, before this instance field reads it.
     */
    private final Logger logger = Logger.getLogger(TAG);

    private static final String TAG = "FilterEffectFragment";

    private AppCompatActivity activity;
    private RecyclerView recyclerView;
    /**
     * Always one of the objects in filterItems, so the code compares items by identity and finds
     * the position with indexOf. It is non-null from the end of onCreate onward.
     */
    private FilterItem selectedItem;
    private EffectViewModel viewModel;
    /**
     * Non-null after onCreate. It is changed in memory on each selection or level change and
     * persisted only in onDestroy.
     */
    private FilterEffectSaveModel saveModel;


    /**
     * The order is fixed and index 0 is the "none" item: the adapter icon, the seek bar visibility
     * and the default selection all depend on that position.
     */
    private final List<FilterItem> filterItems = new ArrayList<>();


    @Override
    public void onAttach(@NonNull @org.jetbrains.annotations.NotNull Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onAttach(@NonNull @org.jetbrains.annotations.NotNull Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The none item starts at level 0 and the last item at 100; every other item keeps
        // FilterItem's default of 60.
        filterItems.add(new FilterItem(FilterItem.FilterType.NONE, R.string.str_effect_beauty_none, R.drawable.ic_effect_none_un_focus, 0));
        filterItems.add(new FilterItem(FilterItem.FilterType.CONCISE, R.string.str_effect_filter_laconic, R.drawable.ic_effect_laconic));
        filterItems.add(new FilterItem(FilterItem.FilterType.NATURAL, R.string.str_effect_filter_natural, R.drawable.ic_effect_natural));
        filterItems.add(new FilterItem(FilterItem.FilterType.EXQUISITE, R.string.str_effect_filter_exquisite, R.drawable.ic_effect_exquisite));
        filterItems.add(new FilterItem(FilterItem.FilterType.PEACEFUL, R.string.str_effect_filter_peaceful, R.drawable.ic_effect_peaceful));
        filterItems.add(new FilterItem(FilterItem.FilterType.SOFT, R.string.str_effect_filter_soft, R.drawable.ic_effect_soft));
        filterItems.add(new FilterItem(FilterItem.FilterType.LIGHT_LUXURY, R.string.str_effect_filter_light_luxury, R.drawable.ic_effect_light_luxury));
        filterItems.add(new FilterItem(FilterItem.FilterType.YOUTH, R.string.str_effect_filter_youth, R.drawable.ic_effect_youth));
        filterItems.add(new FilterItem(FilterItem.FilterType.RAIN, R.string.str_effect_filter_after_rain, R.drawable.ic_effect_after_rain));
        filterItems.add(new FilterItem(FilterItem.FilterType.CAMPUS, R.string.str_effect_filter_campus, R.drawable.ic_effect_campus));
        filterItems.add(new FilterItem(FilterItem.FilterType.WARMTH, R.string.str_effect_filter_enthusiasm, R.drawable.ic_effect_enthusiasm));
        filterItems.add(new FilterItem(FilterItem.FilterType.REFRESHING, R.string.str_effect_filter_fresh, R.drawable.ic_effect_fresh));
        filterItems.add(new FilterItem(FilterItem.FilterType.GALAXY, R.string.str_effect_filter_galaxy, R.drawable.ic_effect_galaxy));
        filterItems.add(new FilterItem(FilterItem.FilterType.PURE, R.string.str_effect_filter_clear, R.drawable.ic_effect_clear));
        filterItems.add(new FilterItem(FilterItem.FilterType.DAWN, R.string.str_effect_filter_morning, R.drawable.ic_effect_morning));
        filterItems.add(new FilterItem(FilterItem.FilterType.DREAM, R.string.str_effect_filter_dream, R.drawable.ic_effect_dream));
        filterItems.add(new FilterItem(FilterItem.FilterType.HIGHLIGHT, R.string.str_effect_filter_highlight, R.drawable.ic_effect_highlight));
        filterItems.add(new FilterItem(FilterItem.FilterType.ELEGANT, R.string.str_effect_filter_elegant, R.drawable.ic_effect_elegant));
        filterItems.add(new FilterItem(FilterItem.FilterType.NOSTALGIA, R.string.str_effect_filter_replacement, R.drawable.ic_effect_replacement));
        filterItems.add(new FilterItem(FilterItem.FilterType.DARK, R.string.str_effect_filter_dark_tone, R.drawable.ic_effect_dark_tone));
        filterItems.add(new FilterItem(FilterItem.FilterType.RETRO, R.string.str_effect_filter_old_film, R.drawable.ic_effect_old_film, 100));
        // Restore the last selected filter and the per-filter levels.
        saveModel = EffectUtils.getFilterSaveModel();
        if (saveModel != null) {
            // Types are unique, so at most one item matches the saved type. Saved levels override
            // the defaults; for example, a map holding {Soft=30} sets Soft to 30 and leaves every
            // other level unchanged.
            for (FilterItem item : filterItems) {
                if (item.type.equals(saveModel.effectType)) {
                    selectedItem = item;
                }
                Integer optional = saveModel.effectLevelMap.get(item.type);
                if (optional != null) {
                    item.level = optional;
                }
            }

        } else {
            logger.info("getSavedFilterSaveModel == null");
            saveModel = new FilterEffectSaveModel();
        }
        // Reached when nothing was saved or the saved type is not in the list. The none item is
        // then selected and its level 0 is written to the model, while the level map is left
        // unchanged.
        if (selectedItem == null) {
            selectedItem = filterItems.get(0);
            saveModel.effectType = selectedItem.type;
            saveModel.effectLevel = selectedItem.level;
        }
        // The flag lets the adapter draw the border and the focused none icon for the restored
        // choice.
        selectedItem.selected = true;
        logger.info("init, effectType: " + selectedItem.type + ", filterLevel: " + selectedItem.level);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.info("onDestroy save filter model");
        EffectUtils.saveFilterEffect(saveModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the shared seek bar and the list back in line with the selection each time the
        // fragment resumes; the seek bar is hidden when the none item at index 0 is selected.
        viewModel.setFilterSeekbarVisible(filterItems.indexOf(selectedItem) != 0);
        viewModel.setProgress(selectedItem.level);
        recyclerView.scrollToPosition(filterItems.indexOf(selectedItem));
    }

    @Override
    public void onViewCreated(@NonNull @org.jetbrains.annotations.NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_effect);
        final RecyclerView rv = recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        final FilterAdapter adapter = new FilterAdapter(activity, filterItems);
        rv.setAdapter(adapter);

        // The view model is scoped to the activity, so other views of that activity share this
        // instance; it needs the activity stored in onAttach.
        viewModel = new ViewModelProvider(activity).get(EffectViewModel.class);

        adapter.setItemClickListener((position, item) -> onItemSelected(adapter, position, item));

        // Both observers are tied to the fragment rather than its view, and both handlers drop
        // values unless the fragment is resumed.
        viewModel.getProgressData().observe(this, this::onLevelChanged);
        viewModel.getEffectHiddenData().observe(this, this::onNoneToggled);
    }

    private void onItemSelected(FilterAdapter adapter, int position, FilterItem item) {

        // Clicking the current item again changes nothing.
        if (item == selectedItem) {
            return;
        }

        selectedItem.selected = false;
        item.selected = true;
        // A full rebind refreshes both the old and the new row's border, title state and none
        // icon.
        adapter.notifyDataSetChanged();
        selectedItem = item;

        logger.info("select filter item, filterType: " + selectedItem.type + ", filterLevel: " + selectedItem.level);

        // The new item's current level is recorded even if it is still the default; for example,
        // picking Soft for the first time puts Soft=60 into the map.
        saveModel.effectType = selectedItem.type;
        saveModel.effectLevel = selectedItem.level;
        saveModel.effectLevelMap.put(saveModel.effectType, saveModel.effectLevel);

        // The level seek bar is hidden for the "none" item at position 0.
        viewModel.setFilterSeekbarVisible(position != 0);
        viewModel.setProgress(this.selectedItem.level);

    }

    private void onLevelChanged(Integer progress) {

        // Values that arrive while the fragment is not resumed change neither the stored level nor
        // the video effect.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }

        // The level is written to the item, the model and the map, then applied to the video with
        // the selected type.
        selectedItem.level = progress;
        saveModel.effectLevel = selectedItem.level;
        saveModel.effectLevelMap.put(selectedItem.type, progress);
        EffectUtils.setVideoFilterEffect2(selectedItem.type, selectedItem.level);

        logger.info("update effect level, type: " + selectedItem.type + ". progress: " + progress);
    }

    private void onNoneToggled(Boolean noneSelected) {

        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }

        // Turning effects off applies NONE at 0 but keeps selectedItem, so turning them back on
        // restores the previous type and level.
        if (noneSelected) {
            EffectUtils.setVideoFilterEffect2(FilterItem.FilterType.NONE, 0);
        } else {
            EffectUtils.setVideoFilterEffect2(selectedItem.type, selectedItem.level);
        }
    }

    /**
     * Uses the fragment's own list and reads each item's selected flag at bind time, so the
     * fragment changes flags and then notifies this adapter.
     */
    static class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        private final Context context;
        private final List<FilterItem> items;
        private final ItemClickHandler clickHandler;
        private OnItemClickListener itemClickListener;

        public FilterAdapter(Context context, List<FilterItem> items) {
            this.context = context;
            this.items = items;
            this.clickHandler = new ItemClickHandler();
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            FilterItem item = items.get(position);
            holder.border.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            holder.title.setText(item.nameRes);
            // Only the none item at position 0 swaps its icon between the focused and unfocused
            // drawables; the other rows always show their own icon.
            if (position == 0) {
                holder.icon.setImageResource(item.selected ? R.drawable.ic_effect_none_focus : R.drawable.ic_effect_none_un_focus);
            } else {
                holder.icon.setImageResource(item.iconRes);
            }
            holder.title.setSelected(item.selected);
            // The position is stored as the tag, so one shared click handler can serve every row.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickHandler);
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_effect_filter, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        interface OnItemClickListener {

            void onItemClick(int position, FilterItem item);

        }

        // The clicked position is read back from the item view's tag.
        class ItemClickHandler implements View.OnClickListener {

            @Override
            public void onClick(View v) {

                if (itemClickListener == null) {
                    return;
                }

                Object tag = v.getTag();

                // Views without an Integer tag are ignored; the tag is the one set in
                // onBindViewHolder.
                if (tag instanceof Integer) {
                    int position = (int) tag;
                    FilterItem item = items.get(position);
                    itemClickListener.onItemClick(position, item);
                }
            }
        }
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {

        public final View border;
        public final ImageView icon;
        public final TextView title;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_filter);
            border = itemView.findViewById(R.id.v_border);
            title = itemView.findViewById(R.id.tv_filter_title);
        }
    }

    /**
     * A filter's display resources plus its mutable level and selection state; the level defaults
     * to 60 unless the four-argument constructor sets it.
     */
    public static class FilterItem {

        public String type;
        @StringRes
        public int nameRes;
        @DrawableRes
        public int iconRes;
        public int level = 60;
        public boolean selected;

        public FilterItem(String type, int nameRes, int iconRes) {
            this.type = type;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }


        public FilterItem(String type, int nameRes, int iconRes, int filterLevel) {
            this.type = type;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.level = filterLevel;
        }

        /**
         * These strings are the type keys stored in the save model and its level map and passed to
         * EffectUtils.setVideoFilterEffect2.
         */
        public @interface FilterType {
            String NONE = "FilterNone";
            String CONCISE = "Concise";
            String NATURAL = "Natural";
            String EXQUISITE = "Exquisite";
            String PEACEFUL = "Peaceful";
            String SOFT = "Soft";
            String LIGHT_LUXURY = "LightLuxury";
            String YOUTH = "Youth";
            String RAIN = "Rain";
            String CAMPUS = "Campus";
            String WARMTH = "Warmth";
            String REFRESHING = "Refreshing";
            String GALAXY = "Galaxy";
            String PURE = "Pure";
            String DAWN = "Dawn";
            String DREAM = "Dream";
            String HIGHLIGHT = "Highlight";
            String ELEGANT = "Elegant";
            String NOSTALGIA = "Nostalgia";
            String DARK = "Dark";
            String RETRO = "Retro";
        }
    }

}
