/*
 * Shows live subtitles as a short list, either in one language or in two stacked lists.
 * addSubtitle merges each incoming SubtitleInfo into subtitleInfos, using infoByUrl to replace or
 * drop entries from the same url. It then caps the list at four, picks which lists show and in
 * which language, and restarts a five-second timer that clears everything. Both adapters read the
 * same subtitleInfos list. setVisibility(boolean) shows the view only when the list is non-empty
 * and empties the list when hiding. Heights and paddings are recomputed on every subtitle and
 * configuration change, and visibility changes are reported to CallViewModel.
 */
package com.dalralia.call.widget.subtitle;

import static com.dalralia.call.widget.subtitle.SubtitleLanguage.LANGUAGE_CHINESE;
import static com.dalralia.call.widget.subtitle.SubtitleLanguage.LANGUAGE_DOUBLE;
import static com.dalralia.call.widget.subtitle.SubtitleLanguage.LANGUAGE_ENGLISH;
import static com.dalralia.call.widget.subtitle.SubtitleLanguage.LANGUAGE_NONE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.utils.StringUtils;
import com.dalralia.call.utils.DeviceUtils;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.utils.DensityUtils;

import io.jalrovik.rtc.model.meeting.SubtitleInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

public class SubtitleLayout extends LinearLayout {

    private static final String TAG = "SubtitleLayout";
    private final Logger logger = Logger.getLogger(TAG);
    private CallViewModel viewModel;
    /**
     * Both adapters share this list through setItems, so a change here shows in both lists after
     * notifyDataSetChanged. It holds at most four entries after each addSubtitle.
     */
    private final ArrayList<SubtitleInfo> subtitleInfos = new ArrayList<>();
    private ListView chineseList;
    private SubtitleAdapter chineseAdapter;
    private ListView englishList;
    private SubtitleAdapter englishAdapter;
    /**
     * Changed only by setSubtitleLanguage and clearLanguage. A new value takes effect on the next
     * addSubtitle or reset.
     */
    private String subtitleLanguage = LANGUAGE_NONE;
    /**
     * Per url, remembers an entry that a subtitle from another url followed before it ended, so
     * that a later subtitle from the same url can remove it.
     */
    private final HashMap<String, SubtitleInfo> infoByUrl = new HashMap<>();
    private SubtitleHandler handler;

    /**
     * Posted five seconds after each subtitle. Running it empties the list and hides the view.
     */
    private final Runnable hideRunnable = () -> clearSubtitles();

    public SubtitleLayout(Context context) {
        super(context);
        initView(context);
    }

    public SubtitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubtitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The view's context must itself be a ViewModelStoreOwner, or this cast throws
        // ClassCastException.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(CallViewModel.class);
        inflate(context, R.layout.xy_layout_subtitle, this);
        chineseList = findViewById(R.id.subtitle_list);
        englishList = findViewById(R.id.subtitle_list_english);

        chineseAdapter = new SubtitleAdapter();
        englishAdapter = new SubtitleAdapter();

        handler = new SubtitleHandler(this);
        chineseList.setAdapter(chineseAdapter);
        englishList.setAdapter(englishAdapter);

        // The list is always empty here, so the view starts GONE.
        setVisibility(subtitleInfos.size() > 0);

