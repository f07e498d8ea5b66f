// Stand-in for Play Billing's internal empty ImmutableList constant.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.Purchase;

import java.util.Collections;

public final class b_2 {
    public static final f4_2<Purchase> u = new f4_2<>(Collections.<Purchase>emptyList());

    private b_2() {
    }
}
