/*
 * Callback that receives the clicked item's position and its view.
 */
package app.rx;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(int positon, View view);
}
