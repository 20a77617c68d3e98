/*
 * Binds a home discover fragment's layout to that fragment: the constructor looks up each required
 * view by resource id, assigns it to a fragment field and attaches click listeners that forward to
 * fragment handler methods. Views that carry a click listener are also kept in fields of this
 * binding, because some of them have no matching field on the fragment. unbind() reverses the
 * work: it nulls every view field the constructor filled on the fragment, detaches each listener
 * this binding attached and clears its own references. The constructor must run first, and
 * unbind() may run only once per binding.
 */
package co.evterix.middleware.fragment_v5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeDiscoverFragmentV5_ViewBinding implements Unbinder {

  /**
   * Target fragment, set by the constructor and nulled by unbind(); a null value marks the binding
   * as already cleared.
   */
  public HomeDiscoverFragmentV5 fragment;

  /**
   * Held only so unbind() can detach the search click listener, since the fragment gets no field
   * for this view.
   */
  public View btnSearchView;

  public View btnScanView;

  public View btnMarathonMoreView;

  public View btnMoreBetView;

  public View btnRaceMoreView;

  public View btnChallengeMoreView;

  /**
   * The same view is also stored on the fragment, but unbind() nulls the fragment's copy first, so
   * this copy is what it uses afterwards to remove the listener.
   */
  public View layout_jiran_course_more;

  /**
   * Must run on the UI thread; any missing id or wrong view type throws during construction, so a
   * layout change that drops one of these ids breaks binding as a whole rather than leaving a null
   * field.
   */
  @UiThread
  public HomeDiscoverFragmentV5_ViewBinding(final HomeDiscoverFragmentV5 fragment, View source) {
    this.fragment = fragment;
    View view;
    // The quoted description string is used only in the exception message when the id is absent or
    // the view has another type.
    fragment.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", ViewGroup.class);
    fragment.mBigListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBigList, "field 'mBigListRecyclerView'", RecyclerView.class);
    fragment.mSmallListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewSmallList, "field 'mSmallListRecyclerView'", RecyclerView.class);
    fragment.mChallengeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewChallenge, "field 'mChallengeRecyclerView'", RecyclerView.class);
    fragment.mRaceRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewRace, "field 'mRaceRecyclerView'", RecyclerView.class);
    fragment.marathonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_marathon, "field 'marathonRecyclerView'", RecyclerView.class);
    fragment.layout_marathon = Utils.findRequiredViewAsType(source, R.id.layout_marathon, "field 'layout_marathon'", ViewGroup.class);
    fragment.layout_challenge = Utils.findRequiredViewAsType(source, R.id.layout_challenge, "field 'layout_challenge'", ViewGroup.class);
    fragment.layout_bet = Utils.findRequiredViewAsType(source, R.id.layout_bet, "field 'layout_bet'", ViewGroup.class);
    fragment.layout_race = Utils.findRequiredViewAsType(source, R.id.layout_race, "field 'layout_race'", ViewGroup.class);
    fragment.mBetRunRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBetRun, "field 'mBetRunRecyclerView'", RecyclerView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.iv_bg_marathon = Utils.findRequiredViewAsType(source, R.id.iv_bg_marathon, "field 'iv_bg_marathon'", ImageView.class);
    fragment.iv_bg_challenge = Utils.findRequiredViewAsType(source, R.id.iv_bg_challenge, "field 'iv_bg_challenge'", ImageView.class);
    fragment.iv_bg_bet = Utils.findRequiredViewAsType(source, R.id.iv_bg_bet, "field 'iv_bg_bet'", ImageView.class);
    fragment.iv_bg_race = Utils.findRequiredViewAsType(source, R.id.iv_bg_race, "field 'iv_bg_race'", ImageView.class);
    // Bound as a plain View with no type cast, so any view class in the layout is accepted here.
    fragment.layout_jiran_course = Utils.findRequiredView(source, R.id.layout_jiran_course, "field 'layout_jiran_course'");
    // One lookup serves both the fragment field and the click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.layout_jiran_course_more, "field 'layout_jiran_course_more' and method 'onMoreJiranCourse'");
    fragment.layout_jiran_course_more = view;
    layout_jiran_course_more = view;
    // The anonymous listener captures the fragment, so the view keeps the fragment reachable until
    // unbind() removes the listener; the debouncing base class filters out repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onMoreJiranCourse(v);
      }
    });
    fragment.recyclerVieJiranCourse = Utils.findRequiredViewAsType(source, R.id.recyclerVieJiranCourse, "field 'recyclerVieJiranCourse'", RecyclerView.class);
    // Unlike the other handlers, onViewClicked receives no View argument.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onScan'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onScan(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_marathon_more, "method 'onMarathon'");
    btnMarathonMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onMarathon(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_race_more, "method 'onRace'");
    btnRaceMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onRace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_challenge_more, "method 'onChallenge'");
    btnChallengeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onChallenge(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more_bet, "method 'onMoreBet'");
    btnMoreBetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onMoreBet(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverFragmentV5 target = this.fragment;
    // Reading and nulling fragment before any other work makes a second call fail fast instead of
    // dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.layout_title = null;
    target.mBigListRecyclerView = null;
    target.mSmallListRecyclerView = null;
    target.mChallengeRecyclerView = null;
    target.mRaceRecyclerView = null;
    target.marathonRecyclerView = null;
    target.layout_marathon = null;
    target.layout_challenge = null;
    target.layout_bet = null;
    target.layout_race = null;
    target.mBetRunRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.iv_bg_marathon = null;
    target.iv_bg_challenge = null;
    target.iv_bg_bet = null;
    target.iv_bg_race = null;
    target.layout_jiran_course = null;
    target.layout_jiran_course_more = null;
    target.recyclerVieJiranCourse = null;

    // Listeners are removed through this binding's own view fields, which is why they stay set
    // until here even though the fragment fields above are already null.
    layout_jiran_course_more.setOnClickListener(null);
    layout_jiran_course_more = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnMarathonMoreView.setOnClickListener(null);
    btnMarathonMoreView = null;
    btnRaceMoreView.setOnClickListener(null);
    btnRaceMoreView = null;
    btnChallengeMoreView.setOnClickListener(null);
    btnChallengeMoreView = null;
    btnMoreBetView.setOnClickListener(null);
    btnMoreBetView = null;
  }
}
