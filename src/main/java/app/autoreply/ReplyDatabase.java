/*
 * Opens "IMauto" at version 2: a new file gets all four tables through createTables, and an older
 * file gets the case_sensitive column through addCaseSensitiveColumns. Both put each statement in
 * its own try, so one table failing does not stop the others.
 */
package app.autoreply;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database file "IMauto" with the tables Include, Execlude, Creplyprofile and
 * Creplyprofilemessages. Version 2 added the case_sensitive columns.
 */
public class ReplyDatabase extends SQLiteOpenHelper {
	public ReplyDatabase(final Context context) {
		super(context, "IMauto", null, 2);
	}

	public void addCaseSensitiveColumns(SQLiteDatabase db) {
		if (db != null) {
			for (String table : new String[]{"Include", "Execlude", "Creplyprofile", "Creplyprofilemessages"}) {
				try {
					// The ALTER and the UPDATE share one try, so if the column cannot be added,
					// for example because it already exists, the rows keep their values; otherwise
					// every existing row is marked case sensitive (1).
					db.execSQL("ALTER TABLE " + table + " ADD case_sensitive boolean;");
					db.execSQL("UPDATE " + table + " SET case_sensitive = 1");
				} catch (Exception ignored) {
				}
			}
		}
	}

	public void createTables(SQLiteDatabase db) {
		if (db != null) {
			for (String table : new String[]{"Include", "Execlude", "Creplyprofile"}) {
				try {
					db.execSQL("create table " + table + "(_id integer primary key autoincrement, name text not null,app int not null,status int not null, case_sensitive boolean not null)");
				} catch (Exception ignored) {
				}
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
		addCaseSensitiveColumns(db);
	}
}
