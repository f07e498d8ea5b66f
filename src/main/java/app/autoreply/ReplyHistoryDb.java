/*
 * Creates the reply history file at version 1 and maps a ReplyHistory to that table's column
 * values.
 */
package app.autoreply;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.ReplyHistory;

/**
 * Its own file "ReplyHistory" with the table reply_history: one row for each app and sender.
 */
public final class ReplyHistoryDb extends SQLiteOpenHelper {
	public ReplyHistoryDb(final Context context) {
		super(context, "ReplyHistory", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table reply_history(_id integer primary key autoincrement, app int not null, count int not null, last_chat text, name text not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Omits _id, so the same values serve an insert or an update; last_chat is the only column
	 * that may be null, so name must be set before an insert.
	 */
	public static ContentValues toContentValues(ReplyHistory replyHistory) {
		final ContentValues values = new ContentValues();
		values.put("app", replyHistory.app);
		values.put("count", replyHistory.count);
		values.put("last_chat", replyHistory.lastChat);
		values.put("name", replyHistory.name);
		return values;
	}
}
