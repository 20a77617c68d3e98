/*
 * Feeds a list of ranking tags to an AdapterView, showing each tag's shoe type name on a button.
 * The list is held by reference, and getCount, getItem and getView all read it by position.
 */
package shoe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.ShoeRankingTag;

import java.util.List;

public class ShoeRankingTagAdapter extends BaseAdapter {

    public Context context;
    public List<ShoeRankingTag> tags;

    public ShoeRankingTagAdapter(Context context, List<ShoeRankingTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public android.view.View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its button looked up only once; a recycled row reuses the
        // holder stored as its tag and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoe_ranking_tag, null);
            holder = new ViewHolder();
            holder.button = (Button) convertView.findViewById(R.id.btn_shoe_ranking_tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.button.setText(getItem(position).getShoeTypeName());
        return convertView;
    }

    public static class ViewHolder {
        public Button button;
    }


    @Override
    public ShoeRankingTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

}
