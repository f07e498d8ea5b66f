package app.autoreply;

import app.billing.ResultCallback;

import java.util.ArrayList;

/**
 * The splash's product-details callback: the splash only asks for the details; the plan dialog
 * queries them again when it buys.
 */
public final class CallbackAdapter implements ResultCallback {
    @Override
    public void onSkuDetailsResponse(ArrayList details) {
    }
}
