// Stand-in for AndroidX ActivityResult: the result code and data an activity finished with.
package androidx.activity.result;

import android.content.Intent;

public class ActivityResult {
    public final int mResultCode;
    public final Intent mData;

    public ActivityResult(int resultCode, Intent data) {
        this.mResultCode = resultCode;
        this.mData = data;
    }
}
