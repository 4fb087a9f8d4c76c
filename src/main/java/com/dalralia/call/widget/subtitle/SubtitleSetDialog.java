/*
 * Shows a dialog where the user picks their own language and a subtitle language, then reports the
 * choice as text names through SubtitleSetCallback. Each choice is held twice: pending codes
 * change as radio buttons are checked, and confirmed codes change only when the confirm button is
 * pressed, while cancel copies the confirmed codes back into the pending ones and re-checks the
 * buttons. A code is a radio button's position or id, turned into a name by languageName. Two
 * subtitle groups, one for portrait and one for landscape, are kept checked alike, and
 * updateLayoutForOrientation chooses which one is visible and where the window sits. The callback
 * is used without a null check, so setCallback must be called before either button is clicked.
 */
package com.dalralia.call.widget.subtitle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import com.valvirex.android.R;
import com.valvirex.android.databinding.SubtitleSetDialogBinding;
import com.jalrovik.common.utils.DensityUtils;

import java.util.Locale;
import java.util.logging.Logger;

public class SubtitleSetDialog extends DialogFragment {
    private static final String TAG = "SubtitleSetDialog";
    private SubtitleSetDialogBinding binding;
    private Context context;
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Pending codes, changed by the radio listeners and read when the user confirms.
     */
    private int myLanguage;
    private int subtitleLanguage;
    /**
     * Codes last confirmed; the getters, restoreSelection and cancel read these, and both start at
     * 0.
     */
    private int confirmedMyLanguage;
    private int confirmedSubtitleLanguage;
    private SubtitleSetCallback callback;
    /**
     * False until the first onViewCreated; after that, a recreated view takes its selection from
     * the confirmed codes instead of from the locale.
     */
    private boolean initialized = false;

    /**
     * Returns the name of the last confirmed choice, not the one currently checked.
     */
    public String getMyLanguageName() {
        return languageName(confirmedMyLanguage);
    }

    public String getSubtitleLanguageName() {
        return languageName(confirmedSubtitleLanguage);
    }

    @Override
    public void onAttach(@NotNull @NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(@NotNull @NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NotNull
    @NonNull
    @Override
    public Dialog onCreateDialog(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomSheetTransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_subtitle_set_layout);
        return dialog;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_subtitle_set_layout, container, true);
        return binding.getRoot();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the locale check; on first show both confirmed codes are still their defaults.
        restoreSelection();
        // Any locale whose text contains zh, such as zh_TW or zh_CN, preselects Chinese (code 1),
        // and everything else preselects English (code 2). The subtitle code is not set here and
        // stays 0 on first show.
        Locale locale = Locale.getDefault();
        if (initialized) {
            myLanguage = confirmedMyLanguage;
            subtitleLanguage = confirmedSubtitleLanguage;
        } else if (locale.toString().contains("zh") ||
                locale.equals(Locale.SIMPLIFIED_CHINESE) ||
                locale.equals(Locale.TRADITIONAL_CHINESE)) {
            binding.myLanguageChinese.setChecked(true);
            myLanguage = 1;
        } else {
            binding.myLanguageEnglish.setChecked(true);
            myLanguage = 2;
        }
        // Only the own-language choice is confirmed here, so getMyLanguageName returns the
        // preselected language even before any confirm.
        confirmedMyLanguage = myLanguage;
        initialized = true;
        updateLayoutForOrientation();
        // Listeners are attached after the initial setChecked calls, so those calls do not run the
        // handlers.
        binding.rgMyLanguage.setOnCheckedChangeListener((group, checkedId) -> onMyLanguageChecked(group, checkedId));
        binding.rgSubtitleLanguage.setOnCheckedChangeListener((group, checkedId) -> onSubtitleGroupChecked(group, checkedId));
        binding.rgSubtitleLanguageLand.setOnCheckedChangeListener((group, checkedId) -> onSubtitleOptionChecked(group, checkedId));
        // Cancel discards the pending picks and re-checks the buttons for the confirmed codes, so
        // the next show starts from the last confirmed state.
        binding.txtCancel.setOnClickListener(view1 -> {
            callback.onCancel();
            myLanguage = confirmedMyLanguage;
            subtitleLanguage = confirmedSubtitleLanguage;
            restoreSelection();
        });
        binding.txtSure.setOnClickListener(view1 -> onSaveClicked(view1));
    }

    public void setCallback(SubtitleSetCallback callback) {
        this.callback = callback;
    }

