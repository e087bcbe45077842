/*
 * Checks a fresh launch without login. BerandaFragment shows its login and registration buttons,
 * and the activity holds an adView. A non-empty push id is then stored; the test polls for it
 * because it can still be null just after start.
 */
package id.siap.ortu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import id.siap.ortu.fragment.BerandaFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void opensOnBerandaWithAdAndStoresPushId() {
		launch();
		BerandaFragment beranda = waitForScreen(BerandaFragment.class);
		assertTrue(beranda.getView().findViewById(R.id.btLogin).isShown());
		assertTrue(beranda.getView().findViewById(R.id.btRegistrasi).isShown());
		assertNotNull(activity.findViewById(R.id.adView));
		waitFor(() -> oauthFlow().loadRegId() != null);
		assertTrue(oauthFlow().loadRegId().length() > 0);
	}
}
