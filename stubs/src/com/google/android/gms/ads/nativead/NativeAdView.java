// Stand-in for Google Mobile Ads' native ad view: the view that holds a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }
}
