package com.fendabex.live.app;

import android.app.Application;

import java.util.List;

import timesync.TimeSyncService;
import tvguide.Channel;

/**
 * The application object, reachable through instance, and the state the screens share.
 */
public class ProApplication extends Application {
    public static ProApplication instance;

    /**
     * The channel list on screen, null while the events view shows.
     */
    public List<Channel> channels;
    /**
     * All events of the last load.
     */
    public List eventList;
    /**
     * The links of the channel, or the title of the event, that is playing.
     */
    public String currentName;
    /**
     * The "yes"/"no" flags of the config, as the event cards were last bound with them.
     */
    public String adsEnabled;
    public String vpnRequired;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TimeSyncService.start(this);
    }
}
