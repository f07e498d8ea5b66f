/*
 * Turns a product-details result into a purchase launch on ReplyConstants.billingClient.
 * onSkuDetailsResponse picks one entry by the checked radio button and builds flow params from it.
 * It then runs a chain of checks on the client's state and flags. Each failing check records an
 * entry through billingClient.v, keyed by the first argument of m_2.r (called the code below), and
 * posts a PostResultRunnable to handler s. When all checks pass, it builds an extras Bundle, runs
 * a PurchaseCallable or SubsCallable with a 5000 ms limit, and on a zero response starts
 * ProxyBillingActivity. Both fields are stored as Object and cast only at callback time.
 */
package app.autoreply2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.activity.m_2;

import app.autoreply.BillingProducts;
import app.billing.PostResultRunnable;
import app.billing.PurchaseCallable;
import app.billing.ResultCallback;
import app.billing.SubsCallable;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f;
import com.torvedex.imautoreply.R;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BillingPurchaseCallback implements ResultCallback
{
    /**
     * Cast to RadioGroup in onSkuDetailsResponse; a value of another type fails there with
     * ClassCastException, not in the constructor.
     */
    public final Object radioGroup;
    /**
     * Must be an Activity: it supplies the Intent read for PROXY_PACKAGE and starts
     * ProxyBillingActivity.
     */
    public final Object activity;

    // Constructor: RadioGroup for selection logic, Activity for launching purchase
    public BillingPurchaseCallback(Object radioGroup,Object activity)
    {
        this.radioGroup = radioGroup;
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(ArrayList details)
    {
        RadioGroup rgp = (RadioGroup) radioGroup;
        Activity act = (Activity) activity;

        // An empty list ends the call without launching anything or posting any result.
        if(details.size()!=0) //if product details are available create the billing flow params
        {

            //default
            ArrayList productParams = BillingProducts.buildProductDetailsParams((d_2) details.get(0)); //default
            // Params for index 0 are built first, so an unchecked group (-1) or an unrecognised
            // button id falls back to the first product.
            b_2.a_2 paramsBuilder = new b_2.a_2();
            paramsBuilder.a = new ArrayList<>(productParams);
            b_2 billingFlowParams = paramsBuilder.a();

            int selectedsub = rgp.getCheckedRadioButtonId();

            if(selectedsub!=-1)
            {
                // The button ids map to list positions: 6 months to 1, yearly to 2, monthly to 0.
                // When 6 months or yearly is chosen, the list must hold at least three entries in
                // that order, or get throws IndexOutOfBoundsException.
                if(selectedsub==R.id.rbt_6months)
                {
                     productParams = BillingProducts.buildProductDetailsParams((d_2) details.get(1));
                     paramsBuilder = new b_2.a_2();
                     paramsBuilder.a = new ArrayList<>(productParams);
                     billingFlowParams = paramsBuilder.a();

                }
                else if(selectedsub== R.id.rbt_yearly)
                {
                     productParams = BillingProducts.buildProductDetailsParams((d_2) details.get(2));
                     paramsBuilder = new b_2.a_2();
                     paramsBuilder.a = new ArrayList<>(productParams);
                     billingFlowParams = paramsBuilder.a();

                }
                else if(selectedsub== R.id.rbt_monthly)
                {
                    productParams = BillingProducts.buildProductDetailsParams((d_2) details.get(0));
                    paramsBuilder = new b_2.a_2();
                    paramsBuilder.a = new ArrayList<>(productParams);
                    billingFlowParams = paramsBuilder.a();

                }



            }

            a_2 billingClient =ReplyConstants.billingClient;
            // Launches the purchase flow for the chosen product directly on the billing client
            if (!billingClient.y()) {
                // If y() is false, f.j is recorded with code 2 and posted, and no purchase is
                // attempted.
                c_2 billingResult = f.j;
                billingClient.v.b(m_2.r(2, 2, billingResult));

                // Thread.interrupted() also clears the interrupt flag; the result is posted only
                // when the thread was not interrupted.
                if (!Thread.interrupted()) {
                    billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult));
                }
            } else {
                b_2 billingFlowParams1 = billingFlowParams;
                final ArrayList<SkuDetails> mSkuDetailsList = new ArrayList<SkuDetails>();
                // The flow params hold two lists: f is copied into mSkuDetailsList and e is
                // iterated directly, and only the first element of each is taken here.
                mSkuDetailsList.addAll(billingFlowParams1.f);
                final f4_2 mProductDetailsParamsList = billingFlowParams1.e;
                final Iterator<SkuDetails> skuIterator = mSkuDetailsList.iterator();
                final SkuDetails mSkuDetails = skuIterator.hasNext() ? skuIterator.next() : null;
                final Iterator productParamsIterator = mProductDetailsParamsList.iterator();
                // The e list must be non-empty; otherwise productDetailsParams is null and reading
                // its field a below throws NullPointerException.
                final b_2.b_3 productDetailsParams = (b_2.b_3) (productParamsIterator.hasNext()
                        ? productParamsIterator.next() : null);
                // SkuDetails based purchases are not supported here
                if (mSkuDetails != null) {
                    throw null;
                }
                final d_2 productDetails = productDetailsParams.a;

                // Product id c and type d are passed to both callables and used by the
                // subscription check.
                final String productId = productDetails.c;
                final String skuType = productDetails.d;
                // A product of type "subs" needs the y field set; otherwise f.l is reported with
                // code 9.
                if (skuType.equals("subs") && !billingClient.y) {
                    int num = u_2.a;
                    c_2 billingResult2 = f.l;
                    billingClient.v.b(m_2.r(9, 2, billingResult2));

                    if (!Thread.interrupted()) {
                        billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult2));
                    }
                } else {
                    final boolean has_null_sku = billingFlowParams1.b != null || billingFlowParams1.c != null || billingFlowParams1.d.b != null || billingFlowParams1.d.c != 0 || billingFlowParams1.d.d != 0 || billingFlowParams1.a || billingFlowParams1.g;
                    if (has_null_sku && !billingClient.A) {
                        final int num2 = u_2.a;
                        final c_2 billingResult3 = f.f;
                        billingClient.v.b(m_2.r(18, 2, billingResult3));

                        if (!Thread.interrupted()) {
                            billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult3));
                        }
                    } else if (mSkuDetailsList.size() > 1 && !billingClient.E) {
                        // Code 19 with f.m is used when more than one SkuDetails entry is present
                        // and E is false.
                        final int num3 = u_2.a;
                        final c_2 billingResult4 = f.m;
                        billingClient.v.b(m_2.r(19, 2, billingResult4));

                        if (!Thread.interrupted()) {
                            billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult4));
                        }
                    } else if (!mProductDetailsParamsList.isEmpty() && !billingClient.F) {
                        // Product-based params require F; without it, code 20 is reported with
                        // f.o.
                        final int num4 = u_2.a;
                        final c_2 billingResult5 = f.o;
                        billingClient.v.b(m_2.r(20, 2, billingResult5));

                        if (!Thread.interrupted()) {
                            billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult5));
                        }
                    } else {
                        final Callable purchaseCallable;
                        // With A set, the purchase runs as a PurchaseCallable carrying a Bundle of
                        // extras; otherwise a SubsCallable gets only the product id and type.
                        if (billingClient.A) {
                            final boolean isExtendedClient = billingClient.B;
                            final boolean enableAltBilling = billingClient.I;
                            final Bundle buyIntentExtraParams = new Bundle();
                            buyIntentExtraParams.putString("playBillingLibraryVersion", billingClient.r);
                            // d.d takes priority over d.c. For example, d.d = 0 and d.c = 2 gives
                            // prorationMode 2, d.d = 3 gives 3 whatever d.c is, and both zero puts
                            // no key.
                            if (billingFlowParams1.d.d != 0) {
                                buyIntentExtraParams.putInt("prorationMode", billingFlowParams1.d.d);
                            } else if (billingFlowParams1.d.c != 0) {
                                buyIntentExtraParams.putInt("prorationMode", billingFlowParams1.d.c);
                            }
                            // Empty or null strings are left out, so the receiver sees an absent
                            // key rather than an empty value.
                            if (!TextUtils.isEmpty(billingFlowParams1.b)) {
                                buyIntentExtraParams.putString("accountId", billingFlowParams1.b);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams1.c)) {
                                buyIntentExtraParams.putString("obfuscatedProfileId", billingFlowParams1.c);
                            }
                            if (billingFlowParams1.g) {
                                buyIntentExtraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                buyIntentExtraParams.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(billingFlowParams1.d.a)) {
                                buyIntentExtraParams.putString("oldSkuPurchaseToken", billingFlowParams1.d.a);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                buyIntentExtraParams.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams1.d.b)) {
                                buyIntentExtraParams.putString("originalExternalTransactionId", billingFlowParams1.d.b);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                buyIntentExtraParams.putString("paymentsPurchaseParams", null);
                            }
                            if (isExtendedClient) {
                                buyIntentExtraParams.putBoolean("enablePendingPurchases", true);
                            }
                            if (enableAltBilling) {
                                buyIntentExtraParams.putBoolean("enableAlternativeBilling", true);
                            }
                            if (!mSkuDetailsList.isEmpty()) {
                                final ArrayList<String> skuTokenList = new ArrayList<String>();
                                final ArrayList<String> list = new ArrayList<String>();
                                final ArrayList<String> list2 = new ArrayList<String>();
                                final ArrayList<String> list3 = new ArrayList<String>();
                                final ArrayList<String> list4 = new ArrayList<String>();
                                final Iterator<SkuDetails> skuDetailsIterator = mSkuDetailsList.iterator();
                                if (skuDetailsIterator.hasNext()) {
                                    throw null;
                                }
                                if (!skuTokenList.isEmpty()) {
                                    buyIntentExtraParams.putStringArrayList("skuDetailsTokens", skuTokenList);
                                }
                                if (mSkuDetailsList.size() > 1) {
                                    final ArrayList<String> list5 = new ArrayList<String>(mSkuDetailsList.size() - 1);
                                    final ArrayList<String> list6 = new ArrayList<String>(mSkuDetailsList.size() - 1);
                                    if (1 < mSkuDetailsList.size()) {
                                        throw null;
                                    }
                                    buyIntentExtraParams.putStringArrayList("additionalSkus", list5);
                                    buyIntentExtraParams.putStringArrayList("additionalSkuTypes", list6);
                                }
                            } else {
                                // The capacities are size minus one because only the items after
                                // the first become additionalSkus.
                                final ArrayList<String> skuList = new ArrayList<String>(mProductDetailsParamsList.size() - 1);
                                final ArrayList<String> typeList = new ArrayList<String>(mProductDetailsParamsList.size() - 1);
                                final ArrayList<String> skuTokenList2 = new ArrayList<String>();
                                final ArrayList<String> offerIdTokenList = new ArrayList<String>();
                                final ArrayList<String> docIdList = new ArrayList<String>();
                                // For example, with three params, SKU_OFFER_ID_TOKEN_LIST gets all
                                // three b tokens in order, while additionalSkus and
                                // additionalSkuTypes get the ids and types of items 1 and 2.
                                for (int j = 0; j < mProductDetailsParamsList.size(); ++j) {
                                    final b_2.b_3 itemParams = (b_2.b_3) mProductDetailsParamsList.get(j);
                                    final d_2 productDetail = itemParams.a;
                                    // Tokens f and doc ids g are collected only when non-empty, so
                                    // those lists can be shorter than the params list.
                                    if (!productDetail.f.isEmpty()) {
                                        skuTokenList2.add(productDetail.f);
                                    }
                                    offerIdTokenList.add(itemParams.b);
                                    final String serializedDocId = productDetail.g;
                                    if (!TextUtils.isEmpty((CharSequence)serializedDocId)) {
                                        docIdList.add(serializedDocId);
                                    }
                                    if (j > 0) {
                                        skuList.add(((b_2.b_3) mProductDetailsParamsList.get(j)).a.c);
                                        typeList.add(((b_2.b_3) mProductDetailsParamsList.get(j)).a.d);
                                    }
                                }
                                buyIntentExtraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenList);
                                if (!skuTokenList2.isEmpty()) {
                                    buyIntentExtraParams.putStringArrayList("skuDetailsTokens", skuTokenList2);
                                }
                                if (!docIdList.isEmpty()) {
                                    buyIntentExtraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIdList);
                                }
                                if (!skuList.isEmpty()) {
                                    buyIntentExtraParams.putStringArrayList("additionalSkus", skuList);
                                    buyIntentExtraParams.putStringArrayList("additionalSkuTypes", typeList);
                                }
                            }
                            // The key is put whenever the product-list branch ran, so without C
                            // every such launch stops here with code 21 and f.n.
                            if (buyIntentExtraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.C) {
                                final c_2 billingResult6 = f.n;
                                billingClient.v.b(m_2.r(21, 2, billingResult6));
                                if (!Thread.interrupted()) {
                                    billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult6));
                                }
                                return;
                            }
                            if (mSkuDetails != null) {
                                throw null;
                            }
                            final d_2 purchasedProduct = productDetailsParams.a;
                            boolean hasSkuPackageName = false;
                            // skuPackageName is added only when b.optString("packageName") is
                            // non-empty, and that flag feeds the choice of n below.
                            if (!TextUtils.isEmpty(purchasedProduct.b.optString("packageName"))) {
                                buyIntentExtraParams.putString("skuPackageName", purchasedProduct.b.optString("packageName"));
                                hasSkuPackageName = true;
                            }
                            final String accountName = null;
                            if (accountName != null) {
                                buyIntentExtraParams.putString("accountName", accountName);
                            }
                            // The hosting Activity's own Intent may name a PROXY_PACKAGE. Its
                            // versionName is then looked up through the client's context u, with a
                            // fixed text when the package is not installed.
                            final Intent intent = act.getIntent();
                            if (intent == null) {
                                final int num6 = u_2.a;
                            } else if (!TextUtils.isEmpty((CharSequence)intent.getStringExtra("PROXY_PACKAGE"))) {
                                final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                buyIntentExtraParams.putString("proxyPackage", stringExtra);
                                try {
                                    buyIntentExtraParams.putString("proxyPackageVersion", billingClient.u.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                }
                                catch (PackageManager.NameNotFoundException e) {
                                    buyIntentExtraParams.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int n;
                            // n is passed to PurchaseCallable. It is 17 when F is set and product
                            // params exist, else 15 when D is set and a package name was added,
                            // else 9 with B or 6 without. For example, F false, D true, no package
                            // name and B false gives 6.
                            if (billingClient.F && !mProductDetailsParamsList.isEmpty()) {
                                n = 17;
                            }
                            else if (billingClient.D && hasSkuPackageName) {
                                n = 15;
                            }
                            else {
                                n = (isExtendedClient ? 9 : 6);
                            }
                            purchaseCallable = new PurchaseCallable(billingClient, n, productId, skuType, billingFlowParams1, buyIntentExtraParams);
                        }
                        else {
                            purchaseCallable = new SubsCallable(billingClient, productId, skuType);
                        }
                        // D receives the callable, 5000L, null and handler s and returns a Future.
                        // get then blocks this thread for at most 5000 ms waiting for the Bundle.
                        final Future submit = billingClient.D(purchaseCallable, 5000L, null, billingClient.s);
                        try {
                            final Bundle bundle = (Bundle) submit.get(5000L, TimeUnit.MILLISECONDS);
                            final int responseCodeFromBundle = u_2.a(bundle, "BillingClient");
                            final String debugMessageFromBundle = u_2.c(bundle, "BillingClient");
                            // Any nonzero value from u_2.a is copied with its message into a new
                            // c_2 and reported with code 3; only zero goes on to the launch.
                            if (responseCodeFromBundle != 0) {
                                c_2 billingResult7 = new c_2();
                                billingResult7.a = responseCodeFromBundle;
                                billingResult7.b = debugMessageFromBundle;
                                billingClient.v.b(m_2.r(3, 2, billingResult7));
                                if (!Thread.interrupted()) {
                                    billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult7));
                                }
                                return;
                            }

                            // ProxyBillingActivity is started from the Activity with the
                            // BUY_INTENT PendingIntent from the Bundle as its extra.
                            final Intent intent2 = new Intent(act, ProxyBillingActivity.class);

                            intent2.putExtra("BUY_INTENT", (PendingIntent)bundle.getParcelable("BUY_INTENT"));

                            act.startActivity(intent2);

                            c_2 billingResult10 = f.a;
                        }
                        catch (CancellationException | TimeoutException ex2) {
                            final int num7 = u_2.a;
                            final c_2 billingResult8 = f.k;
                            billingClient.v.b(m_2.r(4, 2, billingResult8));
                            if (!Thread.interrupted()) {
                                billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult8));
                            }
                        }
                        catch (Exception ex3) {
                            final int num8 = u_2.a;
                            final c_2 billingResult9 = f.j;
                            billingClient.v.b(m_2.r(5, 2, billingResult9));
                            if (!Thread.interrupted()) {
                                billingClient.s.post(new PostResultRunnable(billingClient, 0, billingResult9));
                            }
                        }
                    }
                }
            }


        }
    }
}
