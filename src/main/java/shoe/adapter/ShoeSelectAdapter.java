/*
 * Supplies item views for a picker of UserShoe entries: getCount and getItem read the list given
 * to the constructor, and getView inflates a new item_shoe_select view on each call, choosing a
 * bundled drawable or a remote thumbnail by shoeId.
 */
package shoe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.UserShoe;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

import java.util.List;

public class ShoeSelectAdapter {
    public List<UserShoe> shoes;
    public Context context;
    public ShoeSelectAdapter(List<UserShoe> shoes, Context context) {
        this.context=context;
        this.shoes = shoes;
    }



    public int getCount() {
        return shoes == null ? 0 : shoes.size();
    }


    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list; it throws for a null list or
        // an out-of-range position.
        return shoes.get(position);
    }


    public View getView(int position, ViewGroup viewGroup) {
        View view= View.inflate(context, R.layout.item_shoe_select,null);
        SimpleDraweeView shoeIv=view.findViewById(R.id.item_shoe_select_iv);
        CardView cv=view.findViewById(R.id.cv_shoe_select);
        UserShoe shoe=(UserShoe) getItem(position);
        // A null entry returns the freshly inflated view untouched.
        if (shoe==null) return view;
        //-1 和 0 显示默认图，大于 0 显示封面，其余负数隐藏
        cv.setVisibility((shoe.getShoeId() == -1 || shoe.getShoeId() == 0 || shoe.getShoeId() > 0) ? View.VISIBLE : View.GONE);
        if (shoe.getShoeId()==-1){
            String res = "res://drawable-xhdpi/" + R.drawable.icon_default_shoes;
            ImageLoader.getInstance().display(res,shoeIv);
        } else if (shoe.getShoeId() == 0) {
            String res = "res://drawable-xhdpi/" + R.drawable.img_shoe_default;
            ImageLoader.getInstance().display(res,shoeIv);
        } else if (shoe.getShoeId() > 0) {
            shoeIv.setImageURI(ImageUrls.buildThumbUrl(shoe.coverImg, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
        }
        return view;
    }

}
