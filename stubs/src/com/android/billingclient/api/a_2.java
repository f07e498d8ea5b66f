// Stand-in for Google Play Billing BillingClientImpl: a client of a local service that holds no purchase and sells nothing.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.billing.BillingSetupListener;
import app.billing.ResultCallback;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The service side is local: it connects at once, holds only the purchases a test adds with
 * {@link #addPurchase(String)}, answers a product query with details for the products asked for and
 * answers every buy request with BILLING_UNAVAILABLE (3), so no purchase screen opens.
 * Listener callbacks are posted on the main looper (handler {@link #s}); tasks given to
 * {@link #D} run at once on the calling thread.
 */
public class a_2 {
    private static final ArrayList<Purchase> heldPurchases = new ArrayList<>();

    public final Context u;
    public final Handler s;
    public final ErrorReporter v = new ErrorReporter();
    public final String r = "stand-in";
    private boolean connected;
    // What the connected service supports (set on connection).
    public boolean y;
    public boolean A;
    public boolean B = true;
    public boolean C;
    public boolean D;
    public boolean E;
    public boolean F;
    public boolean I;

    public a_2(Context context, com.google.android.gms.internal.ads.l_2 purchasesUpdatedListener) {
        this.u = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.s = new Handler(Looper.getMainLooper());
    }

    /** Adds a purchase (its JSON: orderId, productId, purchaseTime, purchaseToken, acknowledged, ...) to the service; for tests. */
    public static Purchase addPurchase(String json) throws JSONException {
        Purchase purchase = new Purchase(json);
        synchronized (heldPurchases) {
            heldPurchases.add(purchase);
        }
        return purchase;
    }

    /** Removes every purchase the service holds; for tests. */
    public static void clearPurchases() {
        synchronized (heldPurchases) {
            heldPurchases.clear();
        }
    }

    /** isReady. */
    public boolean y() {
        return connected;
    }

    /** startConnection: connects at once and posts the setup result. */
    public void z(final BillingSetupListener listener) {
        connected = true;
        y = true;
        A = true;
        C = true;
        D = true;
        E = true;
        F = true;
        s.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(f.a);
            }
        });
    }

    /** queryProductDetailsAsync: posts details for each product asked for (none when not connected). */
    public void v(e_2 params, final ResultCallback callback) {
        final ArrayList<d_2> details = new ArrayList<>();
        if (y()) {
            try {
                for (e_2.Product product : params.products) {
                    JSONObject offer = new JSONObject();
                    offer.put("offerIdToken", "offer:" + product.productId);
                    JSONObject json = new JSONObject();
                    json.put("productId", product.productId);
                    json.put("type", product.productType);
                    json.put("subscriptionOfferDetails", new JSONArray().put(offer));
                    details.add(new d_2(json.toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        s.post(new Runnable() {
            @Override
            public void run() {
                callback.onSkuDetailsResponse(details);
            }
        });
    }

    /** Runs a service call; the local service answers at once, so it runs here and never times out. */
    public Future D(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(callable);
        task.run();
        return task;
    }

    /** The handler that results are posted on. */
    public Handler A() {
        return s;
    }

    /** The result for a service call that could not be started. */
    public c_2 B() {
        return f.j;
    }

    /** acknowledgePurchase: marks the held purchase with that token acknowledged and posts OK. */
    public void e(AcknowledgeParams params, final AcknowledgeListener listener) {
        c_2 answer;
        if (!y()) {
            answer = f.j;
        } else {
            answer = new c_2(8, "Item not owned.");
            synchronized (heldPurchases) {
                for (Purchase purchase : heldPurchases) {
                    if (params.purchaseToken.equals(purchase.c.optString("purchaseToken"))) {
                        try {
                            purchase.c.put("acknowledged", true);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        answer = f.a;
                    }
                }
            }
        }
        final c_2 result = answer;
        s.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** The service's purchases (the held ones are all subscriptions): a fresh copy of each. */
    public List<Purchase> queryPurchases(String productType) {
        ArrayList<Purchase> purchases = new ArrayList<>();
        synchronized (heldPurchases) {
            try {
                for (Purchase purchase : heldPurchases) {
                    purchases.add(new Purchase(purchase.c.toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return purchases;
    }

    /** The service's answer to a buy request: billing is unavailable, so no buy intent. */
    public Bundle getBuyIntent(String productId, String productType) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        bundle.putString("DEBUG_MESSAGE", "Billing is unavailable: " + productType + " " + productId + " cannot be bought.");
        return bundle;
    }

    /** A purchase flow's result for the purchases-updated listener, which has no callback here: it goes to the log. */
    public void onPurchasesUpdated(c_2 result) {
        Log.i(ErrorReporter.TAG, "Purchases updated: " + result);
    }
}
