// Stand-in for Firebase datatransport's priority mapping: the stored code of each priority.
package priority;

public final class PriorityCodes {
    private PriorityCodes() {
    }

    public static int toCode(Priority priority) {
        return priority.ordinal();
    }
}
