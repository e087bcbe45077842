/*
 * Runs the parent app's student screens against the test server: picking a linked student, adding
 * one by access code, removing one, and the paid menus that unlock once server.subscribeSchool
 * covers the student's school. Each test starts with launch() or launchAndLogin(), then acts
 * through taps and the activity's options menu via its shadow. It waits on screens or alerts and
 * also checks the outcome on the server, as with linkedSiswaIds.
 */
package id.siap.ortu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import id.siap.ortu.fragment.AbsensiFragmentPager;
import id.siap.ortu.fragment.HomeFragment;
import id.siap.ortu.fragment.JadwalFragmentPager;
import id.siap.ortu.fragment.LoginDialogFragment;
import id.siap.ortu.fragment.SiswaHapusFragment;
import id.siap.ortu.fragment.SwitchFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StudentTest extends AppTestBase {

	@Test
	public void pickingAStudentShowsTheMenuWithPaidItemsDisabled() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		pick(0);
		assertEquals("Budi Santoso", text(R.id.tvBc));
		assertEquals(8, ((GridView) shown().getView().findViewById(R.id.gvMenu)).getAdapter().getCount());
		// Only the biodata entry keeps its normal icon. Absen, jadwal and nilai use the _disable
		// drawables while the school is not subscribed; paidMenusAreLockedUntilTheSchoolSubscribes
		// shows them turning on.
		assertEquals(R.drawable.ic_biodata, menuIcon(0));
		assertEquals(R.drawable.ic_absen_disable, menuIcon(1));
		assertEquals(R.drawable.ic_jadwal_disable, menuIcon(2));
		assertEquals(R.drawable.ic_nilai_disable, menuIcon(3));
	}

	@Test
	public void menuTapWhileLoggedOutOpensTheLoginDialog() {
		launch();
		tapMenu(0);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LoginDialogFragment);
	}

	@Test
	public void addsAStudentByAccessCode() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		click(R.id.ivAdd);
		activate("1001004", "SALAH99");
		// The middle sentence is the errors message that SchoolApi.aktivasi returns for a wrong
		// code, wrapped in the app's own text.
		assertEquals("Gagal mengakses data siswa. token tidak ditemukan, periksa kembali kode akses yang anda "
				+ "masukkan atau kode akses sudah digunakan orang lain.", waitForAlert());
		shadowOf(activity).clickMenuItem(R.id.action_add);
		activate("1001004", server.activationCode("1001004"));
		// PARENT starts with two linked students, as removesALinkedStudent shows, so a grid of
		// three means the new link is listed.
		waitFor(() -> shown() instanceof SwitchFragment && shown().getView() != null
				&& ((GridView) shown().getView().findViewById(R.id.gridView)).getAdapter().getCount() == 3);
		assertTrue(server.linkedSiswaIds(PARENT).contains("1001004"));
	}

	@Test
	public void demoAccountCannotAddOrRemove() throws Exception {
		launchAndLogin(DEMO, DEMO_PASSWORD);
		click(R.id.ivAdd);
		// The code is valid, so the refusal is for the demo account itself. The last assertion
		// shows DEMO still has only 1001002 on the server.
		activate("1001004", server.activationCode("1001004"));
		assertEquals("Login demo tidak bisa menambahkan siswa", waitForAlert());
		shadowOf(activity).clickMenuItem(R.id.action_hapus_siswa);
		tapItem((GridView) waitForScreen(SiswaHapusFragment.class).getView().findViewById(R.id.gvSiswa), 0);
		assertEquals("Login demo tidak bisa menghapus siswa", waitForAlert());
		assertEquals(Arrays.asList("1001002"), server.linkedSiswaIds(DEMO));
	}

	@Test
	public void removesALinkedStudent() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		shadowOf(activity).clickMenuItem(R.id.action_hapus_siswa);
		GridView list = (GridView) waitForScreen(SiswaHapusFragment.class).getView().findViewById(R.id.gvSiswa);
		assertEquals(2, list.getAdapter().getCount());
		tapItem(list, 1);
		waitFor(() -> server.linkedSiswaIds(PARENT).size() == 1);
		waitFor(() -> shown() instanceof SwitchFragment && shown().getView() != null
				&& ((GridView) shown().getView().findViewById(R.id.gridView)).getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("1001001"), server.linkedSiswaIds(PARENT));
	}

	@Test
	public void paidMenusAreLockedUntilTheSchoolSubscribes() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		pick(0);
		for (int position = 1; position <= 3; position++) {
			tapMenu(position);
			assertTrue(waitForAlert().contains("belum berlangganan"));
			assertTrue(shown() instanceof HomeFragment);
		}
		server.subscribeSchool("sdn1contoh");
		// The student is switched away from and picked again after subscribing; only then is the
		// enabled ic_absen icon expected.
		shadowOf(activity).clickMenuItem(R.id.action_switch);
		pick(0);
		assertEquals(R.drawable.ic_absen, menuIcon(1));
		tapMenu(1);
		waitForScreen(AbsensiFragmentPager.class);
	}

	@Test
	public void menuItemOpensHomeOfTheStoredStudentOnAFreshStart() throws Exception {
		server.subscribeSchool("sdn1contoh");
		launchAndLogin(PARENT, PASSWORD);
		// Destroying the activity through the Robolectric controller makes the next launch() a
		// fresh start. Landing on SwitchFragment shows that the login was kept.
		controller.pause().stop().destroy();
		launch();
		waitForScreen(SwitchFragment.class);
		shadowOf(activity).clickMenuItem(R.id.action_menu);
		waitForScreen(HomeFragment.class);
		assertEquals("Budi Santoso", text(R.id.tvBc));
		tapMenu(1);
		AbsensiFragmentPager pager = waitForScreen(AbsensiFragmentPager.class);
		assertTrue(((ViewPager) pager.getView().findViewById(R.id.vpAbsensi)).getAdapter().getCount() > 0);
	}

	@Test
	public void backTwiceExitsAndRecreationRebuildsTheSavedScreen() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		activity.onBackPressed();
		assertEquals("Tekan Back sekali lagi untuk keluar aplikasi", ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		server.subscribeSchool("sdn1contoh");
		launch();
		pick(0);
		tapMenu(2);
		waitForScreen(JadwalFragmentPager.class);
		activity.onBackPressed();
		waitForScreen(HomeFragment.class);
		// Back has already returned to HomeFragment, yet the recreated activity is expected on
		// JadwalFragmentPager with the student's name in tvBc.
		controller.recreate();
		// recreate() replaces the activity object. Without refreshing this field,
		// shadowOf(activity) and view lookups would reach the old instance.
		activity = controller.get();
		waitForScreen(JadwalFragmentPager.class);
		assertEquals("Budi Santoso", text(R.id.tvBc));
		// recreated on the schedule itself: its days keep their lessons
		controller.recreate();
		activity = controller.get();
		ViewPager days = (ViewPager) waitForScreen(JadwalFragmentPager.class).getView().findViewById(R.id.vpJadwal);
		assertTrue(((ListView) page(shown(), days, 0).getView().findViewById(R.id.lvJadwal)).getCount() > 0);

		// a report card, recreated on its first and on a later page, comes back with all its pages
		server.subscribeSchool("smpn2contoh");
		int[] pagers = {R.id.vpNilai, R.id.vpK13};
		int[] counts = {6, 5};
		for (int student = 0; student < 2; student++) {
			shadowOf(activity).clickMenuItem(R.id.action_switch);
			pick(student);
			tapMenu(3);
			// later is 0 and then 3; the next step, 6, ends the loop. So each report is recreated
			// once on its first page and once on its fourth, and its page count must come back the
			// same.
			for (int later = 0; later < 4; later += 3) {
				ViewPager pages = reportPages(pagers[student]);
				page(shown(), pages, later);
				controller.recreate();
				activity = controller.get();
				assertEquals(counts[student], reportPages(pagers[student]).getAdapter().getCount());
			}
		}
	}

	/** The report card's pager, once the report task has given it its pages. */
	private ViewPager reportPages(int id) {
		// Each check guards the next and the return line. After recreate, the fragment, its view,
		// the pager and its adapter can appear at different moments.
		waitFor(() -> shown() != null && shown().getView() != null && shown().getView().findViewById(id) != null
				&& ((ViewPager) shown().getView().findViewById(id)).getAdapter() != null);
		return (ViewPager) shown().getView().findViewById(id);
	}
}
