// Stand-in for the UMP consent SDK's provider interface.
package consentimpl;

public interface Provider<T> {

    T get();
}
