/*
 * Downloads the largest available version of a chosen Flickr photo, saves it to internal storage
 * and opens CreateActivity on it, behind a cancelable progress dialog. The size list comes from
 * the activity's mPhotosInterface, and the bitmap is fetched synchronously through Picasso on the
 * background thread. Cancelling the dialog only sets a flag. doInBackground checks that flag
 * between steps, and onPostExecute checks it to delete any file written anyway. The resulting file
 * name is left in activity.mTemporaryFile, where FlickrActivity.onActivityResult later deletes it.
 */
package fr.welvalia.games.easytaquin.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.Size;
import com.squareup.picasso.Picasso;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;
import fr.welvalia.lib.util.ImageHelperLib;

import java.util.Collection;

class ImageDownloaderTask extends AsyncTask<Void, Void, String> implements DialogInterface.OnCancelListener {

    final FlickrActivity activity;
    private final Photo mPhoto;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the dialog's cancel callback on the main thread and polled by doInBackground; a
     * download already in progress is not interrupted.
     */
    private boolean mIsCanceled;

    public ImageDownloaderTask(FlickrActivity activity, final Photo inPhoto) {
        this.activity = activity;
        mPhoto = inPhoto;
        mIsCanceled = false;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, true, this);
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = null;
        try {
            Collection<Size> sizes = activity.mPhotosInterface.getSizes(mPhoto.getId());
            if (sizes != null) {
                // Keep the largest available size
                Size size = null;
                for (Size s : sizes) {
                    if (size == null) {
                        size = s;
                    } else if (size.compareTo(s) < 0) {
                        size = s;
                    }
                }
                // The flag is checked before downloading, after downloading and again after
                // writing, so a cancel during any step still ends with no file left behind.
                if (size != null && !mIsCanceled) {
                    EasyTrackerHelper.onFlickrImageSelected(activity, size.getSource());
                    Bitmap bitmap = Picasso.with(activity).load(size.getSource()).get();
                    if (bitmap != null && !mIsCanceled) {
                        result = ImageHelperLib.writeFileToInternalStorage(activity, bitmap);
                        if (mIsCanceled) {
                            ImageHelperLib.delete(activity, result);
                            result = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String filename) {
        // A null here means no file was produced; a cancelled download's file is deleted below.
        activity.mTemporaryFile = filename;
        // When the task was not cancelled, a missing file ends this screen with RESULT_ERROR. A
        // screen that is already finishing just drops the file. Otherwise the file is handed to
        // CreateActivity under REQUEST_CODE_CREATE.
        if (!mIsCanceled) {
            mProgressDialog.dismiss();

            if (activity.mTemporaryFile == null) {
                activity.setResult(FlickrActivity.RESULT_ERROR);
                activity.finish();
            } else if (activity.isFinishing()) {
                ImageHelperLib.delete(activity, activity.mTemporaryFile);
            } else {
                activity.startActivityForResult(CreateActivity.getIntent(activity, activity.mTemporaryFile), FlickrActivity.REQUEST_CODE_CREATE);
            }
        } else if (filename != null) {
            ImageHelperLib.delete(activity, filename);
            activity.mTemporaryFile = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        mIsCanceled = true;
    }
}
