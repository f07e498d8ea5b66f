/*
 * Confirms and deletes a reply profile on a long press of its row. On confirm it deletes the
 * Creplyprofile row matching name, app and status, then removes the matching entry from the
 * adapter's unfiltered list and the row from the shown list, and redraws. It follows the contact
 * delete flow with one fixed database and without an empty-text view.
 */
package app.autoreply3;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.autoreply.ReplyDatabaseLatest;
import model.ProfileEntry;

public final class ReplyDeleteLongClickListener implements View.OnLongClickListener {
    public final ReplyProfileAdapter adapter;
    public final ReplyProfileAdapter.ReplyViewHolder holder;
    public final int position;

    public ReplyDeleteLongClickListener(final ReplyProfileAdapter adapter, final ReplyProfileAdapter.ReplyViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        AlertDialog.Builder builder;

        // Lollipop and later get the framework Material alert theme; older devices use the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(holder.itemView.getContext(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(holder.itemView.getContext());
        }

        builder.setTitle("Delete entry")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // continue with delete

                        adapter.context.getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE);

                        ReplyDatabaseLatest replyDatabaseLatest = new ReplyDatabaseLatest(adapter.context);
                        String name = adapter.items.get(position).name;
                        int app = adapter.items.get(position).app;
                        // Stored status is 0 or 1, so the boolean is converted before it goes into
                        // the WHERE clause.
                        int status = adapter.items.get(position).status ? 1 : 0;

                        SQLiteDatabase db = replyDatabaseLatest.getWritableDatabase();
                        if (db != null) {
                            try {
                                // A row whose stored status differs from the shown one is not
                                // deleted, since status is part of the match.
                                db.execSQL("delete from Creplyprofile where name=" + DatabaseUtils.sqlEscapeString(name) + " and app=" + app + " and status=" + status);
                            } catch (Exception e){
                            }
                            finally {
                                // The finally block closes the database even if the delete throws.
                                db.close();
                            }
                        }

                        // find the matching entry in the unfiltered list
                        String deletedName = adapter.items.get(position).name;
                        // This placeholder stands until the loop finds a profile with the same
                        // name and app. The app read above is reused for the comparison.
                        ProfileEntry profileEntry = new ProfileEntry();
                        // Name and app are compared, so a profile of the same name for another app
                        // stays.
                        for (ProfileEntry candidate : adapter.allItems) {
                            if (candidate.name.equals(deletedName) && candidate.app == app) {
                                profileEntry = candidate;
                                break;
                            }
                        }

                        // Only a found candidate is removed, so the filter stops listing the
                        // deleted profile.
                        if(profileEntry.name != null) {
                            adapter.allItems.remove(profileEntry);
                        }

                        // This is the int overload, so it removes by index. It runs after every
                        // read of items.get(position).
                        adapter.items.remove(position);
                        adapter.notifyDataSetChanged();

                    }
                })
                .setNegativeButton(android.R.string.no, new ReplyDeleteCancelListener())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        // The long press is consumed, so releasing it does not also click the row.
        return true;
    }
}
