/*
 * Receives a warm-up list once it has finished loading.
 */
package app.warmup.ui;

import co.evterix.warmup.bean.WarmUpList;

public interface WarmUpListListener {
    void onListLoaded(WarmUpList warmUpList);
}
