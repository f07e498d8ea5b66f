/*
 * Debounces edits to a text field and saves the latest text to the CURRENTMESSAGE preferences
 * under the key message. Each change cancels the pending timer and starts a new 1.5 second one, so
 * only a pause in typing triggers a save.
 */
package app.autoreply2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;

import com.torvedex.imautoreply.MainActivity;

public final class ReplyDraftWatcher implements TextWatcher {
    public final MainActivity activity;
    public CountDownTimer delayTimer;

    public ReplyDraftWatcher(MainActivity activity) {
        this.activity = activity;
        this.delayTimer = null;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CountDownTimer obj;
        if (this.delayTimer != null) {
            obj = this.delayTimer;
            obj.cancel();
        }
        // For edits at 0, 1 and 2 seconds, the first two timers are cancelled and the save happens
        // at 3.5 seconds; the 1000 ms tick does nothing.
        obj = new CountDownTimer(1500, 1000) {
            public void onTick(long j) {
            }

            public final void onFinish() {
                SharedPreferences.Editor edit = ReplyDraftWatcher.this.activity.getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE).edit();
                edit.putString("message", editable.toString());
                edit.apply();
            }
        }.start();
        this.delayTimer = obj;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
