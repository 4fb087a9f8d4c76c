/*
 * Backs a single-choice list of interpretation languages shown as radio buttons with country
 * flags. setLanguages rebuilds the list with a synthetic "close interpretation" entry at position
 * 0 followed by the given languages, and lookups by language match on id. A tap reads the row
 * position from the button tag, marks only that entry selected and rebinds all rows. While
 * binding, a row whose entry is selected reports itself to the listener, so every rebind of a
 * selected row fires the callback again.
 */
package com.dalralia.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.dalralia.call.bean.MeetingLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is its own click handler for every radio button and tells rows apart by the position
 * stored in each button's tag.
 */
public class LanguageSelectAdapter extends RecyclerView.Adapter<LanguageSelectAdapter.LanguageViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MeetingLanguage.Language> languages;
    /**
     * Keys are English language names compared with each language's getEn_US() value; a name
     * without an entry gets no flag.
     */
    private Map<String, Integer> flagResources;
    private OnLanguageSelectedListener listener;

    public LanguageSelectAdapter(Context context) {
        this.context = context;
        flagResources = new HashMap<>();
        flagResources.put("Chinese", R.drawable.flag_chinese);
        flagResources.put("English", R.drawable.flag_english);
        flagResources.put("Japanese", R.drawable.flag_japanese);
        flagResources.put("Arabic", R.drawable.flag_arabic);
        flagResources.put("French", R.drawable.flag_french);
        flagResources.put("Korean", R.drawable.flag_korean);
        flagResources.put("German", R.drawable.flag_german);
        flagResources.put("Italian", R.drawable.flag_italian);
        flagResources.put("Russian", R.drawable.flag_russian);
        flagResources.put("Spanish", R.drawable.flag_spanish);
        languages = new ArrayList<>();
    }

    public void setLanguages(List<MeetingLanguage.Language> languages) {
        if (languages != null) {
            // The list is cleared and refilled in place, so the caller must notify the adapter
            // afterwards.
            this.languages.clear();
            // The first entry turns interpretation off
            MeetingLanguage.Language close = new MeetingLanguage.Language();
            // Id -1 marks the close entry and the same string is used in both locales so it reads
            // the same in either language.
            close.setId(-1);
            close.setZh_CN(context.getString(R.string.str_close_translator_trannel));
            close.setEn_US(context.getString(R.string.str_close_translator_trannel));
            this.languages.add(close);
            this.languages.addAll(languages);
        } else {
            // A null argument leaves the list empty, without even the close entry.
            this.languages.clear();
        }
    }

    public boolean containsLanguage(MeetingLanguage.Language language) {
        if (languages != null && languages.size() > 0) {
            for (MeetingLanguage.Language item : languages) {
                // Matches by id only, so two Language objects with the same id count as the same
                // language.
                if (item.getId() == language.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public MeetingLanguage.Language getLanguage(int position) {
        if (languages != null && languages.size() > position) {
            return languages.get(position);
        }
        return null;

    }

    public int indexOfLanguage(MeetingLanguage.Language language) {
        if (languages != null && languages.size() > 0) {
            for (int i = 0; i < languages.size(); i++) {
                if (languages.get(i).getId() == language.getId()) {
                    return i;
                }
            }
        }
        // A language that is not found maps to index 0, the close entry, so callers get a valid
        // position rather than -1.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        MeetingLanguage.Language language = languages.get(position);
        // Row 0 is always the close entry after setLanguages, so it never shows a flag.
        if (position == 0) {
            holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (flagResources.containsKey(language.getEn_US())) {
                holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(flagResources.get(language.getEn_US())), null, null, null);
            } else {
                holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // Uses the resource configuration's locale language code; a code ending in "zh" shows the
        // Chinese name, anything else the English name.
        String languageTag = context.getResources().getConfiguration().locale.getLanguage();

        if (languageTag != null && languageTag.endsWith("zh")) {
            holder.radioButton.setText(language.getZh_CN());
        } else {
            holder.radioButton.setText(language.getEn_US());
        }
        holder.radioButton.setChecked(language.isSelected());
        // The tag is rewritten on each bind, so a recycled button always carries its current row
        // position for onClick.
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(this);

        if (listener != null) {
            if (language.isSelected()) {
                // Fires during binding, not on the tap itself; after a tap, selectLanguage's full
                // rebind is what delivers the callback, and scrolling a selected row back into
                // view fires it again.
                listener.onLanguageSelected(language, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return languages != null ? languages.size() : 0;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_language_select_item, parent, false);
        return new LanguageViewHolder(view);
    }

    public void clearAll() {
        languages.clear();
        // The flag map is emptied too, so rows bound after this show no flags even if languages
        // are set again.
        flagResources.clear();
    }

    public void selectLanguage(int position) {
        for (int i = 0; i < languages.size(); i++) {
            // Exactly one entry ends up selected, or none if the position is out of range.
            languages.get(i).setSelected(i == position);
        }
        // A full rebind is used so the previously checked button is unchecked as well.
        notifyDataSetChanged();
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        selectLanguage(position);
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rbLanguage);
        }
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(MeetingLanguage.Language language, int position);
    }
}
