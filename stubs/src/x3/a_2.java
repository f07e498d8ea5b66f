// Stand-in for Google Mobile Ads' load/show error (obfuscated name): the same error as ads.AdError.
package x3;

import ads.AdError;

public class a_2 extends AdError {

    public a_2(int code, String message) {
        super(code, message);
    }
}
