/*
 * Connects the fragment's three view fields to views in the given layout by id, and sets them back
 * to null on unbind.
 */
package co.evterix.challenge.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

import com.rallaria.refreshlayout.SwipeRefreshLayout;

public class ChallengeListFragment_ViewBinding implements Unbinder {
    public ChallengeListFragment fragment;

    @UiThread
    public ChallengeListFragment_ViewBinding(ChallengeListFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws with the quoted field name if the id is missing or the
        // view has another type.
        fragment.mRecyclerViewChallengeList = Utils.findRequiredViewAsType(source, R.id.recyclerview_challenge_list, "field 'mRecyclerViewChallengeList'", RecyclerView.class);
        fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout_challenge_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_challenge_list_no_data, "field 'layout_no_data'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeListFragment fragment = this.fragment;
        // A second unbind throws. The stored fragment is cleared before its fields, so a repeat
        // call fails at once.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mRecyclerViewChallengeList = null;
        fragment.mSwipeRefreshLayout = null;
        fragment.layout_no_data = null;
    }
}
