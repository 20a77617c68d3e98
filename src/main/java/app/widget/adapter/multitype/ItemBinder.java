package app.widget.adapter.multitype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.widget.adapter.MultiTypeAdapter.MultiTypeAdapter;

import java.util.List;

/**
 * 将数据项 {@link T} 与视图 {@link VH} 绑定
 */
public abstract class ItemBinder<VH extends RecyclerView.ViewHolder, T> {

    /**
     * Set from outside through setContext; stays null until then, so binders must not read it
     * during construction.
     */
    public Context context;

    public MultiTypeAdapter adapter;

    /**
     * 初始化 ViewHolder
     *
     * @param inflater LayoutInflater
     * @param parent   ViewGroup
     * @return ViewHolder
     */
    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * 将数据项 {@link T} 与视图 holder 绑定
     *
     * @param holder holder
     * @param item   数据项
     */
    public abstract void bindViewHolder(VH holder, T item, int position);

    /**
     * 将数据项 {@link T} 与视图 holder 绑定，默认忽略 payloads，直接调用 {@link ItemBinder#bindViewHolder(RecyclerView.ViewHolder, Object, int)}
     *
     * @param holder holder
     * @param item   数据项
     */
    public void bindWithPayloads(VH holder, T item, List<Object> payloads,
                                                 int position) {
        // Payloads are dropped here, so a partial update falls back to a full rebind unless a
        // subclass overrides this method.
        bindViewHolder(holder, item, position);
    }

    /**
     * 获取 context
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }

    public void setAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }
}
