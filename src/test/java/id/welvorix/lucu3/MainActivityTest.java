/*
 * Checks the category list and where its clicks lead: ten rows with 1-based labels, the first and
 * last rows opening GeserActivity with their 0-based position as the id extra, and the pengaturan
 * view starting setting. Every check reads the started intent through getNextStartedActivity.
 */
package id.welvorix.lucu3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void categoriesOpenTheViewerAndTheButtonOpensSetting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView daftar = (ListView) activity.findViewById(R.id.daftar);
        assertEquals(10, daftar.getAdapter().getCount());
        assertEquals("Kategori 10", daftar.getAdapter().getItem(9));

        for (int position : new int[] {0, 9}) {
            // A null view is enough for performItemClick to reach onItemClick, and
            // getNextStartedActivity consumes each intent, so every pass of the loop sees only its
            // own click.
            daftar.performItemClick(null, position, position);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(GeserActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(position, started.getIntExtra("id", -1));
        }

        activity.findViewById(R.id.pengaturan).performClick();
        assertEquals(setting.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
