/*
 * Shows a user's shoes in a RecyclerView and drops repeated user shoe ids on every setShoes. A
 * click does one of two things. If the action is "click_shoe_to_choice" and a listener exists, it
 * reports the user shoe id to the listener. Otherwise it opens the shoe page, passing the clicked
 * id, its position and the whole list as JSON in the route query. The context for that route comes
 * from the parent of the last created holder, so it is set only once onCreateViewHolder has run.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.shoe.adapter.vh.UserShoeListVh;
import co.evterix.shoe.bean.UserShoe;

import com.google.gson.Gson;
import com.torvador.TorvaDor;

import app.util.QueryParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyShoeListAdapter extends RecyclerView.Adapter<UserShoeListVh> {
    public List<UserShoe> shoes = new ArrayList<>();

    private Context context;

    private ShoeChoiceListener listener;
    private String action;

    public MyShoeListAdapter(String action, ShoeChoiceListener listener) {
        this.action = action;
        this.listener = listener;
    }

    public void setShoes(List<UserShoe> shoes) {
        this.shoes.clear();
        this.shoes.addAll(removeDuplicates(shoes));
        notifyDataSetChanged();
    }

    public UserShoe getItem(int i) {
        return shoes.get(i);
    }

    @Override
    public int getItemCount() {
        return shoes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UserShoeListVh holder, int position) {
        UserShoe data = getItem(position);
        holder.bindData(data, position);
        // A new listener on every bind captures this row's data and position, so a recycled holder
        // reports the item it now shows.
        holder.setListener(new UserShoeListVh.ItemClickListener() {
            @Override
            public void onClick() {
                if ("click_shoe_to_choice".equals(action) && listener != null) {
                    listener.onShoeSelected(data.getUserShoeId());
                } else {
                    // Serialises the full deduplicated list, so the target page receives every
                    // shoe along with the clicked position within it.
                    String json = new Gson().toJson(shoes);
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("user_shoe_id", data.getUserShoeId());
                    queryParams.put("user_shoe_list_position", position);
                    queryParams.put("user_shoe_list", json);
                    TorvaDor.getInstance().startActivity(context, "priradex://shoe_myshoe?" + queryParams.toQueryString());
                }
            }
        });
    }

    @NonNull
    @Override
    public UserShoeListVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new UserShoeListVh(parent);
    }

    public interface ShoeChoiceListener {
        /**
         * Called with the user shoe id of the clicked row.
         */
        void onShoeSelected(int shoeId);
    }

    // Keeps the first shoe for each user shoe id
    public final ArrayList<UserShoe> removeDuplicates(List<UserShoe> shoeList) {
        ArrayList<UserShoe> shoes = new ArrayList<>();
        Set<String> shoeIdSet = new HashSet<>();
        for (UserShoe shoe : shoeList) {
            // HashSet.add returns false for an id already seen, so only the first shoe for each id
            // is kept and the input order is preserved. Ids are compared as strings.
            if (shoeIdSet.add(String.valueOf(shoe.getUserShoeId()))) {
                shoes.add(shoe);
            }
        }
        return shoes;
    }
}
