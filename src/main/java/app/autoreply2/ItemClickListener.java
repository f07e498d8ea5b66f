/*
 * Routes list item clicks to MainActivity. Every position goes to selectItem, and position 1 first
 * runs onSecondItemSelected.
 */
package app.autoreply2;

import android.view.View;
import android.widget.AdapterView;

import com.torvedex.imautoreply.MainActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity context = activity;
        int pos = position;

        // Positions are zero-based, so this is the second row.
        if (pos == 1)  // the second option needs extra handling
        {
            context.onSecondItemSelected();
        }

        context.selectItem(pos);
    }
}
