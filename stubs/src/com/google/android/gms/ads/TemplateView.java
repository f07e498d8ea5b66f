// Stand-in for the native ad template view: a frame around one NativeAdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.sm;

public class TemplateView extends FrameLayout {

    private final NativeAdView nativeAdView;

    public TemplateView(Context context) {
        super(context);
        nativeAdView = new NativeAdView(context);
        addView(nativeAdView);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAd(sm nativeAd) {
        nativeAdView.r = nativeAd;
    }
}
