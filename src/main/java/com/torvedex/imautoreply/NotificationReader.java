/*
 * Answers incoming chat notifications automatically through the posting app's own reply action.
 * onNotificationPosted reads settings from shared preferences, takes the sender from the title via
 * cleanSender, chooses the text with pickReply and filters by enabled app, group status and
 * message type. processNotification then turns reply actions into PendingReply items in the static
 * ReplyCache and fires each one when isNewMessage, the gate from REPLY_GATES and the include or
 * exclude list allow it. onNotificationPosted stores sender, appId, replyMethod, delay and
 * specificOnly in fields before calling processNotification, which reads them.
 */
package com.torvedex.imautoreply;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.autoreply.ExcludeDatabase;
import app.autoreply.IncludeDatabase;
import app.autoreply.ReplyHistoryDb;
import app.autoreply.ReplyDatabaseLatest;
import app.autoreply.ReplyMessageDatabase;

import model.AppEntry;
import model.ChatEntry;
import model.CustomReply;
import model.PendingReply;
import model.ReplyHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import app.autoreply2.AllowAllReplyGate;
import app.autoreply2.EntryAdder;
import app.autoreply2.ReplyCache;
import app.autoreply2.ReplyConstants;
import app.autoreply2.ThrottleReplyGate;
import app.autoreply2.UniqueEntryAdder;

/**
 * Foreground state follows the "start" flag in the CURRENTMESSAGE preferences, which is checked
 * again on both onCreate and onStartCommand; a local broadcast on ReplyConstants.stopServiceAction
 * stops the service.
 */
public class NotificationReader extends NotificationListenerService {

  /**
   * appId value used when the posting package is not in ReplyConstants.appRegistry.
   */
  public static final Integer NO_ID = -1;
  /**
   * Maps the replyMethod preference value to the gate that decides whether a reply may be sent;
   * processNotification calls addEntry(delay, time, sender, package) on it. A replyMethod with no
   * entry here yields null, which processNotification treats as allowed.
   */
  public static final HashMap<Integer, EntryAdder> REPLY_GATES =
    new HashMap<Integer, EntryAdder>() {
      {
        put(0, new AllowAllReplyGate());
        put(1, new UniqueEntryAdder());
        put(2, new ThrottleReplyGate());
      }
    };
  /**
   * Handles for the preference files opened in onCreate; each use site fetches a handle again if
   * it is still null, so the methods do not depend on onCreate having run first.
   */
  public SharedPreferences prefs;
  public SharedPreferences activeAppsPrefs;
  public SharedPreferences defaultSmsPrefs;
  /**
   * Scratch list that is filled and cleared within each processNotification call; it only carries
   * actions from the collection step to the PendingReply step.
   */
  public ArrayList<NotificationCompat.Action> pendingActions;
  /**
   * These per-notification values are written by onNotificationPosted and read by
   * processNotification on the same instance, so they describe the notification currently being
   * handled.
   */
  public boolean specificOnly;
  public int replyMethod;
  public int delay;
  public Integer appId;
  public String defaultApp;
  public SharedPreferences subscriptionPrefs;
  public String sender;

