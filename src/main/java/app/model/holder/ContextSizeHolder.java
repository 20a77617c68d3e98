/*
 * Holds a Context and an int size, both given at construction and exposed through public fields
 * and matching getters.
 */
package app.model.holder;

import android.content.Context;

public class ContextSizeHolder {

    /**
     * The count argument is not kept; only context and size are stored.
     */
    public ContextSizeHolder(Context context, int count, int size) {
        this.size = size;
        this.context = context;
    }

    public int size;

    public Context context;

    public int getSize() {
        return size;
    }

    public Context getContext() {
        return context;
    }
}
