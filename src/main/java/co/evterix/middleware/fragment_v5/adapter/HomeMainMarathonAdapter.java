/*
 * Feeds a RecyclerView from one mixed list of task objects and picks a view holder for each item
 * by its runtime class. getItemViewType maps each element to a type code, onCreateViewHolder turns
 * that code into a holder, and onBindViewHolder casts the holder back by the element's class, so
 * these mappings must stay in step. Every holder type is inflated from the same card layout.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.middleware.R;
import co.evterix.training.bean.TrainData;

import java.util.ArrayList;
import java.util.List;

public class HomeMainMarathonAdapter extends RecyclerView.Adapter<BaseTaskVH> {

    public List<Object> olMarathonList =new ArrayList<>();

    /**
     * Only swaps the list reference, so the caller must refresh the adapter for the change to
     * show; a null list makes getItemCount return 0.
     */
    public void setTasks(List<Object> olMarathonList) {
        this.olMarathonList = olMarathonList;
    }

    @Override
    public int getItemCount() {
        return olMarathonList == null ? 0 : olMarathonList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is neither a BetTask nor a TrainData, an OLMarathonV2 included, gets
        // type 1 and so a RunTaskViewHolder.
        Object object = olMarathonList.get(position);
        if (object instanceof BetTask) {
            return 2;
        }
        if (object instanceof TrainData) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTaskVH holder, int position) {
        // An element of another class that fell to type 1 is not bound at all, so the holder keeps
        // whatever it showed before.
        Object object = olMarathonList.get(position);
        if (object instanceof BetTask) {
            ((BetTaskVH) holder).bindTask((BetTask) object);
        } else if (object instanceof OLMarathonV2) {
            ((RunTaskViewHolder) holder).bindMarathon((OLMarathonV2) object);
        } else if (object instanceof TrainData) {
            ((TrainTaskVH) holder).bindTrainData((TrainData) object);
        }
    }

    @NonNull
    @Override
    public BaseTaskVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_home_run_task, parent, false);
        if (2 == viewType) {
            return new BetTaskVH(view);
        } else if (3 == viewType) {
            return new TrainTaskVH(view);
        } else {
            return new RunTaskViewHolder(view);
        }
    }
}
