package com.torvedex.imautoreply;

import ads.AdError;

import androidx.datastore.preferences.protobuf.p_2;

/**
 * Starts the owner's intent from both j() and l(AdError), so the next screen opens after either
 * callback.
 */
public final class LaunchCallback extends p_2 {

public final DelayedLaunch owner;

public LaunchCallback(DelayedLaunch delayedLaunch)
{
    owner=delayedLaunch;
}

@Override
    public final void j() {
    owner.activity.startActivity(owner.intent);
}

@Override
public final void n() {

}

@Override
public final void l(AdError adError) {
        owner.activity.startActivity(owner.intent);
        }

}
