// Stand-in for AndroidX RemoteInput: a result key over android.app.RemoteInput.
package androidx.core.app;

import android.content.Intent;
import android.os.Bundle;

public final class RemoteInput {
    public final String mResultKey;

    public RemoteInput(String resultKey) {
        this.mResultKey = resultKey;
    }

    /** Puts the results for these inputs into the intent, as the framework's RemoteInput.addResultsToIntent does. */
    public static void addResultsToIntent(RemoteInput[] inputs, Intent intent, Bundle results) {
        android.app.RemoteInput[] remoteInputs = new android.app.RemoteInput[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            remoteInputs[i] = new android.app.RemoteInput.Builder(inputs[i].mResultKey).build();
        }
        android.app.RemoteInput.addResultsToIntent(remoteInputs, intent, results);
    }
}
