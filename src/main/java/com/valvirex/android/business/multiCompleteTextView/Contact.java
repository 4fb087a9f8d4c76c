/*
 * Holds one recipient entry for a token field: the typed number or address, an optional display
 * name and id, and flags that steer how its token is drawn and whether it can be deleted. Only
 * number and valid come from the constructor; every other field keeps its default until a setter
 * runs.
 */
package com.valvirex.android.business.multiCompleteTextView;

/**
 * 联系人
 */
public class Contact {
    boolean isUsedToUpdateUi;
    /**
     * Stays null until setName runs; the completion view shows the number whenever this is null.
     */
    String name;
    String number = "";
    private long id;
    boolean valid = false;
    boolean header = false;
    boolean searched = false;
    boolean mailSelection = false;

    /**
     * The number passed here replaces the "" default, even when it is null.
     */
    public Contact(String number,  boolean valid) {
        this.number = number;
        this.valid = valid;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isMailSelection() {
        return mailSelection;
    }

    public boolean isSearched() {
        return searched;
    }

    public boolean isUsedToUpdateUi() {
        return isUsedToUpdateUi;
    }

    public boolean isValid() {
        return valid;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMailSelection(boolean mailSelection) {
        this.mailSelection = mailSelection;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSearched(boolean searched) {
        this.searched = searched;
    }

    public void setUsedToUpdateUi(boolean isUsedToUpdateUi) {
        this.isUsedToUpdateUi = isUsedToUpdateUi;
    }
    
    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
