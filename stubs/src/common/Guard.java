// Stand-in for Google Play services' Preconditions: a null reference is refused.
package common;

public class Guard {

    public static void check(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
