// Stand-in for the Android host's scheduling under Robolectric, whose main looper runs only when a
// run idles it and which starts no service by itself: runs the main looper and the
// NotificationsService requests the app started, until a run's condition holds.
package standin;

import android.content.Intent;
import android.os.Looper;

import com.zebra.rfidreader.demo.services.NotificationsService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    /** Lets the app's threads and started services work for a short while. */
    public static void settle() {
        settle(300, () -> false);
    }

    /** Idles the main looper and handles started NotificationsService intents until done or maxMillis. */
    public static void settle(long maxMillis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + maxMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (NotificationsService.class.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildIntentService(NotificationsService.class, intent).handleIntent();
                }
            }
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
