// Stand-in for Google Play Billing ProxyBillingActivity: the purchase screen host; the stand-in's service never hands out a buy intent.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
