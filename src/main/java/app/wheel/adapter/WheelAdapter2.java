/*
 * Generic wheel adapter that renders each model as text in a WheelItem view, reusing convertView
 * when one is passed. CharSequence models are set as they are, keeping any spans; other models are
 * shown through toString.
 */
package app.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.evterix.app.widget.wheel.widget.WheelItem;

/**
 * 数据适配器<br/>
 * 继承WheelBaseAdapter，支持所有类型的Model
 */
public class WheelAdapter2<T> extends WheelBaseAdapter<T> {

    public Context context;

    public WheelAdapter2(Context context) {
        this.context = context;
    }

    /**
     * 创建View
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new WheelItem(context);
        }

        WheelItem textView = (WheelItem) convertView;
        // position arrives already mapped by WheelBaseAdapter.getView to an index in the item
        // list.
        T model = getItem(position);
        if(model instanceof CharSequence){
            textView.setText((CharSequence) model);
        }else{
            textView.setText(model.toString());
        }

        return convertView;
    }
}
