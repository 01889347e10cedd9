// Stand-in for the GameAnalytics SDK: each event is logged.
package com.gameanalytics.sdk;

import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    /**
     * Only logs; GameAnalytics itself queues events for sending.
     */
    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression) {
        Log.i(TAG, "progression " + status + " " + progression);
    }

    public static void addDesignEventWithEventId(String eventId) {
        Log.i(TAG, "design " + eventId);
    }
}
