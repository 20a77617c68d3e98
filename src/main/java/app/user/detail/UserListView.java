/*
 * The presenter contract for user lists: refresh details, or load details or basic infos,
 * optionally split into batches.
 */
package app.user.detail;

import app.base.Lifecycle2;

import java.util.List;

public interface UserListView extends Lifecycle2 {

    void refreshUserDetails(List<Integer> userIds);
    void loadUserDetailsInBatches(List<Integer> userIds);
    void loadUserInfosInBatches(List<Integer> userIds);
    void loadUserInfos(List<Integer> userIds);
}
