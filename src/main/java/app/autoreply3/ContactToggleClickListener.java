/*
 * Flips a contact's enabled status when its row is clicked. The in-memory entry is flipped first,
 * then the new value is written to the table chosen by the CURRENTMESSAGE preference, and the
 * adapter redraws so the row's highlight and alpha follow. Database errors are swallowed, so the
 * shown state can change even when the write fails.
 */
package app.autoreply3;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.autoreply.ExcludeDatabase;
import app.autoreply.IncludeDatabase;
import app.autoreply2.ReplyConstants;

public final class ContactToggleClickListener implements View.OnClickListener {
    public final SpecificContactAdapter adapter;
    public final int position;

    public ContactToggleClickListener(final SpecificContactAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The boolean becomes 0 or 1, so XOR with 1 flips it. For example, true gives 1, 1 ^ 1 is
        // 0, and the entry becomes false while 0 is written below.
        int status = adapter.items.get(position).status ? 1 : 0;
        adapter.items.get(position).status = (status ^ 1) != 0;

        // 0, also used when the key is unset, selects the Execlude table; 1 and 2 select Include;
        // any other value leaves the database unchanged.
        switch (v.getContext().getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE).getInt(ReplyConstants.specificKey, 0)) {
            case 0:

                ExcludeDatabase excludeDatabase = new ExcludeDatabase(adapter.view.getContext());
                String excludeName = adapter.items.get(position).name;
                int excludeApp = adapter.items.get(position).app;

                SQLiteDatabase excludeDB = excludeDatabase.getWritableDatabase();
                if (excludeDB != null) {
                    try {
                        // The WHERE clause matches only name and app, unlike the delete, so every
                        // row for that contact and app gets the new status.
                        excludeDB.execSQL("update Execlude set status=" + (status ^ 1) + " where name=" + DatabaseUtils.sqlEscapeString(excludeName) + " and app=" + excludeApp);
                    } catch (Exception e){
                    }
                    finally {
                        // Closed in finally, so the handle is released even when the update
                        // throws.
                        excludeDB.close();
                    }
                }


                break;
            case 1:
            case 2:
                IncludeDatabase includeDatabase = new IncludeDatabase(adapter.view.getContext());
                String includeName = adapter.items.get(position).name;
                int includeApp = adapter.items.get(position).app;

                SQLiteDatabase includeDB = includeDatabase.getWritableDatabase();
                if (includeDB != null) {
                    try {
                        // Same update against the Include table, with the same flipped value.
                        includeDB.execSQL("update Include set status=" + (status ^ 1) + " where name=" + DatabaseUtils.sqlEscapeString(includeName) + " and app=" + includeApp);
                    } catch (Exception e){
                    }
                    finally {
                        includeDB.close();
                    }
                }

                break;
            default:
                break;
        }


        // A full refresh rebinds every row, which re-reads status to set the background and alpha.
        adapter.notifyDataSetChanged();
    }


}
