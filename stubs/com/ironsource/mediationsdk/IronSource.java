// Stand-in for the IronSource mediation SDK: the activity's resume and pause are logged.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    public static void onResume(Activity activity) {
        Log.i("IronSource", "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i("IronSource", "onPause " + activity);
    }
}
