// Stand-in for AndroidX ActivityResultContracts: asking one runtime permission, and starting an activity for its result.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    /** Asks one runtime permission; the result is a Boolean (granted). */
    public static class RequestPermission extends ActivityResultContract {
        @Override
        public void launch(Activity host, int requestCode, Object input) {
            host.requestPermissions(new String[]{(String) input}, requestCode);
        }

        @Override
        public Object getSynchronousResult(Context context, Object input) {
            return context.checkSelfPermission((String) input) == PackageManager.PERMISSION_GRANTED ? Boolean.TRUE : null;
        }

        @Override
        public Object parseResult(int resultCode, Intent data) {
            int[] grantResults = data == null ? null : data.getIntArrayExtra(EXTRA_GRANT_RESULTS);
            return grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /** Starts the Intent; the result is an ActivityResult. */
    public static class StartActivityForResult extends ActivityResultContract {
        @Override
        public void launch(Activity host, int requestCode, Object input) {
            host.startActivityForResult((Intent) input, requestCode);
        }

        @Override
        public Object parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }
}
