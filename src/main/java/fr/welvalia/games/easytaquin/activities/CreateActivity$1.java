package fr.welvalia.games.easytaquin.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import fr.welvalia.games.easytaquin.db.PuzzleDataSource;
import fr.welvalia.lib.util.ImageHelperLib;

import java.io.IOException;

import org.michaelevans.colorart.library.ColorArt;

/**
 * Crops, extracts colors and saves the puzzle off the main thread; true means an error.
 */
class CreateActivity$1 extends AsyncTask<Void, Void, Boolean> {
    final CreateActivity activity;

    CreateActivity$1(CreateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Bitmap croppedImage;
        try {
            croppedImage = activity.mCropImageView.getCroppedImage();
        } catch (Throwable e) {
            Crashlytics.setString("info", "Crash when getting cropped image");
            Crashlytics.setInt("rotation state", activity.mRotation);
            Crashlytics.logException(e);
            // A failed crop returns true, so onPostExecute reports an error.
            return true;
        }
        // Background and primary colors are stored with the puzzle.
        ColorArt colorArt = new ColorArt(croppedImage);
        int backgroundColor = colorArt.getBackgroundColor();
        int primaryColor = colorArt.getPrimaryColor();
        String path;
        try {
            path = ImageHelperLib.writeFileToInternalStorage(activity, croppedImage);
            Boolean error = true;
            // A null path counts as an error and no puzzle row is written.
            if (path != null) {
                PuzzleDataSource dataSource = new PuzzleDataSource(activity);
                dataSource.open();
                // -1 is passed as the second argument; its meaning is set by createPuzzle.
                dataSource.createPuzzle(path, -1, backgroundColor, primaryColor);
                dataSource.close();
                error = false;
            }
            return error;
        } catch (IOException e2) {
            Crashlytics.logException(e2);
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean error) {
        if (error.booleanValue()) {
            // 1 equals RESULT_FIRST_USER for errors; -1 is RESULT_OK.
            activity.setResult(1);
        } else {
            activity.setResult(-1);
        }
        // Shared images have no caller waiting for a result, so the list opens explicitly.
        if (activity.mFromShare) {
            Intent intent = new Intent(activity, ListActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
