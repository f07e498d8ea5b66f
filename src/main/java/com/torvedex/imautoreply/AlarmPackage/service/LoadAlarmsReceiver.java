/*
 * Broadcast receiver that puts a received list of alarms into the host fragment's adapter and
 * redraws the list.
 */
package com.torvedex.imautoreply.AlarmPackage.service;

import adapter.AlarmsAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvedex.imautoreply.AlarmPackage.ui.MainFragment;

import java.util.ArrayList;

import model.Alarm;

public final class LoadAlarmsReceiver extends BroadcastReceiver {

        public AlarmsListener host;

    public LoadAlarmsReceiver(){}

    // Implemented by the fragment whose list shows the received alarms.
    public interface AlarmsListener{
    }

    public LoadAlarmsReceiver(AlarmsListener host){
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        ArrayList<Alarm> alarmArray = intent.getParcelableArrayListExtra("alarms_extra");
        // host must be set through the one-argument constructor and must be a MainFragment. The
        // received list replaces the adapter's list as it is.
        AlarmsAdapter adapter = ((MainFragment) host).alarmsAdapter;
        adapter.alarms = alarmArray;
        adapter.notifyDataSetChanged();
    }
}