  /**
   * Strips decorations from a notification title to leave a bare sender name, with rules chosen by
   * package name. Each step works on the result of the step before, and any exception returns the
   * partial result untrimmed. Example for either package in the second block: "Group (3): Bob" is
   * cut at the last ": " to "Group (3)", then the general step cuts before the last '(' to give
   * "Group".
   */
  public static String cleanSender(String sender, String packageName) {
    String cleaned = sender;
    try {
      //remove lrm rlm
      if (packageName.equals("org.thoughtcrime.securesms")) {
        // Each replace removes every occurrence of one listed character, so titles that differ
        // only by these characters compare equal afterwards.
        cleaned = cleaned.replace(
          "\u200F",
          "");
        cleaned = cleaned.replace(
          "\u202B",
          "");
        cleaned = cleaned.replace(
          "\u202C",
          "");
        cleaned = cleaned.replace(
          "\u200A",
          "");
        cleaned = cleaned.replace(
          "\u202A",
          "");
        cleaned = cleaned.replace(
          "\u202D",
          "");
        cleaned = cleaned.replace(
          "\u202E",
          "");
        cleaned = cleaned.replace(
          "\u2066",
          "");
        cleaned = cleaned.replace(
          "\u2067",
          "");
        cleaned = cleaned.replace(
          "\u2068",
          "");
        cleaned = cleaned.replace(
          "\u2069",
          "");
        cleaned = cleaned.replace(
          "\u200E",
          "");
        cleaned = cleaned.replace(
          "\u200F",
          "");
        cleaned = cleaned.replace(
          "\u061C",
          "");
      }
      // Both indexes are searched in the original sender, not in cleaned, so when both '(' and ':
      // ' occur, the ': ' cut wins. The '(' cut also drops the character just before it; a '(' at
      // index 0 gives substring(0, -1), which throws, and the catch returns cleaned as it stands.
      if (
        packageName.equals("org.telegram.messenger") ||
        packageName.equals("org.thunderdog.challegram")
      ) {
        int i = -1;
        i = sender.lastIndexOf("(");
        if (i != -1) {
          cleaned = sender.substring(0, i - 1);
        }
        i = sender.lastIndexOf(": ");
        if (i != -1) {
          cleaned = sender.substring(0, i);
        }
      }
    } catch (Exception ee) {
      ee.toString();
      return cleaned;
    }
    // For this package the text after the last '@' becomes the name, starting two characters past
    // it, so "Team @ Bob" yields "Bob"; when a '@' is found, morethan_lb turns off the later ':'
    // split.
    if (packageName.equals("com.whatsapp")) {
      try {
        int i = -1;
        i = sender.lastIndexOf("(");
        if (i != -1) {
          cleaned = sender.substring(0, i - 1);
        }
        boolean morethan_lb = true;
        int atIndex = cleaned.lastIndexOf("@");
        if (atIndex != -1) {
          morethan_lb = false;
          int bracketIndex = cleaned.lastIndexOf("(");
          if (bracketIndex != -1) {
            cleaned = cleaned.substring(atIndex + 2, bracketIndex - 1);
          } else {
            cleaned = cleaned.substring(atIndex + 2, sender.length());
          }
        }
        // Without an '@', the name is the part before the first ':', so "Bob: hi" becomes "Bob".
        i = cleaned.indexOf(':');
        if (i != -1 && morethan_lb) {
          sender = cleaned.substring(0, i);
        } else {
          sender = cleaned;
        }
      } catch (Exception ee) {
        return cleaned;
      }
    } else {
      sender = cleaned;
    }
    try {
      // For the listed packages the name ends at the first ':'. After that, for every package name
      // except the literal "sms", everything from the last '(' on is dropped along with the
      // character before it, so "Bob (work)" becomes "Bob".
      if (
        packageName.equals("com.google.android.talk") ||
        packageName.equals("com.viber.voip") ||
        packageName.equals("org.thoughtcrime.securesms") ||
        packageName.equals("com.google.android.apps.googlevoice")
      ) {
        int i = -1;
        i = sender.indexOf(":");
        if (i != -1) {
          sender = sender.substring(0, i);
        }
      }
      if (!packageName.equals("sms")) {
        int i = -1;
        i = sender.lastIndexOf('(');
        if (i != -1) {
          sender = sender.substring(0, i - 1);
        }
      }
    } catch (Exception ee) {
      ee.toString();
      return sender;
    }
    // Only this normal exit trims whitespace; the catch paths return the text untrimmed.
    return sender.trim();
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return super.onBind(intent);
  }

  /**
   * Opens the four preference files, shows or removes the foreground notification according to the
   * "start" flag, and creates the empty pendingActions list that processNotification adds to.
   */
  @Override
  public final void onCreate() {
    prefs = getSharedPreferences("CURRENTMESSAGE", MODE_PRIVATE);
    activeAppsPrefs = getSharedPreferences("appsactive", MODE_PRIVATE);
    subscriptionPrefs = getSharedPreferences(ReplyConstants.subscriptionPrefs, 0);
    defaultSmsPrefs = getSharedPreferences(ReplyConstants.defaultSmsAppKey, MODE_PRIVATE);
    // show or remove the foreground notification
    if (!prefs.getBoolean("start", false)) {
      stopForeground(true);
    } else {
      startForeground(1, createForegroundNotification());
    }
    pendingActions = new ArrayList<>();
    super.onCreate();
  }

  @Override
  public final void onDestroy() {
    // Removes the stop receiver that onStartCommand registered.
    LocalBroadcastManager
      .getInstance(this)
      .unregisterReceiver(stopReceiver);
    super.onDestroy();
  }

  @Override
  public final void onNotificationRemoved(StatusBarNotification sbn) {
    super.onNotificationRemoved(sbn);
  }

