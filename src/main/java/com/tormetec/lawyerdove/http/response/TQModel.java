package com.tormetec.lawyerdove.http.response;

/**
 * One privilege of a membership: its icon, an optional tip badge, a title and a description.
 */
public class TQModel {

    /**
     * icon and tips are resource ids.
     */
    public int icon;
    /**
     * The badge image; 0 when showTips is false.
     */
    public int tips;
    public boolean showTips;
    public String title;
    public String content;

    /**
     * Pass tips 0 with showTips false; both are stored as given, with no check that they agree.
     */
    public TQModel(int icon, int tips, boolean showTips, String title, String content) {
        this.icon = icon;
        this.tips = tips;
        this.showTips = showTips;
        this.title = title;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public int getTips() {
        return tips;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
