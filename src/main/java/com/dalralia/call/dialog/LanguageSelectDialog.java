/*
 * Lets the user pick a meeting language and whether original audio is on, and applies these
 * choices live to the RTC engine while the dialog is open. Committed state (oldLanguage,
 * languagePosition, openDefault, oldLimit) is kept apart from pending choices (currentLanguage,
 * selectedPosition, limit). Sure may report the pending choice through LanguageSelectListener and
 * the view model, while Cancel and back restore the committed state. Adapter position 0 disables
 * the audio options and sets the engine's compress limit to 1.0. Disable flags live in LiveData,
 * so a value set before the view exists takes effect once the view observes.
 */
package com.dalralia.call.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.log.L;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.adapter.LanguageSelectAdapter;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.utils.DensityUtils;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.List;

public class LanguageSelectDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, LanguageSelectAdapter.OnLanguageSelectedListener {

    private static final String TAG = "LanguageSelectDialog";


    private RecyclerView languageList;
    private TextView disableMask;

    private RadioGroup audioGroup;

    private RadioButton openAudioButton;
    private RadioButton closeAudioButton;
    private View volumeLayout;
    private SeekBar volumeSeekBar;
    private CallViewModel viewModel;
    private LanguageSelectListener listener;
    private LanguageSelectAdapter adapter;

    private List<MeetingLanguage.Language> languages;

    /**
     * The committed language; on Sure it is compared with currentLanguage to decide whether the
     * listener is told.
     */
    private MeetingLanguage.Language oldLanguage;
    /**
     * Language picked in the list but not yet confirmed.
     */
    private MeetingLanguage.Language currentLanguage;


    private static final float MIN_LIMIT = 0.0f;
    private static final float MAX_LIMIT = 1f;
    /**
     * The pending slider value, limit = (pos + 10) / 100; oldLimit is the committed value, which
     * Sure copies from limit and Cancel copies back.
     */
    private float limit = 0.1f;
    private float oldLimit = 0.1f;
    private int progress = 0;
    private boolean audioEnabled = true;
    /**
     * Committed original-audio choice, written into the radio buttons by refreshAudioOptions and
     * restored on cancel.
     */
    private boolean openDefault = true;
    /**
     * selectedPosition is the pending adapter position and languagePosition the committed one; 0
     * in either turns the audio options off.
     */
    private int selectedPosition = 0;
    private int languagePosition = 0;

    /**
     * A value set before onViewCreated is held and delivered once the observers registered there
     * become active.
     */
    private MutableLiveData<Boolean> disableConfigLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> originalDisableConfigLive = new MutableLiveData<>();


    /**
     * Clears the adapter and the language list and resets the selection to position 0 with
     * original audio on; the limits and the disable flags keep their values.
     */
    public void release() {
        L.i(TAG, "release");
        if (adapter != null) {
            adapter.clearAll();
        }
        if (languages != null) {
            languages.clear();
        }
        audioEnabled = true;
        openDefault = true;
        selectedPosition = 0;
        languagePosition = 0;
        oldLanguage = null;
        currentLanguage = null;

    }

    public void setDisableConfig(boolean disableConfig) {
        disableConfigLive.setValue(disableConfig);
    }

    public boolean isDisableConfig() {
        // A flag that was never set counts as false.
        return disableConfigLive.getValue() != null && disableConfigLive.getValue();
    }

    public void setAudioEnabled(boolean enable) {
        this.audioEnabled = enable;
    }

