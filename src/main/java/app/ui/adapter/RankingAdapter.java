/*
 * Renders ranking rows with avatar, name, origin, content and rank, where ranks 1 to 3 show a
 * badge image instead of the number. getView inflates item_ranking_normal or reuses the row's
 * RankingViewHolder, then bind fills it from the RankData at that position. Every setting in bind
 * is made for each branch, because recycled rows would otherwise keep the badge, size or color of
 * the item they last showed. itemKey returns null for every item.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.crew.bean.crew.CrewState;
import co.evterix.crew.bean.crew.RankData;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.core.UserManager;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import lib.base.adapter.BaseListAdapter;

public class RankingAdapter extends BaseListAdapter<RankData>{

    public RankingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ranking_normal, parent, false);
            // The child views are looked up once per inflated row and then reused through the tag.
            holder = new RankingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }

        RankData item = getItem(position);
        holder.bind(getContext(), item);

        return convertView;
    }

    @Override
    public Long itemKey(RankData item) {
        return null;
    }

    public static class RankingViewHolder {

        public RankingViewHolder(View view) {
            iconView = view.findViewById(R.id.icon);
            superTipView = view.findViewById(R.id.superTip);
            nameView = view.findViewById(R.id.name);
            fromView = view.findViewById(R.id.from);
            contentView = view.findViewById(R.id.content);
            rankView = view.findViewById(R.id.rank);
        }

        public SimpleDraweeView iconView;
        public ImageView superTipView;
        public TextView nameView;
        public TextView fromView;
        public TextView contentView;
        public TextView rankView;

        public void bind(Context context, RankData rankData) {
            this.nameView.setText(rankData.name);
            this.fromView.setText(rankData.from);
            this.contentView.setText(rankData.content);
            // Concatenating with "" turns the number into text, so setText is not handed a bare
            // number, which its int overload would take as a string resource id.
            this.rankView.setText(rankData.rank + "");

            // The image URL and the given suffix string are passed to buildThumbUrl, and the
            // result is loaded into the avatar view.
            ImageLoader.getInstance().displayImage(ImageUrls.buildThumbUrl(rankData.url, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), iconView);

            // The existing layout params are changed in place and the view is invalidated
            // afterwards; the size starts at 45 dp on every bind, so a row that showed rank 5 at
            // 32 dp grows back to 45 dp when it is reused for rank 1.
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(context, 45.0F);
            layoutParams.width = ScreenUtils.dp2px(context, 45.0F);

            if (rankData.rank == 1) {
                rankView.setVisibility(View.GONE);
                superTipView.setVisibility(View.VISIBLE);
                superTipView.setImageResource(R.drawable.icon_rank_one);
            } else if (rankData.rank == 2) {
                rankView.setVisibility(View.GONE);
                superTipView.setVisibility(View.VISIBLE);
                superTipView.setImageResource(R.drawable.icon_rank_two);
            } else if (rankData.rank == 3) {
                rankView.setVisibility(View.GONE);
                superTipView.setVisibility(View.VISIBLE);
                superTipView.setImageResource(R.drawable.icon_rank_three);
            } else {
                rankView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the badge's space in the layout, unlike GONE, so ranks from 4 on
                // line up with the badge rows.
                superTipView.setVisibility(View.INVISIBLE);
                layoutParams.height = ScreenUtils.dp2px(context, 32.0F);
                layoutParams.width = ScreenUtils.dp2px(context, 32.0F);
            }
            iconView.invalidate();

            // For crew rankings the object id is compared with the current crew id, and otherwise
            // with the signed-in user's uid.
            boolean isMe = rankData.crew ? rankData.objectId == CrewState.getMyCrewId() : rankData.objectId == UserManager.getUserInfo().getUid();
            if ( isMe) {
                // Both branches set a color, because a recycled row that was green for the current
                // user would otherwise stay green.
                nameView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.app_text));
            }
        }
    }
}
