/*
 * Shows a list of contacts passed in through the "selected_contact_result" intent extra and lets
 * the user tick or untick entries, toggle all of them, open a picker activity to change the list,
 * or type a number that is looked up online and appended. Save returns only the ticked entries
 * with their display names restored, and Cancel returns RESULT_CANCELED. One ArrayList,
 * selectedContacts, is shared by the adapter, every listener and the picker round trip, so it is
 * changed in place. Each change is followed by setDataList, notifyDataSetChanged and
 * updateSelectedCount to keep the rows, the counter and the select-all box in step.
 */
package com.valvirex.android.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.DpUtils;
import android.utils.StringUtil;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import app.http.observer.BusinessHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.ContactSelectAdapter;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import network.NetworkUtils;

public class ContactSelectedActivity extends BaseMobileActivity {

    private static final String TAG = "ContactSelectedActivity";
    /**
     * Request code for the picker round trip; onActivityResult acts only when this code comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_SELECT_CONTACT = 100;

    /**
     * When this extra is present, its text replaces the text of the R.id.title view.
     */
    public static final String EXTRA_TITLE = "title";
    private EditText numberInput;
    private ImageView clearIcon;
    private Button addButton;
    private RecyclerView contactRecycler;
    private CheckBox checkAll;
    private RelativeLayout allLayout, contactLayout, addContactLayout;
    private TextView selectedCountText;
    private ContactSelectAdapter contactAdapter;
    /**
     * Holds every listed contact, ticked or not; the same instance is handed to the adapter and
     * the picker. onCreate replaces it with the intent's list, which can be null until initView
     * creates an empty one.
     */
    private ArrayList<AddMoreDataModel> selectedContacts = new ArrayList<>();
    /**
     * First entry of the incoming list, set by formatDisplayNames; onActivityResult adds it back
     * if the picker's result lacks its device id.
     */
    private AddMoreDataModel defaultContact;
    /**
     * Trimmed text captured when Add is pressed; addSearchedContact reads it later to choose the
     * toast and, for one device type, the device id.
     */
    private String inputNumber;
    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();
    /**
     * Read from the intent and passed unchanged to the picker.
     */
    private String selectedContactFrom;


