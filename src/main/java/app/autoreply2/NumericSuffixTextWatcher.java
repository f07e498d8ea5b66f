/*
 * Adds a trailing "s" to the watched text once typing has paused for 1500 ms and the text is a
 * plain integer. Each edit cancels the pending countdown and starts a new one, so only the last
 * edit in a burst is checked.
 */
package app.autoreply2;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;

import com.torvedex.imautoreply.MainActivity;

public final class NumericSuffixTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public CountDownTimer timer = null;

    public NumericSuffixTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        if (timer != null) {
            timer.cancel();
        }
        // once typing pauses, a plain number gets an "s" suffix
        timer = new CountDownTimer(1500L, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {
            }
            @Override
            public final void onFinish() {
                String text = s.toString();
                // Example: "15" parses, does not end in "s", and gets "s" appended. The append
                // fires afterTextChanged again, and the next check sees "15s" and leaves it. Text
                // that does not parse, such as "abc", an empty string or a value past int range,
                // is left alone.
                String number = text.length() > 0 && text.endsWith("s") ? text.substring(0, text.length() - 1) : text;
                boolean isNumber = false;
                try {
                    Integer.parseInt(number);
                    isNumber = true;
                } catch (NumberFormatException e) {
                }
                if (isNumber) {
                    if (s.length() > 0 && !s.toString().endsWith("s")) {
                        String text1 = s.toString();
                        boolean isPlainNumber = false;
                        try {
                            Integer.parseInt(text1);
                            isPlainNumber = true;
                        } catch (NumberFormatException e) {
                        }
                        if (isPlainNumber) {
                            s.append("s");
                        }
                    }
                }
            }
        }.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }
}
