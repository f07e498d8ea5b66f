// Stand-in for AndroidX FragmentManager: holds the activity whose window shows the dialog fragments.
package androidx.fragment.app;

public abstract class FragmentManager {
    public final FragmentActivity activity;

    public FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }
}
