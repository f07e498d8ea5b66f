// Stand-in for AndroidX NotificationCompat: actions, builder, wearable and car extenders over android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class NotificationCompat {

    /** The compat action of a framework action: its remote inputs and its intent. */
    public static Action getActionCompatFromAction(Notification.Action action) {
        // Only each remote input's result key and the intent are copied here; the library also
        // copies the action's title, icon, extras and full remote inputs.
        android.app.RemoteInput[] inputs = action.getRemoteInputs();
        RemoteInput[] compatInputs = null;
        if (inputs != null) {
            compatInputs = new RemoteInput[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                compatInputs[i] = new RemoteInput(inputs[i].getResultKey());
            }
        }
        return new Action(action.actionIntent, compatInputs);
    }

    public static final class Action {
        public final RemoteInput[] mRemoteInputs;
        public final PendingIntent actionIntent;

        public Action(PendingIntent actionIntent, RemoteInput[] remoteInputs) {
            this.actionIntent = actionIntent;
            this.mRemoteInputs = remoteInputs;
        }

        public static final class Builder {
            public final PendingIntent mIntent;
            public ArrayList<RemoteInput> mRemoteInputs;

            public Builder(PendingIntent intent) {
                this.mIntent = intent;
            }

            public Action build() {
                return new Action(mIntent, mRemoteInputs == null ? null : mRemoteInputs.toArray(new RemoteInput[0]));
            }
        }
    }

    /** Builder: mNotification is the notification whose fields are set directly. */
    public static final class Builder {
        public final Context mContext;
        public final String mChannelId;
        public final Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public int mPriority;

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        /** Limits text to 5120 characters. */
        public static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > 5120) {
                return text.subSequence(0, 5120);
            }
            return text;
        }

        public Notification build() {
            // Only these fields and the flags reach the built notification in this stub; the
            // library's builder also applies actions, extras and style.
            Notification notification = new Notification.Builder(mContext, mChannelId)
                    .setWhen(mNotification.when)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setDefaults(mNotification.defaults)
                    .setPriority(mPriority)
                    .build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }

    /** WearableExtender: mActions holds the wearable actions of the notification. */
    public static final class WearableExtender {
        public final List<Action> mActions = new ArrayList<>();

        public WearableExtender(Notification notification) {
            for (Notification.Action action : new Notification.WearableExtender(notification).getActions()) {
                mActions.add(NotificationCompat.getActionCompatFromAction(action));
            }
        }
    }

    /** CarExtender: mUnreadConversation is the unread conversation, or null. */
    public static final class CarExtender {
        public final UnreadConversation mUnreadConversation;

        public CarExtender(Notification notification) {
            Notification.CarExtender.UnreadConversation conversation =
                    new Notification.CarExtender(notification).getUnreadConversation();
            // Only the reply input's result key and the reply intent are kept here; the library
            // also reads the messages, participants, read intent and timestamp.
            mUnreadConversation = conversation == null ? null
                    : new UnreadConversation(conversation.getRemoteInput() == null ? null : new RemoteInput(conversation.getRemoteInput().getResultKey()),
                            conversation.getReplyPendingIntent());
        }

        /** UnreadConversation: its remote input and reply intent. */
        public static final class UnreadConversation {
            public final RemoteInput mRemoteInput;
            public final PendingIntent mReplyPendingIntent;

            public UnreadConversation(RemoteInput remoteInput, PendingIntent replyPendingIntent) {
                this.mRemoteInput = remoteInput;
                this.mReplyPendingIntent = replyPendingIntent;
            }
        }
    }
}
