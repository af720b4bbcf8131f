/*
 * Holds a selection flag, a URL and an optional price; the two-argument constructor leaves price
 * null.
 */
package com.tormetec.lawyerdove.http.response;

public class BaseChoose {

    /**
     * The false initializer is always overwritten, since both constructors assign isChoosed.
     */
    public boolean isChoosed = false;
    public String url;
    public String price;

    public BaseChoose(boolean isChoosed, String url) {
        this.isChoosed = isChoosed;
        this.url = url;
    }

    public BaseChoose(boolean isChoosed, String url, String price) {
        this.isChoosed = isChoosed;
        this.url = url;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Sets the same isChoosed field that isChoosed() reads.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
