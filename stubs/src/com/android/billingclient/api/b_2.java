// Stand-in for Google Play Billing BillingFlowParams: what a purchase flow is launched with.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.f4_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class b_2 {
    public boolean a;
    public String b;
    public String c;
    public UpdateParams d = new UpdateParams();
    public f4_2<b_3> e;
    public Collection<SkuDetails> f = new ArrayList<>();
    public boolean g;

    /** Subscription update params: old purchase token, external transaction id, replacement modes. */
    public static final class UpdateParams {
        public String a;
        public String b;
        public int c;
        public int d;
    }

    /** ProductDetailsParams: the product and the offer token to buy it with. */
    public static final class b_3 {
        public d_2 a;
        public String b;
    }

    /** Builder. */
    public static final class a_2 {
        public List<b_3> a = new ArrayList<>();

        public b_2 a() {
            b_2 params = new b_2();
            params.e = new f4_2<>(a);
            return params;
        }
    }
}
