package com.mideTix.android.englishWise.tooltip;

/**
 * Holds only a static switch; the private constructor keeps it from being instantiated.
 */
public final class Tooltip {
    /** Turns on Utils.log's output. */
    public static boolean dbg = false;

    private Tooltip() {
    }
}
