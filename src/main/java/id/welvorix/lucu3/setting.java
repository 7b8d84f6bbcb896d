/*
 * Lets the user change the folder name that GeserActivity uses for share and save. It is stored
 * under key "folder" in the private "simpan" preferences, and the resource default is used until a
 * value has been saved. save validates the input before writing, Reset only refills the text
 * field, and back asks for confirmation before leaving without saving.
 */
package id.welvorix.lucu3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class setting extends Activity {

	@SuppressWarnings("unused")
	private int countfolder;
	EditText folder;
	Button save;
	Button reset;
	private String foldername;
	/**
	 * Static, so the preferences handle outlives this activity instance and is replaced on each
	 * onCreate.
	 */
	public static SharedPreferences simpansetting;
	 final Context context = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		folder = (EditText) findViewById(R.id.folder);
		save = (Button) findViewById(R.id.save);
		reset = (Button) findViewById(R.id.reset);
		simpansetting = this.getSharedPreferences("simpan", MODE_PRIVATE);
		
		foldername = getResources().getString(R.string.namafolder);
		folder.setText(foldername);
		// A saved folder name takes the place of the resource default shown in the field.
		if (simpansetting.contains("folder")) 
        {
			folder.setText(simpansetting.getString("folder", "")); 
        }

    }
    /**
     * Rejects a name longer than 30 characters, or one equal to the stored value (or to the
     * default when nothing is stored). An empty name only shows its own error. It writes the name
     * and closes the screen only when the name is non-empty and neither earlier check failed; for
     * example, with nothing stored, keeping the default text gives the "no change" error.
     */
    public void save(View view) 
    {
		String folders = folder.getText().toString();
		String eror = "no"  ;
		countfolder = folders.length();
		if (countfolder > 30)
			{
			folder.setError("Nama folder tidak boleh lebih dari 30 karakter");
			eror = "yes";
			}
		if (folders.equals(simpansetting.getString("folder", getResources().getString(R.string.namafolder)))) 
        {
			folder.setError("Anda tidak melakukan perubahan apapun");
			eror = "yes";
        }
	if (TextUtils.isEmpty(folders)) 
		{
			folder.setError("Nama folder tidak dapt kosong");	
		}
		// jika tidak ada error, lakukan penyimpanan 
		else if (eror.equals("no")) 
		{
			try 
			{
				SharedPreferences.Editor editor = simpansetting.edit();
				editor.putString("folder", folders);
				// commit writes synchronously, so the value is stored before the screen closes.
				editor.commit();				
			}
			catch (Exception e) 
			{
				Toast.makeText(setting.this, "Ada sesuatu yang salah, tidak dapat menyimpan", Toast.LENGTH_LONG).show();
			}	
			Toast.makeText(setting.this, "pengaturan berhasil disimpan", Toast.LENGTH_LONG).show();
			// Calls the superclass back behavior directly, so the confirmation dialog of this
			// class is skipped after a successful save.
			super.onBackPressed();
		}
    }

	/**
	 * Restores only the resource default in the text field; the preferences stay unchanged until
	 * save is used.
	 */
	public void Reset(View view) 
    {
		folder.setText(foldername);
    }
   /**
    * The dialog cannot be dismissed by touching outside it: "BATAL" keeps the screen open with a
    * hint to press save, and "Ya" leaves without saving.
    */
   public void onBackPressed()
   {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
         
        // set dialog message
        alertDialogBuilder
            .setTitle("Peringatan")
            .setMessage("Pengaturan belum disimpan , anda yakin")
            .setCancelable(false)
            .setNegativeButton("BATAL",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                	Toast.makeText(setting.this, "Untuk menyimpan pengaturan , silahkan klik \"simpan\"", Toast.LENGTH_LONG).show();
                	
                }
              });
    
        alertDialogBuilder.setNeutralButton("Ya", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) {
                // jika tombol ok klik, kembali ke activity sebelumnya
        		Toast.makeText(setting.this, "Pengaturan tidak disimpan", Toast.LENGTH_LONG).show();
            	kembali();
            }
            });
 
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
 
            // show it
            alertDialog.show();
   }
   /**
    * Inside the anonymous listener, super would refer to the listener, so this helper reaches the
    * activity's superclass back behavior.
    */
   private void kembali()
   {
  	super.onBackPressed();
   }

}