    public boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    public void setListener(LanguageSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Without an adapter the list is only stored and is applied in onViewCreated. The adapter
     * exists only after onViewCreated, so the radio buttons used below are set too. If the
     * committed language is still in the list, it is reselected. Otherwise the selection falls
     * back to position 0 with original audio on, and the listener is told at once, with that entry
     * as both the old and the current language.
     */
    public void setLanguages(List<MeetingLanguage.Language> languages) {
        L.i(TAG, "setLanguage : " + languages + ", oldLanguage : " + languagePosition + ", selectedPosition : " + selectedPosition + ", oldOpenDefault : " + openDefault);
        this.languages = languages;
        if (adapter != null) {
            adapter.setLanguages(languages);
            if (oldLanguage != null) {
                if (adapter.containsLanguage(oldLanguage)) {
                    selectedPosition = adapter.indexOfLanguage(oldLanguage);
                    languagePosition = selectedPosition;
                    adapter.selectLanguage(selectedPosition);
                } else {
                    openDefault = true;
                    selectedPosition = 0;
                    languagePosition = 0;
                    oldLanguage = adapter.getLanguage(0);
                    currentLanguage = adapter.getLanguage(selectedPosition);
                    adapter.selectLanguage(selectedPosition);
                    refreshAudioOptions();
                    if (listener != null) {
                        listener.onLanguageConfirmed(oldLanguage, currentLanguage, openAudioButton.isChecked());
                    }
                }
            } else {
                adapter.selectLanguage(selectedPosition);
            }
        }
    }

    public void setOldLanguage(MeetingLanguage.Language oldLanguage) {
        this.oldLanguage = oldLanguage;
    }

    public void setOldOpenDefault(boolean isOpenDefault) {
        this.openDefault = isOpenDefault;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be JalrovikMeetingActivity.
        viewModel = ((JalrovikMeetingActivity) getActivity()).getViewModelProvider().get(CallViewModel.class);
        progress = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_language_selector, container);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomSheetTransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_language_selector);
        // Outside taps do not close the dialog; a back press still cancels it and runs onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAudioOptions();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        updateWindowLayout(getResources().getConfiguration().orientation);

        view.findViewById(R.id.txtCancel).setOnClickListener(this);
        view.findViewById(R.id.txtSure).setOnClickListener(this);

        audioGroup = (RadioGroup) view.findViewById(R.id.rgDefaultAudio);
        audioGroup.setOnCheckedChangeListener(this);


