package com.valvirex.android.net.bean;

import java.util.List;

/**
 * The price tickets the user received last.
 */
public class TicketsBean {

    private List<ReceiveLastItemListBean> receiveLastItemList;

    /**
     * One ticket: its amount and the value of the scope it can be used for.
     */
    public static class ReceiveLastItemListBean {
        private int amount;
        private int scopeValue;

        public int getAmount() {
            return amount;
        }

        public int getScopeValue() {
            return scopeValue;
        }
    }
}
