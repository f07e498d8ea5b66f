/*
 * Splash activity that starts ad loading, billing setup and a consent information update, then
 * routes to MainActivity. onCreate stores the ConsentInfo in consentInfo and queues a
 * ConsentUpdateTask. Its success and failure listeners choose between showPrivacyForm and
 * launchAfterDelay, and ConsentCallback makes that choice again after the form is dismissed.
 * Billing runs alongside in its own callback and does not take part in navigation.
 */
package com.torvedex.imautoreply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.m_2;

import billing.BillingSetupListener;
import billing.ErrorReporter;
import billing.PurchaseQueryTask;
import billing.PurchaseQueryTimeout;
import billing.ResponseListener;

import com.android.billingclient.api.e_2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.l_2;
import com.google.android.gms.internal.consent_sdk.ClientFactory;
import com.google.android.gms.internal.consent_sdk.ConsentComponent;
import com.google.android.gms.internal.consent_sdk.ConsentError;
import com.google.android.gms.internal.consent_sdk.ConsentInfo;
import com.google.android.gms.internal.consent_sdk.ConsentRequester;
import com.google.android.gms.internal.consent_sdk.ConsentUpdateTask;
import com.google.android.gms.internal.consent_sdk.ContextFactory;
import com.google.android.gms.internal.consent_sdk.DelegateProvider;
import com.google.android.gms.internal.consent_sdk.FormBuilder;
import com.google.android.gms.internal.consent_sdk.FormCallbacks;
import com.google.android.gms.internal.consent_sdk.FormContext;
import com.google.android.gms.internal.consent_sdk.FormDependencies;
import com.google.android.gms.internal.consent_sdk.FormFactory;
import com.google.android.gms.internal.consent_sdk.FormInfo;
import com.google.android.gms.internal.consent_sdk.FormLoadTimeout;
import com.google.android.gms.internal.consent_sdk.FormLoader;
import com.google.android.gms.internal.consent_sdk.FormViewFactory;
import com.google.android.gms.internal.consent_sdk.FormWebView;
import com.google.android.gms.internal.consent_sdk.FormWebViewClient;
import com.google.android.gms.internal.consent_sdk.InstanceProvider;
import com.google.android.gms.internal.consent_sdk.LazyProvider;
import com.google.android.gms.internal.consent_sdk.LoadedForm;
import com.google.android.gms.internal.consent_sdk.MainHandler;
import com.google.android.gms.internal.consent_sdk.Memoizer;
import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

import androidx.activity.ComponentActivity;

import app.autoreply2.ConsentFormHandler;
import app.autoreply2.PurchaseEventHandler;
import app.autoreply2.SplashRedirectListener;

import helper.AdsInitListener;
import app.autoreply.BillingProducts;
import app.autoreply.CallbackAdapter;
import app.autoreply.NativeAdLoader;
import app.autoreply.ReplyDatabase;

import java.util.ArrayList;

