/*
 * Feeds the search results to FlickrActivity's grid, one thumbnail per Photo. setData swaps the
 * PhotoList and notifies the grid, and getView loads each photo's 320-pixel image through Picasso
 * into a recycled cell.
 */
package fr.welvalia.games.easytaquin.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.googlecode.flickrjandroid.photos.PhotoList;
import com.squareup.picasso.Picasso;

import fr.welvalia.games.easytaquin.R;

class GridAdapter extends BaseAdapter {

    private final LayoutInflater mLayouInflater;
    final FlickrActivity activity;

    private PhotoList mPhotoList;

    public GridAdapter(FlickrActivity activity, final Context inContext) {
        this.activity = activity;
        mLayouInflater = LayoutInflater.from(inContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which makes the grid show its empty view with the current
        // message.
        return (mPhotoList == null) ? 0 : mPhotoList.size();
    }

    @Override
    public Object getItem(int index) {
        return mPhotoList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        ImageView imageView;

        // New cells are inflated once and keep their ImageView in the tag, so recycled cells skip
        // the lookup; Picasso replaces any earlier request made for a reused ImageView.
        if (convertView == null) {
            convertView = mLayouInflater.inflate(R.layout.item_to_be_placed, viewGroup, false);
            imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }

        Picasso.with(activity).load(mPhotoList.get(index).getSmall320Url()).into(imageView);
        return convertView;
    }

    public void setData(final PhotoList inPhotoList) {
        mPhotoList = inPhotoList;
        notifyDataSetChanged();
    }
}
