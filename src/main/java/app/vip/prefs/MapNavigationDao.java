/*
 * Stores MapNavigationNode rows with DBFlow queries. It saves or updates in bulk through
 * ModelSaver2, selects all rows, deletes one row by id, or deletes every row.
 */
package app.vip.prefs;

import co.evterix.app.bean.MapNavigationNode;
import co.evterix.app.bean.MapNavigationNode_Table;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import app.db.ModelSaver2;

import java.util.List;

public class MapNavigationDao {


    public void saveNodes(List<MapNavigationNode> list) {
        ModelSaver2.saveOrUpdateAll(list);
    }

    public List<MapNavigationNode> loadNodes(){

        return new Select().from(MapNavigationNode.class).queryList();

    }

    public void deleteNode(int id){

        // Removes only the row whose id column equals the argument. An id with no match changes
        // nothing.
        new Delete().from(MapNavigationNode.class)
                .where(MapNavigationNode_Table.id.eq(id)).query();
    }

    public void clearNodes(){

        new Delete().from(MapNavigationNode.class).query();
    }

}
