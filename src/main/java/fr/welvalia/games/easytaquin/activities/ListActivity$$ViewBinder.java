package fr.welvalia.games.easytaquin.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife binder that links the create-puzzle view to createPuzzle.
 */
public class ListActivity$$ViewBinder<T extends ListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131624095, "method 'createPuzzle'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createPuzzle();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
