// Stand-in for AndroidX ActivityResultContract: how a launcher starts its request and reads the answer.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    /** Extra under which the host passes permission grant results to parseResult. */
    public static final String EXTRA_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    public abstract void launch(Activity host, int requestCode, Object input);

    /** An answer known without asking, or null. */
    public Object getSynchronousResult(Context context, Object input) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent data);
}
