// Stand-in for a Google Play Billing response-listener type: only cast to, no member is called.
package billing;

public interface ResponseListener {
}
