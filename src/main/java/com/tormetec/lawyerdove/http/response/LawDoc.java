/*
 * Carries one library document's bookId, title, price and its purchaseNum and upNum counters as
 * public fields, each with a getter that returns it unchanged.
 */
package com.tormetec.lawyerdove.http.response;

/**
 * One document of the law library.
 */
public class LawDoc {

    public int bookId;
    public String title;
    public double price;
    public int purchaseNum;
    public int upNum;

    public int getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public int getUpNum() {
        return upNum;
    }
}
