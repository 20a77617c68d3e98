/*
 * Router task named "getUser" that returns the user detail for the injected uid, fetched through
 * UserDetailRepo.
 */
package co.evterix.user.provider;

import com.torvador.TorvaDorTask;
import com.torvador.RouterField;
import com.torvador.RouterTask;

import app.user.cache.UserDetailRepo;

@RouterTask(returns = "UserInfo", value = "getUser")
public class GetUserTask extends TorvaDorTask {
    @RouterField
    public int uid;

    @Override
    public Object process() throws Exception {
        UserDetailRepo userDetailRepo = new UserDetailRepo();
        // Blocks the calling thread until the first item arrives. RxJava's first() throws if the
        // stream ends with no items.
        return userDetailRepo.fetchUserDetail(uid).toBlocking().first();
    }
}
