package model;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.List;

import androidx.core.app.RemoteInput;

/**
 * A reply action waiting to be sent: the notification's extras, the action's intent and its
 * remote inputs.
 */
public class PendingReply {
    public Bundle bundle;
    public PendingIntent pendingIntent;
    public List<RemoteInput> remoteInputs;
}
