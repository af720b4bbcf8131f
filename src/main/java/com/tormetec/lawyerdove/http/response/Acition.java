/*
 * Holds one int userAction with a plain getter and setter; its default is 0.
 */
package com.tormetec.lawyerdove.http.response;

public class Acition {


    /**
     * userAction : 0
     */

    public int userAction;

    public int getUserAction() {
        return userAction;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }
}
