/*
 * Static helpers for the tooltip code. They find the Activity behind a Context, write debug logs
 * only while Tooltip.dbg is set, compare two possibly-null objects, and test whether one rectangle
 * holds another with a tolerance.
 */
package com.mideTix.android.englishWise.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.Log;

// Convenience utility methods
final class Utils {
    private Utils() {
    }

    /**
     * Walks down the ContextWrapper chain through getBaseContext until it reaches an Activity. A
     * null context gives null, and so does a chain that ends in a context that is neither an
     * Activity nor a wrapper.
     */
    static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    static void log(String TAG, int logType, String format, Object... args) {
        // When Tooltip.dbg is false, the format string is never applied, so a bad format or bad
        // arguments cause no error.
        if (Tooltip.dbg) {
            switch (logType) {
                case Log.DEBUG:
                    Log.d(TAG, String.format(format, args));
                    break;

                case Log.WARN:
                    Log.w(TAG, String.format(format, args));
                    break;

                case Log.INFO:
                    Log.i(TAG, String.format(format, args));
                    break;

                case Log.ERROR:
                    Log.e(TAG, String.format(format, args));
                    break;

                // Any other level, such as Log.VERBOSE or Log.ASSERT, is written at verbose level.
                default:
                    Log.v(TAG, String.format(format, args));
                    break;
            }
        }
    }

    static boolean equals(Object a, Object b) {
        // Two nulls count as equal, and a null against a non-null is never equal. Otherwise a's
        // own equals decides.
        return a == null ? b == null : a.equals(b);
    }

    static boolean rectContainsRectWithTolerance(Rect rect, Rect childRect, int padding) {
        // The child is shrunk by padding on each side before the test. For example, rect
        // (0,0,100,100) with child (-5,-5,105,105) and padding 5 tests (0,0,100,100), which
        // returns true.
        return rect.contains(
                childRect.left + padding,
                childRect.top + padding,
                childRect.right - padding,
                childRect.bottom - padding
        );
    }
}
