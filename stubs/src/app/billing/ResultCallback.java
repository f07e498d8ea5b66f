// Stand-in for Google Play Billing ProductDetailsResponseListener: takes the product details found.
package app.billing;

import java.util.ArrayList;

public interface ResultCallback {
    void onSkuDetailsResponse(ArrayList details);
}
