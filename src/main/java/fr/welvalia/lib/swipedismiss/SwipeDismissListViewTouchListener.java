/*
 * Turns a sideways drag on a list row into a swipe. ACTION_DOWN records the row under the finger.
 * ACTION_MOVE starts swiping once the drag passes the touch slop and is more horizontal than
 * vertical, then moves the row with the finger. ACTION_UP or ACTION_CANCEL slides the row back,
 * and reports it when released past the distance. The fields carry one gesture between calls and
 * are reset at each down and at each end.
 */
package fr.welvalia.lib.swipedismiss;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * Touch listener for an AbsListView: a row swiped sideways past the given distance is reported to
 * the callback, then slides back, as does a row swiped less far. Swipes pause while the list
 * scrolls, through the listener of makeScrollListener.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    private final AbsListView mListView;
    private final OnDismissCallback mCallback;
    private final int mSwipeDistance;
    /**
     * Movement in pixels a drag must pass before it may become a swipe.
     */
    private final int mSlop;
    /**
     * Duration of the slide back, the platform's short animation time.
     */
    private final long mAnimationTime;

    /**
     * Set only by the listener from makeScrollListener, so it must be attached to the list for
     * swipes to pause.
     */
    private boolean mPaused;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private View mDownView;
    /**
     * Adapter position of the touched row, reported to the callback.
     */
    private int mDownPosition;

    public interface OnDismissCallback {
        /**
         * @param reverseSortedPositions the swiped rows, last first
         */
        void onDismiss(AbsListView listView, int[] reverseSortedPositions);
    }

    /**
     * @param swipeDistance the distance in pixels past which a swipe reports its row
     */
    public SwipeDismissListViewTouchListener(AbsListView listView, OnDismissCallback callback, int swipeDistance) {
        mListView = listView;
        mCallback = callback;
        mSwipeDistance = swipeDistance;
        mSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        mAnimationTime = listView.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPaused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset at each down so a row from an earlier gesture is never moved; returning
                // false lets the list still treat the touch as a click or a scroll.
                mDownView = null;
                mSwiping = false;
                if (!mPaused) {
                    mDownPosition = mListView.pointToPosition((int) event.getX(), (int) event.getY());
                    if (mDownPosition != AbsListView.INVALID_POSITION) {
                        // The child index is the adapter position minus the first visible
                        // position.
                        mDownView = mListView.getChildAt(mDownPosition - mListView.getFirstVisiblePosition());
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                    }
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mDownView == null || mPaused) {
                    return false;
                }
                float deltaX = event.getRawX() - mDownX;
                // With a slop of 16, a drag of dx 20, dy 5 becomes a swipe, while dx 20, dy 30
                // stays with the list.
                if (!mSwiping && Math.abs(deltaX) > mSlop
                        && Math.abs(deltaX) > Math.abs(event.getRawY() - mDownY)) {
                    mSwiping = true;
                    mListView.requestDisallowInterceptTouchEvent(true);
                    // The list stops its own handling of this gesture (click, scroll).
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (mSwiping) {
                    // Consuming the moves keeps the list from scrolling while the row follows the
                    // finger.
                    mDownView.setTranslationX(deltaX);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true after a swipe keeps the release from counting as a click.
                boolean swiped = mSwiping;
                if (mSwiping) {
                    mDownView.animate().translationX(0).setDuration(mAnimationTime);
                    // A cancelled gesture never reports. The distance is measured at release in
                    // either direction: with 200, a release at dx −250 reports the row.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - mDownX) > mSwipeDistance) {
                        mCallback.onDismiss(mListView, new int[]{mDownPosition});
                    }
                }
                mDownView = null;
                mSwiping = false;
                return swiped;

            default:
                return false;
        }
    }
}
