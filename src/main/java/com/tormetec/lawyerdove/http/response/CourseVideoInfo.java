package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

/**
 * One lesson of a course. Serializable because CourseDetailModel carries it.
 */
public class CourseVideoInfo implements Serializable {

    /**
     * Every field is a string, a boolean or text, so the lesson serializes as is.
     */
    public String title;
    /**
     * True for the lesson that is playing now.
     */
    public boolean play;
    /**
     * The lesson's length as display text.
     */
    public String vidoTime;

    public String getTitle() {
        return title;
    }

    public boolean isPlay() {
        return play;
    }

    public String getVidoTime() {
        return vidoTime;
    }
}
