// Stand-in for the Diooto image viewer (net.moyokoo.diooto): a full-screen pager of the given image URLs, starting at
// a position; each page is a SketchImageView handed to the caller before its image shows, page changes are reported,
// a tap closes it. The thumbnails (views) it would zoom from are kept but not animated.
package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import me.panpf.sketch.SketchImageView;

public class Diooto {

    public interface OnLoadPhotoBeforeShowBigImageListener {
        void loadView(SketchImageView sketchImageView, String photoUrl, int position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final Context context;
    private String[] urls = new String[0];
    /**
     * Stored but never read, so a DiootoConfig.VIDEO type still shows each URL as an image, while
     * Diooto plays a video for that type.
     */
    private int type;
    private int position;
    private boolean immersive;
    /**
     * Stored but never read: this stub draws no page indicator, while Diooto shows one whose
     * visibility this value sets.
     */
    private int indicatorVisibility = View.VISIBLE;
    private View[] views;
    /**
     * The rectangles are kept but never read, so the viewer does not zoom out of them as Diooto
     * does.
     */
    private List<Rect> rects;
    private OnLoadPhotoBeforeShowBigImageListener loadListener;
    private OnPageChangeListener pageChangeListener;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto urls(String... urls) {
        this.urls = urls;
        return this;
    }

    public Diooto type(int type) {
        this.type = type;
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    public Diooto immersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public Diooto indicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public Diooto views(View... views) {
        this.views = views;
        return this;
    }

    /** The thumbnails are the children with id viewId of the recycler view's rows. */
    public Diooto views(RecyclerView recyclerView, int viewId) {
        View[] found = new View[urls.length];
        for (int i = 0; i < found.length; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            found[i] = holder == null ? null : holder.itemView.findViewById(viewId);
        }
        this.views = found;
        return this;
    }

    public Diooto views(List<Rect> rects) {
        this.rects = rects;
        return this;
    }

    public Diooto loadPhotoBeforeShowBigImage(OnLoadPhotoBeforeShowBigImageListener listener) {
        this.loadListener = listener;
        return this;
    }

    public Diooto onPageChange(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public Diooto start() {
        // Immersive only picks the full-screen theme of the dialog that holds the pager.
        int theme = immersive ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar;
        final Dialog dialog = new Dialog(context, theme);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                SketchImageView imageView = new SketchImageView(container.getContext());
                imageView.setOnClickListener(v -> dialog.dismiss());
                if (loadListener != null) {
                    loadListener.loadView(imageView, urls[page], page);
                }
                imageView.displayImage(urls[page]);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(page);
                }
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, urls.length - 1)), false);
        dialog.setContentView(pager);
        dialog.show();
        return this;
    }
}
