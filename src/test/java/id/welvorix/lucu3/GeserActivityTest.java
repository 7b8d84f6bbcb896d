/*
 * Robolectric tests of GeserActivity: the title and picture for a category, the looping gallery,
 * set-as, share, save with its failure toast, and back. open starts the viewer with an id extra
 * and selects a gallery position. The shown, sharedFile and assertPicture helpers read back the
 * switcher image, the sent file and the written pixels. The cases show that the picture number is
 * id*20 + (position - 3) + 1, because three mirrored slots sit in front of the 20 real pictures.
 */
package id.welvorix.lucu3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeserActivityTest {

    /**
     * Positions count the three leading mirrored slots, so open(3, 8) shows picture index 5 of
     * category 3, which is gambar 60 + 5 + 1 = 66.
     */
    static GeserActivity open(int id, int position) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GeserActivity.class).putExtra("id", id);
        GeserActivity a = Robolectric.buildActivity(GeserActivity.class, i).setup().get();
        select(a, position);
        return a;
    }

    static void select(GeserActivity a, int position) {
        a.gallery.setSelection(position, false);
        // Idling runs whatever the selection posted to the main looper, so the switcher has
        // changed before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int gambar(int n) {
        // getIdentifier gives 0 when no drawable named gambar<n> exists, so a missing picture
        // shows up as an id mismatch rather than an exception.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("gambar" + n, "drawable", "id.welvorix.lucu3");
    }

    // Robolectric's ViewAnimator shadow keeps its own displayed index, so the image that the
    // switcher set last is always in its second child.
    static int shown(GeserActivity a) {
        return shadowOf(((ImageView) a.fullImage.getChildAt(1)).getDrawable()).getCreatedFromResId();
    }

    // The file that share handed to the chooser's ACTION_SEND.
    static File sharedFile(GeserActivity a) {
        // The started activity is the chooser, and the real send intent travels inside it as
        // EXTRA_INTENT; getNextStartedActivity also consumes that started intent.
        Intent target = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, target.getAction());
        return new File(((Uri) target.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    // Each placeholder is one solid colour; JPEG may shift it a little.
    static void assertPicture(int n, Bitmap written) {
        // Pixel (5, 5) is sampled from the drawable and from the written bitmap, and the shifts 0,
        // 8 and 16 compare blue, green and red, each allowed to differ by less than 8; alpha is
        // not checked.
        int want = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), gambar(n)).getPixel(5, 5);
        int got = written.getPixel(5, 5);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((want >> shift & 0xff) - (got >> shift & 0xff)) < 8);
        }
    }

    @Test
    public void browsingShowsTheSelectedPictureOfTheCategory() {
        // Category 3 at position 8: the title is id + 1, and the gallery holds 20 pictures plus
        // three mirrored slots at each end, 26 in all.
        GeserActivity a = open(3, 3 + 5);
        assertEquals("Kategori 4", a.text_judul.getText().toString());
        assertEquals(26, a.gallery.getCount());
        assertEquals(gambar(66), shown(a));

        a = open(5, 3);
        assertEquals("Kategori 6", a.text_judul.getText().toString());
        // Position 3 is the first real picture, so category 5 shows 5*20 + 0 + 1 = 101.
        assertEquals(gambar(101), shown(a));
    }

    @Test
    public void galleryLoopsThroughMirroredPictures() {
        GeserActivity a = open(3, 3);
        GeserAdapter adapter = (GeserAdapter) a.gallery.getAdapter();
        String[] tags = new String[6];
        int[] positions = {0, 2, 3, 22, 23, 25};
        for (int k = 0; k < positions.length; k++) {
            tags[k] = (String) adapter.getView(positions[k], null, a.gallery).getTag();
        }
        // Tags hold picture indices: slots 0 to 2 repeat indices 17 to 19, slots 3 to 22 hold 0 to
        // 19, and slots 23 to 25 repeat 0 to 2.
        assertEquals(Arrays.asList("17", "19", "0", "19", "0", "2"), Arrays.asList(tags));

        // Selecting a mirrored slot moves the selection to its real twin: slot 2 (index 19)
        // becomes slot 22 showing 60 + 19 + 1 = 80, and slot 24 (index 1) becomes slot 4 showing
        // 62.
        select(a, 2);
        assertEquals(22, a.gallery.getSelectedItemPosition());
        assertEquals(gambar(80), shown(a));
        select(a, 24);
        assertEquals(4, a.gallery.getSelectedItemPosition());
        assertEquals(gambar(62), shown(a));
    }

    @Test
    public void setAsFillsAMediaStoreRowWithThePngAndOffersIt() {
        GeserActivity a = open(0, 3 + 2);
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // The first row that Robolectric's resolver inserts gets id 1.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Registering a stream for that row makes the activity's write to the row land in png, so
        // the bytes can be inspected.
        resolver.registerOutputStream(row, png);

        // Category 0 at position 5 is index 2, which is gambar 3. The click inserts a PNG
        // MediaStore row, writes the picture into it and starts a chooser around
        // ACTION_ATTACH_DATA for the row.
        a.pilih.performClick();
        assertEquals("image/png", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.MIME_TYPE));
        byte[] bytes = png.toByteArray();
        // The leading bytes must be the PNG signature, which checks the real format and not only
        // the MIME value.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        assertPicture(3, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        Intent target = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, target.getAction());
        assertEquals(row, target.getData());
        assertEquals("image/*", target.getType());
    }

    @Test
    public void shareWritesAJpegIntoTheFolderAndSendsIt() {
        // Category 1 at position 7 is index 4, so the shared picture is gambar 20 + 4 + 1 = 25.
        GeserActivity a = open(1, 3 + 4);
        a.share.performClick();
        File file = sharedFile(a);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "GambarLucu"), file.getParentFile());
        // Only the shape of the name is fixed: Image-, a run of digits, then .jpg.
        assertTrue(file.getName().matches("Image-\\d+\\.jpg"));
        assertPicture(25, BitmapFactory.decodeFile(file.getPath()));
    }

    @Test
    public void saveWritesAJpegIntoTheFolderAndSaysWhere() throws Exception {
        GeserActivity a = open(9, 3);
        File folder = new File(Environment.getExternalStorageDirectory(), "GambarLucu");
        // A plain file in the folder's place makes the write fail.
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if nothing was there, which guarantees the first save
        // meets the blocking file.
        assertTrue(folder.createNewFile());
        a.save.performClick();
        assertEquals("Gambar gagal disimpan", ShadowToast.getTextOfLatestToast());
        // Once the blocking file is gone the next save creates the folder and writes one picture,
        // category 9 index 0, which is gambar 181.
        assertTrue(folder.delete());
        a.save.performClick();
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertPicture(181, BitmapFactory.decodeFile(files[0].getPath()));
        assertEquals("Gambar berhasil disimpan di folder \"GambarLucu\"", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheSplashAndFinishes() {
        GeserActivity a = open(0, 3);
        // Back does not simply close the viewer: it starts Mloanding and finishes itself.
        a.onBackPressed();
        assertEquals(Mloanding.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
