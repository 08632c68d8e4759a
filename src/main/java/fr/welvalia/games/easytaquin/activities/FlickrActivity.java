/*
 * Lets the player search Flickr for photos, shows the results as a grid of thumbnails and passes a
 * tapped photo on for download. A submitted query runs doLoad. Its background task searches
 * through mPhotosInterface and hands the PhotoList to GridAdapter, while the empty view's text
 * reports loading, a network failure or no result. A tap starts an ImageDownloaderTask, which
 * leaves the saved image in mTemporaryFile and opens CreateActivity under REQUEST_CODE_CREATE.
 * onActivityResult then deletes that file and closes this screen on success. onCreate must run
 * first, because it builds the grid, the adapter and the Flickr client that every later step uses.
 */
package fr.welvalia.games.easytaquin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.googlecode.flickrjandroid.Flickr;
import com.googlecode.flickrjandroid.photos.Photo;
import com.googlecode.flickrjandroid.photos.PhotoList;
import com.googlecode.flickrjandroid.photos.PhotosInterface;
import com.googlecode.flickrjandroid.photos.SearchParameters;

import java.io.IOException;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.dialogs.FlickInfoDialogFragment;
import fr.welvalia.games.easytaquin.dialogs.YesNoListener;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;
import fr.welvalia.lib.activities.ActionBarActivityBma;
import fr.welvalia.lib.util.ImageHelperLib;

public class FlickrActivity extends ActionBarActivityBma implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, YesNoListener {

    /**
     * Request code for the CreateActivity launch made by ImageDownloaderTask; onActivityResult
     * acts only on results that carry this code.
     */
    static final int REQUEST_CODE_CREATE = 500;
    private static final String EXTRA_IN_IS_PORTRAIT = "EXTRA_IN_IS_PORTRAIT";
    /**
     * Rows of results to fetch; it is multiplied by the column count to give the page size of each
     * search.
     */
    private static final int MAX_NUMBER_OF_RESULTS_ROW = 50;
    /**
     * Set by ImageDownloaderTask when no image file could be produced, so the caller can tell a
     * failure from a plain cancel.
     */
    static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    int mNumberOfResultsPerRow;
    GridView mGrid;
    TextView mEmptyView;
    View mProgressBar;
    SearchView mSearchView;
    GridAdapter mGridAdapter;
    /**
     * Internal-storage file of the image being edited; ImageDownloaderTask.onPostExecute writes
     * the name here, and it is deleted and cleared when the CreateActivity request returns.
     */
    String mTemporaryFile;
    /**
     * Built once in onCreate and then read from background threads by both the search task and
     * ImageDownloaderTask.
     */
    PhotosInterface mPhotosInterface;

    private static final String API_KEY = "YOUR_FLICKR_API_KEY";
    private static final String SHARED_SECRET = "YOUR_FLICKR_SHARED_SECRET";

    /**
     * The flag locks the screen orientation; onCreate falls back to portrait when the extra is
     * absent.
     */
    public static Intent createIntent(final Context context, boolean isPortrait) {
        Intent i = new Intent(context, FlickrActivity.class);
        i.putExtra(EXTRA_IN_IS_PORTRAIT, isPortrait);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flickr);

