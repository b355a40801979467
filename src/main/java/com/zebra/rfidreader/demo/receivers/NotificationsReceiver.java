/*
 * Turns incoming broadcasts into a notification with a custom layout, whose tap opens an activity
 * chosen from the action and the current screen. Reader events that arrive while the settings
 * detail screen is current reopen that screen. Anything else launches the main activity as a
 * launcher entry. The text and id of the notification come from the broadcast's own extras, such
 * as those set by NotificationsService.
 */
package com.zebra.rfidreader.demo.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.MainActivity;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

public class NotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent resultIntent;

        // The action is checked for null before any comparison, and matching ignores case. Battery
        // low is not in this list, so it always goes to the main activity.
        if ((intent.getAction() != null) &&
              ((intent.getAction().equalsIgnoreCase("com.rfidreader.battery.critical"))
            || (intent.getAction().equalsIgnoreCase("com.rfidreader.available"))
            || (intent.getAction().equalsIgnoreCase("com.rfidreader.conn.failed"))
            || (intent.getAction().equalsIgnoreCase("com.rfidreader.disconnected"))
            || (intent.getAction().equalsIgnoreCase("com.rfidreader.connected"))
            )&& Application.currentActivity.equals("SettingsDetailActivity")) {

                resultIntent = new Intent(context, SettingsDetailActivity.class);

        } else {
            // The launcher action and category make the tap behave like starting the app from the
            // home screen.
            resultIntent = new Intent(context, MainActivity.class);
            resultIntent.setAction(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        // Battery notifications open the battery status setting page
        if ((intent.getAction() != null)&&(intent.getAction().equalsIgnoreCase("com.rfidreader.battery.critical")
                ||intent.getAction().equalsIgnoreCase("com.rfidreader.battery.low"))){
            // For example, battery low reaches MainActivity with item 8. Battery critical,
            // received while SettingsDetailActivity is current, reopens that screen with item 8.
            resultIntent.putExtra("settingItemId",8);
        }else{
            resultIntent.putExtra("settingItemId",0);
        }

        resultIntent.putExtra("fromNotification",true);

        // CLEAR_TOP finishes the activities above an existing instance of the target instead of
        // stacking a duplicate.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0, FLAG_UPDATE_CURRENT replaces the extras of a matching pending
        // intent. Notifications that target the same activity therefore share the newest extras.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        contentView.setImageViewResource(R.id.image, R.drawable.ic_stat_notify_msg);
        contentView.setTextViewText(R.id.text, intent.getStringExtra("notifications_text"));
        contentView.setTextViewText(R.id.title, context.getString(R.string.app_title));
        mBuilder.setContent(contentView);

        mBuilder.setSmallIcon(R.drawable.ic_stat_notify_msg);
        // Automatically dismiss the notification when it is touched.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(resultPendingIntent);
        final int DEFAULT_NOTIFICATION_ID = 1;
        // A missing notifications_id falls back to 1, so such notifications replace each other,
        // while distinct ids stack.
        mgr.notify(intent.getIntExtra("notifications_id",DEFAULT_NOTIFICATION_ID), mBuilder.build());
    }
}
