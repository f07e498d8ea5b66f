// Stand-in for AndroidX ActivityResultContracts.RequestPermission: asks one runtime permission; the result is a Boolean (granted).
package e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;

public class c_2 extends ActivityResultContract {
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