        if (getIntent().getBooleanExtra(EXTRA_IN_IS_PORTRAIT, true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        mEmptyView = (TextView) findViewById(R.id.empty_list);
        mGrid = (GridView) findViewById(R.id.grid);
        mGrid.setOnItemClickListener(this);
        mGrid.setOnItemLongClickListener(this);
        mGrid.setEmptyView(mEmptyView);

        float columnWidth = getResources().getDimension(R.dimen.column_width);
        float spaceBetweenHorizontal = getResources().getDimension(R.dimen.space_between_horizontal);
        // One column width is taken off the screen width before dividing, and each column also
        // counts its horizontal spacing. For example, a 1080 px screen with 100 px columns and 10
        // px spacing gives (1080 - 100) / 110 = 8.9, truncated to 8 columns.
        float gridWidth = getResources().getDisplayMetrics().widthPixels - columnWidth;
        columnWidth += spaceBetweenHorizontal;
        mNumberOfResultsPerRow = (int) (gridWidth / columnWidth);
        mGrid.setNumColumns(mNumberOfResultsPerRow);

        mSearchView = (SearchView) findViewById(R.id.search);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                EasyTrackerHelper.onPhotoSearch(FlickrActivity.this, query);
                doLoad(query);
                mSearchView.clearFocus();
                return true;
            }
        });
        mSearchView.setIconified(false);

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        mGridAdapter = new GridAdapter(this, this);
        mGrid.setAdapter(mGridAdapter);

        mProgressBar = findViewById(R.id.progress);

        Flickr f = new Flickr(API_KEY, SHARED_SECRET);
        // The API host can be set to another server (flickr.host, flickr.port system properties).
        f.getTransport().setHost(System.getProperty("flickr.host", Flickr.DEFAULT_API_HOST));
        f.getTransport().setPort(Integer.getInteger("flickr.port", 443));
        mPhotosInterface = f.getPhotosInterface();

    }

    @Override
    protected boolean backInActionBar() {
        return true;
    }

    /**
     * Each call starts a new search task and does not cancel one already running; the grid is
     * cleared before the request so old thumbnails are not shown while loading.
     */
    final void doLoad(final String inQuery) {
        new AsyncTask<Void, Void, PhotoList>() {
            private IOException mIOException = null;

            @Override
            protected void onPreExecute() {
                mProgressBar.setVisibility(View.VISIBLE);
                mGridAdapter.setData(null);
                updateEmptyResultMessage(getString(R.string.loading));
            }

            @Override
            protected PhotoList doInBackground(Void... voids) {
                SearchParameters searchParameters = new SearchParameters();
                PhotoList result = null;
                try {
                    searchParameters.setMedia("photos");
                    searchParameters.setSort(SearchParameters.RELEVANCE);
                    searchParameters.setText(inQuery);
                    // Asks for columns × 50 photos on page 0. An IOException is kept so the
                    // message can be chosen later; other failures are only logged and leave the
                    // result null.
                    result = mPhotosInterface.search(searchParameters, mNumberOfResultsPerRow * MAX_NUMBER_OF_RESULTS_ROW, 0);
                } catch (IOException e) {
                    mIOException = e;
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                return result;
            }

            @Override
            protected void onPostExecute(PhotoList result) {
                mProgressBar.setVisibility(View.GONE);
                mGridAdapter.setData(result);
                // Null with a stored IOException means the network failed; null without one means
                // another exception was thrown. A non-null list gets a message that only appears
                // through the empty view if that list is empty.
                if (result == null) {
                    if (mIOException != null) {
                        updateEmptyResultMessage(getString(R.string.no_network));
                    } else {
                        updateEmptyResultMessage(getString(R.string.no_result));
                    }
                } else {
                    updateEmptyResultMessage(getString(R.string.no_image_loaded));
                }
                mGrid.setSelection(0);
            }
        }.execute();
    }

    /**
     * Posts the text change through runOnUiThread, so the empty view is only touched on the main
     * thread whichever thread calls this.
     */
    final void updateEmptyResultMessage(final String message) {
        runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    mEmptyView.setText(message);
                }
            });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu inMenu) {
        getMenuInflater().inflate(R.menu.menu_flickr, inMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem inItem) {
        boolean result;
        // Opens the Flickr info dialog and records the event; every other item goes to the base
        // class.
        if (inItem.getItemId() == R.id.action_flickr_info) {
            FlickInfoDialogFragment newFragment = FlickInfoDialogFragment.newInstance();
            newFragment.show(getSupportFragmentManager(), "fidf");
            result = true;
            EasyTrackerHelper.onOpenAboutFlicker(this);
        } else {
            result = super.onOptionsItemSelected(inItem);
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap downloads the full-size photo in the background; ImageDownloaderTask carries the
        // flow from there.
        Photo photo = (Photo) mGridAdapter.getItem(position);
        ImageDownloaderTask task = new ImageDownloaderTask(this, photo);
        task.execute();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press only shows the photo's title, and returning true consumes the event so no
        // click follows.
        Photo photo = (Photo) mGridAdapter.getItem(position);
        Toast.makeText(this, photo.getTitle(), Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onYes(final DialogFragment inDialog) {

    }

    @Override
    public void onNo(final DialogFragment inDialog) {

    }

    @Override
    protected void onActivityResult(final int inRequestCode, final int inResultCode, final Intent inData) {
        super.onActivityResult(inRequestCode, inResultCode, inData);

        if (inRequestCode == REQUEST_CODE_CREATE) {
            // The temporary file is deleted whatever the result, because the downloaded copy is
            // only used while CreateActivity runs.
            if (mTemporaryFile != null) {
                ImageHelperLib.delete(this, mTemporaryFile);
                mTemporaryFile = null;
            }

            // RESULT_OK closes this screen as well, a cancel stays here silently, and any other
            // code shows an error toast.
            if (inResultCode == Activity.RESULT_OK) {
                finish();
            } else if (inResultCode != Activity.RESULT_CANCELED) {
                showErrorToast();
            }
        }
    }
}
