// Stand-in for the Play services pair class: an int and a value.
package com.google.android.gms.internal.ads;

public final class k91 {
    public final int q;
    public final Object r;

    public k91(int q, String r) {
        this.q = q;
        this.r = r;
    }
}
