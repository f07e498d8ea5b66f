/*
 * Stores and reads the reply messages that belong to a profile, kept in the Creplyprofilemessages
 * table of a four-table SQLite schema shared with the sibling database classes. Each row links to
 * its profile through pid and holds a pattern, a message and a case-sensitivity flag. The
 * constructor opens and closes a writable handle so creation or upgrade runs first. Every data
 * method then opens its own handle and closes it in a finally block, so callers need no setup
 * between calls.
 */
package app.autoreply;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.CustomReply;

public final class ReplyMessageDatabase extends ReplyDatabase {
	public ReplyMessageDatabase(final Context context) {
		super(context);
		// Opening a writable handle once runs any pending create or upgrade now; it is closed
		// because each method below opens its own handle.
		final SQLiteDatabase db = getWritableDatabase();
		db.close();
	}

	@Override
	public void addCaseSensitiveColumns(SQLiteDatabase db) {
		if (db != null) {
				// Each table is altered in its own try, so an error on one, such as the column
				// already existing, does not skip the rest; a failed ALTER also skips its UPDATE.
				// Existing rows are set case-sensitive (1).
				try {
					db.execSQL("ALTER TABLE INCLUDE ADD case_sensitive boolean;");
					db.execSQL("UPDATE INCLUDE SET case_sensitive = 1");
				} catch (Exception ignored) {
				}

				try {
					db.execSQL("ALTER TABLE Execlude ADD case_sensitive boolean;");
					db.execSQL("UPDATE Execlude SET case_sensitive = 1");
				} catch (Exception ignored) {
				}

				try {
					db.execSQL("ALTER TABLE Creplyprofile ADD case_sensitive boolean;");
					db.execSQL("UPDATE Creplyprofile SET case_sensitive = 1");
				} catch (Exception ignored) {
				}

				try {
					db.execSQL("ALTER TABLE Creplyprofilemessages ADD case_sensitive boolean;");
					db.execSQL("UPDATE Creplyprofilemessages SET case_sensitive = 1");
				} catch (Exception ignored) {
				}
		}
	}

	@Override
	public void createTables(SQLiteDatabase db) {
		if (db != null) {
			// Ignoring the error a create raises for an existing table lets each later create
			// still run on a partly built database.
			try {
				db.execSQL("create table Include(_id integer primary key autoincrement, name text not null,app int not null,status int not null, case_sensitive boolean not null)");
			} catch (Exception ignored) {
			}

			try {
				db.execSQL("create table Execlude(_id integer primary key autoincrement, name text not null,app int not null,status int not null, case_sensitive boolean not null)");
			} catch (Exception ignored) {
			}

			try {
				db.execSQL("create table Creplyprofile(_id integer primary key autoincrement, name text not null,app int not null,status int not null, case_sensitive boolean not null)");
			} catch (Exception ignored) {
			}

			try {
				db.execSQL("create table Creplyprofilemessages(_id integer primary key autoincrement, pid int not null,pattern text not null,message text not null, case_sensitive boolean not null)");
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	public void deleteMessage(final Long id) {
		final SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			try {
				// The id is joined into the SQL as text, e.g. 42 gives where _id=42; a null id
				// yields _id=null, which matches no row. Errors are swallowed, so the caller gets
				// no signal.
				final String deleteQuery = "delete from Creplyprofilemessages where _id=" + id;
				db.execSQL(deleteQuery);
			} catch (Exception ignored) {
			} finally {
				db.close();
			}
		}
	}

	public int countMessages(final String message, final long pid) {
		final SQLiteDatabase db = getReadableDatabase();
		try {
			final String columnCount = "messagecount";
			// Counts rows under profile pid whose message text equals message exactly;
			// sqlEscapeString quotes it, e.g. Hi 'there' becomes 'Hi ''there'''.
			final String query = "SELECT count(*) as " + columnCount
				+ " FROM Creplyprofilemessages WHERE pid=" + pid
				+ " AND message="
				+ DatabaseUtils.sqlEscapeString(message);
			Cursor cursor = db.rawQuery(query, null);
			final int column = cursor.getColumnIndex(columnCount);
			int count = 0;
			cursor.moveToFirst();
			// count(*) returns one row even with no matches, holding 0, so count ends as that
			// single value.
			if (cursor.getCount() != 0) {
				do {
					count = cursor.getInt(column);
				} while (cursor.moveToNext());
				cursor.close();
			}
			return count;
		} catch (final Exception ignored) {
		} finally {
			db.close();
		}
		// Reached only when an exception was caught, so any failure reads as zero messages.
		return 0;
	}

	public ArrayList<CustomReply> getMessages(long pid) {
		ArrayList<CustomReply> messages = new ArrayList<>();
		final SQLiteDatabase db = getWritableDatabase();
		try {
			// Rows come back ordered by pattern ascending, and that order carries into the
			// returned list.
			final String query = "SELECT * FROM Creplyprofilemessages WHERE pid=" + pid
				+ " ORDER BY pattern asc";
			final Cursor cursor = db.rawQuery(query, null);
			final int columnId = cursor.getColumnIndex("_id");
			final int columnPID = cursor.getColumnIndex("pid");
			final int columnPat = cursor.getColumnIndex("pattern");
			final int columnMsg = cursor.getColumnIndex("message");
			final int columnCaseSensitive = cursor.getColumnIndex("case_sensitive");
			long id;
			String pattern;
			String message;
			boolean caseSensitive;
			cursor.moveToFirst();
			if (cursor.getCount() != 0) {
				do {
					id = cursor.getLong(columnId);
					cursor.getInt(columnPID);
					pattern = cursor.getString(columnPat);
					message = cursor.getString(columnMsg);
					// case_sensitive is stored as 1 or 0; any non-zero value maps to true.
					caseSensitive = cursor.getInt(columnCaseSensitive) != 0;
					messages.add(new CustomReply(id, pattern, message, caseSensitive));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ignored) {
		} finally {
			db.close();
		}
		return messages;
	}

	/**
	 * The id argument is stored as the row's pid, the owning profile, not as the row's own _id,
	 * which the table assigns itself.
	 */
	public long addMessage(long id, String pattern, String message, boolean caseSensitive) {
		final SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			try {
				final ContentValues values = new ContentValues();
				values.put("pid", id);
				values.put("pattern", pattern);
				values.put("message", message);
				// The flag is written as 1 or 0, the form getMessages reads back.
				values.put("case_sensitive", caseSensitive ? 1 : 0);
				// insert returns the new row's _id, or -1 when the insert fails.
				return db.insert("Creplyprofilemessages", null, values);
			} catch (Exception ignored) {
			} finally {
				db.close();
			}
		}
		// Also reached when insert threw, so -1 covers every failure.
		return -1;
	}
}
