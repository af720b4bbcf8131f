package com.tormetec.lawyerdove.http.response;

/**
 * One entry of the "me" page: an icon, a label and, for the order entries, the order tab it opens.
 */
public class MineItem {

    public int icon;
    public String name;
    /**
     * The order tab opened by this entry; 0 when the entry is not an order entry.
     */
    public int id;

    public MineItem(int icon, String name, int id) {
        this.icon = icon;
        this.name = name;
        this.id = id;
    }

    public MineItem(int icon, String name) {
        // Entries made this way get id 0, which marks them as opening no order tab.
        this(icon, name, 0);
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
