/*
 * Callback that receives a Tag and its position when it changes.
 */
package shoe.listener;

import co.evterix.shoe.bean.Tag;

public interface TagChangeListener {
	void onTagChange(Tag tag, int position);
}
