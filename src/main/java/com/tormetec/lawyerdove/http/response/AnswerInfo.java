/*
 * Describes the person behind an answer: logo, name, practice area, time, type, work years, and
 * VIP and praise flags. It implements Serializable, and all its fields are Strings, ints or
 * booleans, so Java serialization needs nothing more. The accessors read and write the fields
 * directly with no checks.
 */
package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
    public boolean isVip;
    public String logo;
    public String name;
    public String practiceArea;
    public String time;
    public int type;
    public int workYears;
    public boolean isPraise;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPracticeArea() {
        return practiceArea;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getWorkYears() {
        return workYears;
    }

    /**
     * The boolean setters drop the is prefix: setPraise writes isPraise and setVip writes isVip.
     */
    public boolean isPraise() {
        return isPraise;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPracticeArea(String practiceArea) {
        this.practiceArea = practiceArea;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }
}
