/*
 * Saves a reply switch's checked state under the entry's preference key through the adapter's
 * shared editor, writing asynchronously with apply.
 */
package app.autoreply3;

import android.widget.CompoundButton;

import model.AppEntry;

public final class AppReplySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AppListAdapter adapter;
    public final AppEntry app;

    public AppReplySwitchListener(AppListAdapter adapter, AppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = app.replySwitch.second;
        // A null key skips the write and leaves the stored value untouched.
        if (key != null) {
            adapter.editor.putBoolean(key, isChecked);
            adapter.editor.apply();
        }
    }
}
