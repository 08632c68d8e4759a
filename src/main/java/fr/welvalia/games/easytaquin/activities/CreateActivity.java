/*
 * Lets the user crop a picture to a square and saves the crop as a new puzzle. onCreate takes the
 * picture from saved state, a shared image, a flickr filename extra or the system image picker,
 * and each route that yields a picture passes it to setUri, which loads it into the crop view.
 * Rotate buttons turn the image while mRotation tracks the net angle so it survives re-creation.
 * The create button hands off to CreatePuzzleTask, which crops, picks colors, writes the file and
 * inserts a puzzle row, then sets the result and finishes.
 */
package fr.welvalia.games.easytaquin.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.crashlytics.android.Crashlytics;
import com.edmodo.cropper.CropImageView;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.db.PuzzleDataSource;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;
import fr.welvalia.lib.activities.ActionBarActivityBma;
import fr.welvalia.lib.util.ImageHelperLib;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.michaelevans.colorart.library.ColorArt;

public class CreateActivity extends ActionBarActivityBma implements View.OnClickListener {

  /**
   * Result set by the background task when the puzzle could not be made.
   */
  private static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

  /**
   * Request code that onActivityResult matches to recognise the picker's answer.
   */
  private static final int SELECT_PHOTO = 100;
  private static final String SAVED_URI = "SAVED_URI";
  private static final String SAVED_ROTATION = "SAVED_ROTATION";
  private static final String EXTRA_IN_FLICKR_FILENAME = "EXTRA_IN_FLICK_FILENAME";
  CropImageView mCropImageView;
  private View mProgress;
  /**
   * Set once creation starts, so onBackPressed cannot leave while CreatePuzzleTask still uses this
   * activity.
   */
  private boolean mPreventBack;
  private Uri mUri;
  /**
   * True when started by a share intent. CreatePuzzleTask then opens ListActivity before
   * finishing.
   */
  boolean mFromShare;
  /** Degrees that rotateSafe turned the current picture by. */
  int mRotation;

  @Override
  public void onStart() {
    super.onStart();

    EasyTrackerHelper.startActivity(this, CreateActivity.class.getSimpleName());
  }

