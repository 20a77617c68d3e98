/*
 * Shows a RecyclerView of 200 rows, each displaying its own position. After the view is created,
 * it publishes the RecyclerView through recyclerViewLive. Fields annotated with BindView stay null
 * until ButterKnife binds them.
 */
package co.evterix.topic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.feed.R;
import co.evterix.feed.R2;

public class MyListFragment extends Fragment {
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    public MutableLiveData<RecyclerView> recyclerViewLive = new MutableLiveData<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setAdapter because recyclerView is null until this call.
        ButterKnife.bind(this, view);
        recyclerView.setAdapter(new RVA());
        // postValue delivers on the main thread later, so observers get the view after this method
        // returns.
        recyclerViewLive.postValue(recyclerView);
    }

    public class RVA extends RecyclerView.Adapter<RVA.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // Each row shows its own index; for example, row 5 shows "5".
            holder.setText(String.valueOf(position));
        }

        @Override
        public int getItemCount() {
            // The count is fixed, so the list has no backing data.
            return 200;
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R2.id.textView)
            public TextView textView;

            public VH(@NonNull ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_fragment, parent, false));
                // Binds textView inside the row view inflated by the super call, so each holder
                // finds its own text view.
                ButterKnife.bind(this, itemView);
            }

            public void setText(String text) {
                textView.setText(text);
            }
        }

    }
}
