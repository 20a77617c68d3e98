/*
 * Chat panel action that, when tapped, starts QiyukfOrderActivity from the context given at
 * construction, with an optional override of the label color.
 */
package co.evterix.qiyukf.action;

import android.content.Context;
import android.content.Intent;

import co.evterix.qiyukf.activity.QiyukfOrderActivity;

import com.qiyukf.unicorn.api.customization.action.BaseAction;

/**
 * 订单action
 */
public class OrderAction extends BaseAction {

    public Context mContext;
    /**
     * 0 means unset: getActionFontColor then returns the base class color, and any other value,
     * such as 0xFF333333, is returned as is.
     */
    public int actionFontColor = 0;

    public OrderAction(Context context, int titleResId, int imageResId) {
        super(titleResId, imageResId);
        mContext = context;
    }

    @Override
    public void onClick() {
        mContext.startActivity(new Intent(mContext, QiyukfOrderActivity.class));
    }

    @Override
    public int getActionFontColor() {
        return actionFontColor == 0 ? super.getActionFontColor() : actionFontColor;
    }

    public void setActionFontColor(int actionFontColor) {
        this.actionFontColor = actionFontColor;
    }
}
