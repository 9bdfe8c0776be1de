/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: the members that the
 * app calls, with no network and no ad shown.
 */
package com.startapp.android.publish.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
