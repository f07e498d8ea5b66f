// Stand-in for AndroidX FragmentManager (base type): holds the activity whose window shows the dialog fragments.
package androidx.fragment.app;

public abstract class a0_2 {
    public final FragmentActivity activity;

    public a0_2(FragmentActivity activity) {
        this.activity = activity;
    }
}
