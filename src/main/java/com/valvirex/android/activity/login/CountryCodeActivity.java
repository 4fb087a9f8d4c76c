/*
 * Shows an alphabetically grouped list of country calling codes with a letter side bar and a
 * keyword search, and returns the tapped code to the caller as an activity result. onResume calls
 * loadData, which runs loadCountryCodes on an IO thread: it reads the database, falls back to a
 * bundled JSON asset, sorts the codes and fills the shared items list and letter index, then
 * updates the adapter and side bar on the main thread. A search builds a separate row list the
 * same way into searchItems. A delayed handler message shows a progress dialog only for slow
 * loads, and the hide message cancels any pending show.
 */
package com.valvirex.android.activity.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.utils.SafeHandler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.JalrovikBaseActivity;
import com.valvirex.android.adapter.CountryCodeAdapter;
import com.valvirex.android.databinding.CountryCodeBinding;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.helper.MasterDBHelper;
import com.valvirex.android.db.po.CountryCode;
import com.valvirex.android.utils.GetJsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.widget.FastSideBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CountryCodeActivity extends JalrovikBaseActivity implements
        CountryCodeAdapter.OnCountryCodeClickListener,
        FastSideBar.OnTouchingLetterChangedListener {

    /**
     * Handler message codes; SHOW is posted with a delay by loadData and HIDE cancels it, so the
     * two must stay distinct.
     */
    public static final int MSG_SHOW_PROGRESS = 0x11;
    public static final int MSG_HIDE_PROGRESS = 0x12;

    /**
     * Intent extra key under which onCountryCodeClick returns the selected code.
     */
    public static final String PARAM_COUNTRY_CODE_KEY = "country_code_param_key";

    /**
     * Asset read by loadCountryCodes when the database holds no codes.
     */
    public static final String COUNTRY_CODE_JSON_FILE = "countryCode.json";

    /**
     * Null until a load delivers a result, and reset to null on error; onResume and onListTouch
     * treat null or empty as "not loaded".
     */
    private List<CountryCode> countryCodes;

    private MasterDBHelper dbHelper;

    private CountryCodeBinding binding;

    private CountryCodeAdapter adapter;

    private CountryCodeAdapter searchAdapter;

    private InputMethodManager inputMethodManager;

    private CountryCodeHandler handler;

    /**
     * Public observable flags for the data binding layout, which receives this activity through
     * binding.setActivity.
     */
    public ObservableField<Boolean> emptyVisible = new ObservableField<>(false);

    public ObservableField<Boolean> searchActive = new ObservableField<>(false);

    public ObservableField<Boolean> clearVisible = new ObservableField<>(false);

    public ObservableField<Boolean> hasText = new ObservableField<>(false);

    public boolean isChinese = false;

    /**
     * Backing list of the full-list adapter, shared by reference, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<CountryCodeItem> items = new ArrayList<>();

    /**
     * Backing list of the search adapter, also shared by reference and refilled in place.
     */
    private List<CountryCodeItem> searchItems = new ArrayList<>();

    /**
     * Maps a group letter to the position of its title row in items; rebuilt only for the full
     * list.
     */
    private Map<String, Integer> letterIndexes = new HashMap<>();

    private List<CharSequence> letters = new ArrayList<>();

    /**
     * Resolves the local area code, then returns the first field of the matching "code,name" entry
     * in the CountryCodes array, or null when no entry matches.
     */
    public static String getDefaultCountryCode(Context context) {
        String areaCode = getLocalCountryCode(context);
        String countryCode = null;
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            String[] keyName = countryCodes[i].split(",");
            if (keyName[0].trim().equals(areaCode)) {
                countryCode = keyName[0];
                break;
            }
        }
        return countryCode;
    }

    /**
     * Same lookup as getDefaultCountryCode but returns the second, name field of the matching
     * entry, or null.
     */
    public static String getDefaultCountryName(Context context) {
        String areaCode = getLocalCountryCode(context);
        String countryName = null;
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            String[] keyName = countryCodes[i].split(",");
            if (keyName[0].trim().equals(areaCode)) {
                // The name field is returned untrimmed, so any spaces after the comma stay in the
                // result.
                countryName = keyName[1];
                break;
            }
        }
        return countryName;
    }

    /**
     * Maps the SIM's ISO country to an area code through the StandCountryCodes array, whose
     * entries hold the area code first and the ISO code second. For example, a SIM ISO of "us" is
     * uppercased to "US" and matches an entry whose trimmed second field is "US". With no match,
     * the default_area_code_china string is returned, so the result is never null.
     */
    private static String getLocalCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String areaCode = null;
        if (telephonyManager.getSimCountryIso() != null) {
            String simCode = telephonyManager.getSimCountryIso().toUpperCase();
            String[] countryCodes = context.getResources().getStringArray(R.array.StandCountryCodes);
            for (int i = 0; i < countryCodes.length; i++) {
                String[] keyName = countryCodes[i].split(",");
                if (keyName[1].trim().equals(simCode.trim())) {
                    areaCode = keyName[0];
                    break;
                }
            }
        }
        if (areaCode == null) {
            return context.getResources().getString(R.string.default_area_code_china);
        }
        return areaCode;
    }

    @Override
    @TargetApi(value = 21)
    protected void beforeSetContentView() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Below 23 the translucent flag is cleared and system bar backgrounds are enabled,
            // because setStatusBarColor needs both to take effect; it requires API 21, hence the
            // TargetApi annotation.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void release() {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        binding = (CountryCodeBinding) super.binding;
        binding.setActivity(this);
        binding.backCloseImage.setOnClickListener(v -> finish());
        binding.retryText.setOnClickListener(v -> loadData());

        // Both adapters take isChinese at construction, so it must be set before this runs, which
        // is why onCreate computes it first.
        adapter = new CountryCodeAdapter(this, items, isChinese);
        binding.codesAllList.setAdapter(adapter);
        binding.codesAllList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnCountryCodeClickListener(this);

        searchAdapter = new CountryCodeAdapter(this, searchItems, isChinese);
        binding.codesFilterList.setAdapter(searchAdapter);
        binding.codesFilterList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter.setOnCountryCodeClickListener(this);

        // Touching the search box enters search mode, unless no data is loaded, in which case
        // onListTouch swallows the touch.
        binding.searchInput.setOnTouchListener((v, event) -> onListTouch(v,event));
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v,actionId,event));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasText mirrors whether the box holds any text, for the bound layout.
                if (!TextUtils.isEmpty(s)) {
                    hasText.set(true);
                } else {
                    hasText.set(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The cancel button shows while a search result is listed (clearVisible) and clears it.
        binding.cancelButton.setOnClickListener(v -> onClearClick(v));
        binding.editImage.setOnTouchListener((v,event) -> onSearchTouch(v,event));
        // Tapping the shade behind the search results does the same full reset as onClearClick.
        binding.shadowView.setOnClickListener(v -> {
            inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
            binding.searchInput.setText(null);
            searchActive.set(false);
            clearVisible.set(false);
            searchItems.clear();
            searchAdapter.notifyDataSetChanged();
        });
        binding.sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void updateView() {

    }

    @Override
    public void onCountryCodeClick(int index, CountryCode countryCode) {
        L.i("select country code--" + countryCode.toString());
        Intent intent = new Intent();
        intent.putExtra(PARAM_COUNTRY_CODE_KEY, countryCode.getCode());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handler = new CountryCodeHandler(this);
        dbHelper = DBManager.getSysDbHelper();
        isChinese = "zh".equals(Locale.getDefault().getLanguage());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending delayed SHOW message so the progress dialog cannot appear after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume until a non-empty list is held, so an earlier failed or empty
        // load is retried when the user returns.
        if (countryCodes == null || countryCodes.isEmpty()) {
            loadData();
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Letters with no group (no title row recorded) are ignored; otherwise the list scrolls so
        // the group's title row sits at the top.
        Integer position = letterIndexes.get(letter);
        if (null != position) {
            ((LinearLayoutManager)binding.codesAllList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onTouchStart() {

    }

    @Override
    public void onTouchEnd() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    /**
     * One list row: a title row carries only the group letter and a null code, a content row
     * carries only the code and a null title.
     */
    public class CountryCodeItem {

        public final static int ITEM_TYPE_TITLE = 0;

        public final static int ITEM_TYPE_CONTENT = 1;

        private int itemType;

        private CountryCode countryCode;

        private String title;

        public CountryCodeItem() {
        }

        public CountryCodeItem(int itemType, CountryCode countryCode, String title) {
            this.itemType = itemType;
            this.countryCode = countryCode;
            this.title = title;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public CountryCode getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(CountryCode countryCode) {
            this.countryCode = countryCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "CountryCodeItem{" +
                    "itemType=" + itemType +
                    ", countryCode=" + countryCode +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * Builds the list rows, inserting a title row before each new initial letter.
     * When building the full list, also records each letter and its title row position for the side bar.
     */
    private List<CountryCodeItem> buildItems(final List<CountryCode> countryCodes, boolean isAdapter) {
        // Only the full-list build resets the side bar state; a search build leaves the letters
        // and positions of the full list untouched.
        if (isAdapter) {
            letterIndexes.clear();
            letters.clear();
        }
        String currLetter = null;
        List<CountryCodeItem> items = new ArrayList<>();
        if (countryCodes == null || countryCodes.isEmpty()) {
            return items;
        }
        CountryCodeItem item;
        String letter;
        for (CountryCode countryCode : countryCodes) {
            // The group letter is the uppercased first character of the pinyin in Chinese mode or
            // of the English name otherwise, so each code needs a non-empty name for that key.
            letter = String.valueOf((isChinese ? countryCode.getPinyin() : countryCode.getEnName()).charAt(0)).toUpperCase();
            // Grouping relies on the input being sorted by the same key; a repeated letter that is
            // not adjacent produces a second title row, and letterIndexes keeps the later
            // position. Example: Albania, Algeria, Belgium give [A, Albania, Algeria, B, Belgium]
            // with A mapped to 0 and B to 3.
            if (currLetter != null && currLetter.equals(letter)) {
                item = new CountryCodeItem(CountryCodeItem.ITEM_TYPE_CONTENT, countryCode, null);
                item.setCountryCode(countryCode);
                items.add(item);
                continue;
            }
            item = new CountryCodeItem(CountryCodeItem.ITEM_TYPE_TITLE, null, letter);
            items.add(item);
            if (isAdapter) {
                letters.add(letter);
                // CountryCodeItem does not override equals, so indexOf finds this exact object,
                // which is the last element just added.
                letterIndexes.put(letter, items.indexOf(item));
            }
            item = new CountryCodeItem(CountryCodeItem.ITEM_TYPE_CONTENT, countryCode, null);
            items.add(item);
            currLetter = letter;
        }
        return items;
    }

    private boolean onListTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the search box cannot be activated before any
        // codes are loaded.
        if (countryCodes == null || countryCodes.isEmpty()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchActive.set(true);
            clearVisible.set(true);
        }
        // Returning false lets the text field still handle the touch itself, for focus and cursor
        // placement.
        return false;
    }

    private boolean onSearchTouch(View v, MotionEvent event) {
        // The edit icon starts a fresh search: it clears the previous keyword and moves focus to
        // the input.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchActive.set(true);
            binding.searchInput.setText(null);
            binding.searchInput.requestFocus();
        }
        return false;
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // The IME search key closes the input mode and keyboard before filtering; returning true
        // stops further handling of the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchActive.set(false);
            inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
            searchCountryCodes();
            return true;
        }
        return false;
    }

    private void onClearClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        binding.searchInput.setText(null);
        searchActive.set(false);
        clearVisible.set(false);
        searchItems.clear();
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on an IO thread. items is filled before onNext so the main-thread subscriber sees the
     * complete row list when it notifies the adapter.
     */
    private void loadCountryCodes(ObservableEmitter<List<CountryCode>> emitter) throws Throwable {
        List<CountryCode> codes = dbHelper.getAllCountryCode();
        if (codes == null || codes.isEmpty()) {
            try {
                String json = new GetJsonDataUtil().getJson(CountryCodeActivity.this, COUNTRY_CODE_JSON_FILE);
                Gson gson = new Gson();
                codes = gson.fromJson(json, new TypeToken<List<CountryCode>>(){}.getType());
                if (null != codes && codes.size() > 0) {
                    sortCountryCodes(codes);
                    items.clear();
                    items.addAll(buildItems(codes, true));
                    emitter.onNext(codes);
                    // The database write comes after the emit so the list is shown without waiting
                    // for it; later loads then take the database branch.
                    dbHelper.saveAllCountryCode(codes);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a read or parse failure, whatever codes holds at that point is emitted.
                emitter.onNext(codes);
            }

        } else {
            sortCountryCodes(codes);
            items.clear();
            items.addAll(buildItems(codes, true));
            emitter.onNext(codes);
        }
    }

    /**
     * Matches the keyword case-insensitively as a substring of the concatenated name fields and
     * code. For example, English name Germany with code 49 gives "germany49", so "germ", "any4"
     * and "49" all match. An empty keyword matches every code.
     */
    private void filterCountryCodes(ObservableEmitter<List<CountryCodeItem>> emitter) throws Throwable {
        List<CountryCodeItem> result = new ArrayList<>();
        List<CountryCode> itemList = new ArrayList<>();
        String key = binding.searchInput.getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        for (CountryCode countryCode : countryCodes) {
            if (isChinese) {
                // In Chinese mode the pinyin, Chinese name and code are searched together, so
                // either spelling or the number finds a country.
                sb.append(countryCode.getPinyin()).append(countryCode.getCnName()).append(countryCode.getCode());
            } else {
                sb.append(countryCode.getEnName()).append(countryCode.getCode());
            }
            if (sb.toString().toLowerCase().contains(key.toLowerCase())) {
                itemList.add(countryCode);
            }
            // The builder is reused across countries, so it must be emptied before the next one is
            // appended.
            sb.setLength(0);
        }
        if (!itemList.isEmpty()) {
            sortCountryCodes(itemList);
            // Built with isAdapter false so the side bar keeps the full list's letters.
            result.addAll(buildItems(itemList, false));
        }
        // A new list is emitted; the subscriber copies it into searchItems and notifies its adapter.
        emitter.onNext(result);
    }

    private void loadData() {
        // Hides the empty/retry state at the start of each attempt, including one started by the
        // retry button.
        emptyVisible.set(false);

        // the progress dialog only shows if loading takes longer than the delay
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SHOW_PROGRESS), 200);

        Observable.<List<CountryCode>>create(emitter -> loadCountryCodes(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CountryCode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CountryCode> countryCodes) {
                        // The HIDE handling also removes a still-pending SHOW, so loads under 200
                        // ms never show the dialog.
                        handler.sendMessage(handler.obtainMessage(MSG_HIDE_PROGRESS));

                        if (countryCodes == null || countryCodes.isEmpty()) {
                            emptyVisible.set(true);
                        } else {
                            emptyVisible.set(false);
                        }

                        // Stored here so onResume and onListTouch see the loaded state; the
                        // letters list was already rebuilt on the IO thread before this runs.
                        CountryCodeActivity.this.countryCodes = countryCodes;
                        adapter.notifyDataSetChanged();
                        CharSequence[] cs = new CharSequence[letters.size()];
                        binding.sideBar.setShowCharSequence(letters.toArray(cs));

                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.sendMessage(handler.obtainMessage(MSG_HIDE_PROGRESS));
                        emptyVisible.set(true);
                        // Clearing the list makes the next onResume try again.
                        CountryCodeActivity.this.countryCodes = null;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void searchCountryCodes() {
        // The filtered rows are built off the main thread and only swapped into searchItems on it,
        // where the adapter is notified.
        Observable.<List<CountryCodeItem>>create(emitter -> filterCountryCodes(emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CountryCodeItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<CountryCodeItem> countryCodeItems) {
                        searchItems.clear();
                        searchItems.addAll(countryCodeItems);
                        searchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sorts in place by the same key buildItems uses for group letters, which keeps each letter's
     * codes contiguous.
     */
    private void sortCountryCodes(List<CountryCode> codes) {
        if (isChinese) {
            Collections.sort(codes, CountryCodeActivity::compareByPinyin);
        } else {
            Collections.sort(codes, CountryCodeActivity::compareByEnName);
        }
    }

    /**
     * String.compareTo orders by UTF-16 code units, so uppercase sorts before lowercase; "Zambia"
     * comes before "algeria", and names must start with consistent case to group correctly.
     */
    private static int compareByEnName(CountryCode code1, CountryCode code2) {
        return code1.getEnName().compareTo(code2.getEnName());
    }

    private static int compareByPinyin(CountryCode code1, CountryCode code2) {
        return code1.getPinyin().compareTo(code2.getPinyin());
    }

    /**
     * Routes progress dialog messages to the activity it was created with, so loadData can delay
     * showing the dialog and cancel it.
     */
    public static class CountryCodeHandler extends SafeHandler<CountryCodeActivity> {

        public CountryCodeHandler(CountryCodeActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(CountryCodeActivity ref, Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    ref.showProgressDialog(R.string.loading);
                    break;
                case MSG_HIDE_PROGRESS:
                    // Cancelling the pending SHOW before hiding covers both cases: a dialog not
                    // yet shown never appears, and one already shown is closed.
                    removeMessages(MSG_SHOW_PROGRESS);
                    ref.hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }
}
