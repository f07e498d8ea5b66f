// Stand-in for AndroidX DefaultItemAnimator: rows change without animation in this stand-in.
package androidx.recyclerview.widget;

public class DefaultItemAnimator {
    public DefaultItemAnimator() {
    }
}
