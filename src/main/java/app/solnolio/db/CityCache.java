/*
 * Keeps the list of supported cities in the local database so it can be read back later without a
 * network request.
 */
package app.solnolio.db;

import co.evterix.solnolio.bean.SolnoLioCityBean;

import com.raizlabs.android.dbflow.sql.language.Select;

import app.db.ModelSaver2;

import java.util.List;

public class CityCache {

    public void saveCities (List<SolnoLioCityBean> list) {
        ModelSaver2.saveOrUpdateAll(list);
    }

    public List<SolnoLioCityBean> loadCities () {
        // Reads every stored city with no filter or ordering, so the list comes back in database
        // order.
        List<SolnoLioCityBean> list = new Select()
                .from(SolnoLioCityBean.class)
                .queryList();

        return list;
    }
}
