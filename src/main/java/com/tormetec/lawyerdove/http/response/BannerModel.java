/*
 * Wraps one page of banner results: page counters, search flags, the BannerInfo records and an
 * untyped orders list. Getters and setters pass values and list references through unchanged, and
 * toString puts every field on one line for logging.
 */
package com.tormetec.lawyerdove.http.response;

import java.util.List;

public class BannerModel {

    public int current;
    public boolean hitCount;
    public int pages;
    public boolean searchCount;
    public int size;
    public int total;
    public List<BannerInfo> records;
    /**
     * The element type is unknown (List<?>), so elements can only be read as Object.
     */
    public List<?> orders;

    public int getCurrent() {
        return current;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<BannerInfo> getRecords() {
        return records;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<BannerInfo> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // With total=3, size=10, current=1, pages=1 and null lists, it prints BannerModel{total=3,
        // size=10, current=1, hitCount=false, searchCount=false, pages=1, records=null,
        // orders=null}; non-null records print through each BannerInfo's default toString.
        return "BannerModel{" +
                "total=" + total +
                ", size=" + size +
                ", current=" + current +
                ", hitCount=" + hitCount +
                ", searchCount=" + searchCount +
                ", pages=" + pages +
                ", records=" + records +
                ", orders=" + orders +
                '}';
    }
}
