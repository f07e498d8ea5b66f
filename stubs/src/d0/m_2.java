// Stand-in for AndroidX NotificationCompat: actions, builder, wearable and car extenders over android.app.Notification.
package d0;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {

    /** The compat action of a framework action: its remote inputs and its intent. */
    public static a_2 a(Notification.Action action) {
        RemoteInput[] inputs = action.getRemoteInputs();
        y_2[] compatInputs = null;
        if (inputs != null) {
            compatInputs = new y_2[inputs.length];
            for (int i = 0; i < inputs.length; i++) {
                compatInputs[i] = new y_2(inputs[i].getResultKey());
            }
        }
        return new a_2(action.actionIntent, compatInputs);
    }

    /** Action. */
    public static final class a_2 {
        public final y_2[] c;
        public final PendingIntent j;

        public a_2(PendingIntent j, y_2[] c) {
            this.j = j;
            this.c = c;
        }

        /** Action.Builder. */
        public static final class a_3 {
            public final PendingIntent intent;
            public ArrayList<y_2> f;

            public a_3(PendingIntent intent) {
                this.intent = intent;
            }

            public a_2 a() {
                return new a_2(intent, f == null ? null : f.toArray(new y_2[0]));
            }
        }
    }

    /** Builder: o is the notification whose fields are set directly. */
    public static final class c_2 {
        public final Context context;
        public final String channelId;
        public final Notification o = new Notification();
        public PendingIntent g;
        public CharSequence e;
        public CharSequence f;
        public int h;

        public c_2(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            o.when = System.currentTimeMillis();
        }

        /** Limits text to 5120 characters. */
        public static CharSequence b(CharSequence text) {
            if (text != null && text.length() > 5120) {
                return text.subSequence(0, 5120);
            }
            return text;
        }

        public Notification a() {
            Notification notification = new Notification.Builder(context, channelId)
                    .setWhen(o.when)
                    .setSmallIcon(o.icon)
                    .setContentTitle(e)
                    .setContentText(f)
                    .setContentIntent(g)
                    .setDefaults(o.defaults)
                    .setPriority(h)
                    .build();
            notification.flags |= o.flags;
            return notification;
        }
    }

    /** WearableExtender: a holds the wearable actions of the notification. */
    public static final class f {
        public final List<a_2> a = new ArrayList<>();

        public f(Notification notification) {
            for (Notification.Action action : new Notification.WearableExtender(notification).getActions()) {
                a.add(m_2.a(action));
            }
        }
    }

    /** CarExtender: a is the unread conversation, or null. */
    public static final class d_2 {
        public final a_2 a;

        public d_2(Notification notification) {
            Notification.CarExtender.UnreadConversation conversation =
                    new Notification.CarExtender(notification).getUnreadConversation();
            a = conversation == null ? null
                    : new a_2(conversation.getRemoteInput() == null ? null : new y_2(conversation.getRemoteInput().getResultKey()),
                            conversation.getReplyPendingIntent());
        }

        /** UnreadConversation: its remote input a and reply intent b. */
        public static final class a_2 {
            public final y_2 a;
            public final PendingIntent b;

            public a_2(y_2 a, PendingIntent b) {
                this.a = a;
                this.b = b;
            }
        }
    }
}
