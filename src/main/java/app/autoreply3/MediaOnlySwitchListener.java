/*
 * Saves the media-only switch state under one fixed preference key through the adapter's shared
 * editor, whichever entry it was made for; apply writes asynchronously.
 */
package app.autoreply3;

import android.widget.CompoundButton;

import model.AppEntry;

public final class MediaOnlySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AppListAdapter adapter;
    public final AppEntry app;

    public MediaOnlySwitchListener(AppListAdapter adapter, AppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.editor.putBoolean("whatsapp-reply-media-only", isChecked);
        adapter.editor.apply();
    }
}
