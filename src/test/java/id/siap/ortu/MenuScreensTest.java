/*
 * Drives the activity through each menu screen against the test server's data and checks what each
 * screen shows: biodata, monthly attendance pages, the weekly schedule, the two kinds of report
 * card, the report PDF download, the teacher and classmate directories, school info and
 * announcements. Each test reaches its screen with helpers inherited from AppTestBase, then waits
 * for the expected fragment before reading its views. Two tests also rebuild the activity to check
 * that the back stack comes through. The default time zone is kept in a field and put back after
 * every test, because one test changes it.
 */
package id.siap.ortu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import id.siap.android.util.StringUtil;
import id.siap.ortu.fragment.AbsensiFragmentPager;
import id.siap.ortu.fragment.BiodataFragment;
import id.siap.ortu.fragment.DaftarGuruFragment;
import id.siap.ortu.fragment.DetailGuruFragment;
import id.siap.ortu.fragment.DetailSiswaFragment;
import id.siap.ortu.fragment.JadwalFragmentPager;
import id.siap.ortu.fragment.PengumumanDetailFragment;
import id.siap.ortu.fragment.PengumumanFragment;
import id.siap.ortu.fragment.SekolahDetailFragment;
import id.siap.ortu.fragment.SiswaKelasFragment;
import id.siap.ortu.fragment.k13.K13FragmentPager;
import id.siap.ortu.fragment.nilai.NilaiFragmentPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuScreensTest extends AppTestBase {
	/**
	 * Read when JUnit builds the test instance, so before any test body runs; restoreTimeZone sets
	 * it back so the zone pinned by the announcements test does not leak into later tests in the
	 * same JVM.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Inflates a fresh row (convertView is null) straight from the adapter, so positions that are
	 * not laid out on screen can be read too; the view with the given id must be a TextView or the
	 * cast fails.
	 */
	private static String rowText(AdapterView<?> list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The fragment must already have created its view, since getView() returns null before that.
	 */
	private static ViewPager pager(Fragment f, int id) {
		return (ViewPager) f.getView().findViewById(id);
	}

	@Test
	public void biodataShowsTheStudentFromTheServer() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		pick(0);
		tapMenu(0);
		waitForScreen(BiodataFragment.class);
		assertEquals("Budi Santoso", text(R.id.tvNama));
		assertEquals("0161234501", text(R.id.tvNisn));
		assertEquals("2301", text(R.id.tvnoInduk));
		assertEquals("Islam", text(R.id.tvAgama));
		assertEquals("Laki-laki", text(R.id.tvJenKel));
		assertEquals("A", text(R.id.tvDarah));
		assertEquals("Jl. Cempaka No. 5, Bandung", text(R.id.tvAlamat));
	}

	@Test
	public void attendanceHasAPagePerMonthAndARowPerSchoolDay() throws Exception {
		Calendar today = Calendar.getInstance();
		Calendar day = (Calendar) today.clone();
		int schoolDays = 0;
		String sakit = null;
		for (int d = 1; d <= today.get(Calendar.DAY_OF_MONTH); d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			if (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				schoolDays++;
				if (sakit == null) {
					sakit = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
				}
			}
		}
		if (sakit != null) {
			server.addAbsensi("1001001", sakit, 3);
		}
		openPaidMenu(0, "sdn1contoh", 1);
		AbsensiFragmentPager absensi = waitForScreen(AbsensiFragmentPager.class);
		ViewPager months = pager(absensi, R.id.vpAbsensi);
		// Calendar.MONTH is zero-based, so adding 1 counts the months from January up to and
		// including the current one; in May that is 5 pages.
		assertEquals(today.get(Calendar.MONTH) + 1, months.getAdapter().getCount());
		// The last page is the current month.
		final Fragment month = page(absensi, months, months.getAdapter().getCount() - 1);
		// The month page fills its list only when its data arrives, so the adapter stays null
		// until then.
		waitFor(() -> ((ListView) month.getView().findViewById(R.id.lvAbsensi)).getAdapter() != null);
		ListView rows = (ListView) month.getView().findViewById(R.id.lvAbsensi);
		// One row per school day up to today plus a chart row at position 0, which is why the day
		// rows start at position 1.
		assertEquals(schoolDays + 1, rows.getAdapter().getCount());
		assertTrue(rows.getAdapter().getView(0, null, rows).findViewById(R.id.llChartItem) != null);
		if (sakit != null) {
			// Row 1 is the first school day of the month, the one given record code 3.
			assertEquals("Sakit", rowText(rows, 1, R.id.tvStatus));
		}
		if (schoolDays > 1) {
			// Row 2 is the second school day, which has no record and so shows the school's
			// default status.
			assertEquals("Masuk", rowText(rows, 2, R.id.tvStatus));
		}

		// a school year begun this month last year: 13 pages, the first that whole month
		Calendar start = (Calendar) today.clone();
		// The first day of this month one year back: from there through the current month spans 12
		// + 1 = 13 pages.
		start.add(Calendar.YEAR, -1);
		start.set(Calendar.DAY_OF_MONTH, 1);
		server.setTglMulai("sdn1contoh", new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()));
		// Going back to the student switcher and opening the menu again makes the screen read the
		// new start date; the wait below looks for a new pager instance, not the old one still
		// shown.
		shadowOf(activity).clickMenuItem(R.id.action_switch);
		pick(0);
		tapMenu(1);
		waitFor(() -> shown() instanceof AbsensiFragmentPager && shown() != absensi && shown().getView() != null);
		months = pager(shown(), R.id.vpAbsensi);
		assertEquals(13, months.getAdapter().getCount());
		final Fragment first = page(shown(), months, 0);
		waitFor(() -> ((ListView) first.getView().findViewById(R.id.lvAbsensi)).getAdapter() != null);
		rows = (ListView) first.getView().findViewById(R.id.lvAbsensi);
		int lastYearDays = 0;
		// Counts the school days of that whole month; the post-increment test is true only for the
		// first school day, whose date text row 1 must show, e.g. "2 <month> <year>" when the 1st
		// is a Sunday.
		for (int d = 1; d <= start.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			start.set(Calendar.DAY_OF_MONTH, d);
			if (start.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && lastYearDays++ == 0) {
				assertEquals(d + " " + StringUtil.bulan[start.get(Calendar.MONTH)] + " " + start.get(Calendar.YEAR),
						rowText(rows, 1, R.id.tvTgl));
			}
		}
		// The past month is not cut at today: all its school days plus the chart row.
		assertEquals(lastYearDays + 1, rows.getAdapter().getCount());
	}

	@Test
	public void scheduleHasAPagePerSchoolDay() throws Exception {
		openPaidMenu(0, "sdn1contoh", 2);
		JadwalFragmentPager jadwal = waitForScreen(JadwalFragmentPager.class);
		ViewPager days = pager(jadwal, R.id.vpJadwal);
		// Six day pages, matching the six-day week the attendance rows assume, where only Sunday
		// is skipped.
		assertEquals(6, days.getAdapter().getCount());
		assertEquals("Senin", days.getAdapter().getPageTitle(0));
		ListView senin = (ListView) page(jadwal, days, 0).getView().findViewById(R.id.lvJadwal);
		assertEquals("UPACARA", rowText(senin, 0, R.id.tvMk));
		// The time text joins start and end times, a zone suffix and, after a slash, the class.
		assertEquals("07:00 - 07:35 WIB/4A", rowText(senin, 0, R.id.tvWaktu));
		// All teachers of the lesson are joined with ", ".
		assertEquals("Drs. Bambang Sutrisno, Ahmad Fauzi", rowText(senin, 0, R.id.tvGuru));
		assertEquals("Matematika", rowText(senin, 1, R.id.tvMk));
		ListView kamis = (ListView) page(jadwal, days, 3).getView().findViewById(R.id.lvJadwal);
		// A gap between Thursday's lessons (page 3, counting Monday as 0) is shown as its own row.
		assertEquals("kosong", rowText(kamis, 2, R.id.tvMk));
	}

	@Test
	public void reportCardOfPreference4OpensThePenilaianPages() throws Exception {
		openPaidMenu(0, "sdn1contoh", 3);
		NilaiFragmentPager rapor = waitForScreen(NilaiFragmentPager.class);
		ViewPager pages = pager(rapor, R.id.vpNilai);
		// With an absensi record there are six pages, and Rapor is the last one at index 5.
		assertEquals(6, pages.getAdapter().getCount());
		assertEquals("Rapor", pages.getAdapter().getPageTitle(5));
		ExpandableListView nilai = (ExpandableListView) page(rapor, pages, 0).getView().findViewById(R.id.elNilai);
		assertEquals(3, nilai.getExpandableListAdapter().getGroupCount());
		assertEquals(3, nilai.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(((ListView) page(rapor, pages, 1).getView().findViewById(R.id.lvCapaian)).getCount() > 0);
		assertTrue(((ListView) page(rapor, pages, 2).getView().findViewById(R.id.lvEkstra)).getCount() > 0);
		assertTrue(((ListView) page(rapor, pages, 3).getView().findViewById(R.id.lvPerilaku)).getCount() > 0);
		TextView ijin = (TextView) page(rapor, pages, 4).getView().findViewById(R.id.tvIjin);
		// The Ijin count is shown as a bare number.
		assertTrue(ijin.getText().toString().matches("\\d+"));

		// a report without an absensi record: the rapor page follows Perilaku and keeps its title
		shadowOf(activity).clickMenuItem(R.id.action_add);
		activate("1001004", server.activationCode("1001004"));
		pick(2);
		tapMenu(3);
		waitFor(() -> shown() instanceof NilaiFragmentPager && shown() != rapor && shown().getView() != null);
		pages = pager(shown(), R.id.vpNilai);
		// Dropping the absensi page takes the count from 6 to 5 and moves Rapor from index 5 to 4.
		assertEquals(5, pages.getAdapter().getCount());
		assertEquals("Perilaku", pages.getAdapter().getPageTitle(3));
		assertEquals("Rapor", pages.getAdapter().getPageTitle(4));
	}

	@Test
	public void reportCardOfOtherSchoolsOpensTheK13Pages() throws Exception {
		openPaidMenu(1, "smpn2contoh", 3);
		K13FragmentPager rapor = waitForScreen(K13FragmentPager.class);
		ViewPager pages = pager(rapor, R.id.vpK13);
		// Five pages, with Prestasi at index 2.
		assertEquals(5, pages.getAdapter().getCount());
		assertEquals("Prestasi", pages.getAdapter().getPageTitle(2));
		ExpandableListView nilai = (ExpandableListView) page(rapor, pages, 0).getView().findViewById(R.id.elNilai);
		assertTrue(nilai.getExpandableListAdapter().getGroupCount() >= 2);
		// Nothing is asserted about the expanded children; building them just must not throw.
		nilai.expandGroup(0);
		ExpandableListView prestasi = (ExpandableListView) page(rapor, pages, 2).getView()
				.findViewById(R.id.elPrestasi);
		// The prestasi entries are grouped by scope into two groups.
		assertEquals(2, prestasi.getExpandableListAdapter().getGroupCount());
		assertTrue(((ListView) page(rapor, pages, 3).getView().findViewById(R.id.lvEkstra)).getCount() > 0);
	}

	/** DownloadManager as the device has it: it keeps the request and reports the file as downloaded. */
	static class DownloadedManager extends DownloadManager {
		/**
		 * Every request given to enqueue, in order; the test reads the URI of the first.
		 */
		final List<DownloadManager.Request> requests = new ArrayList<DownloadManager.Request>();

		DownloadedManager(Context context) {
			super(context);
		}

		@Override
		public long enqueue(Request request) {
			requests.add(request);
			return requests.size();
		}

		@Override
		public Cursor query(Query query) {
			MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_STATUS, COLUMN_LOCAL_FILENAME, COLUMN_REASON});
			cursor.addRow(new Object[] {STATUS_SUCCESSFUL, "/sdcard/Download/rapor.pdf", 0});
			return cursor;
		}
	}

	@Test
	public void raporPdfIsDownloadedAndOfferedToAPdfViewer() throws Exception {
		DownloadedManager downloads = new DownloadedManager(RuntimeEnvironment.getApplication());
		// Registered before the screen opens, so the fragment's lookup of the download service
		// gets this object.
		shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.DOWNLOAD_SERVICE, downloads);
		openPaidMenu(0, "sdn1contoh", 3);
		NilaiFragmentPager rapor = waitForScreen(NilaiFragmentPager.class);
		// Page 5 is the Rapor page with the download button.
		Fragment pdf = page(rapor, pager(rapor, R.id.vpNilai), 5);
		pdf.getView().findViewById(R.id.btDownload).performClick();
		// The request URI is built from the school code and the student number.
		assertEquals("http://sdn1contoh.school-site.example/rapor/1001001.pdf",
				shadowOf(downloads.requests.get(0)).getUri().toString());
		Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.getReference());
		// delivered as Android does to a receiver the activity registered: with the activity as context
		List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete);
		// Exactly one receiver must be registered for the completion broadcast.
		assertEquals(1, receivers.size());
		receivers.get(0).onReceive(activity, complete);
		// The finished file is offered through a chooser that wraps a view intent for the PDF type
		// and the local path from the cursor.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/pdf", view.getType());
		assertEquals("/sdcard/Download/rapor.pdf", view.getData().getPath());
	}

	@Test
	public void teacherDirectoryOpensTheSearchRecordOrItsAlert() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		pick(0);
		tapMenu(4);
		ListView gurus = (ListView) waitForScreen(DaftarGuruFragment.class).getView().findViewById(R.id.lvGuru);
		// Row 0 is a teacher with a full record, so tapping it opens the detail screen.
		tapItem(gurus, 0);
		waitForScreen(DetailGuruFragment.class);
		assertEquals("Ahmad Fauzi", text(R.id.tvNama));
		assertEquals("Matematika", text(R.id.tvMapel));
		assertEquals("Guru Mapel", text(R.id.tvTugas));
		activity.onBackPressed();
		gurus = (ListView) waitForScreen(DaftarGuruFragment.class).getView().findViewById(R.id.lvGuru);
		// Row 2 has no record, so an alert appears instead of a detail screen.
		tapItem(gurus, 2);
		assertEquals("data guru tidak ada di basis data PADAMU NEGERI", waitForAlert());
		// Dismissed so that no dialog is still showing when the next row is tapped.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// a teacher without a main subject, then restored after the process was killed
		tapItem(gurus, 3);
		waitForScreen(DetailGuruFragment.class);
		// A missing main subject is shown as an empty text.
		assertEquals("", text(R.id.tvMapel));
		Bundle saved = new Bundle();
		// Saving state and then tearing the activity down fully, followed by building a new one
		// from the saved bundle, mimics the process being killed and restored.
		controller.saveInstanceState(saved).pause().stop().destroy();
		controller = Robolectric.buildActivity(SiapOrtuActivity.class).setup(saved);
		activity = controller.get();
		// After the restore the list screen is opened again on top, so the first Back returns to
		// the saved detail of row 3.
		waitForScreen(DaftarGuruFragment.class);
		activity.onBackPressed();
		waitForScreen(DetailGuruFragment.class);
		assertEquals("Yuliani", text(R.id.tvNama));
	}

	@Test
	public void classmatesOpenTheirDetail() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		pick(0);
		tapMenu(5);
		AdapterView<?> kelas = (AdapterView<?>) waitForScreen(SiswaKelasFragment.class).getView()
				.findViewById(R.id.gvSiswa);
		// The class has three students.
		assertEquals(3, kelas.getAdapter().getCount());
		tapItem(kelas, 0);
		waitForScreen(DetailSiswaFragment.class);
		assertEquals("Siti Aminah", text(R.id.tvNama));
	}

	@Test
	public void schoolInfoShowsContactListsWithoutBrackets() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		pick(0);
		tapMenu(6);
		waitForScreen(SekolahDetailFragment.class);
		assertEquals("SD Negeri 1 Contoh", text(R.id.tvNama));
		// List values from the server are joined with ", ", so the brackets a list's toString
		// would add do not show.
		assertEquals("tu@sdn1contoh.example, kepsek@sdn1contoh.example", text(R.id.tvEmail));
		assertEquals("022-7201001, 0812-2000-1001", text(R.id.tvTelp));
	}

	@Test
	public void announcementsListTheFeedAndOpenADetail() throws Exception {
		// Row times are formatted in the default zone, so pinning it keeps the expected text
		// fixed; restoreTimeZone undoes this afterwards.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
		launchAndLogin(PARENT, PASSWORD);
		pick(0);
		tapMenu(7);
		final PengumumanFragment list = waitForScreen(PengumumanFragment.class);
		waitFor(() -> ((ListView) list.getView().findViewById(R.id.lvPengumuman)).getAdapter() != null);
		ListView items = (ListView) list.getView().findViewById(R.id.lvPengumuman);
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("Libur Semester Ganjil", rowText(items, 0, R.id.tvItemJudul));
		assertEquals("Pembagian Rapor Semester Ganjil", rowText(items, 1, R.id.tvItemJudul));
		// Time text is day, month name, year and then 24-hour time.
		assertEquals("10 Desember 2026 14:05", rowText(items, 1, R.id.tvItemWaktu));
		tapItem(items, 1);
		waitForScreen(PengumumanDetailFragment.class);
		assertEquals("Pembagian Rapor Semester Ganjil", text(R.id.tvDetailJudul));
		// Several categories are joined with ", ".
		assertEquals("Pengumuman Sekolah, Akademik", text(R.id.tvDetailKategori));
		WebView isi = (WebView) shown().getView().findViewById(R.id.tvDetailIsi);
		// The body is loaded into the WebView as data, not from a URL.
		assertTrue(shadowOf(isi).getLastLoadData().data.contains("Pembagian rapor semester ganjil"));

		// recreated on the detail: the list is opened anew, and Back finds the detail and the
		// first list as they were
		controller.recreate();
		activity = controller.get();
		waitForScreen(PengumumanFragment.class);
		activity.onBackPressed();
		waitForScreen(PengumumanDetailFragment.class);
		assertEquals("Pembagian Rapor Semester Ganjil", text(R.id.tvDetailJudul));
		activity.onBackPressed();
		// The first list comes back with its three rows, not an empty list.
		waitFor(() -> shown() instanceof PengumumanFragment && shown().getView() != null
				&& ((ListView) shown().getView().findViewById(R.id.lvPengumuman)).getCount() == 3);
	}
}
