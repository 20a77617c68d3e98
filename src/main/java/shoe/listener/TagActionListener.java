/*
 * Callback that receives a Tag and its position when an action is taken on it.
 */
package shoe.listener;

import co.evterix.shoe.bean.Tag;

public interface TagActionListener {
	void onTagAction(Tag tag, int position);
}
