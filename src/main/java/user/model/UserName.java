package user.model;

public class UserName {
	public String name;

	/**
	 * The int argument is ignored; only the string is kept.
	 */
	public UserName(int ignored, String string) {
		this.name = string;
	}

	public String getName() {
		return name;
	}
}