public class splashscreen extends ComponentActivity {

public View splashImage;

/**
 * Set in onCreate before the consent update is queued. The listeners in onCreate and
 * ConsentCallback read the stored consent_status through it.
 */
public ConsentInfo consentInfo;

/**
 * Passed as the third argument to NativeAdLoader.loadAdIntoSlot, and used as the fallback when
 * consent_status is absent.
 */
public static final int NONE=0;

public static int state;

public splashscreen() {
    Handler loadhandler = new Handler();
}

@Override
public final void onCreate(Bundle savedInstanceState) {

super.onCreate(savedInstanceState);
setContentView(R.layout.splash_screen);
splashImage=findViewById(R.id.ic_splash_screen);
MobileAds.initialize(getApplicationContext(), new AdsInitListener());
// DelayedLaunch later checks NativeAdLoader.adSlots[0] and goes straight to MainActivity when it
// is empty.
NativeAdLoader.loadAdIntoSlot(getBaseContext(),"ca-app-pub-0000000000000000/0000000000",NONE);
final l_2 purchasesListener = new l_2();
final com.android.billingclient.api.a_2 billingClient = new com.android.billingclient.api.a_2(this, purchasesListener);
final androidx.activity.l_2 listenerHolder = new androidx.activity.l_2();
// Billing work happens only in this BillingCallback's onSetupFinished and does not hold back the
// consent flow below.
billingClient.z(new BillingCallback() {
    @Override
    public final void onSetupFinished(com.android.billingclient.api.c_2 setupResult) {

        // this is the anonymous BillingCallback, not the activity; the handler reaches the
        // activity through its outer field.
        PurchaseEventHandler purchaseEventHandler =
                new PurchaseEventHandler(this, billingClient, (ResponseListener) listenerHolder);
        // Query the existing subscriptions; failures are reported to the handler with an empty list.
        ErrorReporter reporter;
        com.android.billingclient.api.c_2 errorResult;
        int errorCode;
        // The checks are tried in order and at most one of them reports. PurchaseQueryTask and
        // PurchaseQueryTimeout are built only when the first two checks pass. The third branch
        // reports only when the call given them, along with 30000 ms, returns null.
        if (!billingClient.y()) {
            reporter = billingClient.v;
            errorResult = com.android.billingclient.api.f.j;
            errorCode = 2;
            // Each error branch logs through reporter with its own code and 9, then passes the
            // same result to the handler.
            reporter.log(m_2.r(errorCode, 9, errorResult));
            purchaseEventHandler.onPurchasesResponse(errorResult, com.google.android.gms.internal.play_billing.b_2.u);
        } else if (TextUtils.isEmpty("subs")) {
            reporter = billingClient.v;
            errorResult = com.android.billingclient.api.f.e;
            errorCode = 50;
            reporter.log(m_2.r(errorCode, 9, errorResult));
            purchaseEventHandler.onPurchasesResponse(errorResult, com.google.android.gms.internal.play_billing.b_2.u);
        } else if (billingClient.D(new PurchaseQueryTask(billingClient, "subs", purchaseEventHandler), 30000L,
                new PurchaseQueryTimeout(billingClient, 0, purchaseEventHandler), billingClient.A()) == null) {
            errorResult = billingClient.B();
            reporter = billingClient.v;
            errorCode = 25;
            reporter.log(m_2.r(errorCode, 9, errorResult));
            purchaseEventHandler.onPurchasesResponse(errorResult, com.google.android.gms.internal.play_billing.b_2.u);
        }
        // Runs whichever branch was taken, so the product-details request is sent even when a
        // branch above reported an error.
        ArrayList subscriptionProducts = BillingProducts.getSubscriptionProducts();
        subscriptionProducts.toString();
        e_2.a_2 builder = new e_2.a_2();
        builder.a(subscriptionProducts);
        billingClient.v(new e_2(builder), new CallbackAdapter());
    }
    @Override
    public final void onServiceDisconnected() {

    }
});

ReplyDatabase db= new ReplyDatabase(getApplicationContext());
// The one intent every route below ends up starting, whether through the form handlers or through
// DelayedLaunch.
Intent mainIntent = new Intent(getApplicationContext(),MainActivity.class);
ConsentRequestParameters.Builder params = new ConsentRequestParameters.Builder();
params.tagForUnderAgeOfConsent = false;
ConsentRequestParameters parameters=new ConsentRequestParameters(params);
ConsentInfo consentInformation= ConsentComponent.get(this).consentInfo();
consentInfo=consentInformation;
// Either the form is shown, and its answer or dismissal opens MainActivity, or the launch is scheduled.
OnConsentInfoUpdateSuccessListener successListener = new OnConsentInfoUpdateSuccessListener() {
    @Override
    public final void onConsentInfoUpdated() {
        if(consentInfo.isFormAvailable())
        {
            showPrivacyForm(mainIntent);
        }
        else
        {
            launchAfterDelay(mainIntent);
        }
    }
};
OnConsentInfoUpdateFailureListener failureListener = new OnConsentInfoUpdateFailureListener() {
    @Override
    public final void onConsentInfoUpdateFailed(FormError formError) {

        // INVALID_OPERATION with a stored consent_status of OBTAINED schedules the launch; every
        // other failure requests the privacy form, which opens MainActivity in its turn.
        switch (formError.errorCode) {
            // The INVALID_OPERATION case has no break, so when the status is not OBTAINED it falls
            // out of the switch to the form request below.
            case FormError.ErrorCode.INVALID_OPERATION:
                // The default here is NONE, while ConsentCallback uses ConsentStatus.UNKNOWN;
                // either way a missing key does not equal OBTAINED.
                int i = consentInfo.store.prefs.getInt("consent_status", NONE);
                if (i == ConsentStatus.OBTAINED) {
                    launchAfterDelay(mainIntent);
                    return;
                }
        }
        showPrivacyForm(mainIntent);
    }
};
ConsentRequester requester = consentInformation.requester;
// The consent update runs on the requester's executor, and the result arrives through
// successListener or failureListener.
requester.executor.execute(new ConsentUpdateTask(requester, this, parameters, successListener, failureListener));
}

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /** The billing setup listener; PurchaseEventHandler reaches the splash through outer. */
    public abstract class BillingCallback implements BillingSetupListener {
        public final splashscreen outer = splashscreen.this;
    }

