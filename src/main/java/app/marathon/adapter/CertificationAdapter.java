/*
 * List adapter that shows one image per string in the supplied list by loading each string into a
 * SimpleDraweeView through ImageLoader; rows are recycled, with a holder kept in each row's view
 * tag.
 */
package app.marathon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ImageLoader;

import java.util.List;

public class CertificationAdapter extends BaseAdapter {
    public Context context;
    /**
     * This is the caller's list, so changes to it show up on the next getCount or getView call; it
     * must not be null, or getCount throws.
     */
    public List<String> items;

    public CertificationAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CertificationHolder holder;
        // The row is inflated only when no recycled view is offered; a recycled view already
        // carries its CertificationHolder in its tag, so findViewById is skipped.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_match_certification, null);
            holder = new CertificationHolder();
            holder.iconView = view.findViewById(R.id.btn_tag);
            view.setTag(holder);

        } else {
            holder = (CertificationHolder) view.getTag();
        }
        ImageLoader.getInstance();
        ImageLoader.loadImage(getItem(i), holder.iconView);
        return view;
    }

    public static class CertificationHolder {
        public SimpleDraweeView iconView;
    }
}
