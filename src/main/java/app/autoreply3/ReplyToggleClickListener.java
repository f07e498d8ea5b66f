/*
 * Flips a reply profile's status when its row is clicked. The in-memory entry is flipped first,
 * the new value is written to Creplyprofile by name and app, and then the adapter redraws so the
 * row's look follows.
 */
package app.autoreply3;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.autoreply.ReplyDatabaseLatest;

public final class ReplyToggleClickListener implements View.OnClickListener {
    public final ReplyProfileAdapter adapter;
    public final int position;

    public ReplyToggleClickListener(final ReplyProfileAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        int status = adapter.items.get(position).status ? 1 : 0;
        // XOR with 1 flips 0 and 1. For example, a false entry reads 0 and becomes true, and 1 is
        // written below.
        adapter.items.get(position).status = (status ^ 1) != 0;

        v.getContext().getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE);

        ReplyDatabaseLatest replyDatabaseLatest = new ReplyDatabaseLatest(adapter.context);
        String name = adapter.items.get(position).name;
        int app = adapter.items.get(position).app;

        SQLiteDatabase db = replyDatabaseLatest.getWritableDatabase();
        if (db != null) {
            try {
                // The WHERE clause omits status, so every row with this name and app takes the new
                // value.
                db.execSQL("update Creplyprofile set status=" + (status ^ 1) + " where name=" + DatabaseUtils.sqlEscapeString(name) + " and app=" + app);
            } catch (Exception e){
            }
            finally {
                // finally closes the database even if the update throws.
                db.close();
            }
        }

        // Rebinding re-reads status, which sets the row's background and alpha.
        adapter.notifyDataSetChanged();
    }


}
