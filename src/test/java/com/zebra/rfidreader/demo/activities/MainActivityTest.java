/*
 * Checks the launcher list and how MainActivity routes reader events. Tapping a list entry starts
 * SettingsDetailActivity with the screen id in settingItemId. sendNotification shows a toast while
 * the activity is in front and posts a system notification once it is stopped. Tapping that
 * notification reopens MainActivity, which goes straight to the battery screen.
 */
package com.zebra.rfidreader.demo.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zebra.rfidreader.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, and the reader events it shows or leaves to a notification. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void assertOpensScreen(MainActivity activity, int settingItemId) {
        // Takes the next activity started by this one; a missing settingItemId reads as 0 and
        // fails the check.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(settingItemId, started.getIntExtra("settingItemId", 0));
    }

    @Test
    public void launcherListsTheScreensAndOpensOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView settingsList = activity.findViewById(R.id.settings_list);
        assertEquals(11, settingsList.getCount());
        assertEquals("Antenna", settingsList.getItemAtPosition(2));
        // List position 2, Antenna, opens screen id 3.
        shadowOf(settingsList).performItemClick(2);
        assertOpensScreen(activity, 3);
    }

    @Test
    public void eventShowsInFrontIsPostedOtherwiseAndABatteryTapOpensTheBatteryScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        controller.get().sendNotification("com.rfidreader.available", "RFD8500 16084520100001 is available");
        Host.settle();
        assertEquals("RFD8500 16084520100001 is available", ShadowToast.getTextOfLatestToast());
        // While the activity is in front, the event is a toast only and no notification is posted.
        assertEquals(0, shadowOf(notificationManager).size());

        // Pausing and stopping puts the activity in the background, where the same call posts a
        // notification instead.
        controller.pause().stop();
        controller.get().sendNotification("com.rfidreader.battery.low", "Battery low: 15%");
        Host.settle();
        assertEquals(1, shadowOf(notificationManager).size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        // The notification's intent marks its origin with fromNotification, and a MainActivity
        // started with it opens screen 8 for a battery event.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("fromNotification", false));
        MainActivity tapped = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertOpensScreen(tapped, 8);
    }
}
