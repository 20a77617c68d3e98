/*
 * Shows a shoe's colour options as a one-row grid and tracks which one is chosen. setData stores
 * the cover image URL. setShoeColors then converts the ShoeColor list into beans, marks any bean
 * whose image matches that URL, and hands the list to a new adapter. Taps come back through
 * onColorClick, which moves the selection, updates selectedColorId and passes the new image to the
 * UpdateCoverListener. setData has to come before setShoeColors for a colour to be preselected.
 */
package co.evterix.shoe.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.adapter.ShoeDetailColorPreviewAdapter;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeColor;

import java.util.ArrayList;
import java.util.List;

//图片选色视图
public class ShoeColorView extends FrameLayout implements ShoeDetailColorPreviewAdapter.ColorPreviewListener {

    @BindView(R2.id.cr_shoe_priview)
    public RecyclerView cr_shoe_priview;

    public Context context;
    public ShoeDetailColorPreviewAdapter colorAdapter;

    /**
     * The beans shown by colorAdapter; onColorClick flips their select flags in place.
     */
    public List<Shoe.ShoeColorsBean> colors;
    /**
     * Set when convertColors finds a matching image or when a colour is tapped; it stays null if
     * neither happens.
     */
    public String selectedColorId;
    public String selectedImgUrl;

    public UpdateCoverListener updateCoverListener;

    public ShoeColorView(Context context) {
        this(context, null);
    }

    public ShoeColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoeColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.dialog_shoe_color, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    /**
     * Every colour whose image URL equals selectedImgUrl is marked selected, and selectedColorId
     * takes the id of the last such match. With no match, or a null selectedImgUrl, nothing is
     * selected and selectedColorId keeps its prior value. parseInt throws NumberFormatException
     * for an id that is not a decimal integer.
     */
    public final List<Shoe.ShoeColorsBean> convertColors(List<ShoeColor> colors) {
        List<Shoe.ShoeColorsBean> resultColors = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            ShoeColor color = colors.get(i);
            Shoe.ShoeColorsBean colorBean = new Shoe.ShoeColorsBean();
            colorBean.setColorName(color.getColorName());
            colorBean.setShoeColorId(Integer.parseInt(color.getShoeColorId()));
            if (color.getShoeColorImgUrl().equals(selectedImgUrl)) {
                colorBean.setSelect(true);
                selectedColorId = String.valueOf(color.getShoeColorId());
            } else {
                colorBean.setSelect(false);
            }
            colorBean.setColorImgUrl(color.getShoeColorImgUrl());
            resultColors.add(colorBean);
        }
        return resultColors;
    }

    @Override
    public void onColorClick(View view, int position) {
        // With three colours and a tap at position 1, selectedColorId becomes bean 1's id and only
        // bean 1 ends up selected. The listener receives bean 1's image URL once.
        selectedColorId = String.valueOf(colors.get(position).getShoeColorId());
        List<Shoe.ShoeColorsBean> newColors = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            Shoe.ShoeColorsBean colorBean = colors.get(i);
            colorBean.setSelect(position == i);
            newColors.add(colorBean);
            if (updateCoverListener != null && position == i) {
                updateCoverListener.updateCover(colorBean.getColorImgUrl());
            }
        }
        // The same bean objects are cleared and re-added in the same order. The list is then
        // passed to the adapter again so it can redraw the new flags.
        colors.clear();
        colors.addAll(newColors);
        colorAdapter.setColors(colors);
    }

    public String getShoeColorId() {
        return selectedColorId;
    }

    public void setData(String selectedImgUrl) {
        this.selectedImgUrl = selectedImgUrl;
    }

    public void setShoeColors(List<ShoeColor> colors) {
        // Each call makes a fresh adapter, so calling setShoeColors again replaces the previous
        // adapter and its listener.
        colorAdapter = new ShoeDetailColorPreviewAdapter();
        colorAdapter.setListener(this);
        this.colors = convertColors(colors);
        if (this.colors != null) {
            // The grid uses one column per colour, so all colours sit in a single row; an empty
            // list still gets one column.
            cr_shoe_priview.setLayoutManager(new GridLayoutManager(context, Math.max(1, this.colors.size())));
            cr_shoe_priview.setAdapter(colorAdapter);
            colorAdapter.setColors(this.colors);
        }
    }


    public void setUpdateCoverListener(UpdateCoverListener l) {
        updateCoverListener = l;
    }

    public interface UpdateCoverListener {
        void updateCover(String coverUrl);
    }
}