    /**
     * The code is the button's position in the group, so the child order must match languageName,
     * with index 1 for Chinese and index 2 for English.
     */
    private void onMyLanguageChecked(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton != null) {
            myLanguage = group.indexOfChild(group.findViewById(checkedId));
            radioButton.setChecked(true);
        }
    }

    /**
     * Mirrors a portrait pick into the landscape group. For example, checking the third child
     * gives code 2; the other landscape buttons are cleared and the one with id 2 is checked.
     */
    private void onSubtitleGroupChecked(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton != null) {
            subtitleLanguage = group.indexOfChild(radioButton);
            radioButton.setChecked(true);
            // The landscape buttons use their index as view id
            RadioButton optionBtn = binding.rgSubtitleLanguageLand.findViewById(subtitleLanguage);
            binding.rgSubtitleLanguageLand.clearAllButtonChecked();
            optionBtn.setChecked(true);
        }
    }

    /**
     * In the landscape group the checked id itself is the code, and the portrait child at that
     * index is checked to match.
     */
    private void onSubtitleOptionChecked(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton != null) {
            subtitleLanguage = checkedId;
            radioButton.setChecked(true);
            ((RadioButton) binding.rgSubtitleLanguage.getChildAt(subtitleLanguage)).setChecked(true);
        }
    }

    /**
     * Commits the pending codes as confirmed before handing their names to the callback.
     */
    private void onSaveClicked(View view) {
        String selectMyLanguage = languageName(myLanguage);
        String selectSubtitle = languageName(subtitleLanguage);
        confirmedMyLanguage = myLanguage;
        confirmedSubtitleLanguage = subtitleLanguage;
        logger.info("selectMyLanguage: " + selectMyLanguage + " selectSubtitle ->" + selectSubtitle);
        callback.onConfirm(selectMyLanguage, selectSubtitle);
    }

    /**
     * Maps a code to the name sent to the callback; 3 gives DOUBLE, and any value outside 0 to 3
     * falls back to NO_LANGUAGE, the same as 0.
     */
    private String languageName(int check) {
        if (check == 0) {
            return "NO_LANGUAGE";
        } else if (check == 1) {
            return "Chinese";
        } else if (check == 2) {
            return "English";
        } else if (check == 3) {
            return "DOUBLE";
        }
        return "NO_LANGUAGE";
    }

    private void showSubtitleOptions() {
        binding.rgSubtitleLanguageLand.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the buttons that match the confirmed codes in all three groups.
     */
    private void restoreSelection() {
        RadioButton optionBtn = binding.rgSubtitleLanguageLand.findViewById(confirmedSubtitleLanguage);
        binding.rgSubtitleLanguageLand.clearAllButtonChecked();
        optionBtn.setChecked(true);
        ((RadioButton) binding.rgSubtitleLanguage.getChildAt(confirmedSubtitleLanguage)).setChecked(true);
        ((RadioButton) binding.rgMyLanguage.getChildAt(confirmedMyLanguage)).setChecked(true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateLayoutForOrientation() {
        // Runs from onViewCreated and on each configuration change, recomputing the whole window
        // setup every time.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.35f;
            // The English button's left margin depends on orientation: 5 dp when the group is
            // stacked vertically in portrait, and 70 dp when the buttons sit side by side in
            // landscape.
            RadioGroup.LayoutParams myLanguageParams = (RadioGroup.LayoutParams) binding.myLanguageEnglish.getLayoutParams();

            // If the orientation is neither portrait nor landscape, only the dim settings below
            // are applied.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.getRoot().setBackground(getResources().getDrawable(R.drawable.dialog_bg_set_subtitle));
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                binding.rgSubtitleLanguage.setVisibility(View.VISIBLE);
                binding.rgSubtitleLanguageLand.setVisibility(View.GONE);
                binding.rgMyLanguage.setOrientation(LinearLayout.VERTICAL);
                myLanguageParams.leftMargin = DensityUtils.dp2px(5.0f);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.getRoot().setBackground(getResources().getDrawable(R.drawable.dialog_bg_full_corners_style));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dp2px(375.0f);
                binding.rgSubtitleLanguage.setVisibility(View.GONE);
                // The landscape group is made visible 10 ms later through a posted runnable, not
                // in this pass.
                binding.rgMyLanguage.postDelayed(() -> showSubtitleOptions(), 10);
                binding.rgMyLanguage.setOrientation(LinearLayout.HORIZONTAL);
                myLanguageParams.leftMargin = DensityUtils.dp2px(70.0f);
            }

            // The parameters were edited in place and are set back so that the view and the window
            // apply them. The 0.35 dim takes effect together with FLAG_DIM_BEHIND.
            binding.myLanguageEnglish.setLayoutParams(myLanguageParams);
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public interface SubtitleSetCallback {
        void onConfirm(String selectMyLanguage, String selectSubtitle);
        void onCancel();
    }
}
