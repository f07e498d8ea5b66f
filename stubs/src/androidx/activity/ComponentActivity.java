// Stand-in for the AndroidX ComponentActivity base of the splash screen: a plain Activity.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
