package service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Telephony;

import com.torvedex.imautoreply.NotificationReader;

import app.autoreply2.ReplyConstants;

/**
 * Turns auto reply on: marks it started in the caller's editor (the caller commits it), records the
 * default SMS app for NotificationReader and starts the reply service.
 */
public final class ServiceStarter {

    public static void start(Context context, SharedPreferences.Editor editor) {
        editor.putBoolean(ReplyConstants.startAction, true);
        context.getSharedPreferences(ReplyConstants.defaultSmsAppKey, Context.MODE_PRIVATE).edit()
                .putString(ReplyConstants.defaultKey, Telephony.Sms.getDefaultSmsPackage(context)).apply();
        context.startService(new Intent(context, NotificationReader.class));
    }
}
