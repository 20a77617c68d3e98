/*
 * Fills the header card of the my-races screen from a RaceInfo: avatar, nickname, full and half
 * marathon bests, and the race count. Missing texts and counts fall back to placeholders instead
 * of leaving old values.
 */
package co.evterix.app.ui.marathon.adapter.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.middleware.bean.race.RaceInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ImageLoader;

/**
 * 我的赛事页顶部：头像、昵称、全马和半马最好成绩、参赛次数。
 */
public class RaceInfoVH extends ListRecyclerViewAdapter.BaseViewHolder {
    public SimpleDraweeView iv_avatar;
    public TextView tv_nick;
    public TextView tv_full_pb;
    public TextView tv_half_pb;
    public TextView tv_race_count;

    public RaceInfoVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_race_info, parent, false));
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        tv_nick = itemView.findViewById(R.id.tv_nick);
        tv_full_pb = itemView.findViewById(R.id.tv_full_pb);
        tv_half_pb = itemView.findViewById(R.id.tv_half_pb);
        tv_race_count = itemView.findViewById(R.id.tv_race_count);
    }

    public void bind(RaceInfo raceInfo) {
        // With no avatar URL nothing is loaded, and the view keeps its current image.
        if (!TextUtils.isEmpty(raceInfo.getAvatarUrl())) {
            ImageLoader.display(raceInfo.getAvatarUrl(), iv_avatar);
        }
        tv_nick.setText(raceInfo.getNick());
        // A null or empty best shows "--", since TextUtils.isEmpty covers both cases.
        tv_full_pb.setText(TextUtils.isEmpty(raceInfo.getPb()) ? "--" : raceInfo.getPb());
        tv_half_pb.setText(TextUtils.isEmpty(raceInfo.getHalfPb()) ? "--" : raceInfo.getHalfPb());
        // A missing count object counts as 0, which the my_race_count string then formats.
        int count = raceInfo.getUserRaceCount() == null ? 0 : raceInfo.getUserRaceCount().totalCount;
        tv_race_count.setText(itemView.getContext().getString(R.string.my_race_count, count));
    }
}
