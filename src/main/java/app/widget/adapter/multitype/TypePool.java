package app.widget.adapter.multitype;

/**
 * 类型池
 */
public interface TypePool<T> {

}
