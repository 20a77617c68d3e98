package com.chad.library.adapter.base;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A MultipleItemRvAdapter that is ready once constructed: subclasses add their providers with
 * addItemProvider (from their own constructor) instead of overriding registerItemProvider, and
 * only map each item to its provider's view type.
 */
public abstract class MultipleItemAdapter<T, V extends BaseViewHolder> extends MultipleItemRvAdapter<T, V> {

    public MultipleItemAdapter() {
        super(null);
        finishInitialize();
    }

    public void addItemProvider(BaseItemProvider... providers) {
        for (BaseItemProvider provider : providers) {
            mProviderDelegate.registerProvider(provider);
        }
    }

    @Override
    public void registerItemProvider() {
    }
}