  /**
   * Listener for specific broadcasts. Used for actions - stop
   */
  public final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // The foreground notification is dropped before stopSelf, so its status bar entry goes away
      // together with the service.
      stopForeground(true);
      stopSelf();
    }
  };

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // Each start registers stopReceiver for ReplyConstants.stopServiceAction, opens any preference
    // handle that is still null, and applies the foreground state from the "start" flag again.
    LocalBroadcastManager
      .getInstance(this)
      .registerReceiver(
        stopReceiver,
        new IntentFilter(ReplyConstants.stopServiceAction)
      );
    if (prefs == null) {
      prefs = getSharedPreferences("CURRENTMESSAGE", MODE_PRIVATE);
    }
    if (activeAppsPrefs == null) {
      activeAppsPrefs = getSharedPreferences("appsactive", MODE_PRIVATE);
    }
    if (subscriptionPrefs == null) {
      subscriptionPrefs = getSharedPreferences(ReplyConstants.subscriptionPrefs, 0);
    }
    if (defaultSmsPrefs == null) {
      defaultSmsPrefs = getSharedPreferences(ReplyConstants.defaultSmsAppKey, MODE_PRIVATE);
    }
    // show or remove the foreground notification
    if (!prefs.getBoolean("start", false)) {
      stopForeground(true);
    } else {
      startForeground(1, createForegroundNotification());
    }
    return START_STICKY; // flag to notify system to make service sticky
  }

  @Override
  public final boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  @Override
  public final void onListenerConnected() {
    super.onListenerConnected();
    // On API 24 and higher, asks the system to rebind this listener component as soon as it
    // connects.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      requestRebind(
        new ComponentName(
          getApplicationContext(),
          NotificationReader.class
        )
      );
    }
  }

  /**
   * Builds the status notification passed to startForeground. On API 26 and higher the channel is
   * created with the id "imauto_service", and the builder below passes that same id so the
   * notification belongs to the channel. Tapping it opens MainActivity in a fresh task.
   */
  public final Notification createForegroundNotification() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String NOTIFICATION_CHANNEL_ID = "imauto_service";
      String channelName = "notify_001";
      NotificationChannel chan = new NotificationChannel(
        NOTIFICATION_CHANNEL_ID,
        channelName,
        NotificationManager.IMPORTANCE_DEFAULT
      );
      chan.setLightColor(Color.BLUE);
      chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      NotificationManager manager = ((NotificationManager) getSystemService(
        NOTIFICATION_SERVICE
      ));
      manager.createNotificationChannel(chan);
    }
    Intent intent = new Intent(
      getApplicationContext(),
      MainActivity.class
    )
                       .setFlags(
                         Intent.FLAG_ACTIVITY_NEW_TASK |
                         Intent.FLAG_ACTIVITY_CLEAR_TASK
                       );
    PendingIntent pendingIntent;
    // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      pendingIntent =
        PendingIntent.getActivity(
          getApplicationContext(),
          0,
          intent,
          PendingIntent.FLAG_IMMUTABLE
        );
    } else {
      pendingIntent =
        PendingIntent.getActivity(
          getApplicationContext(),
          0,
          intent,
          0
        );
    }
    NotificationCompat.Builder notif = new NotificationCompat.Builder(
      getApplicationContext(),
      "imauto_service"
    );
    // Builder fields are set directly rather than through setters; DEFAULT_ALL turns on default
    // sound, vibration and lights for the notification.
    notif.mContentIntent = pendingIntent;
    notif.mNotification.defaults = Notification.DEFAULT_ALL;
    notif.mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
    notif.mNotification.icon = R.drawable.ic_notification;
    notif.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(
      "IM Auto Reply is running!"
    );
    notif.mContentText = NotificationCompat.Builder.limitCharSequenceLength(
      "Please avoid using selected auto reply apps and ensure phone is receiving " +
      "notifications."
    );
    notif.mPriority = Notification.PRIORITY_MAX;
    return notif.build();
  }

  /**
   * Reads every value in the bundle and converts each one to a string; a null bundle returns at
   * once.
   */
  public static void logBundle(Bundle bundle) {
    if (bundle == null) {
      return;
    }
    Set < String > keySet = bundle.keySet();
    for (String key : keySet) {
      Objects.toString(bundle.get(key));
    }
  }

  /**
   * Chooses the reply text for a message from a registered app. It looks in Creplyprofile for an
   * active profile (status=1) for this app or for app 0, trying the lowercased sender, then the
   * sender as given, then the wildcard name '*'. When a profile is found, it picks at random among
   * that profile's replies whose pattern occurs in the message, else among those whose pattern is
   * "*". Otherwise it returns the passed default reply, as it also does for a null message or an
   * unregistered package.
   */
  public final String pickReply(
    String packageName,
    String sender,
    String reply,
    CharSequence msgRcvd
  ) {
    String Replyname = null;

    if (msgRcvd != null) {
      if (ReplyConstants.appRegistry.get(packageName) != null) {
        long reply_ID = -1;
        ReplyDatabaseLatest stdb = new ReplyDatabaseLatest(getBaseContext());
        int appID = (
          ReplyConstants.appRegistry.get(packageName)
        ).id;
        SQLiteDatabase reaDb = stdb.getReadableDatabase();
        try {
          // lowercase sender first
          String query =
            "SELECT _id FROM Creplyprofile WHERE name=" +
            DatabaseUtils.sqlEscapeString(sender.toLowerCase()) +
            " and status=1 and ( app=" +
            appID +
            " or app=0 )";
          Cursor c = reaDb.rawQuery(
            query,
            null
          );
          // When several profiles match, the loop keeps the _id of the last row; an exception
          // leaves reply_ID at -1, so the next lookup runs.
          int index = c.getColumnIndex("_id");
          c.moveToFirst();
          if (c.getCount() != 0) {
            do {
              reply_ID = c.getLong(index);
            } while (c.moveToNext());
          }
          c.close();
        } catch (Exception ee) {
          reply_ID = -1;
        }
        if (reply_ID == -1) {
          try {
            String query =
              "SELECT _id FROM Creplyprofile WHERE name=" +
              DatabaseUtils.sqlEscapeString(sender) +
              " and status=1 and ( app=" +
              appID +
              " or app=0 )";
            Cursor c = reaDb.rawQuery(
              query,
              null
            );
            int index = c.getColumnIndex("_id");
            c.moveToFirst();
            if (c.getCount() != 0) {
              do {
                reply_ID = c.getInt(index);
              } while (c.moveToNext());
            }
            c.close();
          } catch (Exception ee) {
            reply_ID = -1;
          }
        }
        // The handle is closed after the two name lookups, and a new one is opened for the
        // wildcard lookup.
        reaDb.close();
        if (reply_ID == -1) {
          reaDb = stdb.getReadableDatabase();
          try {
            // The '*' profile is the fallback for any sender that has no profile of its own.
            String query =
              "SELECT _id FROM Creplyprofile WHERE name='*' and status=1 and ( app=" +
              appID +
              " or app=0 )";
            Cursor c = reaDb.rawQuery(
              query,
              null
            );
            int index = c.getColumnIndex("_id");
            c.moveToFirst();
            if (c.getCount() != 0) {
              do {
                reply_ID = c.getInt(index);
              } while (c.moveToNext());
            }
            c.close();
          } catch (Exception ee) {
          } finally {
            reaDb.close();
          }
        }
        if (reply_ID != -1) {
          ReplyMessageDatabase stmdb = new ReplyMessageDatabase(getBaseContext());
          String msg = msgRcvd.toString();
          ArrayList < CustomReply > mgs = stmdb.getMessages(reply_ID);
          ArrayList < String > strarr = new ArrayList < String > ();
          ArrayList < String > strarrall = new ArrayList < String > ();
          if ((mgs.size()) > 0) {
            // For entries that are not case-sensitive, both the message and the pattern are
            // lowercased, and the lowercased pattern is written back to the CustomReply object. A
            // "*" pattern lands in strarr only if the message holds a literal '*', but it always
            // lands in strarrall. Example: for the message "See you at 5" with patterns "see" and
            // "*", strarr holds only the "see" reply, so it wins over the "*" reply.
            for (CustomReply stm: mgs) {
              String text = msg;
              if (!stm.caseSensitive) {
                text = msg.toLowerCase();
                stm.pattern = stm.pattern.toLowerCase();
              }
              if (text.contains(stm.pattern)) {
                strarr.add(stm.reply);
              }
              if (stm.pattern.equals("*")) {
                strarrall.add(stm.reply);
              }
            }
          }
          Random ran = new Random();
          if (strarr.size() != 0) {
            Replyname = strarr.get(ran.nextInt(strarr.size()));
          }
          if (Replyname == null) {
            if (strarrall.size() != 0) {
              Replyname = strarrall.get(ran.nextInt(strarrall.size()));
            }
          }
        }
      }
    }
    if (Replyname == null) {
      Replyname = reply;
    }
    Objects.toString(msgRcvd);
    return Replyname;
  }

  /**
   * Entry point for each posted notification. Ongoing notifications are ignored, and nothing
   * happens unless the ReplyConstants.startAction preference is true. Any exception, such as one
   * from a package missing from the registry, is caught and dropped at the end.
   */
  @Override
  public final void onNotificationPosted(StatusBarNotification sbn) {
    if (sbn.isOngoing()) {
      return;
    }
    if (prefs == null) {
      prefs = getSharedPreferences("CURRENTMESSAGE", MODE_PRIVATE);
    }
    try {
      Bundle extras;
      sbn.getPackageName();
      if (prefs.getBoolean(ReplyConstants.startAction, false)) {
        replyMethod = prefs.getInt(ReplyConstants.replyMethodKey, 0);
        delay = prefs.getInt(ReplyConstants.delayKey, 1);
        if (activeAppsPrefs == null) {
          activeAppsPrefs = getSharedPreferences("appsactive", MODE_PRIVATE);
        }
        if (defaultSmsPrefs == null) {
          defaultSmsPrefs = getSharedPreferences(ReplyConstants.defaultSmsAppKey, MODE_PRIVATE);
        }
        // If the default SMS package from preferences is not in the static registry, it is added
        // there with the "sms" AppEntry so its notifications get the same handling; the change
        // stays in the shared map for later calls.
        defaultApp = defaultSmsPrefs.getString(ReplyConstants.defaultKey, "sms");
        if (!ReplyConstants.appRegistry.containsKey(defaultApp)) {
          ReplyConstants.appRegistry.put(
            defaultApp,
            ReplyConstants.appRegistry.get("sms")
          );
        }
        sbn.getPackageName();
        extras = sbn.getNotification().extras;
        logBundle(extras);
        String title;
        if (extras.getString("android.title") != null) {
          title = extras.getString("android.title");
        } else {
          title = null;
        }
        // The cleaned title goes into the sender field, which processNotification later reads for
        // the duplicate check and the sender lists; a notification without a title gets no reply.
        sender = title;
        if (sender != null) {
          sender =
            cleanSender(
              title,
              sbn.getPackageName()
            );
          sbn.getNotification().extras.getString(
            "android.title"
          );
          cleanSender(
            sbn.getNotification().extras.getString(
              "android.title"
            ),
            sbn.getPackageName()
          );
          cleanSender(
            sbn.getNotification().extras.getString(
              "android.title"
            ),
            sbn.getPackageName()
          );
          // specificKey selects the sender filter. A value of 2 replies only to titles that look
          // like phone numbers ("+1 555 123 4567" matches, "Alice" does not), 1 limits replies to
          // the include list, and any other value, 2 included, uses the exclude list.
          int selection = prefs.getInt(ReplyConstants.specificKey, 0);
          if (
            selection == 2 &&
            !sender.matches(
              "^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{1,3})[-. )]*(\\d{1,3})[-. ]*(\\d{1,4})(?: *x(\\d+))?\\s*$"
            )
          ) {
            return;
          } else {
            specificOnly = (selection == 1);
            // for auto reply
            String string = prefs.getString(
              "message",
              "Busy"
            );
            // appId is NO_ID for unregistered packages; such packages are filtered out below, so
            // only registered ids reach the list lookups.
            appId =
              (
                ReplyConstants.appRegistry.get(sbn.getPackageName()) == null
              ) ? NO_ID : (
                ReplyConstants.appRegistry.get(sbn.getPackageName())
              ).id;
            // The custom reply is used only when the enableCustomReply preference is on, the
            // package is registered and the notification has text; otherwise the stored message is
            // sent, and that message defaults to "Busy".
            string =
              (
                prefs.getBoolean(
                  ReplyConstants.enableCustomReplyKey,
                  false
                ) &&
                ReplyConstants.appRegistry.containsKey(sbn.getPackageName()) &&
                extras.getCharSequence("android.text") != null
              ) ?
              pickReply(
                sbn.getPackageName(),
                sender,
                string,
                extras.getCharSequence("android.text")
              ) :
              string;
            if (ReplyConstants.appRegistry.containsKey(sbn.getPackageName())) {
              // Each app has its own on/off key (prefKey) in the appsactive preferences; a missing
              // key counts as off.
              if (
                activeAppsPrefs.getBoolean(
                  ReplyConstants
                    .appRegistry
                    .get(sbn.getPackageName())
                    .prefKey,
                  false
                )
              ) {
                sbn.getPackageName();
                // load subscription prefs if null
                if (subscriptionPrefs == null) {
                  subscriptionPrefs = getSharedPreferences(ReplyConstants.subscriptionPrefs, 0);
                }
                // Reply history is saved only for subscribed users, and it is saved before the
                // group and media checks, so a sender can be counted even when no reply goes out.
                if (
                  subscriptionPrefs.getBoolean(
                    ReplyConstants.subscribedKey,
                    false
                  )
                ) {
                  saveReplyHistory(
                    sbn.getPackageName(),
                    sender
                  );
                }
                boolean teamReply = false;
                // When the app has a replySwitch and the preference named by its second element is
                // on, group conversations (android.isGroupConversation true) get no reply.
                if (
                  ReplyConstants
                    .appRegistry
                    .get(sbn.getPackageName())
                    .replySwitch == null ?
                  false :
                  activeAppsPrefs.getBoolean(
                    ReplyConstants
                      .appRegistry
                      .get(sbn.getPackageName())
                      .replySwitch
                      .second,
                    false
                  )
                ) {
                  teamReply =
                    sbn.getNotification().extras.getBoolean(
                      "android.isGroupConversation"
                    );
                }
                if (teamReply) {
                  return;
                }
                // shouldSkipWhatsAppText requires a registered package, which the enclosing check
                // ensures.
                if (!shouldSkipWhatsAppText(sbn)) {
                  processNotification(
                    sbn,
                    string
                  );
                }
              }
            }
          }
        }
      }
    } catch (Exception ee) {
      ee.toString();
    }
  }

  /**
   * Returns true, meaning no reply, when the app entry has a mediaOnlySwitch, the
   * "whatsapp-reply-media-only" preference is on, and the notification text contains none of the
   * markers listed for the package in ReplyConstants.appEmojis. In every other case it returns
   * false. Missing text or a package without markers throws, and the catch in onNotificationPosted
   * then drops the notification.
   */
  public final boolean shouldSkipWhatsAppText(
    StatusBarNotification sbn
  ) {
    AppEntry appEntry = ReplyConstants.appRegistry.get(sbn.getPackageName());
    Objects.requireNonNull(appEntry);
    if (
      appEntry.mediaOnlySwitch != null &&
      activeAppsPrefs.getBoolean("whatsapp-reply-media-only", false)
    ) {
      String text =
        sbn.getNotification().extras.getCharSequence(
          "android.text"
        ).toString();
      String[] markers = ReplyConstants.appEmojis.get(sbn.getPackageName());
      Objects.requireNonNull(markers);
      for (String marker: markers) {
        if (text.contains(marker)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Sends the text string through the notification's own reply action. It picks the reply action
   * into pendingActions, wraps each action that has remote inputs as a PendingReply in the static
   * ReplyCache.items, and then for each item writes string under every remote input's result key
   * and fires the item's PendingIntent. The duplicate check, the reply gate and the sender lists
   * decide whether that send happens. ReplyCache.items is cleared once all items are handled.
   */
  public final void processNotification(
    StatusBarNotification sbn,
    String string
  ) {
    Notification pendingNotification;
    try {
      pendingNotification = sbn.getNotification();
      NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender(
        pendingNotification
      );
      if (
        ReplyConstants.appRegistry.containsKey(sbn.getPackageName())
      ) {
        wearableExtender.mActions.size();
        Arrays.toString(wearableExtender.mActions.toArray());
        AppEntry appEntry = ReplyConstants.appRegistry.get(sbn.getPackageName());
        Objects.requireNonNull(appEntry, sbn.getPackageName() + "dictionary not matching");
        // actionIndexes[0] is the position of this app's reply action. If that action exists but
        // has no remote inputs, the reply action is built from the car extender's unread
        // conversation instead.
        int replyIndex = appEntry.actionIndexes.get(0);
        if (pendingNotification.actions != null &&
            pendingNotification.actions.length > replyIndex &&
            pendingNotification.actions[replyIndex].getRemoteInputs() == null) {
          NotificationCompat.Action compatAction = buildReplyAction(
            new NotificationCompat.CarExtender(sbn.getNotification()).mUnreadConversation
          );
          if (compatAction != null) pendingActions.add(buildReplyAction(
            new NotificationCompat.CarExtender(sbn.getNotification()).mUnreadConversation
          ));
        } else if ((sbn.getNotification().actions != null ? sbn.getNotification().actions.length : 0) !=
                   0) {
          // For the package named here, group conversations use the action at actionIndexes[1]
          // instead of actionIndexes[0]; both branches check the index against the action count
          // before using it.
          if (sbn.getPackageName().equals("com.viber.voip") &&
              sbn.getNotification().extras.getBoolean(
                "android.isGroupConversation"
              )) {
            appEntry = ReplyConstants.appRegistry.get(sbn.getPackageName());
            Objects.requireNonNull(appEntry, sbn.getPackageName() + "dictionary not matching");
            if ((sbn.getNotification().actions != null ? sbn.getNotification().actions.length : 0) >
                appEntry.actionIndexes.get(1)) {
              pendingActions.add(
                NotificationCompat.getActionCompatFromAction(
                  pendingNotification.actions[appEntry.actionIndexes.get(1)]
                )
              );
            }
          } else {
            appEntry = ReplyConstants.appRegistry.get(sbn.getPackageName());
            Objects.requireNonNull(appEntry, sbn.getPackageName() + "dictionary not matching");
            if ((sbn.getNotification().actions != null ? sbn.getNotification().actions.length : 0) >
                appEntry.actionIndexes.get(0)) {
              pendingActions.add(
                NotificationCompat.getActionCompatFromAction(
                  pendingNotification.actions[appEntry.actionIndexes.get(0)]
                )
              );
            }
          }
        }
      }
      pendingActions.size();
      pendingActions.size();
      // Null actions and actions without remote inputs are skipped, because a reply can only be
      // delivered through a RemoteInput.
      for (NotificationCompat.Action replyAction: pendingActions) {
        if (replyAction == null) continue;
        RemoteInput[] remoteInputs = replyAction.mRemoteInputs;
        if (remoteInputs == null) continue;
        PendingReply pendingReply = new PendingReply();
        sbn.getPackageName();
        // The stored bundle is the notification's extras, and it later serves as the results
        // bundle for the reply intent.
        pendingReply.bundle = pendingNotification.extras;
        pendingReply.pendingIntent = replyAction.actionIntent;
        pendingReply.remoteInputs = Arrays.asList(remoteInputs);
        ReplyCache.items.add(pendingReply);
      }
      // Cleared right after copying, so the next notification starts with an empty list.
      pendingActions.clear();
      Bundle extras = sbn.getNotification().extras;
      for (PendingReply pendingReply : ReplyCache.items) {
        RemoteInput[] remoteInputs = new RemoteInput[pendingReply.remoteInputs.size()];
        Intent in = new Intent();
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every remote input of the action gets the same reply text under its result key;
        // addResultsToIntent then puts these results into the empty intent in, which goes along
        // with the send.
        Bundle results = pendingReply.bundle;
        {
          int i = 0;
          for (RemoteInput wearReply : pendingReply.remoteInputs) {
            results.putCharSequence(wearReply.mResultKey, string);
            remoteInputs[i] = wearReply;
            i++;
          }
        }
        RemoteInput.addResultsToIntent(remoteInputs, in, results);
        try {
          // The loop runs once per remote input, but isNewMessage accepts the same sender and text
          // only once within its window, so later passes, and later items for the same
          // notification, send nothing.
          for (short count = 0; count < pendingReply.remoteInputs.size(); count++) {
            // A notification without text throws here, and the inner catch then abandons only this
            // item.
            CharSequence rcvdMsg = extras.getCharSequence("android.text").toString();
            CharSequence rcvdsender = sender;
            sbn.getPackageName();
            if (isNewMessage(rcvdsender.toString(), rcvdMsg.toString())) {
              CharSequence sendersnder = sender;
              CharSequence rcvdSender = sbn.getPackageName();
              long tts = System.currentTimeMillis();
              EntryAdder adder = REPLY_GATES.get(this.replyMethod);
              // A missing gate for replyMethod counts as permission; otherwise the gate decides
              // from delay, the current time in milliseconds, the sender and the package name.
              boolean replyMade = adder == null || adder.addEntry(this.delay, tts, sendersnder.toString(), rcvdSender.toString());
              if (replyMade) {
                // With specificOnly set, only senders on the include list for this appId get the
                // reply; otherwise everyone except senders on the exclude list gets it.
                if (this.specificOnly) {
                  IncludeDatabase incDb = new IncludeDatabase(getBaseContext());
                  boolean isIncluded = incDb.isIncluded(this.appId, this.sender);
                  if (isIncluded) {
                    pendingReply.pendingIntent.send(this, 0, in);
                  }
                } else {
                  ExcludeDatabase exc = new ExcludeDatabase(getBaseContext());
                  boolean isExcluded = exc.isExcluded(this.appId, this.sender);
                  if (!isExcluded) {
                    pendingReply.pendingIntent.send(this, 0, in);
                  }
                }
                // The notification is cancelled whenever the gate allows a reply, whether or not
                // the list check let the send happen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  this.cancelNotification(sbn.getKey());
                }
              }
            }
          }
        } catch (Exception ex) {
          ex.toString();
        }
      }
      ReplyCache.items.clear();
    } catch (Exception e) {
      e.toString();
    }
  }

  // the same sender and text within 3 seconds counts as a duplicate
  public static boolean isNewMessage(String sendername, String text) {
    try {
      ChatEntry chatentry = new ChatEntry(sendername, text);
      chatentry.toString();
      // A null entry.text means nothing has been accepted yet, so any message is new. The
      // state is static and shared across all apps and senders.
      if (ReplyCache.entry.text != null) {
        ReplyCache.entry.text.equals(text);
        ReplyCache.entry.sender.equals(sendername);
        // Example: the same sender and text accepted at time 10000 and seen again at 12000 give a
        // gap of 2000, which is below 3000, so the result is false. The stored entry is not
        // replaced on a duplicate, so the window keeps counting from the last accepted message.
        if (
          ReplyCache.entry.text.equals(text) &&
          ReplyCache.entry.sender.equals(sendername) &&
          chatentry.time -
          ReplyCache.entry.time <
          3000
        ) {
          return false;
        }
      }
      ReplyCache.entry = chatentry;
      return true;
    } catch (
      Exception e) {
      // Any exception, such as a null sender in the stored entry, counts the message as new
      // without storing it.
      e.getMessage();
      return true;
    }
  }

  /**
   * Builds a reply action from a car extender unread conversation. It returns null when the
   * conversation, its reply PendingIntent or its RemoteInput is missing, or when building fails;
   * otherwise the action carries that intent and that single remote input.
   */
  public static NotificationCompat.Action buildReplyAction(
    NotificationCompat.CarExtender.UnreadConversation conversation
  ) {
    if (conversation != null) {
      try {
        PendingIntent replyIntent = conversation.mReplyPendingIntent;
        if (replyIntent == null) {
          return null;
        }
        RemoteInput remoteInput = conversation.mRemoteInput;
        if (remoteInput != null) {
          NotificationCompat.Action
            .Builder replyActionBuilder = new NotificationCompat.Action
            .Builder(replyIntent);
          if (replyActionBuilder.mRemoteInputs == null) {
            replyActionBuilder.mRemoteInputs = new ArrayList < > ();
          }
          replyActionBuilder.mRemoteInputs.add(remoteInput);
          return replyActionBuilder.build();
        }
      } catch (Exception e) {
      }
    }
    return null;
  }

  /**
   * Counts replies per sender and app in the reply_history table, matching rows on the app id and
   * the trimmed sender name. A matching row gets count + 1 and a new last_chat (count 4 becomes
   * 5), and when no row matches, a new one is inserted with count 1. Unregistered packages are
   * ignored.
   */
  public final void saveReplyHistory(
    String packagename,
    String sender
  ) {
    if (ReplyConstants.appRegistry.get(packagename) != null) {
      int staticid = (
        ReplyConstants.appRegistry.get(packagename)
      ).id;
      ReplyHistoryDb du = new ReplyHistoryDb(getBaseContext());
      ReplyHistory replyHistory = new ReplyHistory();
      replyHistory.name = sender.trim();
      replyHistory.count = 1;
      replyHistory.app = staticid;
      // last_chat is stored as day-month-year, an underscore, then the 24-hour time, in the
      // device's default locale.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss",
                                                         Locale.getDefault());
      replyHistory.lastChat = dateFormat.format(new Date());
      SQLiteDatabase db = du.getWritableDatabase();
      String dvalues = replyHistory.app + "";
      String dname = replyHistory.name;
      String selection = "app =? AND name =?";
      String[] selectionArgs = {
        dvalues, dname
      };
      String[] projection = {
        "_id", "app",
        "count", "last_chat",
        "name"
      };
      Cursor cursor = db.query(
        "reply_history",
        projection,
        selection,
        selectionArgs,
        null,
        null,
        null,
        null
      );
      try {
        if (cursor != null && cursor.getCount() != 0) {
          int id_index = cursor.getColumnIndex("name");
          cursor.getColumnIndex("_id");
          int count_index = cursor.getColumnIndex("count");
          cursor.getColumnIndex("last_chat");
          int app_index = cursor.getColumnIndex("app");
          cursor.moveToFirst();
          replyHistory.app = cursor.getInt(app_index);
          replyHistory.count = cursor.getInt(count_index) + 1;
          replyHistory.name = cursor.getString(id_index);
          cursor.close();
          // The update writes back the stored app and name with the same selection, so only the
          // matching row changes.
          db.update(
            "reply_history",
            ReplyHistoryDb.toContentValues(replyHistory),
            selection,
            selectionArgs
          );
        } else {
          db.insert(
            "reply_history",
            null,
            ReplyHistoryDb.toContentValues(replyHistory)
          );
        }
      } catch (Exception e) {} finally {
        // Errors from the update or insert are swallowed; this block closes the cursor if the
        // update branch has not already closed it, and then closes the database.
        if (cursor != null && !cursor.isClosed()) {
          cursor.close();
        }
        if (db.isOpen()) {
          db.close();
        }
      }
    }
  }
}
