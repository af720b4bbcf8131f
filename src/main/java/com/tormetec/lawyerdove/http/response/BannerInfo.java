/*
 * Describes one banner with its picture, per-platform URLs, schedule times, click count, sort
 * order and status. The only constructor takes pic, so every other field starts at null, 0 or
 * false until a setter or a direct assignment fills it. authId and publisherId are typed Object
 * and returned as stored, so callers must cast or check them. The class does not override
 * toString, so lists of banners print default object text.
 */
package com.tormetec.lawyerdove.http.response;

public class BannerInfo {

    public String androidUrl;
    /**
     * Typed Object rather than a number or String; getAuthId returns whatever value was stored,
     * including null.
     */
    public Object authId;
    public int clickCount;
    public String endTime;
    public int id;
    public String iosUrl;
    public String name;
    public String note;
    public String pic;
    public Object publisherId;
    public int sort;
    public String startTime;
    public boolean status;
    public String url;
    public String weixinUrl;

    /**
     * Declaring this constructor removes the implicit no-argument one, so code must supply a pic,
     * even if it is null.
     */
    public BannerInfo(String pic) {
        this.pic = pic;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public Object getAuthId() {
        return authId;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPic() {
        return pic;
    }

    public Object getPublisherId() {
        return publisherId;
    }

    public int getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public String getWeixinUrl() {
        return weixinUrl;
    }

    /**
     * Follows the boolean getter form, is plus the field name, instead of getStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setAuthId(Object authId) {
        this.authId = authId;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPublisherId(Object publisherId) {
        this.publisherId = publisherId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }
}
