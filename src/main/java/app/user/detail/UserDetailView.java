/*
 * The presenter contract for loading one user's details by uid, by uid with a level, or by name.
 */
package app.user.detail;

import app.base.Lifecycle2;

public interface UserDetailView extends Lifecycle2 {
    void loadUserDetail(int uid);

    void loadUserDetailWithLevel(int uid, int level);

    void loadUserDetailByName(String name);

}
