/*
 * Persists ticket and voucher state in a key-value store opened under the name "ticketDetail",
 * through one lazily created instance. Some keys are global, while the ticket-validity,
 * voucher-group and last-shown-time keys are prefixed with the caller's nemoId, so each account
 * keeps its own copy. Getters fall back to fixed defaults when a key is absent. The received-item
 * list is stored as Gson JSON, and clear() drops every key in the store at once.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.TicketsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import storage.MmkvProvider;

public class TicketPreferences {
    public static final String prefsFileName = "ticketDetail";

    /**
     * Suffixes are used as-is for global values or appended to a nemoId, e.g. 42 +
     * "_ticketIsValid" gives the key "42_ticketIsValid".
     */
    public static final String typeGroupKey = "_typeGroup";
    public static final String ticketIsValidKey = "_ticketIsValid";
    public static final String voucherInfoGroupIdKey = "_voucherInfoGroupId";
    public static final String voucherInfoIdKey = "_voucherInfoId";
    public static final String moneyUrlKey = "_moneyUrl";
    public static final String moneyAmountKey = "_moneyAmount";
    public static final String receiveLastItemListKey = "_receiveLastItemList";

    private static final String lastShowTicketsTimeKey = "_lastShowTicketsTime";

    private SharedPreferences preferences;

    /**
     * Removes the global entries and the per-account entries together; apply() returns before the
     * change is written to disk.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * The holder class is initialized on the first call, so the store is opened once, and the
     * application context must already be set by then.
     */
    public static TicketPreferences getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static TicketPreferences instance = new TicketPreferences();
    }

    private TicketPreferences() {
        preferences = MmkvProvider.getStore(MobileApplication.getContext(), prefsFileName);
    }

    /**
     * A missing entry for this account reads as 0.
     */
    public long getLastShowTicketsTime(long nemoId) {
        return preferences.getLong(nemoId + lastShowTicketsTimeKey, 0);
    }

    public String getMoneyUrl() {
        return preferences.getString(moneyUrlKey, "");
    }

    public int getMoneyAmount() {
        return preferences.getInt(moneyAmountKey, 0);
    }

    /**
     * Gson returns null when no JSON was stored, so callers get null rather than an empty list; an
     * empty list saved earlier comes back as an empty list.
     */
    public List<TicketsBean.ReceiveLastItemListBean> getReceiveLastItemList() {
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(receiveLastItemListKey,null), new TypeToken<List<TicketsBean.ReceiveLastItemListBean>>(){}.getType());
    }

    public boolean isTicketValid(long nemoId) {
        return preferences.getBoolean(nemoId + ticketIsValidKey, false);
    }

    /**
     * Defaults to 1, not 0, when never set.
     */
    public int getTypeGroup() {
        return preferences.getInt(typeGroupKey, 1);
    }

    public String getVoucherInfoGroupId(long nemoId) {
        return preferences.getString(nemoId + voucherInfoGroupIdKey, "");
    }

    public String getVoucherInfoId() {
        return preferences.getString(voucherInfoIdKey, "");
    }

    public void setMoneyUrl(String moneyUrl) {
        // The setters use commit(), which writes synchronously, except setLastShowTicketsTime,
        // which uses apply().
        preferences.edit().putString(moneyUrlKey, moneyUrl).commit();
    }

    public void setMoneyAmount(int moneyAmount) {
        preferences.edit().putInt(moneyAmountKey, moneyAmount).commit();
    }

    public void setReceiveLastItemList(List<TicketsBean.ReceiveLastItemListBean> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);

        preferences.edit().putString(receiveLastItemListKey, json).commit();
    }

    public void setTicketValid(long nemoId, boolean ticketValid) {
        preferences.edit().putBoolean(nemoId + ticketIsValidKey, ticketValid).commit();
    }

    public void setTypeGroup(int typeGroup) {
        preferences.edit().putInt(typeGroupKey, typeGroup).commit();
    }

    public void setVoucherInfoGroupId(long nemoId, String voucherInfoGroupId) {
        preferences.edit().putString(nemoId + voucherInfoGroupIdKey, voucherInfoGroupId).commit();
    }

    public void setVoucherInfoId(String voucherInfoId) {
        preferences.edit().putString(voucherInfoIdKey, voucherInfoId).commit();
    }

    public void setLastShowTicketsTime(long nemoId, long lastShowTime) {
        preferences.edit().putLong(nemoId + lastShowTicketsTimeKey, lastShowTime).apply();
    }
}
