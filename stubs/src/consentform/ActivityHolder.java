// Stand-in for the UMP consent SDK's holder of the activity a form is shown on.
package consentform;

import android.app.Activity;

public class ActivityHolder {

    public Activity activity;
}
