// Stand-in for the UMP consent SDK's memoizing provider factory.
package consentimpl;

public class Memoizer {

    public static <T> LazyProvider<T> of(Provider<T> source) {
        return new LazyProvider<>(source);
    }
}
