/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: the members that the
 * app calls, with no network and no ad shown.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }
}