        // Parent layout params are not yet set inside the constructor, so the overall height is
        // only applied on later calls.
        updateLayout();
    }

    private void clearSubtitles() {
        subtitleInfos.clear();
        setBackground(null);
        setVisibility(false);
        chineseAdapter.notifyDataSetChanged();
        englishAdapter.notifyDataSetChanged();
    }

    // Scroll the list view to bottom
    private void scrollChineseToBottom() {
        chineseList.setSelection(chineseList.getBottom());
    }

    private void scrollEnglishToBottom() {
        englishList.setSelection(englishList.getBottom());
    }

    // Update the layout for current orientation
    // Adjust the padding and height
    private void updateLayout() {
        ViewGroup.LayoutParams parentParams = getLayoutParams();
        ViewGroup.LayoutParams chineseParams = chineseList.getLayoutParams();
        ViewGroup.LayoutParams englishParams = englishList.getLayoutParams();

        //Update padding and height based on current orientation
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            chineseList.setPadding(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(0.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(0.0F));
            englishList.setPadding(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(0.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(0.0F));
            // In portrait, the view is 94 dp when English or both languages are shown, or on a
            // tablet, and 96 dp otherwise. With both languages, each list gets 47 dp, half of 94.
            boolean hasPad = subtitleLanguage.equals(LANGUAGE_ENGLISH)
                    || subtitleLanguage.equals(LANGUAGE_DOUBLE)
                    || DeviceUtils.isTablet(getContext());
            if (parentParams != null) {
                parentParams.height = DensityUtils.dp2px(hasPad ? 94.0F : 96.0F);
                if (chineseParams != null && englishParams != null) {
                    if (subtitleLanguage.equals(LANGUAGE_DOUBLE)) {
                        chineseParams.height = DensityUtils.dp2px(47.0F);
                        englishParams.height = DensityUtils.dp2px(47.0F);
                    } else {
                        chineseParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        // A single language always uses the Chinese list, even for English, so the
                        // English list collapses to zero height.
                        englishParams.height = 0;
                    }
                }
            }
        } else if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            chineseList.setPadding(DensityUtils.dp2px(140.0F), DensityUtils.dp2px(0.0F), DensityUtils.dp2px(130.0F), DensityUtils.dp2px(0.0F));
            englishList.setPadding(DensityUtils.dp2px(140.0F), DensityUtils.dp2px(0.0F), DensityUtils.dp2px(130.0F), DensityUtils.dp2px(0.0F));
            // Landscape uses a fixed 50 dp with wide side padding, split 25/25 dp when both
            // languages are shown.
            if (parentParams != null) parentParams.height = DensityUtils.dp2px(50.0F);
            if (chineseParams != null && englishParams != null) {
                if (subtitleLanguage.equals(LANGUAGE_DOUBLE)) {
                    chineseParams.height = DensityUtils.dp2px(25.0F);
                    englishParams.height = DensityUtils.dp2px(25.0F);
                } else {
                    chineseParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    englishParams.height = 0;
                }
            }
        }

        // Delay 50ms to scroll to bottom
        chineseList.postDelayed(() -> scrollChineseToBottom(), 50);
        // The delay lets each list lay out with its new height and data before it moves to the
        // newest row.
        englishList.postDelayed(() -> scrollEnglishToBottom(), 50);
    }

    /**
     * Empties the list without cancelling the pending hide. Because setVisibility(boolean) needs
     * entries, this always leaves the view GONE whatever the language.
     */
    public void reset() {
        subtitleInfos.clear();
        chineseAdapter.notifyDataSetChanged();
        englishAdapter.notifyDataSetChanged();

        setVisibility(!subtitleLanguage.equals(LANGUAGE_NONE));
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes appear in both adapters on
     * their next refresh.
     */
    public ArrayList<SubtitleInfo> getSubtitleInfoInfoList() {
        return subtitleInfos;
    }

    public void clearLanguage() {
        subtitleLanguage = LANGUAGE_NONE;
        reset();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void addSubtitle(SubtitleInfo subtitleInfo) {
        // The handler is dropped when the view detaches, so it is recreated on the next subtitle.
        if (handler == null) handler = new SubtitleHandler(this);
        //No subtitle language selected, so nothing is shown.
        if (subtitleLanguage.equals(LANGUAGE_NONE)) {
            // Cancelling the pending hide means entries already on screen stay until something
            // else hides them.
            handler.removeCallbacks(hideRunnable);
            return;
        }

        // If getLivePlayback() is true, this empties the list, so only the new entry remains. It runs
        // before the add, so visibility is applied again once the new subtitle is in the list.
        setVisibility(!viewModel.getLivePlayback());
        setBackground(getResources().getDrawable(R.drawable.xy_meeting_subtitle_bg));

        // If the last entry has ended, the entry stored under its url is removed, which does
        // nothing when none is stored. If the last entry is running and from the same url, the new
        // one replaces it. If it is from another url, the last entry is stored by url and any
        // earlier entry from the new url is dropped. Example: list [A1 running]; B1 arrives,
        // giving infoByUrl {A:A1} and list [A1,B1]; then A2 arrives, storing B1 and removing A1,
        // giving [B1,A2].
        if (subtitleInfos.size() > 0) {
            SubtitleInfo last = subtitleInfos.get(subtitleInfos.size() - 1);
            if (last.isEnd()) {
                // previous subtitle has ended
                SubtitleInfo oldSrcInfo = infoByUrl.get(last.getUrl());
                infoByUrl.remove(last.getUrl());
                subtitleInfos.remove(oldSrcInfo);
            } else {
                // previous subtitle has not ended yet
                if (subtitleInfo.getUrl().equals(last.getUrl())) {
                    subtitleInfos.remove(subtitleInfos.size() - 1);
                    infoByUrl.remove(last.getUrl());
                } else {
                    infoByUrl.put(last.getUrl(), last);
                    SubtitleInfo srcInfo = infoByUrl.get(subtitleInfo.getUrl());
                    subtitleInfos.remove(srcInfo);
                }
            }
        } else {
            // For the first entry, only a running subtitle is remembered by url.
            if (!subtitleInfo.isEnd()) {
                infoByUrl.put(subtitleInfo.getUrl(), subtitleInfo);
            }
        }

        subtitleInfos.add(subtitleInfo);
        // Only keep 4 records
        if (subtitleInfos.size() > 4) {
            subtitleInfos.remove(0);
        }
        // During live playback the view is never shown here. Otherwise showing succeeds, because
        // the list holds at least the new entry.
        if (!viewModel.getLivePlayback()) setVisibility(true);

        // With both languages, the Chinese list gets zh text and the English list gets en text.
        // With one language, the Chinese list shows the chosen language and the English list is
        // hidden.
        if (subtitleLanguage.equals(LANGUAGE_DOUBLE)) {
            englishList.setVisibility(View.VISIBLE);
            requestLayout();
            updateLayout();
            chineseAdapter.setLanguage("zh");
            englishAdapter.setLanguage("en");
        } else {
            chineseAdapter.setLanguage(LANGUAGE_CHINESE.equals(subtitleLanguage) ? "zh" : "en");
            englishList.setVisibility(View.GONE);
            updateLayout();
        }

        englishAdapter.setItems(subtitleInfos);
        chineseAdapter.setItems(subtitleInfos);
        englishAdapter.notifyDataSetChanged();
        chineseAdapter.notifyDataSetChanged();

        //Remove previous runnable first, and then post a new one with a 5000 ms delay
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }


    // Intercept touch events to prevent child views from receiving them
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent view intercepts all touch events, thereby preventing child views from receiving them
        return true;
    }

    // Handle configuration changes (e.g., orientation changes)
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Removing every posted callback stops hideRunnable from firing after the view
            // detaches.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //If visibility change is not this SubtitleLayout then ignore
        if (changedView == this) {
            //Report the new visibility to the view model.
            if (viewModel != null) {
                viewModel.setVisibleFlag(visibility == View.VISIBLE);
            }
        }
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public void setVisibility(boolean visibility) {
        logger.info("setVisibility: " + visibility + " subtitleInfos.size() ->" + subtitleInfos.size());
        // The view shows only when asked and when the list is non-empty, and hiding also empties
        // the list. For example, setVisibility(false) after three subtitles leaves zero, and a
        // later setVisibility(true) keeps the view GONE until a new subtitle arrives.
        setVisibility(visibility && (subtitleInfos.size() > 0) ? View.VISIBLE : View.GONE);
        if (!visibility)
            subtitleInfos.clear();
    }

    class SubtitleAdapter extends BaseAdapter {
        private ArrayList<SubtitleInfo> items = new ArrayList<>();
        private String language;

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setItems(ArrayList<SubtitleInfo> items) {
            // Keeps the reference rather than copying, so the adapter reads the layout's list
            // directly.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;

            // The holder is stored in the row's tag and reused whenever a recycled convertView
            // comes back.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xy_layout_subtitle_item, parent, false);
                holder = new ItemHolder();
                holder.contentView = convertView.findViewById(R.id.speak_content);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            holder.bind(items.get(position));
            return convertView;
        }

        class ItemHolder {
            public TextView contentView;

            @SuppressLint("SetTextI18n")
            public void bind(SubtitleInfo info) {
                if (info != null) {
                    String content = null;
                    String showName = "";
                    String nameLabel = "";
                    String dn = info.getDn();
                    if (dn != null) {
                        // Names longer than 13 characters are cut to their first 13 characters,
                        // followed by an ellipsis and a full-width colon. For example, a
                        // 20-character name shows 13 characters and then ...：.
                        nameLabel = dn.length() > 13 ? dn.substring(0, 13) + "...\uFF1A" : dn + "\uFF1A"; // full-width colon
                    }
                    // A row shows the target text when its target language matches this list's
                    // language, and the source text otherwise. The speaker name appears everywhere
                    // except in the English list in both-language mode, so each pair shows the
                    // name once.
                    if ("zh".equals(language)) {
                        content = "zh".equals(info.getTargetLang()) ? info.getTarget() : info.getSrc();
                        showName = nameLabel;
                    } else if ("en".equals(language)) {
                        if (subtitleLanguage.equals(LANGUAGE_DOUBLE)) {
                            content = "en".equals(info.getTargetLang()) ? info.getTarget() : info.getSrc();
                        } else {
                            content = "en".equals(info.getTargetLang()) ? info.getTarget() : info.getSrc();
                            showName = nameLabel;
                        }
                    } else {
                        content = "zh".equals(info.getTargetLang()) ? info.getTarget() : info.getSrc();
                        showName = nameLabel;
                    }

                    // Text is set only when content is non-empty and either a name is present or
                    // both-language mode is on; otherwise setText is not called for this row.
                    // StringUtils colors the name prefix translucent white.
                    if (!(TextUtils.isEmpty(showName) && (!subtitleLanguage.equals(LANGUAGE_DOUBLE))) && !TextUtils.isEmpty(content)) {
                        SpannableString str = StringUtils.setKeyWordColor(showName + content, showName, Color.parseColor("#99FFFFFF"), false, false);
                        contentView.setText(str);
                    }
                }
            }
        }
    }

    /**
     * Used only to post and cancel hideRunnable. handleMessage adds no behavior, and the layout is
     * held through a weak reference.
     */
    private static class SubtitleHandler extends Handler {
        private WeakReference<SubtitleLayout> layoutRef;

        SubtitleHandler(SubtitleLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
