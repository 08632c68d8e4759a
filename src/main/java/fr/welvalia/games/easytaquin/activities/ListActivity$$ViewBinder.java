/*
 * Binds the action_create view of a ListActivity: the required view is looked up from the source,
 * and clicks on it call target.createPuzzle through a debouncing listener. Unbind releases
 * nothing.
 */
package fr.welvalia.games.easytaquin.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import fr.welvalia.games.easytaquin.R;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_create, "method 'createPuzzle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createPuzzle();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
