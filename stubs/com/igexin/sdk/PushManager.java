// Stand-in for the push service's client (the service is not rebuilt): initialize registers this device
// and gets a random client id, as the service would assign one; the quiet period is kept.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private String clientId;
    public int silentBeginHour;
    public int silentHours;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        if (clientId == null)
            clientId = UUID.randomUUID().toString().replace("-", "");
    }

    public void setSilentTime(Context context, int beginHour, int hours) {
        silentBeginHour = beginHour;
        silentHours = hours;
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
