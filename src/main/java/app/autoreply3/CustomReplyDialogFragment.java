/*
 * Dialog for adding or editing one custom reply. It fills two text inputs and a case-sensitivity
 * checkbox from constructor arguments; the add button then either inserts a new row through
 * ReplyMessageDatabase or updates the existing row directly in SQLite. replyId chooses the mode.
 * After a save it updates the list in creplymessages, refreshes that screen's adapter and
 * dismisses itself, while the dismiss button only closes it.
 */
package app.autoreply3;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.torvedex.imautoreply.R;
import com.torvedex.imautoreply.creplymessages;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.autoreply.ReplyMessageDatabase;
import model.CustomReply;

public class CustomReplyDialogFragment extends DialogFragment implements View.OnClickListener
{
    public View view;
    public TextInputLayout patternInput,replyInput;
    public TextView addButton, dismissButton, headerView;
    public CheckBox caseCheckBox;
    public boolean caseSensitive = true;
    public String replyText, patternText;
    public long profileId;
    /**
     * This default marks a new reply; any other value is the database id of the row to update.
     */
    public long replyId = 99999999;
    public int position;

    public CustomReplyDialogFragment(String replyText, String patternText, Long replyId, boolean caseSensitive, int position) {
        this.replyText = replyText;
        this.patternText = patternText;
        this.replyId = replyId;
        this.caseSensitive = caseSensitive;
        this.position = position;
        this.profileId = profileId;
    }

    /**
     * The no-argument form leaves every field at its default, so the dialog opens empty in add
     * mode with case sensitivity checked.
     */
    public CustomReplyDialogFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.add_custom_reply,container);

        addButton = view.findViewById(R.id.txt_add_custom_message);
        dismissButton = view.findViewById(R.id.txt_dismiss_custom_message);
        patternInput = view.findViewById(R.id.etxt_msg_received);
        replyInput = view.findViewById(R.id.etxt_msg_reply);
        headerView = view.findViewById(R.id.txt_add_custom_message_header);

        addButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);

        caseCheckBox = view.findViewById(R.id.chkbx_caseCustomMessage);

        // Null texts leave the inputs empty, as in add mode.
        if (patternText != null)
            patternInput.getEditText().setText(patternText);
        if (replyText != null)
            replyInput.getEditText().setText(replyText);

        if (replyId != 99999999)
            headerView.setText("Edit a Message Reply");

        // The fragment tag holds the profile id
        profileId = Integer.parseInt(mTag);

        caseCheckBox.setChecked(caseSensitive);

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // mDialog is null when the fragment is not shown as a dialog, which the check allows for.
        Dialog dialog = mDialog;
        if (dialog != null)
        {
            // The window gets full width and content height with a transparent background, so only
            // the layout's own drawing is visible.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_add_custom_message:
                // Both fields must be non-empty, though whitespace-only text passes. On failure
                // the break skips the dismiss, so the dialog stays open for correction.
                if (replyInput.getEditText().getText().toString().equals("") || patternInput.getEditText().getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please fill all the fields", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ReplyMessageDatabase db = new ReplyMessageDatabase(view.getContext());
                    // With case sensitivity off the pattern is stored lowercased, so "Hello" is
                    // saved as "hello".
                    String received = caseCheckBox.isChecked() ? patternInput.getEditText().getText().toString() : patternInput.getEditText().getText().toString().toLowerCase();
                    long id;
                    if (replyId == 99999999) {
                        id = db.addMessage(profileId, received, replyInput.getEditText().getText().toString(), caseCheckBox.isChecked());
                        // The id returned by addMessage becomes the new entry's id, which the
                        // delete listener later uses to remove the row.
                        creplymessages.entries.add(new CustomReply(id, received, replyInput.getEditText().getText().toString(), caseCheckBox.isChecked()));
                    } else {
                        String replyMessage = replyInput.getEditText().getText().toString();
                        boolean checked = caseCheckBox.isChecked();
                        boolean result = true;
                        // The update runs on a writable SQLite handle here; any exception marks
                        // the result as failed, and the database is closed either way.
                        SQLiteDatabase database = db.getWritableDatabase();
                        if (database != null) {
                            try {
                                ContentValues values = new ContentValues();
                                values.put("pid", profileId);
                                values.put("pattern", received);
                                values.put("message", replyMessage);
                                values.put("case_sensitive", checked);
                                // The where clause matches one row by id, and all four columns are
                                // rewritten, pid included.
                                database.update("Creplyprofilemessages", values, "_id=" + replyId, null);
                            } catch (Exception e) {
                                result = false;
                            } finally {
                                database.close();
                            }
                        }
                        if (result) {
                            // position is the row position captured when the edit listener was
                            // bound; the in-memory entry changes only when the update did not
                            // throw.
                            creplymessages.entries.get(position).caseSensitive = caseCheckBox.isChecked();
                            creplymessages.entries.get(position).reply = replyInput.getEditText().getText().toString();
                            creplymessages.entries.get(position).pattern = received;
                            Toast.makeText(getContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getContext(), "Updated Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // allItems is replaced by a fresh copy, so the next filter run sees the added
                    // or edited reply.
                    creplymessages.adapter.allItems = new ArrayList<>(creplymessages.entries);
                    creplymessages.adapter.notifyDataSetChanged();
                }
                // falls through to dismiss the dialog
            case R.id.txt_dismiss_custom_message:
                // Reached from the dismiss button and after every save, whether the update
                // succeeded or failed.
                dismissInternal(false,false);
                break;
        }
    }
}
