/*
 * Caches equipment beans in the local DBFlow table, where eqptStatus 1 marks worn items and 0
 * unworn ones. Writes go through ModelSaver2 upserts; reads filter by type, id or worn status.
 */
package app.avatar.db;

import co.evterix.avatar.bean.AvatarEqptBean;
import co.evterix.avatar.bean.AvatarEqptBean_Table;

import app.db.ModelSaver2;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import java.util.List;

/**
 * 装备
 */
public class AvatarEqptDao {

    /**
     * Clearing every worn flag before the upsert means an item missing from the new list stops
     * counting as worn; e.g. if item 5 was worn and the list holds only item 7 as worn,
     * queryInUseEqpts then returns just item 7.
     */
    public void replaceEqptCache(List<AvatarEqptBean> eqptBeanList) {
        //先把所有都置成未穿戴
        new Update<>(AvatarEqptBean.class)
                .set(Operator.op(AvatarEqptBean_Table.eqptStatus.getNameAlias()).is(0))
                .where(AvatarEqptBean_Table.eqptStatus.eq(1))
                .execute();
        //再更新
        ModelSaver2.saveOrUpdateAll(eqptBeanList);
    }

    /**
     * Upserts without resetting any worn flags first.
     */
    public void cacheEqpts(List<AvatarEqptBean> eqptBeanList) {
        ModelSaver2.saveOrUpdateAll(eqptBeanList);
    }

    /**
     * 查询指定类型的装备(包括穿戴的和未穿戴的)
     * @param type 装备类型
     */
    public List<AvatarEqptBean> queryEqptByType(int type) {
        // Sorted by the order column, ascending.
        return new Select().from(AvatarEqptBean.class)
                .where(AvatarEqptBean_Table.eqptType.eq(type))
                .orderBy(AvatarEqptBean_Table.order, true)
                .queryList();
    }

    /**
     * 查询穿戴中的装备
     */
    public List<AvatarEqptBean> queryInUseEqpts() {
        return new Select().from(AvatarEqptBean.class)
                .where(AvatarEqptBean_Table.eqptStatus.eq(1))
                .queryList();
    }

    public void cacheEqpt(AvatarEqptBean avatarEqptBean) {
        ModelSaver2.saveOrUpdate(avatarEqptBean);
    }

    /**
     * 通过id查询装备
     */
    public AvatarEqptBean queryEqptById(int eqptId) {
        // querySingle yields null when no row has this id.
        return new Select().from(AvatarEqptBean.class).where(AvatarEqptBean_Table.id.eq(eqptId))
                .querySingle();
    }

    public void deleteAllEqpts() {
        new Delete().from(AvatarEqptBean.class).query();
    }

    /**
     * Only unworn rows of the type are removed; worn ones survive, so queryInUseEqpts still finds
     * them.
     */
    public void deleteEqptByType(int eqptType) {
        new Delete().from(AvatarEqptBean.class)
                .where(AvatarEqptBean_Table.eqptType.eq(eqptType))
                .and(AvatarEqptBean_Table.eqptStatus.eq(0))
                .query();
    }
}
