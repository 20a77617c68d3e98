/*
 * Feeds a RecyclerView photo grid from a list of FeedImg in which one FooterItem marker, kept last
 * by refreshFooter, stands for a loading footer. getItemViewType maps the marker to type 2 and
 * anything else to type 1, and both onCreateViewHolder and onBindViewHolder switch on those codes.
 * Footer text, spinner state and top margin live in adapter fields; setFooter and
 * setFooterTopMargin write them and LoadingFooterHolder.bind reads them on each bind. Photo clicks
 * reach an optional listener as adapter positions.
 */
package co.evterix.feed.activity.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.feed.R;
import co.evterix.feed.bean.timeline.FeedImg;

import com.bumptech.glide.Glide;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts empty with no footer, so getItemCount is 0 until appendItems or setFooter runs.
     */
    List<FeedImg> items = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_wall,parent,false));
            case 2:
                return new LoadingFooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_loading_footer,parent,false));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType){
            case 1:
                PhotoViewHolder itemHolder = (PhotoViewHolder) holder;
                itemHolder.loadImage(items.get(position));
                break;
            case 2:
                LoadingFooterHolder footerHolder = (LoadingFooterHolder) holder;
                // Type 2 is given only to FooterItem entries, so this cast matches
                // getItemViewType.
                footerHolder.bind((FooterItem) getItem(position));
                break;
        }

    }

    private FeedImg getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        FeedImg item = getItem(position);
        return item instanceof FooterItem?2:1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each tile is a square one third of the screen width, so a 1080-pixel-wide screen
            // gives 360 by 360.
            ivPhoto.getLayoutParams().width = ScreenUtils.getScreenWidth(itemView.getContext()) / 3;
            ivPhoto.getLayoutParams().height = ScreenUtils.getScreenWidth(itemView.getContext()) / 3;
        }

        public void loadImage(FeedImg img){

            // The suffix string goes through ImageUrls.buildThumbUrl, and Glide loads the result
            // center-cropped into the square tile.
            Glide.with(itemView.getContext())
                    .load(ImageUrls.buildThumbUrl(img.getUrl(),"!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"))
                    .centerCrop()
                    .into(ivPhoto);
        }

        @OnClick(R.id.iv_photo)
        public void onItemClick(View view){
            if (listener != null) {
                // Clicks are ignored when no listener is set. getAdapterPosition is read at click
                // time, so it gives the holder's current place and can be RecyclerView.NO_POSITION
                // while an update is pending.
                listener.onClick(getAdapterPosition());
            }
        }

    }


    public interface OnItemClickListener{
        void onClick(int position);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class FooterItem extends FeedImg {

    }

    /**
     * Removes every FooterItem, duplicates included, and appends one new one, so afterwards the
     * list holds exactly one footer at the last index.
     */
    private void refreshFooter(){
        Iterator<FeedImg> iterator = this.items.iterator();
        while (iterator.hasNext()){
            FeedImg next = iterator.next();
            if (next instanceof FooterItem) {
                iterator.remove();
            }
        }

        this.items.add(new FooterItem());
    }

    public List<FeedImg> getItems() {
        // Returns the live list itself, so changes made through it alter the adapter's data
        // directly and reach the RecyclerView only after a notify call.
        return items;
    }

    /**
     * refreshFooter leaves the footer at the last index, so getItemCount()-1 is the footer's
     * position when it is redrawn, or inserted when the list held no footer yet.
     */
    public void setFooter(boolean show,String text){
        footerLoading = show;
        footerText = text;
        int oldCount = getItemCount();
        refreshFooter();
        // With 5 photos and no footer, oldCount is 5 and the count becomes 6, so index 5 is
        // inserted. If a footer was already there, the count stays 6 and index 5 is redrawn.
        if (getItemCount() > oldCount) {
            notifyItemInserted(getItemCount()-1);
        } else {
            notifyItemChanged(getItemCount()-1);
        }
    }

    public void appendItems(List<FeedImg> items) {
        this.items.addAll(items);
        refreshFooter();
        notifyDataSetChanged();
    }


    class LoadingFooterHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        TextView loadMoreText;

        public LoadingFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pull_to_refresh_load_progress);
            loadMoreText = (TextView) itemView.findViewById(R.id.pull_to_refresh_load_more_text);
        }

        public void bind(FooterItem item){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadMoreText.getLayoutParams();
            // The cast needs the text's parent in the footer layout to be a RelativeLayout. The
            // footer fields are read at bind time, so new values appear only once the item is
            // rebound.
            lp.topMargin = footerTopMargin;

            progressBar.setVisibility(footerLoading ? View.VISIBLE:View.GONE);
            loadMoreText.setText(footerText);
        }
    }


    int footerTopMargin = 0;
    public void setFooterTopMargin(int margin){
        this.footerTopMargin = margin;
    }
    boolean footerLoading = false;
    String footerText = "";

}
