/*
 * Shows a topic search row with a picture, a topic icon and the topic name, and opens the
 * hot-topic screen by name on click. bindMediaTopic acts only on beans typed media_topic and
 * passes them to bindTopic; any other type leaves the holder unchanged.
 */
package co.evterix.other.search.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.other.R;
import co.evterix.other.search.bean.SearchBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ImageLoader;
import app.util.QueryParams;

public class SearchImageText2VH extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(2131428861)
    public TextView tvCenter;
    @BindView(2131427932)
    public SimpleDraweeView ivPic;
    @BindView(2131427900)
    public ImageView ivIcon;

    public SearchImageText2VH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindMediaTopic(final SearchBean searchBean) {
        // Putting the constant first makes a null type a plain non-match instead of a
        // NullPointerException.
        if ("media_topic".equals(searchBean.getType())) {
            bindTopic(searchBean);
        }
    }

    public void bindTopic(final SearchBean searchBean) {
        ivIcon.setVisibility(View.VISIBLE);
        // A null or empty image falls back to the bundled default topic drawable.
        if (!TextUtils.isEmpty(searchBean.getImage())) {
            ImageLoader.getInstance().display(searchBean.getImage(), ivPic);
        } else {
            ivPic.setImageResource(R.drawable.ic_topic_default);
        }
        tvCenter.setText(searchBean.getName());
        // The topic is identified only by its name, which QueryParams turns into the topic_name
        // query string.
        itemView.setOnClickListener(v -> {
            QueryParams queryParams = new QueryParams();
            queryParams.put("topic_name", searchBean.getName());
            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://hot_topic?" + queryParams.toQueryString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
