// Stand-in for the UMP consent SDK's form view factory: the form's context and its web view client.
package consentimpl;

public class FormViewFactory {

    public final LazyProvider<FormContext> contextProvider;
    public final ClientFactory clientFactory;

    public FormViewFactory(LazyProvider<FormContext> contextProvider, ClientFactory clientFactory) {
        this.contextProvider = contextProvider;
        this.clientFactory = clientFactory;
    }
}
