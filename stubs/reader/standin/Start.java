// Starts the app under Robolectric with the stand-ins (Bluetooth on, one paired and one unpaired
// reader in range) and prints what the launcher screen shows. Run: mvn -q test -Dtest=Start
package standin;

import android.widget.ListView;

import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ReaderStandIn.add("11:22:33:44:55:66", "RFD8500 16084520100001", true);
        ReaderStandIn.add("11:22:33:44:55:77", "RFD8500 16084520100002", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        ListView settingsList = activity.findViewById(R.id.settings_list);
        System.out.println(activity.getTitle());
        for (int i = 0; i < settingsList.getCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + settingsList.getItemAtPosition(i));
        }
        ReaderStandIn.reset();
    }
}
