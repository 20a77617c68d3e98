/*
 * Chat panel action that opens the record history screen through the TorvaDor router, with the
 * same zero-means-default font color rule as OrderAction.
 */
package co.evterix.qiyukf.action;

import android.content.Context;

import com.torvador.TorvaDor;
import com.qiyukf.unicorn.api.customization.action.BaseAction;

import app.util.QueryParams;

public class RecordHistoryAction extends BaseAction {
    public Context mContext;
    public int actionFontColor = 0;

    public RecordHistoryAction(Context context, int titleResId, int imageResId) {
        super(titleResId, imageResId);
        mContext = context;
    }

    @Override
    public void onClick() {
        QueryParams params = new QueryParams();
        params.put("ACTIVITY_QIYU", RecordHistoryAction.class.getName());

        String url = "priradex://record_history";
        url += "?" + params.toQueryString();
        TorvaDor.getInstance().startActivity(mContext, url);
    }

    @Override
    public int getActionFontColor() {
        return actionFontColor == 0 ? super.getActionFontColor() : actionFontColor;
    }

    public void setActionFontColor(int actionFontColor) {
        this.actionFontColor = actionFontColor;
    }
}
