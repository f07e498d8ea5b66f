// Stand-in for Google Play Billing AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package billing;

public final class AcknowledgeParams {
    public String purchaseToken;
}
