/*
 * Holds app-wide constants and shared static state as public static fields: preference keys and
 * action strings, the billing client reference, lookup tables from type keys and package names to
 * labels, icons and AppEntry records, and the reply history list that ThrottleReplyGate reads and
 * updates. The tables are built once at class load, field initializers first in textual order,
 * then the static block that fills appTypeLabels.
 */
package app.autoreply2;

import com.torvedex.imautoreply.R;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import icons.AppIconSource;
import model.AppEntry;
import model.ChatEntry;

public final class ReplyConstants {
    public static final String tutorialKey = "MainActivityAppsTutorial";
    public static final String replyMethodKey = "replymethod";
    public static final String specificKey = "replyspecificnew";
    public static final String defaultKey = "default";
    public static boolean active = false;
    public static final String defaultSmsAppKey = "defaultsmsapp";
    public static final String startAction = "start";
    public static final String stopServiceAction = "com.imautoreply.stopservice";
    public static final String restartListenerAction = "restart-Notification-Listener";
    public static final String subscriptionPrefs = "tovrel";
    public static final String subscriptionInfoKey = "tovrelInfo";
    public static final String subscribedKey = "tovreled";
    public static final String subscriptionIdKey = "tovrelId";
    public static final String subscriptionSubTypeKey = "tovrelSubType";
    public static final String subscriptionPurchaseDateKey = "tovrelPurchaseDate";
    public static final String trialKey = "tovrelta";
    public static final String enableCustomReplyKey = "enableCustomReply";
    public static final String delayKey = "timedelay";
    public static final int defaultDelay = 700;
    /**
     * As a static reference it is null until assigned, and DismissAndRunClickListener calls
     * through it directly.
     */
    public static com.android.billingclient.api.a_2 billingClient;
    public static final AppIconMap iconMap = new AppIconMap();
    /**
     * Double-brace initializer: an anonymous HashMap subclass whose instance initializer calls
     * emojiAssets while the map is built, giving each listed package its own five-element array
     * with the same emoji in the same order.
     */
    public static final HashMap<String, String[]> appEmojis = new HashMap<String, String[]>() {
        {
            emojiAssets();
        }

        private void emojiAssets() {
            put("com.whatsapp", new String[]{"📄", "🎵", "📷", "🎤", "🎥"});
            put("org.telegram.messenger", new String[]{"📄", "🎵", "📷", "🎤", "🎥"});
            put("org.thunderdog.challegram", new String[]{"📄", "🎵", "📷", "🎤", "🎥"});
        }
    };
    public static final HashMap<Integer, String> appTypeLabels;
    /**
     * Indexed 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] categoryNames = new String[]{
            "Everyone",
            "Specific Contacts",
            "Unsaved Contacts"
    };
    /**
     * Keyed by package name, except the plain key sms; the second AppEntry argument matches the
     * appTypeLabels key with the same label, such as 2 for WhatsApp, and is -1 for apps with no
     * such key.
     */
    public static final AppRegistry appRegistry = new AppRegistry() {

        {
            // One AppEntry instance is stored under both Messenger packages, so a change made to
            // it through one key is seen through the other; the Telegram entry below is shared the
            // same way.
            AppEntry entry = new AppEntry("FB Messenger", 1, false, R.drawable.ic_fb_messenger, "fb", Collections.singletonList(1), R.id.facebookm_features_layout, new Pair<>(R.id.sw_enable_facebookm_group_ignore, "facebook-group"), null);
            put("com.facebook.orca", entry);
            put("com.facebook.mlite", entry);

            // Only the WhatsApp entry gets an AppIconSource as its last argument; every other
            // entry passes null.
            put("com.whatsapp", new AppEntry("WhatsApp", 2, false, R.drawable.ic_whatsapp, "whatsapp", Collections.singletonList(0), R.id.whatsapp_features_layout, new Pair<>(R.id.sw_enable_whatsapp_group_ignore, "whatsapp-group"), new AppIconSource()));

            AppEntry entry1 = new AppEntry("Telegram", 3, false, R.drawable.ic_telegram, "telegram", Collections.singletonList(0), R.id.telegram_features_layout, new Pair<>(R.id.sw_enable_telegram_group_ignore, "telegram-group"), null);
            this.put("org.telegram.messenger", entry1);
            this.put("org.thunderdog.challegram", entry1);

            // From here through WhatsApp Business, entries pass null for the layout id and the
            // switch pair; only Messenger, WhatsApp, Telegram and Plus Messenger supply both.
            this.put("com.instagram.android", new AppEntry("Instagram", -1, false, R.drawable.instaround, "instagram", Collections.singletonList(1), null, null, null));
            this.put("jp.naver.line.android", new AppEntry("Line", -1, false, R.drawable.ic_line, "line", Collections.singletonList(0), null, null, null));
            this.put("com.google.android.talk", new AppEntry("Hangouts", -1, false, R.drawable.ic_hangouts, "HANGOUT", Collections.singletonList(0), null, null, null));
            this.put("sms", new AppEntry("SMS", 4, false, R.drawable.ic_sms, "sms", Collections.singletonList(0), null, null, null));
            this.put("com.viber.voip", new AppEntry("Viber", -1, false, R.drawable.ic_viber, "VIBER", Arrays.asList(0, 1), null, null, null));
            this.put("org.thoughtcrime.securesms", new AppEntry("Signal", 5, false, R.drawable.ic_signal_logo, "SIGNAL", Collections.singletonList(1), null, null, null));
            this.put("com.google.android.apps.googlevoice", new AppEntry("Google Voice", -1, false, R.drawable.ic_google_voice_icon, "googleVoice", Collections.singletonList(0), null, null, null));
            this.put("com.whatsapp.w4b", new AppEntry("WhatsApp Business", 6, false, R.drawable.ic_business_wa, "whatsappb", Collections.singletonList(0), null, null, null));
            this.put("org.telegram.plus", new AppEntry("Plus Messenger", 7, false, R.drawable.ic_plus_messenger, "telegramp", Collections.singletonList(0), R.id.plus_messenger_features_layout, new Pair<>(R.id.sw_enable_plus_messenger_group_ignore, "plus-messenger-group"), null));
        }
    };

    /**
     * Shared list of ChatEntry records; ThrottleReplyGate scans it in order and appends one record
     * for each device and name pair it has not seen.
     */
    public static final ArrayList<ChatEntry> replyRecords = new ArrayList<>();

    public static final String databasePath = "/data/data/com.torvedex.imautoreply/databases/";

    public static final String backupFilePath = "imauto_backup/IMauto";

    public static final String backupDirectory = "imauto_backup";

    public static final long unlimitedDuration = 999999999L;

    public static final int apiLevel31 = 31;

    public static final int apiLevel32 = 32;

    public static final int apiLevel33 = 33;

    /**
     * Also used as the request code for the notification permission request in
     * NotificationPermissionClickListener.
     */
    public static final int apiLevel34 = 34;

    static {
        // Keys match iconMap; 0 stands for all apps.
        appTypeLabels = new HashMap<Integer, String>() {
            {
                put(0, "All");
                put(1, "FB Messenger");
                put(2, "WhatsApp");
                put(3, "Telegram");
                put(4, "SMS");
                put(5, "Signal");
                put(6, "WhatsApp Business");
                put(7, "Plus Messenger");
            }
        };
    }
}
