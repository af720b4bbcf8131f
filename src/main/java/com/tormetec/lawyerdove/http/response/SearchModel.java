package com.tormetec.lawyerdove.http.response;

/**
 * One choice of a filter list (sorting, time range, ...): its label, its value and whether it is
 * the chosen one.
 */
public class SearchModel {

    public String name;
    public int type;
    public boolean choose;

    public SearchModel(String name, int type, boolean choose) {
        this.name = name;
        this.type = type;
        this.choose = choose;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * A list meant to have one choice needs its caller to clear the old one; nothing here does
     * that.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
