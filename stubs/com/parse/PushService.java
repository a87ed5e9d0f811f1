/*
 * Stand-in for Parse push, a server that commands devices and is not rebuilt: the subscribed
 * channels are kept in the app's preferences (file com.parse.push, key channels); no push ever
 * arrives, so no activity is opened by one.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PushService {

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }

    /**
     * The activity class is ignored here, whereas the Parse SDK opens it when a push on this
     * channel is tapped.
     */
    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        setSubscribed(context, channel, true);
    }

    public static void unsubscribe(Context context, String channel) {
        setSubscribed(context, channel, false);
    }

    private static void setSubscribed(Context context, String channel, boolean subscribed) {
        final SharedPreferences preferences = context.getSharedPreferences("com.parse.push", Context.MODE_PRIVATE);
        final Set<String> channels = new HashSet<String>(preferences.getStringSet("channels", new HashSet<String>()));
        if (subscribed) {
            channels.add(channel);
        } else {
            channels.remove(channel);
        }
        preferences.edit().putStringSet("channels", channels).apply();
    }
}
