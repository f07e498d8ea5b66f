/*
 * A dialog that collects a name, an app-type spinner position and a case-sensitivity flag. On Add
 * it inserts a row into a SQLite table chosen by the fragment tag and a stored preference, then
 * appends the entry to a static list in CustomReplyContactsFragment or SpecificContactsFragment
 * and refreshes that list's adapter. The pick-contact button asks for READ_CONTACTS through one
 * launcher; a grant starts the contact picker through the second launcher, and the picked
 * contact's display name fills the name field. In duplicate mode the new profile's row id and
 * profileId go to DuplicateProfileTask, which copies reply messages off the UI thread and then
 * dismisses the dialog.
 */
package app.autoreply3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torvedex.imautoreply.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.autoreply.ExcludeDatabase;
import app.autoreply.IncludeDatabase;
import app.autoreply.ReplyDatabaseLatest;
import app.autoreply.ReplyMessageDatabase;
import app.autoreply2.CustomReplyContactsFragment;
import app.autoreply2.ReplyConstants;
import app.autoreply2.SpecificContactsFragment;
import model.ContactEntry;
import model.CustomReply;
import model.ProfileEntry;

/**
 * Dialog that saves one name with an app type and case flag. The tag selects the target: "creplyprofile"
 * and "creplyprofile-duplicate" insert into Creplyprofile; anything else writes to Execlude or
 * Include depending on the stored ReplyConstants.specificKey.
 */
public class ContactFragment extends DialogFragment implements View.OnClickListener {
    public static final int NO_OP_CODE = 0;
    public View rootView;
    public TextView addButton, cancelButton;
    public ImageView pickContactButton;
    public TextInputLayout nameLayout;
    public Spinner appSpinner;
    public TextView headerView;

    /**
     * Source profile for duplication; with the no-argument constructor it is 0, unless the dialog
     * is re-created and F restores it.
     */
    public long profileId;
    public CheckBox caseSensitiveBox;

    // Activity Result API launchers
    public final ActivityResultLauncher contactPermissionLauncher;
    /**
     * Both launchers are registered in the constructors because AndroidX requires
     * registerForActivityResult to be called before the fragment reaches the started state.
     */
    public final ActivityResultLauncher contactPickerLauncher;

