/*
 * Carries a changed remark name; the constructor's int argument is discarded.
 */
package user.model;

public class RemarkChangeEvent {
	public String name;

	public RemarkChangeEvent(int ignored, String string) {
		this.name = string;
	}

	public String getName() {
		return name;
	}
}
