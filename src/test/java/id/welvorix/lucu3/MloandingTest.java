/*
 * Checks the splash screen. Its content is a single TextView reading Lucu, and nothing starts
 * until one second of main-looper time passes; then MainActivity starts and the splash is
 * finishing.
 */
package id.welvorix.lucu3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MloandingTest {

    @Test
    public void showsSplashThenStartsMainActivityAfterOneSecond() {
        Mloanding activity = Robolectric.buildActivity(Mloanding.class).setup().get();
        TextView name = (TextView) shadowOf(activity).getContentView();
        assertEquals("Lucu", name.getText().toString());

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // idleFor moves the paused main looper's clock forward one second and runs the delayed
        // messages due by then; a delay longer than one second would fail here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
