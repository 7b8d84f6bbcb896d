/*
 * Builds a ten-row category list and opens the picture viewer for the tapped row, or the settings
 * screen from a button. Each row label is the cat_name string plus a 1-based number, while the
 * extra sent to GeserActivity is the 0-based list position, so the row labelled 1 sends id 0.
 */
package id.welvorix.lucu3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the ten categories, titled as GeserActivity titles them, and the way to setting.
 */
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        List<String> kategori = new ArrayList<String>();
        // j runs from 1 to 10, so labels are 1-based, but onItemClick passes the 0-based position:
        // the row labelled 4 sends id 3.
        for (int j = 1; j <= 10; j++)
        {
            kategori.add(getResources().getString(R.string.cat_name)+" "+j);
        }
        ListView daftar = (ListView) findViewById(R.id.daftar);
        daftar.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, kategori));
        daftar.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // GeserActivity reads the category position from the "id" extra.
        Intent i = new Intent(this, GeserActivity.class);
        i.putExtra("id", position);
        startActivity(i);
    }

    /**
     * Public with a single View parameter, which is the signature android:onClick in a layout
     * requires; the view argument is not used.
     */
    public void pengaturan(View view) {
        startActivity(new Intent(this, setting.class));
    }
}
