// Stand-in for Google Mobile Ads' native ad view: the view that holds a native ad in field r.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.sm;

public class NativeAdView extends FrameLayout {

    public sm r;

    public NativeAdView(Context context) {
        super(context);
    }
}
