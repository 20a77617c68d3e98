/*
 * Implements the VisibilityCallback marker interface and is built from a LinearLayoutManager and
 * its RecyclerView.
 */
package visibility.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearRecyclerHelper implements VisibilityCallback{

    public LinearRecyclerHelper(LinearLayoutManager layoutManager, RecyclerView recyclerView) {

    }
}
