// Stand-in for AndroidX FragmentManagerImpl: the fragment manager an activity hands out (AppCompatActivity.getSupportFragmentManager()).
package androidx.fragment.app;

public class FragmentManagerImpl extends FragmentManager {
    public FragmentManagerImpl(FragmentActivity activity) {
        super(activity);
    }
}
