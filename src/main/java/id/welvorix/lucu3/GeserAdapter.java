/*
 * Feeds the Gallery in GeserActivity with 100×100 thumbnails of the drawable ids it is given. It
 * reports six more positions than there are ids and maps each position back to a list index, so
 * the first three and last three cells repeat images from the opposite end. Each cell's ImageView
 * is tagged with that list index, and GeserActivity reads the tag back to know which image is
 * selected.
 */
package id.welvorix.lucu3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class GeserAdapter extends BaseAdapter {

	private Context mContext;
	
    private LayoutInflater inflater;

    public List<Integer> imageIds;

	public GeserAdapter(Context context, List<Integer> imageDetail) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        imageIds = imageDetail;
    }

    @Override
    public int getCount() {
        return imageIds.size() + GeserActivity.ADDED_EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return imageIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int p;
        // With 20 ids, positions 0..2 map to 17..19, positions 3..22 map to 0..19, and positions
        // 23..25 map to 0..2.
        if (position < 3) {
            p = imageIds.size() - (3 - position);
        } else if (position >= imageIds.size() + 3) {
            p = position - (imageIds.size() + 3);
        } else {
            p = position - 3;
        }
        
        // A recycled cell is reused, and only its image and tag are replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.geser_image, parent, false);
        }
           
        ImageView imageView = (ImageView) convertView.findViewById(R.id.gridView_image);
        try {
            // get fresh data
            imageView.setImageBitmap(parseImage(imageIds.get(p)));
            // bind position to row
            imageView.setTag("" + p);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Decodes the full resource, scales it to exactly 100×100 with filtering and ignores the
     * aspect ratio, then recycles the original. It returns null if decoding or scaling throws.
     */
    private Bitmap parseImage(Integer imageId) {
        Bitmap bi, bmp;

        try {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), imageId);
            bi = Bitmap.createScaledBitmap(bmp, 100, 100, true);

            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            bi = null;
        }

        return bi;
    }

}
