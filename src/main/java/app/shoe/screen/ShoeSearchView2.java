/*
 * View contract that receives search tags, and a page of shoe search results along with a size.
 */
package app.shoe.screen;

import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeSearchTag;

import java.util.List;

public interface ShoeSearchView2 {

    void setSearchTags(List<ShoeSearchTag> tags);

    void setSearchResults(int page, List<Shoe> shoeList, int size);
}
