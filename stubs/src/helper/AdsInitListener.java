// Stand-in for Google Mobile Ads' initialization-complete listener; the app needs nothing done on completion.
package helper;

public class AdsInitListener {

    public void onInitializationComplete() {
    }
}
