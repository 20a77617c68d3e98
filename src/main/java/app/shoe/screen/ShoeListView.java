/*
 * View contract for showing a list of shoes or an error message.
 */
package app.shoe.screen;

import co.evterix.shoe.bean.Shoe;

import java.util.List;

public interface ShoeListView {

    void showError(String msg);

    void setShoes(List<Shoe> shoes);
}
