/*
 * Shows a short paged introduction whose length is fixed by the static pictureIds array.
 * FunAdapter supplies one picture page per entry, loaded from its drawable resource.
 * DotPageListener shows the matching dot icon, title and subtitle from the parallel arrays each
 * time a page is selected. onCreate wires both to the pager and applies FontUtil's default
 * typeface to the text views and button when one loads, and the experience button finishes the
 * activity.
 */
package co.evterix.middleware.activity.function;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.RouterActivity;

import app.util.FontUtil;
import app.util.ImageLoader;

@RouterActivity("update_function_intro")
public class UpdateFunctionIntroActivity extends AppCompactBaseActivity {

    /**
     * pictureIds sets the page count through getItemCount. dotIcons, titles and subtitles are read
     * at the same position, so each needs at least as many entries.
     */
    public static final int[] pictureIds = new int[]{
            R.drawable.pic_mid_function_0,
            R.drawable.pic_mid_function_1
    };
    public static final int[] dotIcons = new int[]{
            R.drawable.ico_mid_function_dot_page0,
            R.drawable.ico_mid_function_dot_page1
    };
    public static final String[] titles = new String[]{
            "参与社区",
            "做自己"
    };
    public static final String[] subtitles = new String[]{
            "关注志趣相投的人",
            "打造你的个人主页"
    };

    @BindView(R2.id.viewPager)
    public ViewPager viewPager;
    @BindView(R2.id.iv_dot)
    public ImageView iv_dot;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.tv_subtitle)
    public TextView tv_subtitle;
    @BindView(R2.id.btn_experience)
    public Button btn_experience;

    public FunAdapter adapter;

    /**
     * These getters return the shared arrays themselves, so writing through them changes what
     * every page shows.
     */
    public static int[] getDotIcons() {
        return dotIcons;
    }

    public static String[] getTitles() {
        return titles;
    }

    public static String[] getSubtitles() {
        return subtitles;
    }

    public static int[] getPictureIds() {
        return pictureIds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_function);
        ButterKnife.bind(this);

        adapter = new FunAdapter();
        viewPager.setAdapter(adapter);
        DotPageListener dotPageListener = new DotPageListener();
        viewPager.addOnPageChangeListener(dotPageListener);
        // ViewPager does not report the initial page to a newly added listener, so page 0's dot
        // and text are filled in here by hand.
        dotPageListener.onPageSelected(0);

        Typeface typeface = FontUtil.loadDefault();
        // When no typeface loads, the views keep the font set by the layout.
        if (null != typeface) {
            tv_title.setTypeface(typeface);
            tv_subtitle.setTypeface(typeface);
            btn_experience.setTypeface(typeface);
        }
    }

    @OnClick(R2.id.btn_experience)
    public void onExperience(View v) {
        finish();
    }

    public class DotPageListener extends ViewPager.SimpleOnPageChangeListener {

        public DotPageListener() {
        }

        @Override
        public void onPageSelected(int position) {
            iv_dot.setImageResource(getDotIcons()[position]);
            tv_title.setText(getTitles()[position]);
            tv_subtitle.setText(getSubtitles()[position]);
        }
    }

    /**
     * The position passed to onBindViewHolder indexes pictureIds directly, the same array that
     * sets the item count.
     */
    public class FunAdapter extends RecyclerPagerAdapter<VH> {

        @Override
        public int getItemCount() {
            return getPictureIds().length;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(VH holder, int realPosition) {
            holder.loadPicture(getPictureIds()[realPosition]);
        }

    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_cover)
        public SimpleDraweeView iv_cover;

        public VH(ViewGroup parent) {
            // Inflating with attachToRoot false returns the item view itself. It takes layout
            // params from parent without being added to it.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_function, parent, false));
            // Binding against itemView fills iv_cover through the holder's view binding.
            ButterKnife.bind(this, itemView);
        }

        public void loadPicture(@DrawableRes int resId) {
            ImageLoader.display("res://drawable/" + resId, iv_cover);
        }
    }
}
