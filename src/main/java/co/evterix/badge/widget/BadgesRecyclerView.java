/*
 * Compound view that shows badges in a RecyclerView, plus an image that appears when the adapter
 * reports no data. Every constructor ends in the three-argument one. That constructor inflates
 * item_badge_wall_empty into this layout, binds both views and gives the list a
 * LinearLayoutManager. setAdapter then links the adapter's data callbacks to the image's
 * visibility.
 */
package co.evterix.badge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.ui.BadgesAdapterV2;

import java.util.List;

public class BadgesRecyclerView extends RelativeLayout {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R2.id.iv_badge_wall_empty)
    public ImageView iv_badge_wall_empty;

    public BadgesRecyclerView(Context context) {
        this(context,null);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BadgesRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BadgesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_badge_wall_empty, this);
        // Must come after inflate, because binding looks up child views that exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(BadgesAdapterV2 badgesAdapter) {
        recyclerView.setAdapter(badgesAdapter);
        // onEmpty shows the empty-state image and onDataChanged hides it, whatever list it
        // receives.
        badgesAdapter.setDataChangeListener(new BadgesAdapterV2.DataChangeListener() {
            @Override
            public void onEmpty() {
                iv_badge_wall_empty.setVisibility(VISIBLE);
            }

            @Override
            public void onDataChanged(List<BadgeV2> data) {
                iv_badge_wall_empty.setVisibility(GONE);
            }
        });
    }

}
