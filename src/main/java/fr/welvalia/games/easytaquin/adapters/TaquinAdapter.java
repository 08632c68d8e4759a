/*
 * Feeds a list view with one row per puzzle, showing its photo, play counter, a coloured separator
 * and three score and time pairs, and lets at most one row at a time switch to a delete
 * confirmation. setPuzzles supplies the list. showDeleteButton and cancelDelete move the shared
 * mDeletePosition and redraw, and getView flips the matching row to its confirmation child.
 * Confirming runs dismiss, which shrinks the row's height, then hands the puzzle to the
 * DeleteListener and restores the height for the recycled view.
 */
package fr.welvalia.games.easytaquin.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.picasso.Picasso;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.games.easytaquin.util.SamplesHelper;

import java.util.List;

public class TaquinAdapter extends BaseAdapter {

    /**
     * Marks that no row shows the delete confirmation; adapter positions are never negative, so -1
     * cannot clash with a real row.
     */
    private static final int INVALID_DELETE_POSITION = -1;
    /**
     * A single listener shared by every row's "no" button; it does not depend on the position, so
     * it is built once here.
     */
    private View.OnClickListener mCancelDeleteListener;

    private List<Puzzle> mPuzzles;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Adapter position of the row showing the confirmation; getDeleteButtonPosition exposes it,
     * and showDeleteButton, cancelDelete and the end of dismiss change it.
     */
    int mDeletePosition = INVALID_DELETE_POSITION;
    /**
     * Length of the collapse animation in dismiss, taken from the platform's short animation time.
     */
    private long mAnimationTime;
    final DeleteListener mDeleteListener;