    /**
     * Registers the two launchers and then records which profile's messages a later duplicate
     * should copy.
     */
    public ContactFragment(long profileId){
        super();

        // Register the permission launcher
        contactPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                // The permission contract delivers a Boolean grant result; only a grant opens the
                // picker, and a denial leaves the dialog unchanged.
                boolean isGranted = (Boolean) granted;
                if (isGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // The picker launcher is read through the fragment when the callback runs, not
                    // when it is registered, so it is already assigned even though it is declared
                    // after this lambda.
                    ContactFragment.this.contactPickerLauncher.launch(intent);
                }
            }
        );

        // Register the contact picker launcher
        contactPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            output -> {
                ActivityResult result = (ActivityResult) output;
                // Only RESULT_OK results are read, so backing out of the picker leaves whatever
                // was already typed.
                if (result.mResultCode == Activity.RESULT_OK) {
                    Uri contactUri = result.mData.getData();
                    if (contactUri != null) {
                        // Querying with a null projection returns every column of the picked
                        // contact, so DISPLAY_NAME can be looked up by name.
                        @SuppressLint("Recycle")
                        Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // Only the first row is read, and its display name replaces the
                                // current text in the name field.
                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                nameLayout.getEditText().setText(name);
                            }
                            // The cursor is closed whether or not a row was found.
                            cursor.close();
                        }
                    }
                }
            }
        );

        // The field is set after registration; neither callback reads it.
        this.profileId = profileId;
    }
    /**
     * Leaves profileId at 0 (a re-created dialog gets it back in F); the launchers match the
     * other constructor.
     */
    public ContactFragment(){
        super();

        // Register the permission launcher
        contactPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                boolean isGranted = (Boolean) granted;
                if (isGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    ContactFragment.this.contactPickerLauncher.launch(intent);
                }
            }
        );

        // Register the contact picker launcher
        contactPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            output -> {
                ActivityResult result = (ActivityResult) output;
                if (result.mResultCode == Activity.RESULT_OK) {
                    Uri contactUri = result.mData.getData();
                    if (contactUri != null) {
                        @SuppressLint("Recycle")
                        Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                nameLayout.getEditText().setText(name);
                            }
                            cursor.close();
                        }
                    }
                }
            }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // This reads back the value that onSaveInstanceState stored under the same "profileId"
            // key, so a re-created duplicate dialog still copies from the right source profile.
            profileId = savedInstanceState.getLong("profileId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must match the one onCreate reads.
        outState.putLong("profileId", profileId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All the views looked up below come from this one layout.
        rootView = inflater.inflate(R.layout.add_specific_contact,container);

        addButton = rootView.findViewById(R.id.txt_add_contact);
        cancelButton = rootView.findViewById(R.id.txt_cancel_contact);
        nameLayout = rootView.findViewById(R.id.etxt_contact_name);
        caseSensitiveBox = rootView.findViewById(R.id.chckbx_contact_case_sensitive);
        headerView = rootView.findViewById(R.id.txt_add_contact_dialog_header);
        // The spinner shows the values of ReplyConstants.appTypeLabels in that map's iteration
        // order; the stored "app" value is the selected position, not the label.
        final ArrayList dataList = new ArrayList<>(ReplyConstants.appTypeLabels.values());

        appSpinner = rootView.findViewById(R.id.menu_contact_app_list);
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, dataList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        appSpinner.setAdapter(spinnerAdapter);

        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        pickContactButton = rootView.findViewById(R.id.imgv_pick_contact);


        // Both profile tags add a hint that "*" matches everything; other tags keep the layout's
        // hint.
        if(mTag.equals("creplyprofile") ||  mTag.equals("creplyprofile-duplicate"))
            nameLayout.setHint(nameLayout.getHint()+"(use * for all)");

        // Only the duplicate tag retitles the header and the add button; the other tags keep the
        // layout's text.
        if(mTag.equals("creplyprofile-duplicate")){
            headerView.setText("Duplicate Profile");
            addButton.setText("Duplicate");
        }

        pickContactButton.setOnClickListener(new View.OnClickListener() {
            // Below API 23 nothing is launched, so on those versions the button has no effect.
            @Override
            public void onClick(View v) {
                // Check for permission if necessary
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // For Android 6.0 and above, we need to ask for runtime permissions
                    contactPermissionLauncher.launch(Manifest.permission.READ_CONTACTS);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When mDialog is null no layout is applied. Otherwise the window goes full width with wrapped
        // height, and its transparent background lets the layout's own background show.
        Dialog dialog = this.mDialog;
        if (dialog != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling in duplicate mode calls profileAdapter.notifyDataSetChanged() the same way the cancel button
        // does.
        if(mTag.equals("creplyprofile-duplicate")) {
            CustomReplyContactsFragment.profileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The add and cancel buttons share this listener and are told apart by view id.
        switch(v.getId()){
            case R.id.txt_add_contact:
                // Only an exactly empty field is rejected, so a name made only of spaces is still
                // saved.
                if (nameLayout.getEditText().getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please fill all the fields", Toast.LENGTH_SHORT).show();
                } else {
                        if(mTag.equals("creplyprofile") || mTag.equals("creplyprofile-duplicate")) {
                            // This stays -1 if the database is null or the insert throws.
                            // SQLiteDatabase.insert also returns -1 on failure, so the list entry
                            // and the duplicate task can receive -1.
                            long profileId = -1;
                            Context con = rootView.getContext();
                            ReplyDatabaseLatest replyDatabase = new ReplyDatabaseLatest(con);
                            // Unless the box is checked, the name is lowercased using the default
                            // locale, so "Mom" is stored as "mom". The same value is later added
                            // to the in-memory list.
                            String coded = caseSensitiveBox.isChecked()? nameLayout.getEditText().getText().toString(): nameLayout.getEditText().getText().toString().toLowerCase();
                            // The spinner position becomes the stored app type, so the order of
                            // appTypeLabels defines what each number means.
                            int app_type = appSpinner.getSelectedItemPosition();
                            int status = 1;
                            boolean casesensitive = caseSensitiveBox.isChecked();
                            SQLiteDatabase db = replyDatabase.getWritableDatabase();
                            if (db != null) {
                                try {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("name", coded);
                                    contentValues.put("app", app_type);
                                    contentValues.put("status", status);
                                    contentValues.put("case_sensitive", casesensitive);
                                    // The empty nullColumnHack is passed through unchanged. On
                                    // success, insert returns the new row id that the list entry
                                    // and the duplicate task use.
                                    long rowId = db.insert("Creplyprofile", "", contentValues);
                                    profileId = rowId;
                                } catch (Exception ex) {
                                }
                                finally {
                                    // The database is closed in finally, so it is released even
                                    // when the insert throws, and any exception is swallowed.
                                    db.close();
                                }
                            }

                            // The in-memory list and adapter are updated whatever the insert
                            // returned, with the row id captured above.
                            CustomReplyContactsFragment.customProfiles.add(new ProfileEntry(profileId,coded,appSpinner.getSelectedItemPosition(), true));
                            CustomReplyContactsFragment.profileAdapter.refresh(CustomReplyContactsFragment.customProfiles);
                            CustomReplyContactsFragment.profileAdapter.notifyDataSetChanged();
                            if(mTag.equals("creplyprofile-duplicate")){
                                // The field this.profileId is the source profile, while the local
                                // profileId, which shadows it, is the freshly inserted row that
                                // receives the copies.
                                ContactFragment.DuplicateProfileTask duplicateProfileTask = new ContactFragment.DuplicateProfileTask(this.profileId, profileId);
                                duplicateProfileTask.execute();
                                // The task dismisses the dialog when the copy is done; until then
                                // the fragment stays attached for it.
                                break;
                            }
                        }else {
                        // The store type comes from the "CURRENTMESSAGE" preference file. When
                        // specificKey is missing it defaults to 0, so the name goes to Execlude.
                        SharedPreferences preferences = v.getContext().getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE);
                        String coded = caseSensitiveBox.isChecked()? nameLayout.getEditText().getText().toString(): nameLayout.getEditText().getText().toString().toLowerCase();

                        int storeType = preferences.getInt(ReplyConstants.specificKey, 0);
                        // 0 writes to Execlude through ExcludeDatabase, while 1 and 2 both write
                        // to Include through IncludeDatabase. Any other value writes nothing, but
                        // the list update below still runs.
                        switch(storeType){
                            case 0:
                                    Context con = rootView.getContext();

                                SQLiteOpenHelper replyDatabase = new ExcludeDatabase(con);

                                int app_type = appSpinner.getSelectedItemPosition();
                                int status = 1;
                                boolean casesensitive = caseSensitiveBox.isChecked();
                                SQLiteDatabase db = replyDatabase.getWritableDatabase();
                                if (db != null) {
                                    try {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("name", coded);
                                        contentValues.put("app", app_type);
                                        contentValues.put("status", status);
                                        contentValues.put("case_sensitive",casesensitive);
                                        // As in the profile branch, the insert result is ignored
                                        // and any exception is swallowed before the database is
                                        // closed.
                                        db.insert("Execlude", "", contentValues);
                                    } catch (Exception ex) {
                                    }
                                    finally {
                                        db.close();
                                    }
                                }

                                break;
                            case 1:
                            case 2:

                                    Context conx = rootView.getContext();

                                SQLiteOpenHelper replyDb = new IncludeDatabase(conx);
                                int app = appSpinner.getSelectedItemPosition();
                                boolean cs = caseSensitiveBox.isChecked();
                                SQLiteDatabase cdb = replyDb.getWritableDatabase();
                                if (cdb != null) {
                                    try {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("name", coded);
                                        contentValues.put("app", app);
                                        contentValues.put("status", 1);
                                        contentValues.put("case_sensitive",cs);
                                        // The row uses the same column set as Execlude, with
                                        // status fixed at 1.
                                        cdb.insert("Include", "", contentValues);
                                    } catch (Exception ex) {
                                    }
                                    finally {
                                        cdb.close();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // The entry is appended to SpecificContactsFragment's list for every store
                        // type, whether or not a row was written.
                        SpecificContactsFragment.includedContacts.add(new ContactEntry(coded,appSpinner.getSelectedItemPosition(), true));
                        SpecificContactsFragment.contactsAdapter.refresh(SpecificContactsFragment.includedContacts);
                        SpecificContactsFragment.contactsAdapter.notifyDataSetChanged();
                    }
                    // Non-duplicate adds close the dialog immediately; the duplicate path has
                    // already broken out before reaching here.
                    dismissInternal(false, false);
                }
            break;
            case R.id.txt_cancel_contact:
                // In duplicate mode, cancelling refreshes the profile adapter before closing, just
                // as onCancel does for a back press or outside tap.
                if(mTag.equals("creplyprofile-duplicate")){
                    CustomReplyContactsFragment.profileAdapter.notifyDataSetChanged();
                }
                dismissInternal(false, false);
                break;
            default:
                break;
        }
    }
    /**
     * The task is an inner, non-static class, so it reads the fragment's context and dismisses the
     * fragment's dialog directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class DuplicateProfileTask extends AsyncTask<Long,Void,String> {

        public ProgressDialog dialog;
        /**
         * Both ids are fixed at construction. execute() is called with no arguments, so
         * doInBackground's varargs are empty and unused.
         */
        public final long sourceProfileId;
        public final long newProfileId;

        public DuplicateProfileTask(long source, long newProfile){
            this.sourceProfileId = source;
            this.newProfileId = newProfile;
        }
        @Override
        protected void onPreExecute() {
            // The progress dialog is built from the fragment's context and shown on the UI thread
            // before the copy starts. Because it cannot be cancelled, it stays up until
            // onPostExecute.
            dialog = new ProgressDialog(getContext());
            dialog.setTitle("Duplicating profile");
            dialog.setMessage("Please Wait ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Long... strings) {
            // With getContext() null nothing is copied, but onPostExecute still dismisses the dialog and
            // calls dismissInternal.
            if (ContactFragment.this.getContext() != null) {
                ReplyMessageDatabase db = new ReplyMessageDatabase(ContactFragment.this.getContext());
                // Every message of the source profile is read, and each is re-added under
                // newProfileId with the same pattern, reply and case flag.
                ArrayList<CustomReply> replies = db.getMessages(sourceProfileId);
                replies.toString();
                for (CustomReply reply: replies){
                    db.addMessage(this.newProfileId,reply.pattern, reply.reply, reply.caseSensitive);
                }
            }
            return "Done";
        }

        @Override
        protected void onPostExecute(String s) {
            // This runs on the UI thread after the copy, closing the progress dialog first and
            // then the fragment's own dialog.
            dialog.dismiss();
            ContactFragment.this.dismissInternal(false, false);
            super.onPostExecute(s);
        }
    }

}