    /**
     * Builds the consent form from the form loader's cached FormInfo through a chain of factories
     * that produces a LoadedForm. Its transparent, JavaScript-enabled WebView then loads the form
     * HTML, with consentFormHandler and the load-failure listener as callbacks. Must run on the
     * main thread. Both handlers carry mIntent, so whichever one reports opens the same screen.
     */
    public final void showPrivacyForm(Intent mIntent)
    {
        ConsentFormHandler consentFormHandler = new ConsentFormHandler(this,mIntent);
        SplashRedirectListener onConsentFormLoadFailureListener = new SplashRedirectListener(this,mIntent);
        FormLoader formLoader = ConsentComponent.get(this).formLoader();

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        FormInfo formInfo = formLoader.formInfo.get();
        // With no form info, the load-failure listener gets INVALID_OPERATION in place of a form and
        // navigates from there.
        if (formInfo == null) {
            onConsentFormLoadFailureListener.onConsentFormLoadFailure(new ConsentError(FormError.ErrorCode.INVALID_OPERATION, "No available form can be built.").toFormError());
            return;
        }
        FormBuilder formBuilder = formLoader.builderProvider.newBuilder();
        formBuilder.formInfo = formInfo;
        FormDependencies dependencies = formBuilder.dependencies;
        // contextProvider is handed to ClientFactory, FormFactory and FormViewFactory, and the
        // WebView's FormContext is later taken from it.
        LazyProvider contextProvider = Memoizer.of(new ContextFactory(dependencies.contextInstance, 0));
        InstanceProvider formInfoProvider = new InstanceProvider(formInfo);
        // formProvider starts without a delegate because ClientFactory needs it before FormFactory
        // exists, and FormFactory in turn needs ClientFactory by way of FormViewFactory. The
        // delegate is filled in below.
        DelegateProvider formProvider = new DelegateProvider();
        ClientFactory clientFactory = new ClientFactory(dependencies.contextInstance, contextProvider, dependencies.storeProvider, dependencies.config, formProvider, dependencies.hostProvider);
        LazyProvider formFactoryProvider = Memoizer.of(new FormFactory(dependencies.contextInstance, dependencies.callbackProvider, contextProvider, dependencies.hostProvider, formInfoProvider, new FormViewFactory(contextProvider, clientFactory)));
        if (formProvider.delegate != null) {
            throw new IllegalStateException();
        }
        formProvider.delegate = formFactoryProvider;
        // get goes through the delegate to formFactoryProvider, and the result is cast to
        // LoadedForm.
        LoadedForm loadedForm = (LoadedForm) formProvider.get();
        FormViewFactory viewFactory = loadedForm.viewFactory;
        FormContext formContext = viewFactory.contextProvider.get();
        Handler handler = MainHandler.handler;
        Preconditions.checkNotNull(handler);
        FormWebView formWebView = new FormWebView(formContext, handler, viewFactory.clientFactory.create());
        loadedForm.webView = formWebView;
        // The form is drawn over the splash screen.
        formWebView.setBackgroundColor(Color.TRANSPARENT);
        formWebView.getSettings().setJavaScriptEnabled(true);
        formWebView.setWebViewClient(new FormWebViewClient(formWebView));
        // Callbacks are set before the HTML loads, so anything the page reports reaches the
        // handlers.
        loadedForm.callbacks.set(new FormCallbacks(consentFormHandler, onConsentFormLoadFailureListener));
        WebView webView = loadedForm.webView;
        FormInfo loadedInfo = loadedForm.formInfo;
        // The HTML loads with loadedInfo.baseUrl as its base, so relative references in the form
        // resolve against that URL; no history URL is given.
        webView.loadDataWithBaseURL(loadedInfo.baseUrl, loadedInfo.html, "text/html", "UTF-8", null);
        // FormLoadTimeout for loadedForm runs 10000 ms after loading starts, on the same handler.
        handler.postDelayed(new FormLoadTimeout(8, loadedForm), 10000);
    }

    /**
     * Posts a DelayedLaunch 4000 ms ahead on a Handler bound to the calling thread's Looper, which
     * the no-argument constructor requires to exist. Called from both consent listeners and from
     * ConsentCallback.
     */
    public final void launchAfterDelay(Intent mIntent)
    {
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new DelayedLaunch(this,mIntent), 4000);
    }
}
