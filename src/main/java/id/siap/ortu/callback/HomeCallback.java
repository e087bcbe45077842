package id.siap.ortu.callback;

/**
 * Menu grid of the home screen.
 */
public interface HomeCallback {
	/**
	 * Opens the screen of the menu item at position (0 biodata ... 7 pengumuman).
	 */
	void viewFragment(int position);
}
