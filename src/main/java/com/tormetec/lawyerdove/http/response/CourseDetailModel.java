/*
 * Holds a course's detail data: collection, praise and order flags as ints, collect and like
 * counts, the lawyer, a lead video, related category courses and video items. Java serialization
 * of an instance also needs LawyerInfo, FirstCourserVideo, CourseInfo, CourseVideoInfo and the
 * list instances to be serializable. The accessors store and return values and references
 * unchanged.
 */
package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 课程详情
 */
public class CourseDetailModel implements Serializable {

    /**
     * These flags are ints, not booleans, so callers compare them against numbers; the code here
     * gives no meaning to any particular value.
     */
    public int isCollectLawyer;
    public int isCollectVido;
    public int isPraise;
    public int collectCount;
    public int isOrder;
    public int likeCount;
    public LawyerInfo lawyer;
    public FirstCourserVideo lawyerVido;
    public List<CourseInfo> categoryVido;
    public List<CourseVideoInfo> vidoItem;

    public List<CourseInfo> getCategoryVido() {
        return categoryVido;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getIsCollectLawyer() {
        return isCollectLawyer;
    }

    public int getIsCollectVido() {
        return isCollectVido;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public LawyerInfo getLawyer() {
        return lawyer;
    }

    public FirstCourserVideo getLawyerVido() {
        return lawyerVido;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Returned by reference; a null list stays null, so callers must check before iterating.
     */
    public List<CourseVideoInfo> getVidoItem() {
        return vidoItem;
    }

    public void setCategoryVido(List<CourseInfo> categoryVido) {
        this.categoryVido = categoryVido;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setIsCollectLawyer(int isCollectLawyer) {
        this.isCollectLawyer = isCollectLawyer;
    }

    public void setIsCollectVido(int isCollectVido) {
        this.isCollectVido = isCollectVido;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setLawyer(LawyerInfo lawyer) {
        this.lawyer = lawyer;
    }

    /**
     * Takes a FirstCourserVideo, a different type from the CourseVideoInfo elements of vidoItem.
     */
    public void setLawyerVido(FirstCourserVideo lawyerVido) {
        this.lawyerVido = lawyerVido;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setVidoItem(List<CourseVideoInfo> vidoItem) {
        this.vidoItem = vidoItem;
    }
}
