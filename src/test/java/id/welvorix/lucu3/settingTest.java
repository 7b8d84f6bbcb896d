/*
 * Tests the settings screen, which keeps the folder name under key folder in the simpan
 * preferences; GeserActivity then uses that name for save and share. The helpers open a fresh
 * activity, read the same preferences file and send a full back key press. The cases cover the
 * default and stored values, stored and refused names, reset, and the confirm dialog on back.
 */
package id.welvorix.lucu3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class settingTest {

    static setting open() {
        return Robolectric.buildActivity(setting.class).setup().get();
    }

    static SharedPreferences simpan() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("simpan", Context.MODE_PRIVATE);
    }

    static void back(setting a) {
        // A full down-and-up press is sent so that back handling works whichever of the two events
        // it reacts to.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void fieldShowsTheDefaultThenTheStoredFolder() {
        assertEquals("GambarLucu", open().folder.getText().toString());
        // commit writes synchronously, so the activity opened next already reads Kucing.
        simpan().edit().putString("folder", "Kucing").commit();
        assertEquals("Kucing", open().folder.getText().toString());
    }

    @Test
    public void savedFolderIsStoredAndUsedByTheViewer() {
        for (String name : new String[] {"Kucing", "Anjing"}) {
            setting a = open();
            a.folder.setText(name);
            // A stored name must reach the viewer: the save and share that follow go into a folder
            // of that name under external storage.
            a.save.performClick();
            assertEquals(name, simpan().getString("folder", null));
            assertEquals("pengaturan berhasil disimpan", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());

            GeserActivity viewer = GeserActivityTest.open(0, 3);
            File folder = new File(Environment.getExternalStorageDirectory(), name);
            viewer.save.performClick();
            assertEquals(1, folder.list().length);
            assertEquals("Gambar berhasil disimpan di folder \"" + name + "\"", ShadowToast.getTextOfLatestToast());
            viewer.share.performClick();
            assertEquals(folder, GeserActivityTest.sharedFile(viewer).getParentFile());
        }
    }

    @Test
    public void refusedNamesAreNotStored() {
        // 31 characters is over the 30 limit, GambarLucu equals the value already shown so nothing
        // changed, and the empty name is refused. Each one reports its message as the field's
        // error.
        String[] names = {"1234567890123456789012345678901", "GambarLucu", ""};
        String[] errors = {"Nama folder tidak boleh lebih dari 30 karakter",
                "Anda tidak melakukan perubahan apapun", "Nama folder tidak dapt kosong"};
        setting a = open();
        for (int k = 0; k < names.length; k++) {
            a.folder.setText(names[k]);
            a.save.performClick();
            assertEquals(errors[k], a.folder.getError().toString());
        }
        // No refused name reached the preferences, and the screen stays open.
        assertFalse(simpan().contains("folder"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void resetShowsTheDefaultWithoutStoring() {
        simpan().edit().putString("folder", "Kucing").commit();
        setting a = open();
        // Reset only puts the default back in the field; the stored Kucing stays until a save.
        a.reset.performClick();
        assertEquals("GambarLucu", a.folder.getText().toString());
        assertEquals("Kucing", simpan().getString("folder", null));
    }

    @Test
    public void backAsksBeforeLeaving() {
        setting a = open();
        back(a);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are handled through the main looper, so it is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Untuk menyimpan pengaturan , silahkan klik \"simpan\"", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        back(a);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pengaturan tidak disimpan", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
