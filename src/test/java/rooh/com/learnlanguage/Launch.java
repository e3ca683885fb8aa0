package rooh.com.learnlanguage;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rooh.com.learnlanguage.activity.MainActivity;

/**
 * Starts the app in its host, Robolectric, and prints what the first screen shows. Surefire's
 * default includes leave it out of the test run; run it by name: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        TestSupport.giveHostMedia();
        MainActivity main = TestSupport.startMain();
        System.out.println("Toolbar: " + ((TextView) main.findViewById(R.id.toolbarTitle)).getText());
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("Category: " + ((TextView) grid.getChildAt(i).findViewById(R.id.englishText)).getText());
        }
    }
}
