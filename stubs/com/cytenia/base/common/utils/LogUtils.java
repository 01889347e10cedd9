// Stand-in for the maker's SDK: logging.
package com.cytenia.base.common.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
