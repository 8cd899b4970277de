/*
 * Sends a broadcast limited to this app's own package, carrying the CustomNotification under the
 * "notification" extra, so screens that are already open can display it.
 */
package com.obsatix.fastfast_driver.gcm;

import android.content.Context;
import android.content.Intent;

import com.obsatix.fastfast_driver.models.CustomNotification;

public final class NotificationBroadcaster {
    public static void broadcast(Context context, CustomNotification notification) {
        Intent intent = new Intent("com.obsatix.quikfixcontractor.DISPLAY_NOTIFICATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification", notification);
        context.sendBroadcast(intent);
    }
}
