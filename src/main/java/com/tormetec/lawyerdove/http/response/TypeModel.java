package com.tormetec.lawyerdove.http.response;

/**
 * One entry of the home page's service grid: its label and icon.
 */
public class TypeModel {

    public String name;
    /**
     * The icon is a string here, not a resource id as in MineItem.
     */
    public String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
