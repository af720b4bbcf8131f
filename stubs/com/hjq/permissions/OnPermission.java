/*
 * Stand-in for XXPermissions' OnPermission (com.hjq.permissions, not served): the answer to a
 * permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** granted: the permissions held; all: whether every one asked for is among them */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the permissions refused; never: whether one of them was refused for good */
    void noPermission(List<String> denied, boolean never);
}
