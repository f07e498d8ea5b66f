// Stand-in for AndroidX FragmentManagerImpl: the fragment manager an activity hands out (g.h_2.p()).
package androidx.fragment.app;

public class b0_2 extends FragmentManager {
    public b0_2(FragmentActivity activity) {
        super(activity);
    }
}
