/*
 * Answers whether a notification title is on the exclude list for an app, using a SQLite schema of
 * four tables that the other database classes here create the same way. The constructor opens and
 * closes a writable handle so create or upgrade steps run at once. createTables and
 * addCaseSensitiveColumns build and extend that schema. isExcluded queries the Execlude table and
 * opens and closes its own handle on each call.
 */
package app.autoreply;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.torvedex.imautoreply.NotificationReader;

public final class ExcludeDatabase extends ReplyDatabase {
	public ExcludeDatabase(final Context context) {
		super(context);
		// Opening a writable handle once makes any pending create or upgrade run now rather than
		// at the first lookup; it is closed right away because each query method opens its own.
		final SQLiteDatabase db = getWritableDatabase();
		db.close();
	}

	@Override
	public void addCaseSensitiveColumns(SQLiteDatabase db) {
		if (db != null) {
				// Each table has its own try, so a failure on one, such as the column already
				// existing, does not skip the others; if the ALTER fails, the UPDATE after it is
				// skipped too. Rows already present are marked case-sensitive (1).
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
			// A create statement fails when the table already exists; swallowing that per table
			// lets this run on a database that already has some or all of the tables.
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

	public boolean isExcluded(final int appID, final String title) {
		// Calls with NotificationReader.NO_ID never touch the database and return false.
		if (appID != NotificationReader.NO_ID) {
			final SQLiteDatabase db = getReadableDatabase();
			try {
				// Rows stored with app=0 apply to every app, so they match whatever appID is
				// passed. A null title throws inside this try and ends in false.
				final String columnAvailable = "available";
				// Looked up first with the lower-cased title, then with the title as given.
				String query = "SELECT count(*) as "
					+ columnAvailable
					+ " FROM Execlude where (app=" + appID
					+ " or app=0) and name="
					+ DatabaseUtils.sqlEscapeString(title.toLowerCase())
					+ " and status=1";
				// sqlEscapeString quotes the text and doubles inner quotes, e.g. O'Neil becomes
				// 'o''neil'. count(*) always returns one row, so the loop reads one value:
				// non-zero means an active (status=1) rule matches.
				Cursor cursor = db.rawQuery(query, null);
				final int column = cursor.getColumnIndex(columnAvailable);
				cursor.moveToFirst();
				do {
					if (cursor.getInt(column) != 0) {
						cursor.close();
						return true;
					}
				} while (cursor.moveToNext());
				cursor.close();
				// The second pass catches names stored with capitals, e.g. title Bob finds a row
				// named 'Bob' that the lower-cased 'bob' missed.
				query = "SELECT count(*) as "
					+ columnAvailable
					+ " FROM Execlude where (app=" + appID
					+ " or app=0) and name="
					+ DatabaseUtils.sqlEscapeString(title)
					+ " and status=1";
				cursor = db.rawQuery(query, null);
				final int column2 = cursor.getColumnIndex(columnAvailable);
				cursor.moveToFirst();
				do {
					if (cursor.getInt(column2) != 0) {
						cursor.close();
						return true;
					}
				} while (cursor.moveToNext());
				cursor.close();
			} catch (Exception ignored) {
				return false;
			} finally {
				// Runs on every path, including the early returns and the catch, so the handle
				// opened above is closed each time.
				db.close();
			}
		}
		return false;
	}
}