        languageList = (RecyclerView) view.findViewById(R.id.languageList);
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));

        openAudioButton = (RadioButton) view.findViewById(R.id.rbOpenAudio);
        closeAudioButton = (RadioButton) view.findViewById(R.id.rbCloseAudio);

        volumeLayout = view.findViewById(R.id.volume_layout);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volume_seekBar);
        volumeSeekBar.setProgress(progress * 100);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser) {
                // Only multiples of 10 change the limit: pos 0 gives 0.1 and pos 30 gives 0.4.
                // Each new value goes to the engine at once but is committed only by Sure.
                if (pos % 10 == 0) {
                    progress = pos;
                    limit = (float) ((pos + 10) / 100.0);
                    L.i(TAG, " limit ： " + limit);
                    ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(limit);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // This listener replaces the one set above, so checked changes arrive here. The child at
        // index 0 mutes the speaker and hides the volume row; every other child unmutes it and
        // shows the row. The row changes only for a non-zero selection, 30 ms later, posted on the
        // row.
        audioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View radioButton = group.findViewById(checkedId);
            int position = group.indexOfChild(radioButton);
            ((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(position == 0);
            if (selectedPosition != 0) {
                volumeLayout.postDelayed(() -> {
                    setVolumeVisibility(position);
                }, 30);
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        // Receives whatever list and committed position were set before the view existed.
        adapter = new LanguageSelectAdapter(getContext());
        adapter.setLanguages(languages);
        adapter.setOnLanguageSelectedListener(this);
        adapter.selectLanguage(languagePosition);
        languageList.setAdapter(adapter);

        disableMask = (TextView) view.findViewById(R.id.view_disable_control);

        // The fragment is the owner, so the latest flag values arrive whenever the fragment is
        // started.
        disableConfigLive.observe(this, this::onDisableConfigChanged);
        originalDisableConfigLive.observe(this, this::onOriginalDisableConfigChanged);
    }

    private void setVolumeVisibility(int position) {
        volumeLayout.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onDisableConfigChanged(Boolean disableConfig) {
        updateDisableState(disableConfig);
    }

    private void onOriginalDisableConfigChanged(Boolean isDisable) {
        setOriginalEnable(isDisable);
    }



    /**
     * Returns the list index plus one for the first language with this id, and 0 when none matches
     * or no list is set; for example, a match at index 2 gives 3.
     */
    public int getLanguagePosition(int id) {

        if (languages != null) {
            for (int i = 0; i < languages.size(); i++) {
                if (languages.get(i).getId() == id) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    public int getLanguageCount() {
        return languages != null ? languages.size() : 0;
    }

    public float getLimit() {
        return limit;
    }

    public MeetingLanguage.Language getOldLanguage() {
        return oldLanguage;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Checks the open or the close option and recolours both; does nothing before the view exists.
     */
    public void setOriginalEnable(boolean enable) {
        if (audioGroup != null) {
            if (enable) {
                openAudioButton.setChecked(true);
            } else {
                closeAudioButton.setChecked(true);
            }
            updateRadioTextColors();
        }
    }

    public void setOriginalDisableConfig(boolean isSet) {
        originalDisableConfigLive.setValue(isSet);
    }

    public boolean isOriginalDisableConfig() {
        return originalDisableConfigLive.getValue() != null && originalDisableConfigLive.getValue();
    }

    /**
     * Disabling shows the mask and disables every audio option. Enabling hides the mask but
     * re-enables the options only for a non-zero selection; at position 0 it returns before
     * recolouring and leaves the options as they are.
     */
    public void updateDisableState(boolean disable) {
        if (disable) {
            disableMask.setVisibility(View.VISIBLE);
            if (audioGroup != null) {
                for (int i = 0; i < audioGroup.getChildCount(); i++) {
                    audioGroup.getChildAt(i).setEnabled(false);
                }
            }
        } else {
            disableMask.setVisibility(View.GONE);
            if (selectedPosition == 0) {
                return;
            }
            if (audioGroup != null) {
                for (int i = 0; i < audioGroup.getChildCount(); i++) {
                    audioGroup.getChildAt(i).setEnabled(true);
                }
            }
        }
        updateRadioTextColors();
    }

    /**
     * Commits state from the host. The language id maps to an adapter position through
     * getLanguagePosition, and that entry becomes the old language. Adapter and volumeLayout are
     * used, so the view must exist. After 30 ms the volume row hides at position 0 or with audio
     * off. Position 0 also sets the engine limit to 1.0.
     */
    public void updateCheckedState(int languageId, boolean isOpenDefault) {
        languagePosition = getLanguagePosition(languageId);
        oldLanguage = adapter.getLanguage(languagePosition);
        openDefault = isOpenDefault;
        refreshAudioOptions();
        adapter.selectLanguage(languagePosition);
        volumeLayout.postDelayed(() -> {
            updateVolumeVisibility(isOpenDefault);
        }, 30);

        if (languagePosition == 0) {
            L.i(TAG, "updateCheckedState  oldLimit = " + oldLimit + " ,limit = " + limit);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(1.0f);
            L.i(TAG, "updateCheckedState  -oldLimit = " + oldLimit + " ,limit = " + limit);
        }
    }

    private void updateVolumeVisibility(boolean isOpenDefault) {
        volumeLayout.setVisibility(languagePosition == 0 ? View.INVISIBLE : isOpenDefault ? View.VISIBLE : View.INVISIBLE);
    }


    public interface LanguageSelectListener {

        void onLanguageConfirmed(MeetingLanguage.Language oldLanguage, MeetingLanguage.Language currentLanguage, boolean isOpen);
    }


    /**
     * Portrait gives a full-width sheet at the bottom; landscape gives a window 375 dp wide,
     * centred. Both dim what is behind by 0.35.
     */
    private void updateWindowLayout(int orientation) {
        WindowManager.LayoutParams params;
        Window window = getDialog().getWindow();
        params = window.getAttributes();
        params.dimAmount = 0.35f;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int maxScreenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            params.gravity = Gravity.CENTER;
            params.width = DensityUtils.dpToPx(375f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Called by the adapter when a language is picked. Unless config is disabled, the audio
     * options are enabled only for a non-zero position. Position 0 always forces open audio. With
     * open audio checked, the volume row shows for a non-zero position. The engine limit becomes
     * 1.0 at position 0 and the committed oldLimit otherwise, not the slider's pending value.
     */
    @Override
    public void onLanguageSelected(MeetingLanguage.Language language, int position) {
        selectedPosition = position;
        if (!isDisableConfig()) {
            for (int i = 0; i < audioGroup.getChildCount(); i++) {
                audioGroup.getChildAt(i).setEnabled(position != 0);
                if (selectedPosition == 0 && i == 1) {
                    openAudioButton.setChecked(true);
                }
            }
        }
        if (selectedPosition == 0) {
            openAudioButton.setChecked(true);
        }
        currentLanguage = language;
        //如果选中开启音频
        if (openAudioButton.isChecked()) {
            volumeLayout.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(position == 0 ? 1.0f : oldLimit);
            L.i(TAG, "onLanguageSelected  oldLimit = " + oldLimit + " ,limit = " + limit);
            L.i(TAG, "onLanguageSelected  -oldLimit = " + oldLimit + " ,limit = " + limit);
        }
        updateRadioTextColors();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        restoreCommittedState();
    }

    /**
     * Undoes pending changes. The limit returns to oldLimit, the list to languagePosition, and the
     * open option to openDefault, muting the speaker when that is off. The slider returns to
     * (oldLimit * 100) - 10, which inverts the slider formula, so 0.4 gives 30. The engine limit
     * is 1.0 for committed position 0 and oldLimit otherwise. Needs the view.
     */
    private void restoreCommittedState() {
        RadioButton openAudio = audioGroup.findViewById(R.id.rbOpenAudio);
        limit = oldLimit;
        adapter.selectLanguage(languagePosition);
        openAudio.setChecked(openDefault);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(!openDefault);
        progress = (int) (oldLimit * 100) - 10;
        volumeSeekBar.setProgress(progress);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(languagePosition == 0 ? 1.0f : oldLimit);
    }

    @Override
    public void onClick(View v) {
        RadioButton openAudio = audioGroup.findViewById(R.id.rbOpenAudio);
        switch (v.getId()) {
            case R.id.txtCancel:
                restoreCommittedState();
                dismissAllowingStateLoss();
                break;
            case R.id.txtSure:
                if (listener != null) {
                    L.i(TAG, "--onClick, txtSure 0  oldLimit = " + oldLimit + " ,limit = " + limit);
                    // For the same language as committed, a report goes out only if the audio
                    // choice changed; a different or missing committed language is always
                    // reported.
                    if (oldLanguage != null && oldLanguage.getId() == currentLanguage.getId()) {
                        if (openDefault != openAudio.isChecked()) {
                            L.i(TAG, "onClick, txtSure 2 ");
                            listener.onLanguageConfirmed(oldLanguage, currentLanguage, openAudio.isChecked());

                        }
                    } else {
                        L.i(TAG, "onClick, txtSure 1 ");
                        listener.onLanguageConfirmed(oldLanguage, currentLanguage, openAudio.isChecked());

                    }
                    // A changed audio choice turns origin control off in the view model; the
                    // chosen audio state is stored either way.
                    if (openDefault != openAudio.isChecked()) {
                        viewModel.setOriginControlEnabled(false);
                    }
                    viewModel.setOriginalAudio(openAudio.isChecked());
                }
                // Commits the slider value even when no listener is set, so a later cancel
                // restores this limit.
                oldLimit = limit;
                L.i(TAG, "==onClick, txtSure end oldLimit = " + oldLimit + " ,limit = " + limit);
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Enabled options both use the normal colour. When disabled, only the checked option keeps it;
     * the unchecked one uses the same colour with a leading alpha byte, so it looks faded.
     */
    private void updateRadioTextColors() {
        if (openAudioButton.isEnabled()) {
            openAudioButton.setTextColor(Color.parseColor("#393946"));
            closeAudioButton.setTextColor(Color.parseColor("#393946"));
        } else {
            openAudioButton.setTextColor(openAudioButton.isChecked() ? Color.parseColor("#393946") : Color.parseColor("#4D393946"));
            closeAudioButton.setTextColor(closeAudioButton.isChecked() ? Color.parseColor("#393946") : Color.parseColor("#4D393946"));
        }
    }

    /**
     * Puts openDefault into the radio buttons and enables them only when config is not disabled
     * and the committed position is not 0; it has no effect before the view exists.
     */
    private void refreshAudioOptions() {
        if (audioGroup != null) {
            openAudioButton.setChecked(openDefault);
            closeAudioButton.setChecked(!openDefault);
            for (int i = 0; i < audioGroup.getChildCount(); i++) {
                if (isDisableConfig()) {
                    audioGroup.getChildAt(i).setEnabled(false);
                } else {
                    audioGroup.getChildAt(i).setEnabled(languagePosition != 0);
                }
            }
            updateRadioTextColors();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i(TAG, "onConfigurationChanged, orientation ： " + newConfig.orientation);
        // Only the window layout is reapplied on rotation.
        updateWindowLayout(newConfig.orientation);
    }
}
