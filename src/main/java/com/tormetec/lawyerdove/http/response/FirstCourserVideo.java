package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

/**
 * The course a detail screen plays: prices, free preview and video address.
 * Serializable because CourseDetailModel carries it.
 */
public class FirstCourserVideo implements Serializable {

    /**
     * isFree, price, vipPrice and freeTime carry the same meanings as in CourseInfo. Keep the two
     * classes in step.
     */
    public String title;
    /**
     * 1 when the course is free.
     */
    public int isFree;
    public double price;
    /**
     * 0 when members watch it free.
     */
    public double vipPrice;
    /**
     * Free preview length; 0 when there is none.
     */
    public int freeTime;
    /**
     * Kept as text; nothing here checks that it is a valid address.
     */
    public String vidoUrl;
    public String imageUrl;

    public String getTitle() {
        return title;
    }

    public int getIsFree() {
        return isFree;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public String getVidoUrl() {
        return vidoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
