/*
 * Caches the user's shoes in the default CacheDatabase. Updates are done as delete-then-save by
 * userShoeId, and status 1 marks an active shoe.
 */
package app.shoe.cache;

import app.data.CacheDatabase;

import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.UserShoe;

import java.util.List;


public class UserShoeStore {
    public CacheDatabase table;

    public UserShoeStore() {
        table = CacheDatabase.getInstance();

    }

    public void saveUserShoes(List<UserShoe> userShoeList) {
        try {
            table.deleteAll(UserShoe.class);
            table.saveAll(userShoeList);
        } catch (Exception e) {
            // 缓存写入失败时忽略
        }
    }

    public UserShoe getUserShoe(int userShoeId) {
        return table.queryOne(UserShoe.class, "userShoeId = " + userShoeId);
    }

    public List<UserShoe> getActiveUserShoes() {
        return table.queryList(UserShoe.class, "status=1 ORDER BY userShoeId DESC");
    }

    public void updateUserShoe(UserShoe userShoe) {
        try {
            // Deleting first means saving an existing userShoeId replaces its row instead of
            // adding a second one. Failures are ignored.
            table.deleteWhere(UserShoe.class, "userShoeId=" + userShoe.userShoeId);
            table.save(userShoe);
        } catch (Exception e) {
            // 缓存写入失败时忽略
        }
    }

    public List<UserShoe> getAllUserShoes() {
        // Ordering by status ascending lists active shoes (1) before retired ones (2), with the
        // newest userShoeId first in each group.
        return table.queryList(UserShoe.class, "id>0 ORDER BY status ASC, userShoeId DESC");
    }


    public void addUserShoe(Shoe shoe, String remark, int userShoeId) {
        UserShoe userShoe = new UserShoe();
        userShoe.shoeId = shoe.getShoeId();
        userShoe.userShoeId = userShoeId;
        // createtime is in Unix seconds, and status 1 makes the new shoe appear in
        // getActiveUserShoes.
        userShoe.createtime = System.currentTimeMillis() / 1000;
        userShoe.shoeName = shoe.getShoeName();
        userShoe.coverImg = shoe.getCoverImg();
        userShoe.status = 1;
        userShoe.remark = remark;
        updateUserShoe(userShoe);

    }

    public void addUserShoeWithoutRemark(Shoe shoe, int userShoeId) {
        addUserShoe(shoe, "", userShoeId);
    }

    public void deleteUserShoe(int userShoeId) {
        // This is not wrapped in try, so a failure surfaces in the caller's Rx chain as onError.
        table.deleteWhere(UserShoe.class, "userShoeId=" + userShoeId);
    }

}
