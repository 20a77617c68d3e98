/*
 * One selectable badge style item. bind shows its thumbnail and name, setChecked shows or removes
 * the check mark, and a tap passes the bound style to the StyleListener. A tap does not change the
 * check mark; only setChecked does.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeStyle;

import com.facebook.drawee.view.SimpleDraweeView;

public class StyleVH extends RecyclerView.ViewHolder {

    @BindView(R2.id.iv_style)public SimpleDraweeView iv_style;
    @BindView(R2.id.iv_style_check)public ImageView iv_style_check;
    @BindView(R2.id.tv_style)public TextView tv_style;

    public BadgeStyle style;
    public StyleListener listener;


    public StyleVH(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.item_badge_style, null));
        ButterKnife.bind(this, itemView);
    }

    public void bind(BadgeStyle style) {
        this.style = style;

        String thumburl = style.getThumbUrl();
        if (thumburl.startsWith("http")) {
            this.iv_style.setImageURI(thumburl);
        } else {
            //加载本地asset图片
            this.iv_style.setImageURI("file:///android_asset" + thumburl);
        }
        this.tv_style.setText(style.getStyleName());
    }

    @OnClick(R2.id.layout_style)
    public void onStyleClick() {
        // Taps before setListener are ignored. The listener receives whatever style was last
        // bound.
        if (listener != null) {
            listener.onSelect(style);
        }
    }

    public void setChecked(boolean isChecked) {
        // GONE rather than INVISIBLE, so an unchecked item leaves no space for the check mark.
        this.iv_style_check.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public void setListener(StyleListener listener) {
        this.listener = listener;
    }

    public interface StyleListener {
        void onSelect(BadgeStyle style);
    }

}
