// Stand-in for the UMP consent SDK's form info: the page of the form and its base URL.
package consentimpl;

public class FormInfo {

    public final String baseUrl;
    public final String html;

    public FormInfo(String baseUrl, String html) {
        this.baseUrl = baseUrl;
        this.html = html;
    }
}
