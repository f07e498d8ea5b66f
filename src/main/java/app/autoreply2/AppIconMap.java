/*
 * Maps app type keys 0 to 7 to drawable icons, using the same keys as
 * ReplyConstants.appTypeLabels, so key 2 gives both the WhatsApp label and icon.
 */
package app.autoreply2;

import com.torvedex.imautoreply.R;

import java.util.HashMap;

public final class AppIconMap extends HashMap<Integer, Integer> {
    public AppIconMap() {
        put(0, R.drawable.ic_all);
        put(1, R.drawable.ic_fb_messenger);
        put(2, R.drawable.ic_whatsapp);
        put(3, R.drawable.ic_telegram);
        put(4, R.drawable.ic_sms);
        put(5, R.drawable.ic_signal_logo);
        put(6, R.drawable.ic_business_wa);
        put(7, R.drawable.ic_plus_messenger);
    }
}
