/*
 * Feeds a list of tag strings to an AdapterView, inflating one row layout per tag whose button
 * shows the tag text. Rows are recycled: a ViewHolder stored in each view's tag caches the button
 * lookup, so reused views skip findViewById. setTags swaps the list without notifying observers,
 * so the view only shows the new tags after a separate refresh.
 */
package app.tagcloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import co.evterix.app.R;

import java.util.List;

public class TagAdapter extends BaseAdapter {
    public Context context;
    public List<String> tags;

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public TagAdapter(Context mContext, List<String> tags) {
        this.context = mContext;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public String getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than tag content.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.register_tagview, null);
            holder = new ViewHolder();
            holder.tagButton = (Button) view.findViewById(R.id.tag_btn);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder from the first inflation.
            holder = (ViewHolder) view.getTag();
        }
        String tag = getItem(position);
        holder.tagButton.setText(tag);
        return view;
    }


    public static class ViewHolder {
        public Button tagButton;
    }
}
