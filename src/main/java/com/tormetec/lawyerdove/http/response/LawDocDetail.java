package com.tormetec.lawyerdove.http.response;

/**
 * A law library document with the member's like and collect state.
 */
public class LawDocDetail {

    /**
     * The document itself. The fields below are the member's state and the counters.
     */
    public LawDocInfo lawyerBook;
    /**
     * 1 when the member liked it; isCollectVido likewise for collecting.
     */
    public int isPraise;
    public int isCollectVido;
    public int likeCount;
    public int cllectCount;

    public LawDocInfo getLawyerBook() {
        return lawyerBook;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsCollectVido() {
        return isCollectVido;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCllectCount() {
        return cllectCount;
    }
}
