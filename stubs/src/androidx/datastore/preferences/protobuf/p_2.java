// Stand-in for Google Mobile Ads' full-screen content callback (obfuscated name): j dismissed, n shown, l failed to show.
package androidx.datastore.preferences.protobuf;

import ads.AdError;

public class p_2 {

    public void j() {
    }

    public void n() {
    }

    // Subclasses override one of the two l overloads; the error reaches either one.
    public void l(x3.a_2 error) {
        l((AdError) error);
    }

    public void l(AdError error) {
    }
}
