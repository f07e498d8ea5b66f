/*
 * Asks for confirmation on a long press of a contact row, then deletes that contact. On confirm it
 * removes the database row, then the matching entry from the adapter's unfiltered list, then the
 * row from the shown list, and refreshes the view. A preference picks which database is written.
 * The position is the one the adapter bound, so it indexes items as they were at that bind.
 */
package app.autoreply3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;

import app.autoreply.ExcludeDatabase;
import app.autoreply.IncludeDatabase;
import app.autoreply2.ReplyConstants;
import model.ContactEntry;

public final class ContactDeleteLongClickListener implements View.OnLongClickListener {
    public final SpecificContactAdapter adapter;
    public final SpecificContactAdapter.ContactViewHolder holder;
    public final int position;

    /**
     * The holder supplies the context for the dialog; the adapter supplies the lists, the
     * preferences context and the empty-text view.
     */
    public ContactDeleteLongClickListener(final SpecificContactAdapter adapter, final SpecificContactAdapter.ContactViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        AlertDialog.Builder builder;

        // On Lollipop and later the framework Material alert theme is applied; older devices get
        // the builder's default theme.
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

                        switch (adapter.view.getContext().getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE).getInt(ReplyConstants.specificKey, 0)) {
                            // The CURRENTMESSAGE preference picks the table. 0, which is also the
                            // value when the key is unset, means the Execlude table of
                            // ExcludeDatabase, and 1 and 2 share the Include table. Any other
                            // value skips the database, but the row is still removed from both
                            // lists below.
                            case 0:

                                ExcludeDatabase excludeDatabase = new ExcludeDatabase(adapter.view.getContext());
                                String excludeName = adapter.items.get(position).name;
                                int excludeApp = adapter.items.get(position).app;
                                // Status is stored as 0 or 1, so the boolean is converted to match
                                // the column.
                                int excludeStatus = adapter.items.get(position).status ? 1 : 0;

                                SQLiteDatabase excludeDB = excludeDatabase.getWritableDatabase();
                                if (excludeDB != null) {
                                    try {
                                        // The delete matches name, app and status together, so a
                                        // stored row whose status differs from the shown entry is
                                        // left in place.
                                        excludeDB.execSQL("delete from Execlude where name=" + DatabaseUtils.sqlEscapeString(excludeName.replaceAll("'", "\\\'")) + " and app=" + excludeApp + " and status=" + excludeStatus);
                                    } catch (Exception e){
                                    }
                                    finally {
                                        // Closed in finally, so the handle is released whether or
                                        // not execSQL throws.
                                        excludeDB.close();
                                    }
                                }


                                break;
                            case 1:
                            case 2:
                                IncludeDatabase includeDatabase = new IncludeDatabase(adapter.view.getContext());
                                String includeName = adapter.items.get(position).name;
                                int includeApp = adapter.items.get(position).app;
                                int includeStatus = adapter.items.get(position).status ? 1 : 0;

                                SQLiteDatabase includeDB = includeDatabase.getWritableDatabase();
                                if (includeDB != null) {
                                    try {
                                        // Same three-column match as the exclude case, against the
                                        // Include table.
                                        includeDB.execSQL("delete from Include where name=" + DatabaseUtils.sqlEscapeString(includeName) + " and app=" + includeApp + " and status=" + includeStatus);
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

                        // find the matching entry in the unfiltered list
                        String deletedName = adapter.items.get(position).name;
                        // The name and app are read before items changes, so they still describe
                        // the row that was pressed.
                        int deletedApp = adapter.items.get(position).app;
                        ContactEntry contactEntry = new ContactEntry();
                        // Name and app are compared, so a contact of the same name for another app
                        // stays.
                        for (ContactEntry candidate : adapter.allItems) {
                            if (candidate.name.equals(deletedName) && candidate.app == deletedApp) {
                                contactEntry = candidate;
                                break;
                            }
                        }

                        // A match replaces the placeholder entry; without one, name is checked so
                        // that the placeholder is not passed to remove.
                        if(contactEntry.name != null) {
                            // remove(Object) drops the first entry equal to the match, so a later
                            // filter no longer brings the contact back.
                            adapter.allItems.remove(contactEntry);
                        }

                        // remove(int) drops by index. It must run after the lookup above, which
                        // reads items.get(position).
                        adapter.items.remove(position);
                        // onBindViewHolder also sets the empty text, but it is not called once no
                        // row remains, so deleting the last row must show it here.
                        adapter.emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();



                    }
                })
                .setNegativeButton(android.R.string.no, new ContactDeleteCancelListener())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        // The long press is consumed, so releasing it does not also click the row.
        return true;
    }
}
