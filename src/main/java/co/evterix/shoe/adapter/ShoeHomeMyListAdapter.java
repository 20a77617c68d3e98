/*
 * Pages through a user's shoes, binding each UserShoe to a UserShoeListVh and routing taps.
 * setShoeLists copies two lists: the shoes shown and a full list that is serialized to JSON and
 * passed to the detail page. A shoe whose id is -1 opens the shoe equipment page instead of a
 * detail page.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.adapter.vh.UserShoeListVh;
import co.evterix.shoe.bean.UserShoe;

import com.google.gson.Gson;
import com.torvador.TorvaDor;

import app.util.QueryParams;

import java.util.ArrayList;
import java.util.List;

public class ShoeHomeMyListAdapter extends RecyclerPagerAdapter<UserShoeListVh> {

    private Context context;
    private List<UserShoe> shoes = new ArrayList<>();
    private List<UserShoe> allShoes = new ArrayList<>();

    @Override
    public int getItemCount() {
        return shoes.size();
    }

    public UserShoe getItem(int position) {
        return shoes.get(position);
    }

    @Override public UserShoeListVh onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for the click handlers, which start activities with it.
        context = parent.getContext();
        return new UserShoeListVh(parent);
    }

    @Override
    public void onBindViewHolder(UserShoeListVh holder, final int position) {
        final UserShoe shoe = getItem(position);
        holder.bindData(shoe, position);
        holder.setListener(new UserShoeListVh.ItemClickListener() {
            @Override
            public void onClick() {
                // A shoeId of -1 marks an entry that is not a real shoe, so it leads to the
                // equipment page.
                if (shoe.getShoeId() == -1) {
                    TorvaDor.getInstance().startActivity(context, "priradex://equipment_shoe");
                    AnalyticsManager.appClick("鞋库-个人跑鞋列表-跑鞋详情");
                } else {
                    // The whole allShoes list, not just the displayed shoes, is sent as
                    // user_shoe_list, along with the tapped shoe's id and its index in the shown
                    // list.
                    String shoeJson = new Gson().toJson(allShoes);
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("user_shoe_id", shoe.getUserShoeId());
                    queryParams.put("user_shoe_list_position", position);
                    queryParams.put("user_shoe_list", shoeJson);
                    TorvaDor.getInstance().startActivity(context, "priradex://shoe_myshoe?" + queryParams.toQueryString());
                    // Analytics gets a 1-based position, so the first page reports 1.
                    AnalyticsManager.appClick("鞋库-个人跑鞋列表-查看更多", "", "", position + 1);
                }
            }
        });
    }

    public void setShoeLists(List<UserShoe> shoes, List<UserShoe> lastShoes) {
        this.shoes.clear();
        // Copies into the adapter's own lists, so later changes to the caller's lists do not
        // affect what is shown.
        this.shoes.addAll(shoes);
        this.allShoes.clear();
        this.allShoes.addAll(lastShoes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
