/*
 * Connects CrewModuleVh to its inflated layout. The constructor looks up the league and discover
 * buttons, stores the league button in the holder and routes clicks on the two buttons to onLeague
 * and onDiscover. unbind undoes all of it and may run only once.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewModuleVh_ViewBinding implements Unbinder {
  public CrewModuleVh target;

  public View btnLeagueView;

  public View btnDiscoverView;

  @UiThread
  public CrewModuleVh_ViewBinding(final CrewModuleVh target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_league, "field 'btnLeague' and method 'onLeague'");
    target.btnLeague = Utils.castView(view, R.id.btn_league, "field 'btnLeague'", TextView.class);
    // Kept so unbind can detach the listener later.
    btnLeagueView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeague(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_discover, "method 'onDiscover'");
    btnDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiscover(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewModuleVh target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeague = null;

    btnLeagueView.setOnClickListener(null);
    btnLeagueView = null;
    btnDiscoverView.setOnClickListener(null);
    btnDiscoverView = null;
  }
}
