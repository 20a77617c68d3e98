/*
 * Stores location detail records in the local database and reads them back, either all records for
 * one city code or a single record by its domain id.
 */
package app.solnolio.db;

import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.bean.SolnoLioDetailBean_Table;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import app.db.ModelSaver2;

import java.util.List;

public class DetailDao {

    public void saveDetail (SolnoLioDetailBean bean) {
        bean.save();
    }

    public List<SolnoLioDetailBean> loadDetailsByCity (String cityCode) {
        List<SolnoLioDetailBean> list = new Select()
                .from(SolnoLioDetailBean.class)
                .where(SolnoLioDetailBean_Table.cityCode.eq(cityCode))
                .queryList();
        return list;
    }

    /**
     * The delete runs before the save, so any stored row for this city that is absent from the new
     * list is dropped rather than left stale.
     */
    public void replaceDetails (List<SolnoLioDetailBean> list, String cityCode) {
        new Delete()
                .from(SolnoLioDetailBean.class)
                .where(SolnoLioDetailBean_Table.cityCode.eq(cityCode))
                .query();

        ModelSaver2.saveOrUpdateAllSync(list);
    }

    /**
     * querySingle yields one matching row, or null when no row has this id.
     */
    public SolnoLioDetailBean loadDetail (String domainId) {
        SolnoLioDetailBean model = new Select()
                .from(SolnoLioDetailBean.class)
                .where(SolnoLioDetailBean_Table.domainId.eq(domainId))
                .querySingle();
        return model;
    }

}
