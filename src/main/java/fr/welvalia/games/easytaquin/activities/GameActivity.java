/*
 * Runs one sliding-puzzle game. onCreate reads the puzzle id and size from the intent, loads and
 * scales the picture, then hands startGame either a shuffle() order or the order saved in the
 * bundle. Each touch on the board becomes a cell index for slide(), which moves pieces in mCells,
 * animates them, counts the move, starts the clock on the first move and calls onPuzzleSolved once
 * isSolved holds. mCells and mEmptyCell are the shared board state that slide, isSolved and
 * onSaveInstanceState all read. After a win, the delayed replay dialog or a touch on the board
 * restarts through replay().
 */
package fr.welvalia.games.easytaquin.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.example.games.basegameutils.GameHelper.GameHelperListener;
import com.nineoldandroids.animation.ValueAnimator;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.Settings;
import fr.welvalia.games.easytaquin.db.PuzzleDataSource;
import fr.welvalia.games.easytaquin.dialogs.ConfirmExitPuzzleDialogFragment;
import fr.welvalia.games.easytaquin.dialogs.ReplayPuzzleDialogFragment;
import fr.welvalia.games.easytaquin.dialogs.YesNoListener;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.games.easytaquin.model.Score;
import fr.welvalia.games.easytaquin.social.SocialHelper;
import fr.welvalia.games.easytaquin.social.SocialHelperForGame;
import fr.welvalia.games.easytaquin.sounds.SoundManager;
import fr.welvalia.games.easytaquin.ui.CustomProgress;
import fr.welvalia.games.easytaquin.ui.PuzzlePiece;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;
import fr.welvalia.games.easytaquin.util.TrophyManager;
import fr.welvalia.lib.activities.ActionBarActivityBma;
import fr.welvalia.lib.util.StringUtilities;

import java.io.IOException;
import java.util.Random;

import org.michaelevans.colorart.library.ColorArt;

/**
 * The game: the puzzle's picture cut into size × size cells, the last one left empty, shuffled.
 * Touching a piece in line with the empty cell slides it, and the pieces between, toward it.
 */
