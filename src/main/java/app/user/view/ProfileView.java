/*
 * View contract for a profile screen, covering status and type codes, names, a flag, and separate
 * save and load error callbacks.
 */
package app.user.view;

public interface ProfileView {
	void showStatusCode(int code);
	void showTypeCode(int code);
	void showNames(String[] names);
        void setFlag(boolean type, int code);
	void onSaveError(Throwable th, int code);
	void onLoadError(Throwable th, int code);
}
