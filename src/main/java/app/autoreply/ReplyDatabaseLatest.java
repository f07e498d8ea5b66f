package app.autoreply;

import android.content.Context;

/**
 * The database helper its callers use for the Creplyprofile table.
 */
public final class ReplyDatabaseLatest extends ReplyDatabase {
	public ReplyDatabaseLatest(final Context context) {
		super(context);
	}
}
