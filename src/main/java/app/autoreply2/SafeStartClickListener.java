package app.autoreply2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Dialog button handler that starts the intent only when at least one activity resolves it. When
 * nothing resolves it, the click does nothing instead of throwing.
 */
public final class SafeStartClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Intent intent;

    // Constructor to inject dependencies
    public SafeStartClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 1. Check if any app on the phone can handle the intent
        PackageManager packageManager = context.getPackageManager();

        // MATCH_DEFAULT_ONLY only returns activities that accept the default category
        final int match_Default = PackageManager.MATCH_DEFAULT_ONLY;

        // startActivity adds CATEGORY_DEFAULT to implicit intents, so this flag makes the query
        // match what would actually launch.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, match_Default);

        // 2. At least one activity can handle the intent
        boolean isResolvable = activities.size() > 0;

        // 3. Only execute if resolvable
        if (isResolvable) {
            context.startActivity(intent);
        }
    }
}
