// Stand-in for the AndroidX ComponentActivity base of the splash screen: a plain Activity.
package compat;

import android.app.Activity;

public class CompatActivity extends Activity {
}
