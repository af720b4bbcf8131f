package com.tormetec.lawyerdove.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A category of a category list or grid. Categories from the server are clickable items of one
 * grid cell (type -1, span 1); the screens add group headers (type 1) and an "all" entry.
 */
public class TypeSortModel implements MultiItemEntity {

    /**
     * Null or -1 for the "all" entry.
     */
    public Integer catId;
    public String name;
    public boolean choose;
    /**
     * -1 for a clickable category, 1 for a group header.
     */
    public int type = -1;
    /**
     * How many of the grid's three columns the entry takes; 3 is a full row.
     */
    public int span_size = 1;

    /**
     * Left empty for entries from the server, so the defaults type -1 and span_size 1 apply.
     */
    public TypeSortModel() {
    }

    /**
     * An entry made by a screen: a is both its catId and its type, b its span.
     */
    public TypeSortModel(String name, int a, int b) {
        // Example: ("All", -1, 3) makes a full-row clickable entry with catId -1, and ("Group", 1,
        // 3) makes a header with catId 1.
        this.name = name;
        this.catId = a;
        this.type = a;
        this.span_size = b;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getType() {
        return type;
    }

    public int getSpan_size() {
        return span_size;
    }

    @Override
    public int getItemType() {
        // The multi-type adapter picks each row's layout from this, so both -1 and 1 need a layout
        // registered.
        return type;
    }

    /**
     * The name, which is what a menu of these entries shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
