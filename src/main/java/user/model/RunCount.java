/*
 * Holds a count; building one also sets the shared UserFollowCounts.initialized flag, and the time
 * argument is discarded.
 */
package user.model;

import app.model.holder.follow.UserFollowCounts;

public class RunCount {

	public int count;

	public RunCount(int count, int time) {
		this.count = count;
		UserFollowCounts.initialized = true;
	}

	public int getCount() {
		return count;
	}
}