    /**
     * Queries the search URL for the number on an IO thread and delivers results on the main
     * thread. The callback gets (false, null) on an exception or HTTP error, and (true, info) for
     * a JSON reply whose type is not a conference number. A non-JSON reply or a conference number
     * never reaches the callback, so the screen shows nothing for them.
     */
    private void checkNumber(String number, ResultCallback callback) {
        String url = UrlManager.getInstance().getSearchDeviceUrl(number);
        // For numbers NetworkUtils flags as invalid, the built URL is percent-decoded before the
        // query.
        if (NetworkUtils.isInvalidNumber(number)) {
            url = URLDecoder.decode(url);
        }

        ContactManager.getInstance()
            .queryContactOnline(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BusinessHttpObserver<Object>("checkNumber") {

                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    callback.onResult(false, null);
                }

                @Override
                public void onHttpError(HttpException e, String msg, boolean isJSON) {
                    super.onHttpError(e, msg, isJSON);
                    callback.onResult(false, null);
                }

                @Override
                public void onNext(Object s, boolean isJSON) {
                    super.onNext(s, isJSON);
                    if (isJSON) {
                        // Serialising the generic response and parsing it again converts it into a
                        // typed SearchDeviceInfo.
                        SearchDeviceInfo info = JsonUtils
                            .fromJson(JsonUtils.toJson(s), SearchDeviceInfo.class);
                        // The id must be a decimal long string; the picture URL is taken from the
                        // local database rather than from the reply.
                        info.setPictureUrl(
                            databaseAccessor.getUserPicture(Long.parseLong(info.getId())));
                        // Conference numbers are not reported back as contacts
                        if (info.getType() == RemoteType.CONFNO.getValue()) {
                            return;
                        }

                        callback.onResult(true, info);
                    }
                }

                @Override
                public void sendMessage() {
                    super.sendMessage();
                }
            });
    }

    /**
     * Replaces each display name with StringUtil.formatName(name, "") so the rows show the
     * formatted form; restoreDisplayNames reverses this before the list is returned. A null or
     * empty list leaves defaultContact null.
     */
    private void formatDisplayNames() {
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel dataModel : selectedContacts) {
                dataModel.setDisplayName(StringUtil.formatName(dataModel.getDisplayName(), ""));
            }
            defaultContact = selectedContacts.get(0);
        }

    }

    /**
     * Called only on the Save path, so the names go back to their stored form just before the list
     * leaves this screen.
     */
    private void restoreDisplayNames() {
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel dataModel : selectedContacts) {
                dataModel.setDisplayName(StringUtil.restoreName(dataModel.getDisplayName()));
            }
        }
    }

    /**
     * Unticked entries are gathered first and removed in one removeAll call, because removing
     * inside the indexed loop would shift later entries past the index. The same list instance is
     * returned, mutated in place; a null list is returned as null.
     */
    private ArrayList<AddMoreDataModel> removeUnselected() {
        List<AddMoreDataModel> unselectedList = new ArrayList<>();
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (!selectedContacts.get(i).isSelected()) {
                    unselectedList.add(selectedContacts.get(i));
                }
            }
            selectedContacts.removeAll(unselectedList);
        }

        return selectedContacts;
    }

    /**
     * True only for a non-empty list in which every entry is ticked; the loop stops at the first
     * unticked one. For example, [ticked, unticked, ticked] gives false at the second entry. An
     * empty or null list gives false, so select-all starts unchecked when there are no contacts.
     */
    private boolean isAllSelected() {
        boolean isAllSelected = false;
        boolean selectFlag = false;
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel selectedContact : selectedContacts) {
                if (selectedContact.isSelected()) {
                    selectFlag = true;
                } else {
                    selectFlag = false;
                    break;
                }
            }
            isAllSelected = selectFlag;
        }
        return isAllSelected;
    }

    /**
     * Matches on device id alone, ignoring names and numbers; a null or empty list gives false.
     */
    private boolean containsContact(AddMoreDataModel dataModel,
        List<AddMoreDataModel> dataModelList) {
        boolean hasContains = false;
        if (dataModelList != null && dataModelList.size() > 0) {
            for (AddMoreDataModel selectedContact : dataModelList) {
                if (dataModel.getDeviceId() == selectedContact.getDeviceId()) {
                    hasContains = true;
                    break;
                }
            }
        }
        return hasContains;
    }

    /**
     * Any non-empty text, even spaces, shows the clear icon and enables Add in the full blue;
     * empty text hides the icon and greys Add out with the 30% blue.
     */
    private void onNumberChanged(CharSequence s) throws Throwable {
        if (s.toString().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
            addButton.setEnabled(true);
            addButton.setTextColor(getResources().getColor(R.color.jalrovik_blue));
        } else {
            clearIcon.setVisibility(View.GONE);
            addButton.setEnabled(false);
            addButton.setTextColor(getResources().getColor(R.color.jalrovik_blue_30));
        }
    }

    /**
     * Counts ticked entries, not the list size, so three ticked out of five shows 3.
     */
    private void updateSelectedCount() {
        int hasSelectedNumber = 0;
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel selectedContact : selectedContacts) {
                if (selectedContact.isSelected()) {
                    hasSelectedNumber++;
                }
            }
        }
        selectedCountText
            .setText(getString(R.string.string_has_selected_contact_number, String.valueOf(hasSelectedNumber)));
    }

    /**
     * Must run after setContentView, since it looks up the layout's views. The adapter keeps the
     * same list object, so later in-place edits appear after notifyDataSetChanged.
     */
    private void initView() {
        addContactLayout = findViewById(R.id.rela_add_contact);
        numberInput = findViewById(R.id.et_number);
        clearIcon = findViewById(R.id.iv_clear);
        addButton = findViewById(R.id.bt_add);
        checkAll = findViewById(R.id.check_all);
        contactRecycler = findViewById(R.id.recycle_select_contact);
        selectedCountText = findViewById(R.id.tv_select_number);
        allLayout = findViewById(R.id.rela_all);
        contactLayout = findViewById(R.id.rela_contact);
        RxTextView.textChanges(numberInput)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> onNumberChanged(s));
        contactAdapter = new ContactSelectAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contactRecycler.setLayoutManager(layoutManager);
        // Covers an intent that carried no contact list.
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }

        contactAdapter.setDataList(selectedContacts);
        contactRecycler.setAdapter(contactAdapter);
    }

    /**
     * Uses this activity's input manager but the focus of the given activity; it does nothing when
     * no view has focus.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm =
            (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive() && activity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CONTACT && resultCode == RESULT_OK) {
            L.i(TAG, "on select contact ok");
            // The picker returns the whole list it was given, changed as the user chose; each
            // returned contact is copied into contactList in the picker's order.
            ArrayList<AddMoreDataModel> result = data
                .getParcelableArrayListExtra("selected_contact_result");
            ArrayList<AddMoreDataModel> contactList = new ArrayList<>();
            for (AddMoreDataModel contact : result) {
                if (result.size() >= selectedContacts.size()) {
                    if (!selectedContacts.contains(contact)) {
                        contact.setDisplayName(contact.getDisplayName());
                    }
                } else {
                    contact.setDisplayName(contact.getDisplayName());
                }
                contactList.add(contact);


            }
            // The list is cleared and refilled rather than reassigned so that the adapter keeps
            // pointing at the same object.
            selectedContacts.clear();
            selectedContacts.addAll(contactList);
            // The first incoming contact cannot be dropped through the picker. For example,
            // incoming [A, B] and a picker result of [B, C] become [B, C, A].
            boolean hasContainsDefaultContact = false;
            if (defaultContact != null && selectedContacts != null && selectedContacts.size() > 0) {
                for (AddMoreDataModel selectedContact : selectedContacts) {
                    if (selectedContact.getDeviceId() == defaultContact.getDeviceId()) {
                        hasContainsDefaultContact = true;
                        break;
                    }
                }
            }
            if (!hasContainsDefaultContact && defaultContact != null) {
                selectedContacts.add(defaultContact);
            }
            contactAdapter.setDataList(selectedContacts);
            contactAdapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }

    /**
     * Sets up a title-less window with a white status bar; from API 23 the light-status-bar flag
     * is also set. requestFeature has to come before super.onCreate and setContentView, because it
     * cannot be called once content has been added.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The list is read and formatted before initView so that the adapter starts with the
        // formatted names.
        selectedContacts = intent.getParcelableArrayListExtra("selected_contact_result");
        formatDisplayNames();
        String title = intent.getStringExtra(EXTRA_TITLE);
        selectedContactFrom = intent.getStringExtra("selected_contact_from");
        setContentView(R.layout.layout_select_contacts);
        initView();
        hideKeyboard(ContactSelectedActivity.this);
        if (title != null) {
            TextView titleTextView = findViewById(R.id.title);
            titleTextView.setText(title);
        }
        // The picker receives the current list, unticked entries included, and replies through
        // onActivityResult.
        addContactLayout.setOnClickListener(v -> {
            Intent pickerIntent = new Intent(this, ContactSelectActivity.class);
            pickerIntent.putExtra("selected_contact_from", selectedContactFrom);
            pickerIntent.putParcelableArrayListExtra("selected_contact_result", selectedContacts);
            startActivityForResult(pickerIntent, REQUEST_SELECT_CONTACT);
        });
        numberInput.setOnClickListener(v -> {
            numberInput.setCursorVisible(true);
        });
        // Unticked entries are removed first and names restored second, then the list is returned.
        // For example, [A ticked, B unticked, C ticked] comes back as [A, C].
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            selectedContacts = removeUnselected();
            L.i(TAG, "selectContactList: " + selectedContacts);
            restoreDisplayNames();
            Intent resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra("selected_contact_result", selectedContacts);
            setResult(RESULT_OK, resultIntent);
            finish();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            // Clearing the shared list also empties the adapter's data, since both hold the same
            // object.
            selectedContacts.clear();
            finish();
        });

        checkAll.setChecked(isAllSelected());
        // The checkbox has already toggled when this runs, so isChecked() gives the new state to
        // apply to every entry.
        checkAll.setOnClickListener(v -> {
            if (checkAll.isChecked()) {

                for (AddMoreDataModel selectedContact : selectedContacts) {
                    selectedContact.setSelected(true);
                }
            } else {
                for (AddMoreDataModel selectedContact : selectedContacts) {
                    selectedContact.setSelected(false);
                }
            }
            contactAdapter.setDataList(selectedContacts);
            contactAdapter.notifyDataSetChanged();
            updateSelectedCount();
        });
        // Clicking the row toggles by hand: it reads the box's current state, applies the opposite
        // to every entry, then flips the box.
        allLayout.setOnClickListener(v -> {
            if (checkAll.isChecked()) {
                for (AddMoreDataModel selectedContact : selectedContacts) {
                    selectedContact.setSelected(false);
                }
                checkAll.setChecked(false);
            } else {
                for (AddMoreDataModel selectedContact : selectedContacts) {
                    selectedContact.setSelected(true);
                }
                checkAll.setChecked(true);
            }
            contactAdapter.setDataList(selectedContacts);
            contactAdapter.notifyDataSetChanged();
            updateSelectedCount();
        });
        // Finds the entry whose dial number equals the clicked model's (compared with ==) and
        // copies its ticked flag; the views refresh only when a match is found. The select-all box
        // is then recomputed either way.
        contactAdapter.setOnItemSelectListener(new ContactSelectAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(AddMoreDataModel dataModel, int position) {
                for (int i = 0; i < selectedContacts.size(); i++) {
                    if (dataModel.getDialNumber() == selectedContacts.get(i).getDialNumber()) {
                        selectedContacts.get(i).setSelected(dataModel.isSelected());
                        contactAdapter.setDataList(selectedContacts);
                        contactAdapter.notifyDataSetChanged();
                        updateSelectedCount();
                        break;
                    }
                }
                checkAll.setChecked(isAllSelected());
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberInput.setText("");
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(ContactSelectedActivity.this);
                inputNumber = numberInput.getText().toString().trim();
                // The result is handed to dispatchSearchResult, which posts it to the main thread
                // again before any view is touched.
                checkNumber(inputNumber, (found, info) -> {
                    dispatchSearchResult(found, info);
                });
            }

            private void dispatchSearchResult(boolean found, SearchDeviceInfo info) {
                Observable.just(found).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isFound -> {
                        addSearchedContact(info, isFound);
                    });
            }

            // When nothing is found, the toast depends on whether NetworkUtils judges the typed
            // number invalid. A found device becomes a new, already ticked entry copied from the
            // search result.
            private void addSearchedContact(SearchDeviceInfo info, Boolean found) throws Throwable {
                if (!found) {

                    if (NetworkUtils.isInvalidNumber(inputNumber)) {
                        XYToast.showToast(ContactSelectedActivity.this,
                            getString(R.string.jalrovik_select_contact_invalidnumber),
                            Toast.LENGTH_LONG);
                    } else {

                        L.i(TAG, "this is not an available number, number = " + inputNumber);
                        XYToast.showToast(ContactSelectedActivity.this,
                            getString(R.string.jalrovik_select_contact_not_found), Toast.LENGTH_LONG);
                    }
                } else {
                    AddMoreDataModel dataModel = new AddMoreDataModel();
                    dataModel.setSelected(true);
                    dataModel.setDeviceId(Long.parseLong(info.getId()));
                    dataModel.setDisplayName(info.getDisplayName());
                    dataModel.setDialNumber(info.getNumber());
                    dataModel.setDeviceType(info.getType());
                    dataModel.setPictureUrl(info.getPictureUrl());
                    dataModel.setExpirationTime(info.getExpirationTime());
                    // For this remote type, the device id becomes the typed number itself; for
                    // example "12345" gives 12345, and text that is not a number gives -1.
                    if (RemoteType.isBruce(info.getType())) {
                        dataModel.setDeviceId(
                            DpUtils.parseLong(inputNumber, -1));
                    }
                    // A device id already in the list shows the already-added toast and keeps the
                    // typed text; a new entry clears the input.
                    if (!containsContact(dataModel, selectedContacts)) {
                        selectedContacts.add(dataModel);
                        numberInput.setText("");
                    } else {
                        XYToast.showToast(ContactSelectedActivity.this,
                            getString(R.string.jalrovik_select_contact_has_added), Toast.LENGTH_LONG);
                    }

                    contactAdapter.setDataList(selectedContacts);
                    contactAdapter.notifyDataSetChanged();
                    updateSelectedCount();
                    checkAll.setChecked(isAllSelected());
                    // The contact section stays hidden while the list is empty.
                    if (selectedContacts != null && selectedContacts.size() > 0) {
                        contactLayout.setVisibility(View.VISIBLE);
                    } else {
                        contactLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        updateSelectedCount();
    }

    /**
     * Hides the soft keyboard for the focused view before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.onDestroy();
    }

    /**
     * Re-applies the list section's visibility and the select-all state on every return to the
     * screen, including after the picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedContacts != null && selectedContacts.size() > 0) {
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            contactLayout.setVisibility(View.GONE);
        }
        checkAll.setChecked(isAllSelected());
    }

    /**
     * Reads the logged-in user's id through the AIDL service; the value is not kept, and a
     * RemoteException only prints its stack trace.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        super.onViewAndServiceReady(service);
        try {
            getAIDLService().getLoginUser().getId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * found is false on failure, and info is then null.
     */
    private interface ResultCallback {

        void onResult(boolean found, SearchDeviceInfo info);
    }

    /**
     * Typed form of the search reply, filled from JSON by field name. id holds the device id as a
     * string that callers parse as a long, and type is compared against RemoteType values.
     */
    public static class SearchDeviceInfo implements Serializable {

        private String deviceSN;
        private String displayName;
        private long expirationTime;
        private String id;
        private String number;
        private String pictureUrl;
        private int type;

        public String getDeviceSN() {
            return deviceSN;
        }

        public String getDisplayName() {
            return displayName;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getType() {
            return type;
        }

        public void setDeviceSN(String deviceSN) {
            this.deviceSN = deviceSN;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
