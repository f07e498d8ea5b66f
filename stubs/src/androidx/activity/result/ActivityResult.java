// Stand-in for AndroidX ActivityResult: the result code and data an activity finished with.
package androidx.activity.result;

import android.content.Intent;

public class ActivityResult {
    /** result code */
    public final int q;
    /** data */
    public final Intent r;

    public ActivityResult(int resultCode, Intent data) {
        this.q = resultCode;
        this.r = data;
    }
}
