/*
 * Animates registered views in and out, either by shifting a RelativeLayout margin by the view's
 * own width or by fading. addTrophy returns a list index that showTrophy takes to play the open
 * animation and mark the entry shown. hideAll plays the close animation only for entries marked
 * shown and clears the flag. Each view must carry RelativeLayout.LayoutParams, because every frame
 * casts to that type.
 */
package fr.welvalia.games.easytaquin.util;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class TrophyManager {
	private static final int ANIMATION_DURATION_OPEN = 500;
	private static final int ANIMATION_DURATION_CLOSE = 300;
	
	private ArrayList<Trophy> mTrophies = new ArrayList<Trophy>();
	
	public TrophyManager() {		
	}

	public int addTrophy(View view, AnimationType animationType) {
		Trophy trophy = new Trophy();
		trophy.mView = view;
		trophy.mAnimationType = animationType;
		trophy.mIsShown = false;
		mTrophies.add(trophy);
		// This index is the handle showTrophy expects, and it stays valid because entries are
		// never removed.
		return mTrophies.size()-1;
	}

	public void hideAll() {
		for(final Trophy trophy : mTrophies) {
			if(trophy.mIsShown) {
				trophy.mIsShown = false;
				Animation animation = new Animation(){
					@Override
					protected void applyTransformation(float interpolatedTime, Transformation t) {
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) trophy.mView.getLayoutParams();
						switch(trophy.mAnimationType) {
						case OpenToLeft:
							// The margin runs from -width at t=0 back to 0 at t=1, which undoes
							// the open animation. For example, with width 200 and t=0.5 the margin
							// is -100.
							p.leftMargin = (int) (trophy.mView.getWidth()*(interpolatedTime-1));
							break;
						case OpenToRight:
							p.rightMargin = (int) (trophy.mView.getWidth()*(interpolatedTime-1));
							break; 
						case OpenToBottom:
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								trophy.mView.setAlpha(1 - interpolatedTime);
							} else {
								// Below Honeycomb there is no alpha, so the view is hidden
								// outright on the first frame.
								trophy.mView.setVisibility(View.INVISIBLE);
							}
						}						
						// The params are reassigned on every frame so that the layout picks up the
						// new margin.
						trophy.mView.setLayoutParams(p);
					}
				};
				
				animation.setDuration(ANIMATION_DURATION_CLOSE);
				animation.setInterpolator(new DecelerateInterpolator());
				trophy.mView.startAnimation(animation);
			}
		}
	}

	/**
	 * Calling this on a trophy that is already shown replays the animation from margin 0. An index
	 * that addTrophy did not return throws IndexOutOfBoundsException.
	 */
	public void showTrophy(int trophyToShow) {
		final Trophy trophy = mTrophies.get(trophyToShow);
		trophy.mIsShown = true;
		trophy.mView.setVisibility(View.VISIBLE);
		Animation animation = new Animation(){
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) trophy.mView.getLayoutParams();
				switch(trophy.mAnimationType) {
				case OpenToLeft:
					// The margin moves from 0 to -width; with width 200 it ends at -200.
					p.leftMargin = (int) (-trophy.mView.getWidth()*interpolatedTime);
					break;
				case OpenToRight:
					p.rightMargin = (int) (-trophy.mView.getWidth()*interpolatedTime);
					break; 
				case OpenToBottom:
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						trophy.mView.setAlpha(interpolatedTime);
					} else {
						trophy.mView.setVisibility(View.VISIBLE);
					}
				}
				trophy.mView.setLayoutParams(p);
			}
		};
		
		animation.setDuration(ANIMATION_DURATION_OPEN);
		animation.setInterpolator(new DecelerateInterpolator());
		trophy.mView.startAnimation(animation);		
	}

	public class Trophy {
		View mView;
		AnimationType mAnimationType;
		boolean mIsShown;
	}

	public enum AnimationType {
		OpenToLeft,
		OpenToRight,
		OpenToBottom
	}
}
