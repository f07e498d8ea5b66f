/*
 * Handles a tap on an app row: it flips the entry's enabled flag, stores it under the entry's
 * preference key and updates the activity to match. Two entries are handled by name: one can only
 * be enabled when either of two packages is installed, and otherwise a dialog offers an install
 * link; the "SMS" entry shows a notice after each toggle. When the result is enabled and the
 * activity's auto-reply toggle reads "Off", a snackbar and a short highlight remind the user. An
 * entry with a linked view gets a show or hide animation, and at the end the preferences are
 * committed and the whole list is rebound.
 */
package app.autoreply3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvedex.imautoreply.R;
import com.google.android.material.snackbar.Snackbar;

public final class AppToggleClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final int position;

    public AppToggleClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // state starts as the current flag; each branch that allows the toggle inverts it, and the
        // branch that blocks it leaves it unchanged, so the later write-back stores the old value.
        boolean state = adapter.apps.get(position).enabled;
        // This is the same lazy setup as in the adapter's bind, so editor is non-null before any
        // putBoolean below.
        if (adapter.prefs == null) {
            adapter.prefs = adapter.context.getSharedPreferences("appsactive", Context.MODE_PRIVATE);
            adapter.editor = adapter.prefs.edit();
        }
        // This name is compared ignoring case, while the "SMS" check below is exact.
        if(adapter.apps.get(position).name.equalsIgnoreCase("FB Messenger")){
            PackageManager pm = adapter.activity.getPackageManager();
            boolean app_installed;
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            try {
                pm.getPackageInfo("com.facebook.orca", 0);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
            if(!app_installed){
                boolean is_lite_installed = true;
                try {
                    pm.getPackageInfo("com.facebook.mlite", 0);
                    is_lite_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    is_lite_installed = false;
                }
                if(!is_lite_installed){
                    // Neither Messenger app is installed: offer to install it instead of enabling
                    if(!state){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                v.getRootView().getContext());
                        alertDialogBuilder.setMessage("Facebook Messenger or Messenger Lite is not installed");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder
                                .setPositiveButton("Install",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The market: URI opens an installed store app; if no
                                        // activity can handle it, ActivityNotFoundException falls
                                        // back to the web URL for the same package.
                                        try {
                                            adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + "com.facebook.orca")));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.facebook.orca")));
                                        }
                                    }
                                })
                                .setNegativeButton("Cancel",new DismissDialogListener());
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }else{
                    state = !state;
                    adapter.editor.putBoolean(adapter.apps.get(position).prefKey,state);
                }
            }else{
                state = !state;
                adapter.editor.putBoolean(adapter.apps.get(position).prefKey,state);
            }
        }else if (adapter.apps.get(position).name.equals("SMS")) {
            // The notice appears on every tap, whether this tap enables or disables the entry.
            state = !state;
            adapter.editor.putBoolean(adapter.apps.get(position).prefKey,state);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    v.getRootView().getContext());
            alertDialogBuilder.setMessage("Due to google Permission policy we cannot access SMS directly, If sms auto reply does not work on your device, please install an SMS application that supports reply from notification!");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder
                    .setPositiveButton("OK",new OkDialogListener());
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            state = !state;
            adapter.editor.putBoolean(adapter.apps.get(position).prefKey,state);
        }
        // The possibly flipped state is written back to the entry, so the rebind at the end shows
        // the new alpha and panel visibility.
        adapter.apps.get(position).enabled = state;

        if (adapter.apps.get(position).enabled) {
            LinearLayout linearLayout = adapter.activity.findViewById(R.id.layout_toggle_auto_reply);
            TextView tv = linearLayout.findViewById(R.id.txt_toggle_auto_reply);
            // The reminder depends on the toggle's visible label and only fires while that text is
            // exactly "Off".
            String statusToggle = tv.getText().toString();

            if (statusToggle.equals("Off")) {
                Snackbar.make(adapter.activity.findViewById(R.id.include_native_ad_container),
                        "Please don't forget to start the auto reply", Snackbar.LENGTH_LONG).show();
                linearLayout.setBackgroundResource(R.drawable.layout_auto_reply_bg);

                // One handler for all taps, so a newer tap cancels the earlier clear; it removes the background after 2 seconds
                if (adapter.clearHandler == null) {
                    // Handler() binds to the calling thread's looper, here the UI thread, so the
                    // delayed clear runs where views may be changed.
                    adapter.clearHandler = new Handler();
                }
                Handler handler = adapter.clearHandler;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new ClearBackgroundRunnable(linearLayout), 2000);
            }
        }

        // Only entries with a linked view animate: alpha and vertical scale run together for 300
        // ms, growing from zero height when shown and shrinking to it when hidden.
        if (adapter.apps.get(position).viewId != null) {
            boolean mostrar = adapter.apps.get(position).enabled;
            Animation animacion;
            View viewToHide = adapter.activity.findViewById(adapter.apps.get(position).viewId);

            if (mostrar) {
                // The view is made visible before the fade-in starts, because an animation on a
                // GONE view shows nothing.
                viewToHide.setVisibility(View.VISIBLE);
                animacion = new AnimationSet(true);
                AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                ScaleAnimation mostrarAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                ((AnimationSet) animacion).addAnimation(alpha);
                ((AnimationSet) animacion).addAnimation(mostrarAnim);
                animacion.setDuration(300);
            } else {
                // hiding stays true until HideAnimationListener clears it, which keeps the rebind
                // triggered below from setting GONE before the fade-out plays.
                adapter.hiding = true;
                animacion = new AnimationSet(true);
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                ScaleAnimation ocultarAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
                ((AnimationSet) animacion).addAnimation(alpha);
                ((AnimationSet) animacion).addAnimation(ocultarAnim);
                animacion.setDuration(300);

                // Visibility becomes GONE only when the animation ends; setting it now would cut
                // off the fade-out.
                animacion.setAnimationListener(new HideAnimationListener(adapter, viewToHide));
            }

            viewToHide.startAnimation(animacion);
        }

        // commit writes synchronously, unlike the apply used by the switch listeners;
        // notifyDataSetChanged then rebinds all rows from the updated flags.
        adapter.editor.commit();
        adapter.notifyDataSetChanged();
    }
}
