/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: the members that the
 * app calls, with no network and no ad shown.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** An empty banner view that reports a received ad once it is attached to a window. */
public class Banner extends FrameLayout {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bannerListener != null) {
            bannerListener.onReceiveAd(this);
        }
    }
}