public class GameActivity extends ActionBarActivityBma implements View.OnTouchListener, YesNoListener,
        GameHelperListener {

    /**
     * Written by getIntent(context, puzzleId, size) and read back in onCreate and loadPuzzle.
     */
    private static final String EXTRA_IN_PUZZLE_ID = "EXTRA_IN_PUZZLE_ID";
    private static final String EXTRA_IN_SIZE = "EXTRA_IN_SIZE";
    /**
     * Bundle keys of a game kept over a configuration change.
     */
    private static final String SAVED_CELLS = "SAVED_CELLS";
    private static final String SAVED_MOVES = "SAVED_MOVES";
    private static final String SAVED_TIME = "SAVED_TIME";
    private static final String SAVED_HELP_USED = "SAVED_HELP_USED";

    /**
     * Result given to the list when the puzzle could not be loaded.
     */
    static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    /**
     * Puzzle.updateBestScore slot of a size that keeps no score (2 × 2).
     */
    private static final int NO_SCORE = -1;
    /**
     * Resolver type given to SocialHelperForGame: the player solved the puzzle by hand.
     */
    private static final int RESOLVER_PLAYER = 1;
    /**
     * Length of each piece's glide in animateTo.
     */
    private static final int SLIDE_DURATION = 150; // ms
    /**
     * Interval at which mTimeUpdater repaints the running clock.
     */
    private static final int TIME_REFRESH = 100; // ms
    /**
     * The finished picture stays alone this long before the replay dialog; a touch on the board
     * meanwhile replays at once.
     */
    private static final int REPLAY_DIALOG_DELAY = 1000; // ms

    /**
     * Bound to the thread that builds the activity, the main thread, so the posted runnables may
     * touch views; onDestroy clears everything posted to it.
     */
    private final Handler mHandler = new Handler();
    private Settings mSettings;
    private SoundManager mSoundManager;
    private SocialHelperForGame mSocialHelper;
    private TrophyManager mTrophyManager;
    /**
     * Ids returned by TrophyManager.addTrophy, passed back to showTrophy when the matching record
     * is beaten.
     */
    private int mTrophyBestScore;
    private int mTrophyBestTime;

    private FrameLayout mBoard;
    private TextView mMovesView;
    private TextView mTimeView;
    private CustomProgress mProgress;

    private Puzzle mPuzzle;
    private Bitmap mPicture;
    /**
     * Cells per side of the board, taken from the intent; the board holds mSize × mSize cells.
     */
    private int mSize;
    /**
     * Score slot from getScoreIndex, or NO_SCORE for sizes that keep no record.
     */
    private int mScoreIndex;
    /**
     * Side of one cell in pixels, set in loadPuzzle; getX, getY and the touch mapping all divide
     * or multiply by it.
     */
    private int mPieceSize;
    /**
     * The piece on each cell, null on the empty cell.
     */
    private PuzzlePiece[] mCells;
    /**
     * Index row * mSize + column of the one null entry in mCells; slide and startGame keep the two
     * in step.
     */
    private int mEmptyCell;
    /**
     * Zero means the clock has not started: slide starts it on the first move and
     * onSaveInstanceState saves mTime instead of a live time.
     */
    private int mMoves;
    /**
     * Uptime of the first move; the time runs from there.
     */
    private long mStartTime;
    /**
     * Elapsed milliseconds, frozen by onPuzzleSolved; while a game runs the live value comes from
     * getElapsedTime.
     */
    private long mTime;
    /**
     * Once true, a touch on the board replays instead of sliding, and back leaves without asking.
     */
    private boolean mFinished;
    /**
     * Becomes true as soon as help is shown during the game, and stays true; it is passed to the
     * social helper with the result.
     */
    private boolean mHelpUsed;
    /**
     * Score.BIT_BEST_SCORE and Score.BIT_BEST_TIME for what the finished game improved.
     */
    private int mReplayImproved;

    /**
     * Reposts itself every TIME_REFRESH until startGame, onPuzzleSolved or onDestroy removes it.
     */
    private final Runnable mTimeUpdater = new Runnable() {
        @Override
        public void run() {
            showTime(getElapsedTime());
            mHandler.postDelayed(this, TIME_REFRESH);
        }
    };

    /**
     * Posted with a delay, so it may run after the state is saved; commitAllowingStateLoss adds
     * the dialog without throwing in that case.
     */
    private final Runnable mReplayDialog = new Runnable() {
        @Override
        public void run() {
            getSupportFragmentManager().beginTransaction()
                    .add(ReplayPuzzleDialogFragment.newInstance(getReplayMessage()), "rpdf")
                    .commitAllowingStateLoss();
        }
    };

    /**
     * The size chooses the score slot through getScoreIndex: 3, 4 or 5 keep a record, and any
     * other size keeps none.
     */
    public static Intent getIntent(Context context, long puzzleId, int size) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(EXTRA_IN_PUZZLE_ID, puzzleId);
        intent.putExtra(EXTRA_IN_SIZE, size);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        configureActionBar();
        SoundManager.configHardKeys(this);

        // A missing size extra falls back to 3 × 3.
        mSize = getIntent().getIntExtra(EXTRA_IN_SIZE, 3);
        mScoreIndex = getScoreIndex(mSize);
        getSupportActionBar().setSubtitle(mSize + " × " + mSize);

        mSettings = new Settings(this);
        mSoundManager = new SoundManager(this);
        mSoundManager.setViewControlContainer((ViewGroup) findViewById(R.id.game_root));
        // The social helper exists only when canUseGS allows it, so every later use checks it for
        // null.
        if (SocialHelper.canUseGS(this)) {
            mSocialHelper = new SocialHelperForGame(this, this);
        }
        mTrophyManager = new TrophyManager();
        mTrophyBestScore = mTrophyManager.addTrophy(findViewById(R.id.trophy_score),
                TrophyManager.AnimationType.OpenToBottom);
        mTrophyBestTime = mTrophyManager.addTrophy(findViewById(R.id.trophy_time),
                TrophyManager.AnimationType.OpenToBottom);

        mBoard = (FrameLayout) findViewById(R.id.board);
        mBoard.setOnTouchListener(this);
        mMovesView = (TextView) findViewById(R.id.moves);
        mTimeView = (TextView) findViewById(R.id.time);
        mProgress = (CustomProgress) findViewById(R.id.moves_progress);
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHelp();
            }
        });
        // The help flag is static on PuzzlePiece, so one value drives the drawing of every piece.
        PuzzlePiece.sShowHelp = mSettings.isShowingHelp();

        // The return keeps startGame from running without a picture after finish().
        if (!loadPuzzle()) {
            showErrorToast();
            setResult(RESULT_ERROR);
            finish();
            return;
        }

        // A first start shuffles; a recreated activity lays out the saved cells, moves, time and
        // help flag instead.
        if (savedInstanceState == null) {
            startGame(shuffle(), 0, 0, PuzzlePiece.sShowHelp);
            EasyTrackerHelper.onGameStart(this, mSize);
        } else {
            startGame(savedInstanceState.getIntArray(SAVED_CELLS), savedInstanceState.getInt(SAVED_MOVES),
                    savedInstanceState.getLong(SAVED_TIME), savedInstanceState.getBoolean(SAVED_HELP_USED));
            EasyTrackerHelper.onGameRotated(this, mSize);
        }
    }

    /**
     * Reads the puzzle and its picture, scaled to a square board, and computes the puzzle's
     * colours once if they never were.
     */
    private boolean loadPuzzle() {
        // Closed in the finally block, on success and on IOException alike.
        PuzzleDataSource dataSource = new PuzzleDataSource(this);
        dataSource.open();
        try {
            mPuzzle = dataSource.getPuzzle(getIntent().getLongExtra(EXTRA_IN_PUZZLE_ID, -1));
            Bitmap bitmap = mPuzzle.getBitmap(this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The board side is 90 % of the smaller of the screen width and two thirds of its
            // height, cut into whole cells: on a 1080 × 1920 screen min(1080, 1280) = 1080, × 9 /
            // 10 = 972, which gives 324 px for 3 × 3 and 243 px for 4 × 4.
            mPieceSize = Math.min(dm.widthPixels, dm.heightPixels * 2 / 3) * 9 / 10 / mSize;
            // Scaling to exactly mPieceSize × mSize makes the cells tile the picture with no
            // leftover pixels.
            mPicture = Bitmap.createScaledBitmap(bitmap, mPieceSize * mSize, mPieceSize * mSize, true);
            mPuzzle.clearCache();
            // Colours are computed from the scaled picture and written back only the first time,
            // so later games skip this work.
            if (!mPuzzle.areColorsComputed()) {
                ColorArt colorArt = new ColorArt(mPicture);
                mPuzzle.setBackgroundColor(colorArt.getBackgroundColor());
                mPuzzle.setPrimaryColor(colorArt.getPrimaryColor());
                dataSource.update(mPuzzle);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            dataSource.close();
        }
    }

    /**
     * A size of 2, or any size not listed, gives NO_SCORE: no best score is stored and the
     * progress bar gets no maximum.
     */
    private static int getScoreIndex(int size) {
        switch (size) {
            case 3:
                return Puzzle.SCORE_SMALL;
            case 4:
                return Puzzle.SCORE_MEDIUM;
            case 5:
                return Puzzle.SCORE_LARGE;
            default:
                return NO_SCORE;
        }
    }

    /**
     * Lays the pieces on the board.
     *
     * @param cells the cell of each piece, by its correct position
     */
    private void startGame(int[] cells, int moves, long time, boolean helpUsed) {
        mMoves = moves;
        mTime = time;
        // Back-dating the start by the saved time makes the clock resume where it stopped: 12000
        // ms restored at uptime 50000 sets 38000, so one second later the clock reads 13000.
        mStartTime = SystemClock.elapsedRealtime() - time;
        mHelpUsed = helpUsed;

        // Clearing first keeps a replay from stacking new pieces over the old ones.
        mBoard.removeAllViews();
        mBoard.getLayoutParams().width = mPieceSize * mSize;
        mBoard.getLayoutParams().height = mPieceSize * mSize;
        mCells = new PuzzlePiece[mSize * mSize];
        // The cells array has one entry per piece (mSize² − 1), indexed by the piece's correct
        // position; the empty cell is the one index no entry names.
        for (int position = 0; position < cells.length; position++) {
            PuzzlePiece piece = new PuzzlePiece(this, position, mSize);
            piece.setInfo(mPicture, mPieceSize, mPuzzle);
            mBoard.addView(piece, new FrameLayout.LayoutParams(mPieceSize, mPieceSize));
            mCells[cells[position]] = piece;
            piece.setNewPosition(cells[position]);
            piece.proxySetTranslationX(getX(cells[position]));
            piece.proxySetTranslationY(getY(cells[position]));
        }
        // The single cell that no piece filled becomes the empty cell.
        for (int cell = 0; cell < mCells.length; cell++) {
            if (mCells[cell] == null) {
                mEmptyCell = cell;
            }
        }
        // A board saved after a win is already solved, so the clock stays stopped and a touch
        // replays.
        mFinished = isSolved();
        PuzzlePiece.sShowDeco = !mFinished;

        // The bar's maximum is the best move count stored for this size, when one exists.
        mProgress.setMax(mScoreIndex != NO_SCORE && mPuzzle.getScore(mScoreIndex).isValid()
                ? mPuzzle.getScore(mScoreIndex).getScore() : CustomProgress.NO_MAX);
        showMoves();
        showTime(time);
        // Removing before posting keeps a single updater loop; with zero moves, slide starts the
        // clock instead.
        mHandler.removeCallbacks(mTimeUpdater);
        if (moves > 0 && !mFinished) {
            mHandler.post(mTimeUpdater);
        }
    }

    /**
     * A solvable order: the solved board after random slides of the empty cell.
     *
     * @return the cell of each piece, by its correct position
     */
    private int[] shuffle() {
        // board[cell] is the piece on each cell, and the value cellCount − 1 marks the empty cell,
        // which starts at the bottom right.
        int cellCount = mSize * mSize;
        int[] board = new int[cellCount];
        for (int cell = 0; cell < cellCount; cell++) {
            board[cell] = cell;
        }
        int empty = cellCount - 1;
        Random random = new Random();
        boolean solved = true;
        // Rounds of cellCount × 20 random slides repeat until the board differs from the solved
        // one, so a game never starts already solved.
        while (solved) {
            for (int i = 0; i < cellCount * 20; i++) {
                int neighbour;
                // At an edge, the blocked direction takes the opposite neighbour, so each step
                // moves the empty cell: on 3 × 3 with the empty cell at 6 (column 0), case 0 picks
                // 7. Only legal slides are made from the solved board, so the result stays
                // solvable.
                switch (random.nextInt(4)) {
                    case 0:
                        neighbour = empty % mSize > 0 ? empty - 1 : empty + 1;
                        break;
                    case 1:
                        neighbour = empty % mSize < mSize - 1 ? empty + 1 : empty - 1;
                        break;
                    case 2:
                        neighbour = empty >= mSize ? empty - mSize : empty + mSize;
                        break;
                    default:
                        neighbour = empty < cellCount - mSize ? empty + mSize : empty - mSize;
                        break;
                }
                board[empty] = board[neighbour];
                board[neighbour] = cellCount - 1;
                empty = neighbour;
            }
            for (int cell = 0; cell < cellCount; cell++) {
                solved &= board[cell] == cell;
            }
        }
        // Inverts board into the startGame form, piece → cell, skipping the empty marker; on 2 ×
        // 2, board {0, 3, 2, 1} gives cells {0, 3, 2}.
        int[] cells = new int[cellCount - 1];
        for (int cell = 0; cell < cellCount; cell++) {
            if (board[cell] != cellCount - 1) {
                cells[board[cell]] = cell;
            }
        }
        return cells;
    }

    /**
     * Pixel offsets of a cell inside the board: on 3 × 3, cell 5 is column 2, row 1.
     */
    private float getX(int cell) {
        return (cell % mSize) * mPieceSize;
    }

    private float getY(int cell) {
        return (cell / mSize) * mPieceSize;
    }

    /**
     * Only the first mSize² − 1 cells are checked; if each holds its own piece, the last cell must
     * be the empty one.
     */
    private boolean isSolved() {
        for (int cell = 0; cell < mCells.length - 1; cell++) {
            if (mCells[cell] == null || !mCells[cell].isAtCorrectPlace()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View board, MotionEvent event) {
        // Only the finger going down acts. Returning true keeps the gesture on the board.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mFinished) {
                // A touch after a win cancels the pending dialog and starts over at once.
                mHandler.removeCallbacks(mReplayDialog);
                EasyTrackerHelper.onGameReplayByTouch(this);
                replay();
            } else {
                int column = (int) (event.getX() / mPieceSize);
                int row = (int) (event.getY() / mPieceSize);
                // The bounds check keeps the index given to slide inside mCells.
                if (column >= 0 && column < mSize && row >= 0 && row < mSize) {
                    slide(row * mSize + column);
                }
            }
        }
        return true;
    }

    /**
     * Slides the touched piece, and those between it and the empty cell, one cell toward it: one
     * move. A touch out of line with the empty cell moves nothing.
     */
    private void slide(int cell) {
        int step;
        // In the same row the step is ±1; in the same column it is ±mSize. Its sign points from
        // the empty cell toward the touched one.
        if (cell / mSize == mEmptyCell / mSize && cell != mEmptyCell) {
            step = cell < mEmptyCell ? 1 : -1;
        } else if (cell % mSize == mEmptyCell % mSize && cell != mEmptyCell) {
            step = cell < mEmptyCell ? mSize : -mSize;
        } else {
            mSoundManager.onPieceMoveCancel();
            return;
        }
        // Moves pieces nearest to the empty cell first, so none is overwritten: on 4 × 4 with the
        // empty cell at 7 and a touch at 4, step 1 moves cells 6, 5, 4 to 7, 6, 5.
        for (int from = mEmptyCell - step; from != cell - step; from -= step) {
            PuzzlePiece piece = mCells[from];
            mCells[from + step] = piece;
            piece.setNewPosition(from + step);
            animateTo(piece, from + step);
        }
        mCells[cell] = null;
        mEmptyCell = cell;

        // The clock starts with the first move, not when the board appears.
        if (mMoves == 0) {
            mStartTime = SystemClock.elapsedRealtime();
            mHandler.post(mTimeUpdater);
        }
        mMoves++;
        mSoundManager.onPieceMove();
        showMoves();
        if (isSolved()) {
            onPuzzleSolved();
        }
    }

    /**
     * Starts from the current translation, which may be mid-glide. mCells and setNewPosition are
     * already updated, so the board state does not wait for the animation.
     */
    private void animateTo(final PuzzlePiece piece, int cell) {
        final float fromX = piece.proxyGetTranslationX();
        final float fromY = piece.proxyGetTranslationY();
        final float toX = getX(cell);
        final float toY = getY(cell);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(SLIDE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                piece.proxySetTranslationX(fromX + (toX - fromX) * fraction);
                piece.proxySetTranslationY(fromY + (toY - fromY) * fraction);
            }
        });
        animator.start();
    }

    private void showMoves() {
        mMovesView.setText(getString(R.string.moves, mMoves));
        mProgress.setValue(mMoves);
    }

    private long getElapsedTime() {
        return SystemClock.elapsedRealtime() - mStartTime;
    }

    private void showTime(long time) {
        mTimeView.setText(StringUtilities.toHumanTimeCenti((int) time));
    }

    /**
     * Saves this size's best score and time, shows what improved, reports the game, and offers
     * to play again.
     */
    private void onPuzzleSolved() {
        // Stopping the updater before reading the time freezes the shown clock at the solving
        // moment.
        mFinished = true;
        mHandler.removeCallbacks(mTimeUpdater);
        mTime = getElapsedTime();
        showTime(mTime);
        // Pieces draw from the static flags, so each one must be invalidated to drop its
        // decoration.
        PuzzlePiece.sShowDeco = false;
        invalidatePieces();
        mSoundManager.onPuzzleFinished();

        int improved = 0;
        if (mScoreIndex != NO_SCORE) {
            // updateBestScore returns the improved Score bits; the puzzle is saved only for sizes
            // with a score slot, and other sizes leave improved at 0.
            improved = mPuzzle.updateBestScore(mScoreIndex, mMoves, (int) mTime);
            PuzzleDataSource dataSource = new PuzzleDataSource(this);
            dataSource.open();
            dataSource.update(mPuzzle);
            dataSource.close();
        }
        if ((improved & Score.BIT_BEST_SCORE) != 0) {
            mTrophyManager.showTrophy(mTrophyBestScore);
        }
        if ((improved & Score.BIT_BEST_TIME) != 0) {
            mTrophyManager.showTrophy(mTrophyBestTime);
        }
        // Kept for getReplayMessage, which runs later from the delayed dialog.
        mReplayImproved = improved;

        if (mSocialHelper != null) {
            mSocialHelper.onPuzzleFinished(mSize, mMoves, mTime, RESOLVER_PLAYER, mHelpUsed);
        }
        EasyTrackerHelper.onGameWin(this, mSize, mMoves);
        // RESULT_OK reports a won game to the calling screen.
        setResult(RESULT_OK);
        mHandler.postDelayed(mReplayDialog, REPLAY_DIALOG_DELAY);
    }

    private String getReplayMessage() {
        // One headline is added above the moves and time: both records, the score only, or the
        // time only.
        String message = getString(R.string.dialog_content_replay, mMoves, StringUtilities.toHumanTimeCenti((int) mTime));
        if ((mReplayImproved & Score.BIT_BEST_SCORE) != 0 && (mReplayImproved & Score.BIT_BEST_TIME) != 0) {
            message = getString(R.string.result_best_score_best_time) + "\n" + message;
        } else if ((mReplayImproved & Score.BIT_BEST_SCORE) != 0) {
            message = getString(R.string.result_best_score) + "\n" + message;
        } else if ((mReplayImproved & Score.BIT_BEST_TIME) != 0) {
            message = getString(R.string.result_best_time) + "\n" + message;
        }
        return message;
    }

    private void replay() {
        mSoundManager.onPuzzleReplay();
        mTrophyManager.hideAll();
        // The new game counts as helped from the start when help is already shown.
        startGame(shuffle(), 0, 0, PuzzlePiece.sShowHelp);
    }

    private void toggleHelp() {
        PuzzlePiece.sShowHelp = !PuzzlePiece.sShowHelp;
        mSettings.setShowHelp(PuzzlePiece.sShowHelp);
        // Turning help off later does not clear the flag for this game.
        mHelpUsed |= PuzzlePiece.sShowHelp;
        mSoundManager.onHelpClicked();
        invalidatePieces();
    }

    private void invalidatePieces() {
        for (int i = 0; i < mBoard.getChildCount(); i++) {
            mBoard.getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Inverts mCells into the shuffle() form, cells[correct position] = current cell, which
        // startGame reads back on recreation.
        int[] cells = new int[mSize * mSize - 1];
        for (int cell = 0; cell < mCells.length; cell++) {
            if (mCells[cell] != null) {
                cells[mCells[cell].getCorrectPosition()] = cell;
            }
        }
        outState.putIntArray(SAVED_CELLS, cells);
        outState.putInt(SAVED_MOVES, mMoves);
        // A finished or unstarted game saves mTime; a running one saves the live elapsed time.
        outState.putLong(SAVED_TIME, mFinished || mMoves == 0 ? mTime : getElapsedTime());
        outState.putBoolean(SAVED_HELP_USED, mHelpUsed);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mSocialHelper != null) {
            mSocialHelper.onStart(this);
        }
        EasyTrackerHelper.startActivity(this, GameActivity.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSocialHelper != null) {
            mSocialHelper.onStop(this);
        }
        EasyTrackerHelper.stopActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSoundManager.onActivityResume();
    }

    @Override
    protected void onPause() {
        mSoundManager.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending clock tick and replay dialog so neither runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mSoundManager.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSocialHelper != null) {
            mSocialHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean backInActionBar() {
        return true;
    }

    @Override
    protected void onBackFromActionBar() {
        onBackPressed();
    }

    /**
     * Closes the sound panel if it is open; else asks before leaving a game in progress.
     */
    @Override
    public void onBackPressed() {
        // A true return from the sound manager means it handled back itself.
        if (mSoundManager.onBackPressed()) {
            return;
        }
        if (mFinished) {
            super.onBackPressed();
        } else {
            ConfirmExitPuzzleDialogFragment.newInstance().show(getSupportFragmentManager(), "cepdf");
        }
    }

    @Override
    public void onYes(DialogFragment dialogFragment) {
        // The dialog's type tells which question was answered: the exit confirmation closes the
        // game, and the replay dialog starts a new one.
        if (dialogFragment instanceof ConfirmExitPuzzleDialogFragment) {
            finish();
        } else if (dialogFragment instanceof ReplayPuzzleDialogFragment) {
            EasyTrackerHelper.onGameReplay(this);
            replay();
        }
    }

    @Override
    public void onNo(DialogFragment dialogFragment) {
        // Declining the replay leaves the screen; declining the exit confirmation changes nothing,
        // so the game goes on.
        if (dialogFragment instanceof ReplayPuzzleDialogFragment) {
            finish();
        }
    }

    /**
     * The game screen shows nothing of the player: sign-in changes need no update here.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }
}
