package com.tormetec.lawyerdove.other;

import android.content.pm.ApplicationInfo;

import com.tormetec.lawyerdove.helper.ActivityStackManager;

/**
 * The app's build and server settings.
 */
public final class AppConfig {

    /** The system property that names the API server, e.g. http://localhost:8080/ */
    public static final String SERVER_PROPERTY = "lawyerdove.server";

    /** The system property that names the map server that geocodes addresses, e.g. http://localhost:8080/ */
    public static final String MAP_SERVER_PROPERTY = "lawyerdove.mapServer";

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        // True only when the installed app carries the debuggable flag.
        return (ActivityStackManager.getInstance().getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The API server's address, ending in a slash. */
    public static String getHostUrl() {
        // Read on every call, so a property set at run time applies to the next caller.
        return System.getProperty(SERVER_PROPERTY, "http://localhost:8080/");
    }

    /** The map server's address, ending in a slash: Baidu's unless the setting names another. */
    public static String getMapHostUrl() {
        // A value set in the property is returned as it is, so it must end in a slash itself.
        return System.getProperty(MAP_SERVER_PROPERTY, "http://api.map.baidu.com/");
    }
}
