/*
 * Base for record-detail fragments that share one RecordViewModel with their activity and inflate
 * their layout only once. A subclass calls observeRecord and then receives the run record through
 * onRecordReady.
 */
package co.evterix.app.activity.record.record_data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.activity.record.RecordViewModel;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.BaseFragment;

import app.livedata.Result2;

public abstract class RunDataBaseFragment extends BaseFragment {

    public RecordViewModel viewModel;
    public boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of the same activity gets the same view model
        // and record.
        viewModel = ViewModelProviders.of(getActivity()).get(RecordViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity();
        // The view is inflated, and onViewReady called, only the first time; later calls reuse
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            onViewReady(rootView);
        }
        // A reused rootView may still be attached to its previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    public void onViewReady(View rootView) {
    }

    public void onRecordReady(RunRecord record) {
    }

    // Observes the shared record once and delivers it when it is fully loaded
    public final void observeRecord() {

        // Guards against adding a second observer if this runs again.
        if (loaded) return;
        loaded = true;

        viewModel.getRunRecordMutableLiveData().observe(this, new Observer<Result2<RunRecord>>() {
            @Override
            public void onChanged(@Nullable Result2<RunRecord> result) {
                // Null results, results without data and partly loaded records are skipped. The
                // observer removes itself at the first full record, so onRecordReady runs once per
                // observation.
                if (result != null && result.data != null && result.data.isFull()) {
                    viewModel.getRunRecordMutableLiveData().removeObserver(this);
                    onRecordReady(result.data);
                }
            }
        });
    }
}
