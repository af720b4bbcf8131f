/*
 * Holds one child comment: its text, evaluation id, praise flag and count, author logo and name,
 * and time. It implements Serializable, but logo is typed Object, so Java serialization succeeds
 * only if the stored value is itself serializable.
 */
package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

public class ChildComment implements Serializable {

    public String content;
    public int evaluateId;
    public boolean isPraise;
    public Object logo;
    public String name;
    public int praiseNum;
    public String time;

    public String getContent() {
        return content;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public Object getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public String getTime() {
        return time;
    }

    /**
     * Named isIsPraise and setIsPraise, unlike in AnswetBean, so code that moves between the two
     * beans must use each one's own accessor names.
     */
    public boolean isIsPraise() {
        return isPraise;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
