/*
 * Static helpers for member lists and the phone's address book. getHardDeviceIds joins the
 * identifiers of hardware-type members into one comma-separated string. readAllContacts walks the
 * Contacts provider and issues one Phone query per contact to collect name and number pairs.
 * updateDeviceState turns a member's state string into a coloured status dot and a label on two
 * views, comparing against the three state constants. Each method works only from its arguments
 * and the application context.
 */
package com.valvirex.android.business.utils;

import android.content.Context;
import android.database.Cursor;
import android.log.L;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.po.UserPhoneContactModel;
import com.valvirex.android.data.DepartmentsMumber;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /**
     * Compared against a member's state after lower-casing it, so a stored "IDLE" or "Idle" still
     * matches ONLINE.
     */
    public static final String INCALL = "incall";
    public static final String ONLINE = "idle";
    public static final String OFFLINE = "offline";

    /**
     * Keeps only members of type HARD, BRUCE or TVBOX, taking the number when it is non-empty and
     * the phone otherwise. A null or empty list, or any exception while iterating, yields an empty
     * string.
     */
    public static String getHardDeviceIds(List<DepartmentsMumber> departmentsMumberList) {
        try {
            if (departmentsMumberList != null && departmentsMumberList.size() > 0) {
                StringBuffer hardDevices = new StringBuffer();
                for (int i = 0; i < departmentsMumberList.size(); i++) {
                    DepartmentsMumber departmentsMumber1 = departmentsMumberList.get(i);
                    if (departmentsMumber1.getClientType() == RemoteType.HARD.getValue()||
                            departmentsMumber1.getClientType() == RemoteType.BRUCE.getValue() || departmentsMumber1.getClientType() == RemoteType.TVBOX.getValue()) {
                        if (!TextUtils.isEmpty(departmentsMumber1.getNumber())) {
                            hardDevices.append(departmentsMumber1.getNumber());
                        } else {
                            hardDevices.append(departmentsMumber1.getPhone());
                        }
                        // A comma follows every match and the trailing one is cut after the loop;
                        // matches with number "1001" and with an empty number but phone "2002"
                        // build "1001,2002," and return "1001,2002".
                        hardDevices.append(",");
                    }
                }
                // When nothing matched, lastIndexOf gives -1 and deleteCharAt(-1) would throw, so
                // the delete is skipped and "" is returned.
                if (hardDevices.toString().contains(",")) {
                    hardDevices.deleteCharAt(hardDevices.lastIndexOf(","));
                }
                return hardDevices.toString();
            }
        } catch (Exception e) {
            L.i("getHardDeviceIds exception: " + e.getMessage());
        }
        return "";
    }

    public static List<UserPhoneContactModel> userPhoneContact=new ArrayList<>();


    /**
     * Yields one entry per phone number, so a contact with three numbers gives three entries and a
     * contact with none gives none. A failure on one contact only skips that contact, while a
     * failure in the outer query returns whatever was gathered so far.
     */
    public static List<UserPhoneContactModel> readAllContacts(Context context) {
        List<UserPhoneContactModel> userPhoneContact=new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                int idColumn = 0;
                int displayNameColumn=0;
                // Column indexes are looked up only when rows exist; with zero rows the loop below
                // never runs, so the default 0 is never read.
                if(cursor.getCount()>0){
                    idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                }

                while (cursor.moveToNext()) {
                    String id = cursor.getString(idColumn);
                    String displayName = cursor.getString(displayNameColumn);
                    Cursor phoneCursor = null;

                    try {
                        phoneCursor = context.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                                , null
                                , "contact_id=" + id
                                , null
                                , null);
                        // A null phone cursor ends the whole read and returns null instead of the
                        // partial list; both finally blocks still close their cursors.
                        if(phoneCursor==null){
                            return null;
                        }

                        int index = 0;
                        if(phoneCursor.getCount() > 0){
                            index = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        }

                        while (phoneCursor.moveToNext()) {
                            String phoneNumberStr = phoneCursor.getString(index);

                            if (phoneNumberStr != null) {
                                // Only spaces and hyphens are removed, so "138 0000-1111" is
                                // stored as "13800001111" while other separators such as dots or
                                // parentheses stay.
                                phoneNumberStr=phoneNumberStr.replaceAll(" ","");
                                phoneNumberStr=phoneNumberStr.replaceAll("-","");
                                userPhoneContact.add(new UserPhoneContactModel(displayName, phoneNumberStr));

                            }
                        }

                    }catch (Exception e){
                        // 单个联系人读取失败时跳过
                    }finally {
                        // The phone cursor is closed for each contact, so at most one is open at a
                        // time next to the outer contacts cursor.
                        if (phoneCursor!=null){
                            phoneCursor.close();
                        }
                    }

                }

            }

            return  userPhoneContact;

        }catch (Exception e){
            e.printStackTrace();
            return userPhoneContact;
        }finally {
            if (cursor!=null){
                try{
                    cursor.close();
                }catch (Exception e){
                    e.printStackTrace();

                }

            }

        }

    }

    /**
     * 离线-灰
     * 在线-绿
     * 忙线-红
     * @param state
     */
    public static void updateDeviceState(DepartmentsMumber departmentsMumber, ImageView iconState, TextView state) {
        // Leaves the views untouched when the member or either view is null.
        if (departmentsMumber == null || iconState==null || state == null) {
            return;
        }
        // A null or empty state and any value other than the three constants both fall back to
        // gray and the offline label; every label gets " /" appended.
        if(!TextUtils.isEmpty(departmentsMumber.getState())) {
            if (departmentsMumber.getState().toLowerCase().equals(OFFLINE)) {
                iconState.setBackgroundResource(R.drawable.circle_state_gray);
                state.setText(MobileApplication.getContext().getString(R.string.offline) + " /");
            } else if (departmentsMumber.getState().toLowerCase().equals(ONLINE)) {
                iconState.setBackgroundResource(R.drawable.circle_state_green);
                state.setText(MobileApplication.getContext().getString(R.string.online) + " /");
            } else if (departmentsMumber.getState().toLowerCase().equals(INCALL)) {
                iconState.setBackgroundResource(R.drawable.circle_state_red);
                state.setText(MobileApplication.getContext().getString(R.string.incall) + " /");
            } else {
                iconState.setBackgroundResource(R.drawable.circle_state_gray);
                state.setText(MobileApplication.getContext().getString(R.string.offline) + " /");
            }
        }else{
            iconState.setBackgroundResource(R.drawable.circle_state_gray);
            state.setText(MobileApplication.getContext().getString(R.string.offline) +  " /");
        }
    }

}
