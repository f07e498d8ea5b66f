// Stand-in for the UMP consent SDK's form being loaded: once its page is loaded it hands a ConsentFormImpl on.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicReference;

public class LoadedForm {

    public final FormViewFactory viewFactory;
    public final FormInfo formInfo;
    public final AtomicReference<FormCallbacks> callbacks = new AtomicReference<>();
    public FormWebView webView;
    public ConsentFormImpl form;
    private final Application application;
    private final ConsentStore store;
    private final FormLoader loader;

    public LoadedForm(Application application, ConsentStore store, FormLoader loader, FormViewFactory viewFactory, FormInfo formInfo) {
        this.application = application;
        this.store = store;
        this.loader = loader;
        this.viewFactory = viewFactory;
        this.formInfo = formInfo;
    }

    public void onPageLoaded() {
        form = new ConsentFormImpl(application, webView, store, loader);
        callbacks.get().onFormLoaded(form);
    }

    // A page that has not loaded in time fails with "timed out" (code 4).
    public void onLoadTimeout() {
        if (form == null) {
            callbacks.get().onFormLoadFailed(new ConsentError(FormError.ErrorCode.TIME_OUT, "Web view timed out."));
        }
    }
}
