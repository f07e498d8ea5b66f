// Stand-in for the UMP consent SDK's request parameters.
package consent;

public class ConsentRequestParams {

    public final boolean underAgeOfConsent;

    public ConsentRequestParams(Builder builder) {
        underAgeOfConsent = builder.underAgeOfConsent;
    }

    public static class Builder {

        public boolean underAgeOfConsent;

        public Builder() {
        }
    }
}
