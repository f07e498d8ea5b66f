// Stand-in for the UMP consent SDK's form info: the page of the form and its base URL.
package com.google.android.gms.internal.consent_sdk;

public class FormInfo {

    public final String baseUrl;
    public final String html;

    public FormInfo(String baseUrl, String html) {
        this.baseUrl = baseUrl;
        this.html = html;
    }
}
