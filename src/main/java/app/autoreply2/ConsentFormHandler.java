/*
 * One class serves two unrelated callbacks, and the interface method that is invoked decides how
 * the untyped target and data fields are cast. As a SyncGuard task, target is an EventUploader and
 * data is a map of counts per key, and each entry is recorded as dropped events with reason
 * INVALID_PAYLOD. As a consent-form load listener, target is the splashscreen and data is the
 * Intent to continue with. In that role the form is shown in a full-screen dialog only when the
 * stored consent status is REQUIRED, and otherwise the splash continues at once. The constructor
 * pair (target, data) must match the callback that will run, or the casts throw
 * ClassCastException.
 */
package app.autoreply2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import com.torvedex.imautoreply.splashscreen;
import com.torvedex.imautoreply.ConsentCallback;

import java.util.Iterator;
import java.util.Map;

import com.google.android.gms.internal.consent_sdk.ConsentError;
import com.google.android.gms.internal.consent_sdk.ConsentFormImpl;
import com.google.android.gms.internal.consent_sdk.FormLifecycleCallbacks;
import com.google.android.gms.internal.consent_sdk.MainHandler;
import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener;

import eventlog.DroppedEvent;
import sync.SyncGuard;
import upload.EventUploader;

public final class ConsentFormHandler implements OnConsentFormLoadSuccessListener, SyncGuard.Task {
    /**
     * Holds either a map of counts per key or an Intent, depending on which callback uses this
     * object.
     */
    public final Object data;
    public final Object target;

    public ConsentFormHandler(Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object reportFailures() {
        EventUploader uploader = (EventUploader) this.target;
        Map<String, Integer> map = (Map) this.data;
        // Each key is passed as the name and its Integer value, widened to long, as the count; for
        // example, an entry x -> 3 records 3 dropped events for x.
        Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = it.next();
            long intValue = (long) ((Integer) next.getValue()).intValue();
            DroppedEvent.Reason reason = DroppedEvent.Reason.INVALID_PAYLOD;
            String str = (String) next.getKey();
            uploader.dropRecorder.recordDroppedEvent(intValue, reason, str);
        }
        // The task has no result to return, so it returns null.
        return null;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentFormImpl form) {
        splashscreen activity = (splashscreen) this.target;
        Intent intent = (Intent) this.data;
        // consent_status is read from the preferences behind consentInfo. A missing value counts
        // as UNKNOWN, which skips the form just as any status other than REQUIRED does.
        if (activity.consentInfo.store.prefs.getInt("consent_status", ConsentStatus.UNKNOWN) != ConsentStatus.REQUIRED) {
            activity.launchAfterDelay(intent);
            return;
        }
        // The same callback receives either the show error below or, through dismissListener, the
        // dismissal of the form.
        ConsentCallback consentCallback = new ConsentCallback(activity, intent);
        Handler mainHandler = MainHandler.handler;
        // The dialog work must run on the main thread; a call from any other thread falls through
        // to the IllegalStateException at the end.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ConsentError error = null;
            // compareAndSet makes showing one-shot: the first call flips shown to true, and any
            // later call on the same form gets the INVALID_OPERATION error instead.
            if (form.shown.compareAndSet(false, true)) {
                // Lifecycle callbacks are registered on the application and remembered on the
                // form, and the activity is put in its holder, before the dialog is built.
                FormLifecycleCallbacks callbacks = new FormLifecycleCallbacks(form, activity);
                form.application.registerActivityLifecycleCallbacks(callbacks);
                form.lifecycleCallbacks.set(callbacks);
                form.activityHolder.activity = activity;
                // A translucent dialog that cannot be cancelled hosts the form view, so back does
                // not dismiss it. Its window is stretched to full screen with a transparent
                // background.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.formView);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window == null) {
                    error = new ConsentError(FormError.ErrorCode.INVALID_OPERATION, "Activity with null windows is passed in.");
                } else {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    form.dismissListener.set(consentCallback);
                    dialog.show();
                    form.dialog = dialog;
                    // The form view is told the message was presented only after the dialog is
                    // shown and stored on the form.
                    form.formView.dispatchEvent("UMP_messagePresented", "");
                }
            } else {
                error = new ConsentError(FormError.ErrorCode.INVALID_OPERATION, "ConsentForm#show can only be invoked once.");
            }
            // An error is sent through the same dismissal callback, converted to a FormError, so
            // the caller has one path for both outcomes.
            if (error != null) {
                consentCallback.onConsentFormDismissed(error.toFormError());
                return;
            }
            return;
        }
        throw new IllegalStateException("Method must be call on main thread.");
    }
}
