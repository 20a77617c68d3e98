/*
 * Screen contract for NoCheckinInfo results, with success and failure callbacks and a separate
 * callback that shows a plain count.
 */
package app.crew.member.statistics.checkin;

import co.evterix.crew.bean.crew.statistics.NoCheckinInfo;

import crew.view.LoadingView;

public interface NoCheckinView extends LoadingView {
    void onNoCheckinLoaded(NoCheckinInfo noCheckinInfo);
    void onNoCheckinFailed(NoCheckinInfo noCheckinInfo);
    void showNoCheckinCount(int count);
}