  @Override
  public void onStop() {
    super.onStop();

    EasyTrackerHelper.stopActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so this call precedes
    // super.onCreate and setContentView.
    supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    configureActionBar();

    // The toolbar spinner starts hidden and is turned on only in createPuzzleAndFinish.
    setSupportProgressBarIndeterminateVisibility(false);
    findViewById(R.id.createRotateLeft).setOnClickListener(this);
    findViewById(R.id.createRotateRight).setOnClickListener(this);
    findViewById(R.id.createNewPuzzle).setOnClickListener(this);
    mProgress = findViewById(R.id.progress);
    // A clickable overlay absorbs touches, so while it is visible the buttons underneath cannot be
    // pressed again.
    mProgress.setClickable(true);

    mCropImageView = (CropImageView) findViewById(R.id.stickyCropImageView);
    getSupportActionBar().setSubtitle(R.string.create_activity);
    getSupportActionBar().setLogo(R.drawable.icon_white);
    mPreventBack = false;

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    String action = intent.getAction();

    // After re-creation the saved picture and angle are reloaded instead of reopening the picker.
    if (savedInstanceState != null) {
      setUri(savedInstanceState.<Uri>getParcelable(SAVED_URI), savedInstanceState.getInt(SAVED_ROTATION));
    } else {
      if (Intent.ACTION_SEND.equals(action) && extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
        //receive image
        mFromShare = true;
        setUri((Uri) extras.getParcelable(Intent.EXTRA_STREAM), 0);
        EasyTrackerHelper.onCreateStarted(this, "Gallery");
      } else if (intent.hasExtra(EXTRA_IN_FLICKR_FILENAME)) {
        setUri(ImageHelperLib.getUriFromFilename(this, intent.getStringExtra(EXTRA_IN_FLICKR_FILENAME)), 0);
        EasyTrackerHelper.onCreateStarted(this, "flickr");
      } else {
        mFromShare = false;
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // If no app can handle ACTION_PICK, the activity shows a toast and closes.
        try {
          startActivityForResult(photoPickerIntent, SELECT_PHOTO);
        } catch (ActivityNotFoundException e) {
          Crashlytics.logException(e);
          showToast(R.string.app_not_found);
          finish();
        }
        EasyTrackerHelper.onCreateStarted(this, "list");
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The Uri and net angle are what setUri needs to rebuild the crop view on re-creation.
    outState.putParcelable(SAVED_URI, mUri);
    outState.putInt(SAVED_ROTATION, mRotation);
  }

  @Override
  protected boolean backInActionBar() {
    return true;
  }

  @Override
  public void onBackPressed() {
    // Back is swallowed once creation has started. The task's finish call closes the activity
    // instead.
    if (!mPreventBack) {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.createRotateLeft:
        rotateSafe(-90);
        break;
      case R.id.createRotateRight:
        rotateSafe(90);
        break;
      case R.id.createNewPuzzle:
        createPuzzleAndFinish();
        break;
    }
  }

  private void rotateSafe(int angle) {
    try {
      mCropImageView.rotateImage(angle);
      // The angle is updated only after rotateImage succeeds, so a failed turn leaves it
      // unchanged. Java's % keeps the sign, so the value stays between -270 and 270: from 270 a
      // right turn gives 360 % 360 = 0, and from 0 a left turn gives -90.
      mRotation = (mRotation + angle) % 360;
    } catch (Throwable e) {
      showErrorToast();
      Crashlytics.setString("info", "Crash when rotate image to " + angle);
      Crashlytics.logException(e);
    }
  }

  private void createPuzzleAndFinish() {
    //disable back button
    mPreventBack = true;

    // Shows the touch-blocking overlay and the toolbar spinner before the task starts.
    mProgress.setVisibility(View.VISIBLE);
    setSupportProgressBarIndeterminateVisibility(true);

    //crop the image and store it as a new puzzle in the background
    new CreatePuzzleTask(this).execute();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    switch (requestCode) {
      case SELECT_PHOTO:
        // Any other result code, such as a cancelled pick, leaves nothing to crop and closes the
        // activity.
        if (resultCode == RESULT_OK) {
          Uri selectedImage = imageReturnedIntent.getData();
          setUri(selectedImage, 0);
        } else {
          finish();
        }
        break;
    }
  }

  private void setUri(Uri uri, int rotation) {
    // A null Uri changes nothing, so mUri and the crop view keep their previous state.
    if (uri != null) {
      mUri = uri;
      try {
        Bitmap bm = ImageHelperLib.decodeUri(this, uri, ImageHelperLib.getScreenWidth(this));
        mCropImageView.setGuidelines(2);
        // A fixed 1:1 ratio keeps the crop square.
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setAspectRatio(1, 1);
        mCropImageView.setImageBitmap(bm);
        // Resets the angle for the fresh bitmap, then replays the saved one through rotateSafe, so
        // mRotation ends equal to it. For example, a saved -90 gives one left turn and mRotation
        // -90.
        mRotation = 0;
        if (rotation != 0) {
          rotateSafe(rotation);
        }
      } catch (FileNotFoundException e) {
        showErrorToast();
        Crashlytics.logException(e);
        finish();
      }
    }
  }

  /**
   * Builds the launch intent for the flickr route. onCreate takes that route only when the intent
   * is not a share with EXTRA_STREAM.
   */
  public static Intent getIntent(Context context, String flickFilename) {
    Intent intent = new Intent(context, CreateActivity.class);
    intent.putExtra(EXTRA_IN_FLICKR_FILENAME, flickFilename);
    return intent;
  }

  /**
   * Holds the activity directly, reading mCropImageView and mRotation from it and setting its
   * result once the work ends.
   */
  static class CreatePuzzleTask extends AsyncTask<Void, Void, Boolean> {
    final CreateActivity activity;

    CreatePuzzleTask(CreateActivity activity) {
      this.activity = activity;
    }

    /**
     * Returns true for an error: a failed crop, a null path from writing the file, or an
     * IOException. It returns false only after the puzzle row is inserted.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
      Bitmap croppedImage;
      try {
        croppedImage = activity.mCropImageView.getCroppedImage();
      } catch (Throwable e) {
        Crashlytics.setString("info", "Crash when getting cropped image");
        Crashlytics.setInt("rotation state", activity.mRotation);
        Crashlytics.logException(e);
        return true;
      }
      // ColorArt derives a background and a primary color from the crop, and both are stored with
      // the puzzle.
      ColorArt colorArt = new ColorArt(croppedImage);
      int backgroundColor = colorArt.getBackgroundColor();
      int primaryColor = colorArt.getPrimaryColor();
      String path;
      try {
        path = ImageHelperLib.writeFileToInternalStorage(activity, croppedImage);
        Boolean error = true;
        if (path != null) {
          PuzzleDataSource dataSource = new PuzzleDataSource(activity);
          dataSource.open();
          // Stores the file path and both colors as a new puzzle row flagged with
          // Puzzle.NOT_A_SAMPLE, between open and close of the data source.
          dataSource.createPuzzle(path, Puzzle.NOT_A_SAMPLE, backgroundColor, primaryColor);
          dataSource.close();
          error = false;
        }
        return error;
      } catch (IOException e) {
        Crashlytics.logException(e);
        return true;
      }
    }

    @Override
    protected void onPostExecute(Boolean error) {
      // RESULT_ERROR or RESULT_OK reaches a caller that started this activity for a result.
      if (error) {
        activity.setResult(RESULT_ERROR);
      } else {
        activity.setResult(RESULT_OK);
      }
      // Shared images open ListActivity before finishing. Other routes just finish back to
      // whatever started them.
      if (activity.mFromShare) {
        Intent intent = new Intent(activity, ListActivity.class);
        activity.startActivity(intent);
      }
      activity.finish();
    }
  }
}
