/*
 * Supplies a LiveData holding a RecyclerView adapter, tied to a LifecycleOwner and chosen by a
 * resource id.
 */
package app.provider;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

public interface ShoeProvider2 {

    /**
     * 观察鞋履
     */
    LiveData<RecyclerView.Adapter> observeAdapter(LifecycleOwner lifecycleOwner, int resId);
}
