// Stand-in for AndroidX NotificationCompat's RemoteInput: a result key over android.app.RemoteInput.
package d0;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

public final class y_2 {
    /** The result key. */
    public final String a;

    public y_2(String a) {
        this.a = a;
    }

    /** Puts the results for these inputs into the intent, as RemoteInput.addResultsToIntent does. */
    public static void a(y_2[] inputs, Intent intent, Bundle results) {
        RemoteInput[] remoteInputs = new RemoteInput[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            remoteInputs[i] = new RemoteInput.Builder(inputs[i].a).build();
        }
        RemoteInput.addResultsToIntent(remoteInputs, intent, results);
    }
}
