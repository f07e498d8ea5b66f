// Stand-in for the UMP consent SDK's form web view: shows the form page and tells the loaded form about it.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.webkit.WebView;

public class FormWebView extends WebView {

    private final Handler handler;
    private final LoadedForm client;

    public FormWebView(FormContext context, Handler handler, LoadedForm client) {
        super(context);
        this.handler = handler;
        this.client = client;
    }

    // The form page has no script to say it is ready (and Robolectric runs none), so the page counts
    // as loaded once its data is in the view.
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        handler.post(new Runnable() {
            @Override
            public void run() {
                client.onPageLoaded();
            }
        });
    }

    // The form takes the presented event as the start of its showing.
    public void dispatchEvent(String name, String args) {
        if (name.equals("UMP_messagePresented")) {
            client.form.onPresented();
        }
    }

    // The page's own close link: closing the dialog ends the form.
    public void close() {
        client.form.dialog.dismiss();
    }
}
