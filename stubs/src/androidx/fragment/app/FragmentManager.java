// Stand-in for AndroidX FragmentManager: the manager a fragment was shown with (Fragment.v()).
package androidx.fragment.app;

public class FragmentManager extends a0_2 {
    public FragmentManager(FragmentActivity activity) {
        super(activity);
    }
}
