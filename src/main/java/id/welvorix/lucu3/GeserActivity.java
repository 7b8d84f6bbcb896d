/*
 * Shows one category of twenty drawables named "gambar" plus a number in a wrapping Gallery, with
 * an ImageSwitcher showing the selected one at full size, and lets the user attach, share or save
 * it. onCreate reads the category from the "id" extra and turns it into the inclusive drawable
 * range min_cat..max_cat. populateList fills the static imageIds list, which GeserAdapter pads for
 * wrapping. onItemSelected turns the selected cell's tag into posisi_fix, and onClick decodes that
 * drawable and writes it out. A selection must happen before a click for posisi_fix to name a real
 * drawable.
 */
package id.welvorix.lucu3;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the gallery's selection listener, the switcher's view factory and the click listener
 * for the three buttons.
 */
@SuppressLint("SimpleDateFormat")
public class GeserActivity extends FragmentActivity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,
		 View.OnClickListener{

    @SuppressWarnings("unused")
    private GeserAdapter adapter;

    @SuppressWarnings("unused")
	private String judul;

    /**
     * First drawable number of the category, inclusive; for position 2 it is 41.
     */
    private int min_cat ;

    /**
     * Last drawable number of the category, inclusive; for position 2 it is 60.
     */
    private int max_cat;

    /**
     * Drawable number of the current selection, set by onItemSelected and read by onClick; it
     * stays 0 until a selection occurs.
     */
    private int posisi_fix;

    /**
     * Folder name under the external storage root that share and save write into.
     */
    private String folder;
    
    /**
     * The adapter reports imageIds.size() + 6 items: three padding positions at each end that
     * repeat images from the other end, so the gallery can appear to wrap around.
     */
    public static final int  ADDED_EXTRA = 6;

    /**
     * Static list of drawable resource ids, rebuilt by populateList and handed to the adapter by
     * reference.
     */
    public static List<Integer> imageIds;
    
    Gallery gallery;
    Bitmap icon;
    ImageSwitcher fullImage;

    ImageView imgView;
    LinearLayout pilih = null;
    LinearLayout share = null;
    LinearLayout save = null;
    

    TextView text_judul;

    final Context context = this;
    @SuppressWarnings("unused")
	SharedPreferences simpansetting;

    @SuppressLint("SimpleDateFormat") @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.geser);
        
        Intent i = getIntent();
    	int position = i.getExtras().getInt("id");
        // The title shows the category as a 1-based number, so position 0 reads as 1.
        judul = getResources().getString(R.string.cat_name)+" "+(position + 1);
        text_judul = (TextView) findViewById(R.id.tezt_judul);  
        text_judul.setText(judul);
        
        // Each category covers 20 drawables ending at 20 * (position + 1). A position outside
        // 0..9 leaves max_cat at 0.
        if  (position == 0){max_cat = 20 ; }
        if  (position == 1){max_cat = 40 ; }
        if  (position == 2){max_cat = 60 ; }
        if  (position == 3){max_cat = 80 ; }
        if  (position == 4){max_cat = 100 ; }
        if  (position == 5){max_cat = 120 ; }
        if  (position == 6){max_cat = 140 ; }
        if  (position == 7){max_cat = 160 ; }
        if  (position == 8){max_cat = 180 ; }
        if  (position == 9){max_cat = 200 ; }
        
        // The range is inclusive, so it holds 20 numbers: position 2 gives 60 - 19 = 41, that is
        // 41..60.
        min_cat = max_cat - 19 ;
        
        folder = getResources().getString(R.string.namafolder);
        simpansetting = getSharedPreferences("simpan", MODE_PRIVATE);
        // A folder stored under "folder" in the "simpan" preferences replaces the default from
        // resources.
        if (simpansetting.contains("folder")) 
        {
        	folder = simpansetting.getString("folder", ""); 
        }

        pilih = (LinearLayout) findViewById(R.id.pilih);
        share = (LinearLayout) findViewById(R.id.share);
        save = (LinearLayout) findViewById(R.id.save);
        
        pilih.setOnClickListener(this);
        share.setOnClickListener(this);
        save.setOnClickListener(this);
        // Must run after min_cat and max_cat are set and before the adapter is built, because the
        // adapter keeps this list.
        populateList();

        gallery = (Gallery) findViewById(R.id.galeri);
        adapter = new GeserAdapter(this, imageIds);
        gallery.setAdapter(adapter);

        gallery.setOnItemSelectedListener(this);

        fullImage = (ImageSwitcher) findViewById(R.id.full_image_siji);
        // The switcher calls makeView to build its child views, so the factory has to be set
        // before onItemSelected calls setImageResource.
        fullImage.setFactory(this);
    }
    @Override
	public void onClick(View v) {
        // Every click on any of the three buttons decodes the full-size drawable for posisi_fix.
        icon = BitmapFactory.decodeResource(context.getResources(), getResources().getIdentifier("gambar"+posisi_fix , "drawable", getPackageName()));	
    
        
        if (v == pilih) 
        {
    		
    		// Inserts a new MediaStore image row with a PNG type; the returned content Uri is then
    		// opened for writing and receives the bitmap.
    		ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "title");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            values);

            try {
                    OutputStream outstream;
                    outstream = getContentResolver().openOutputStream(uri);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    icon.compress(Bitmap.CompressFormat.PNG, 100, outstream);
                    outstream.close();
            } catch (Exception e) {
                    System.err.println(e.toString());
                    Toast.makeText(GeserActivity.this, "Gambar gagal disiapkan", Toast.LENGTH_LONG).show();
                    return;
            }

            // ACTION_ATTACH_DATA with an image Uri lets the user pick an app that takes the image,
            // such as for a wallpaper or a contact photo.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Atur sebagai..."));
            
        }
        ///Intent share
         if (v== share)
         {
            // The file goes to <external root>/<folder>/Image-<n>.jpg with n drawn from 0..9999; a
            // file already holding that name is deleted and replaced.
            String root = Environment.getExternalStorageDirectory().toString();         
            File myDir = new File(root + "/"+folder);         
            myDir.mkdirs();
                 Random generator = new Random(); 
                 int n = 10000; 
                 n = generator.nextInt(n); 
                 String fname = "Image-"+ n +".jpg";
                 File file = new File (myDir, fname);
                 if (file.exists()) file.delete (); 
                 try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Share writes JPEG at quality 100, while save uses 90.
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    } catch (Exception e) {
                           e.printStackTrace();
                           Toast.makeText(GeserActivity.this, "Gambar gagal disiapkan", Toast.LENGTH_LONG).show();
                           return;
                      }     
             Uri imageUri = Uri.parse("file://"+ file);
             Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intent,"Bagikan melalui..."));
         }
        // intent Save
        if (v == save) 
        {
        	// Builds the same folder and random Image-<n>.jpg name as the share branch.
        	String root = Environment.getExternalStorageDirectory().toString();         
            File myDir = new File(root + "/"+folder);         
            myDir.mkdirs();
                 Random generator = new Random(); 
                 int n = 10000; 
                 n = generator.nextInt(n); 
                 String fname = "Image-"+ n +".jpg";
                 File file = new File (myDir, fname);
                 if (file.exists ()) file.delete (); 
                 try {
                    FileOutputStream out = new FileOutputStream(file);
                    icon.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    // reload folder untuk scaning 
					MediaScannerConnection.scanFile(this, new String[]{ file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener()
					{
						public void onScanCompleted(String path, Uri uri) 
						{
							
						}
					});
                    }
                 catch (Exception e) 
                 {
                           e.printStackTrace();
                           Toast.makeText(GeserActivity.this, "Gambar gagal disimpan", Toast.LENGTH_LONG).show();
                           return;
                 }     
                 	// Reached only when the write succeeded.
                 	Toast.makeText(GeserActivity.this, "Gambar berhasil disimpan di folder \""+folder+"\"", Toast.LENGTH_LONG).show();
        }
		
	}
    /**
     * Adds the ids of gambar<min_cat> through gambar<max_cat> inclusive, 20 entries for a valid
     * category; getIdentifier returns 0 for a name with no drawable.
     */
    public void populateList() {
    	imageIds = new ArrayList<Integer>();
    	for (int j = min_cat; j < max_cat+1 ; j++)
    	{
    		imageIds.add(getResources().getIdentifier("gambar"+j , "drawable", getPackageName()));
    	}
    	
    }
    
    /**
     * With 20 ids the gallery has 26 positions, 0..25. Selecting 0..2 jumps to size + 2 = 22, and
     * selecting 24 or 25 jumps to 4. In both cases the jump lands in the middle band showing the
     * same image (position 2 and 22 both show index 19, and 24 and 4 both show index 1), so
     * scrolling feels endless.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, final View v, int position, long id) {
    	
        if (position < 3) {
            gallery.setSelection(imageIds.size() + 2, false);
        }
        if (position > imageIds.size() + 3) {
            gallery.setSelection(4, false);
        }

        try {
                // The adapter stores the cell's list index as the tag of this ImageView.
                imgView = (ImageView) gallery.getSelectedView().findViewById(R.id.gridView_image);
        } catch (Exception e) {
            // If the selected view cannot be read, this opens the setting screen with id 0.
            Intent i = new Intent(getApplicationContext(), setting.class);
            i.putExtra("id", 0);            
            startActivity(i);
        }           
        
         // Tag index plus min_cat gives the drawable number; tag "5" in the category starting at
         // 41 gives 46, that is gambar46.
         posisi_fix =  Integer.parseInt(imgView.getTag()+"")+ min_cat;
         
     	// The fade animations are set before the image changes so that the switch cross-fades.
     	fullImage.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        fullImage.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));                	
        fullImage.setImageResource(getResources().getIdentifier("gambar"+posisi_fix , "drawable", getPackageName()));
       
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onNothingSelected(AdapterView parent) {
    	// Position 3 is the first non-padding cell, which shows list index 0.
    	gallery.setSelection(3, false);
    }

 

    @Override
    public void onBackPressed(){
    	// Back opens the splash activity again and finishes this one instead of returning to the
    	// previous screen.
    	Intent mainIntent = new Intent(this, Mloanding.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public View makeView() {
		// Each switcher child fills the frame and scales the image to fit while keeping its aspect
		// ratio.
		ImageView iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return iv;
	}

}