    public TaquinAdapter( Context context, DeleteListener deleteListener) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mCancelDeleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDelete();
            }
        };
        mAnimationTime =context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        mDeleteListener = deleteListener;
    }

    public int getDeleteButtonPosition(){
        return mDeletePosition;
    }
    @Override
    public int getCount() {
        // Stays 0 until setPuzzles has been given a non-null list.
        return mPuzzles != null ? mPuzzles.size() : 0;
    }

    @Override
    public Puzzle getItem(int position) {
        return mPuzzles == null ? null : mPuzzles.get(position);
    }

    @Override
    public long getItemId(int position) {
        Puzzle puzzle = getItem(position);
        // Falls back to -1 when there is no list, mirroring getItem returning null.
        return puzzle == null ? -1 : puzzle.getId();
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        ViewHolder holder;


        // Rows are inflated and their child lookups cached only once; a recycled row gets its
        // holder back from the tag set below.
        if (rowView == null) {
            View newView = mLayoutInflater.inflate(R.layout.taquin_list_item, parent, false);
            holder = new ViewHolder();
            holder.mViewFlipper = (ViewFlipper) newView.findViewById(R.id.taquin_flipper);
            holder.mImage = (ImageView) newView.findViewById(R.id.taquin_photo);
            holder.mSeparator_v = newView.findViewById(R.id.separator_v);
            holder.mSeparator_h = newView.findViewById(R.id.separator_h);
            holder.mTitle = (TextView) newView.findViewById(R.id.taquin_text);

            holder.mScore0 = (TextView) newView.findViewById(R.id.scoreboard_score_0);
            holder.mScore1 = (TextView) newView.findViewById(R.id.scoreboard_score_1);
            holder.mScore2 = (TextView) newView.findViewById(R.id.scoreboard_score_2);
            holder.mTime0 = (TextView) newView.findViewById(R.id.scoreboard_time_0);
            holder.mTime1 = (TextView) newView.findViewById(R.id.scoreboard_time_1);
            holder.mTime2 = (TextView) newView.findViewById(R.id.scoreboard_time_2);
            holder.mDeleteYes = newView.findViewById(R.id.delete_yes);
            holder.mDeleteNo = newView.findViewById(R.id.delete_no);
            // The "no" button is wired once, at inflation; the "yes" button is wired on every bind
            // because its listener captures the position.
            holder.mDeleteNo.setOnClickListener(mCancelDeleteListener);
            newView.setTag(holder);

            rowView  = newView;
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Anonymous listeners can only capture final locals, and rowView is reassigned above.
        final View finalConvertView = rowView;

        // Reads mPuzzles directly, so getView assumes setPuzzles was called with a non-null list.
        Puzzle puzzle = mPuzzles.get(position);
        holder.mTitle.setText( String.format( mContext.getString(R.string.game_counter) , puzzle.getCounter()));
        // Sample puzzles load a bundled resource looked up by sample id; other puzzles load a file
        // from the app's private files directory under their stored path.
        if (puzzle.isSample()) {
            Picasso.with(mContext).load(SamplesHelper.getSampleResource(puzzle.getSampleId())).into(holder.mImage);
        } else {
            Picasso.with(mContext).load(mContext.getFileStreamPath(puzzle.getPath())).into(holder.mImage);
        }

        holder.mSeparator_v.setBackgroundColor(puzzle.getBackgroundColor() );
        // setBackground exists only from API 16 on; older devices take the same drawable through
        // setBackgroundDrawable. The gradient runs background, primary, background from left to
        // right, so the primary colour peaks in the middle.
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            holder.mSeparator_h.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{puzzle.getBackgroundColor(),puzzle.getPrimaryColor(),puzzle.getBackgroundColor()}));
        else {
            holder.mSeparator_h.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{puzzle.getBackgroundColor(),puzzle.getPrimaryColor(),puzzle.getBackgroundColor()}));
        }
        // Assumes every puzzle holds at least three scores, indexes 0 to 2.
        holder.mScore0.setText(puzzle.getScore(0).getScoreStr());
        holder.mScore1.setText(puzzle.getScore(1).getScoreStr());
        holder.mScore2.setText(puzzle.getScore(2).getScoreStr());

        holder.mTime0.setText(puzzle.getScore(0).getTimeStr());
        holder.mTime1.setText(puzzle.getScore(1).getTimeStr());
        holder.mTime2.setText(puzzle.getScore(2).getTimeStr());

        // Child 1 of the flipper is the confirmation and child 0 the normal row. Every bind sets
        // the child, so a recycled view that showed the confirmation for another position goes
        // back to normal.
        if (mDeletePosition == position) {
            holder.mViewFlipper.setDisplayedChild(1);
            holder.mDeleteYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(finalConvertView, position);
                }
            });
        } else {
            holder.mViewFlipper.setDisplayedChild(0);
        }

        return rowView;
    }

    /**
     * Animates the row's layout height from its current value down to 1 pixel, then deletes and
     * restores the height.
     */
    final void dismiss(final View view, final int position) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(mAnimationTime);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The puzzle is looked up only when the animation ends, so the list must still
                // hold it at this position. The delete position is then cleared and the height
                // reset, because the list will reuse this view for another row.
                mDeleteListener.doDelete(getItem(position));
                mDeletePosition = INVALID_DELETE_POSITION;
                // Reset view presentation
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated height into the shared layout params and
                // reapplies them so the row lays out again.
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });

        animator.start();
    }
    public void setPuzzles(List<Puzzle> puzzles){
        mPuzzles = puzzles;
        notifyDataSetChanged();
    }

    /**
     * A read-only puzzle returns early and leaves any current delete position as it was. A null
     * item, when there is no list, falls through and is still marked.
     */
    public void showDeleteButton(int mAdapterPosition) {
        // read-only puzzles can't be deleted
        if (getItem(mAdapterPosition)!=null &&getItem(mAdapterPosition).isReadOnly())
            return;

        mDeletePosition = mAdapterPosition;
        notifyDataSetChanged();
    }
    /**
     * Returns true only if a confirmation was showing; it clears the position and redraws in
     * either case.
     */
    public boolean cancelDelete() {
        boolean ret = mDeletePosition!=INVALID_DELETE_POSITION;
        mDeletePosition = INVALID_DELETE_POSITION;
        notifyDataSetChanged();
        return ret;
    }

    /**
     * Does the actual removal; the adapter never removes the puzzle from its own list.
     */
    public interface DeleteListener {
        void doDelete(Puzzle puzzle);
    }

    /**
     * Child views of one row, found once and kept as the row's tag.
     */
    class ViewHolder {
        TextView mTitle;
        ImageView mImage;
        View mSeparator_v;
        View mSeparator_h;
        TextView mScore0;
        TextView mScore1;
        TextView mScore2;
        TextView mTime0;
        TextView mTime1;
        TextView mTime2;
        ViewFlipper mViewFlipper;
        View mDeleteNo;
        View mDeleteYes;
    }

}
