// Stand-in for the UMP consent SDK's form web view client: the page's consent:// link closes the form.
package com.google.android.gms.internal.consent_sdk;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FormWebViewClient extends WebViewClient {

    private final FormWebView formView;

    public FormWebViewClient(FormWebView formView) {
        this.formView = formView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!"consent".equals(request.getUrl().getScheme())) {
            return false;
        }
        formView.close();
        return true;
    }
}
