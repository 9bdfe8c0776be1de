/*
 * Stand-in for the Vitamio player, a native media engine that is not rebuilt here: the members
 * that the app calls. It decodes and plays nothing.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
