/*
 * Lists races vertically through a MyRunRaceAdapter, alongside an image whose height is scaled to
 * the screen width. The constructor inflates, binds and configures the list once; setDatas then
 * hands race lists to that same adapter.
 */
package co.evterix.app.ui.marathon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.ui.marathon.adapter.MyRunRaceAdapter;
import co.evterix.middleware.bean.race.WantRaceEntity;

import app.util.ScreenUtils;

import java.util.List;

public class MyRunRaceShareBottomView extends FrameLayout {
    @BindView(co.evterix.bet.R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.image_view)
    public ImageView image_view;
    public MyRunRaceAdapter adapter;

    public MyRunRaceShareBottomView(Context context) {
        this(context, null);
    }

    public MyRunRaceShareBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRunRaceShareBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_my_run_race_share_bottom, this);
        // Binding has to precede setupRecyclerView, which dereferences both bound views.
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyRunRaceAdapter(getContext(), true);
        recycler_view.setAdapter(adapter);
        recycler_view.setHasFixedSize(true);
        recycler_view.setFocusable(false);

        // The image height is 32% of the screen width, for example 1080 px gives 345.6, truncated
        // to 345. It is set from the constructor, before the first layout, so that layout picks it
        // up.
        image_view.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.32f);
    }

    public void setDatas(List<WantRaceEntity.RunsCareerDataModelsBean> careerDataModels) {
        adapter.setRuns(careerDataModels, false);
    }
}
