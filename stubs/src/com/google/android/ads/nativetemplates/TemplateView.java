// Stand-in for the native ad templates' TemplateView: a frame around one NativeAdView.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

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

    /**
     * Only stores the ad; the library also fills the template's views.
     */
    public void setNativeAd(NativeAd nativeAd) {
        nativeAdView.nativeAd = nativeAd;
    }
}
