/*
 * Checks the rules behind the screens by feeding hand-built data straight to the RSS parser, the
 * attendance task and the fragment pagers, without going through the menus. It covers RSS parsing,
 * how AbsensiTask fills a month's days and totals depending on the stored attendance preference,
 * how the schedule groups lessons and fills gaps, how both report-card pagers group grades and
 * pick their pages, and how recycled list rows clear fields the new item lacks. Fragments are put
 * into the launched activity's container so their views exist before pager pages are read.
 */
package id.siap.ortu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import id.siap.android.rss.RSSConfig;
import id.siap.android.rss.RSSFeed;
import id.siap.android.rss.RSSItem;
import id.siap.android.rss.RSSParser;
import id.siap.android.util.StringUtil;
import id.siap.ortu.callback.AbsensiCallback;
import id.siap.ortu.fragment.JadwalFragmentPager;
import id.siap.ortu.fragment.k13.K13FragmentPager;
import id.siap.ortu.fragment.nilai.NilaiFragmentPager;
import id.siap.ortu.model.Jadwal;
import id.siap.ortu.model.Preferensi;
import id.siap.ortu.model.absensi.Absensi;
import id.siap.ortu.model.absensi.AbsensiGraph;
import id.siap.ortu.model.k13.K13Nilai;
import id.siap.ortu.model.k13.K13Prestasi;
import id.siap.ortu.model.k13.K13Rapor;
import id.siap.ortu.model.nilai.Nilai;
import id.siap.ortu.model.nilai.Penilaian;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;
import id.siap.ortu.task.AbsensiTask;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class RulesTest extends AppTestBase {

	@Test
	public void rssParserReadsItemsCategoriesAndMedia() {
		// The first item carries every element the parser reads, the second only a title, to check
		// what missing elements turn into.
		String xml = "<?xml version=\"1.0\"?><rss version=\"2.0\""
				+ " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
				+ " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Sekolah</title>"
				+ "<item><title>Satu</title><pubDate>Tue, 15 Dec 2026 08:00:00 +0000</pubDate>"
				+ "<category>A</category><category><![CDATA[B & C]]></category>"
				+ "<content:encoded><![CDATA[<p>isi <b>satu</b></p>]]></content:encoded>"
				+ "<media:thumbnail url=\"http://static.example/a.jpg\" width=\"80\" height=\"60\"/>"
				+ "<enclosure url=\"http://static.example/a.pdf\" length=\"1234\" type=\"application/pdf\"/>"
				+ "</item><item><title>Dua</title></item></channel></rss>";
		RSSFeed feed = new RSSParser(new RSSConfig())
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("Sekolah", feed.getTitle());
		assertEquals(2, feed.getItems().size());
		RSSItem satu = feed.getItems().get(0);
		assertEquals("Satu", satu.getTitle());
		// A CDATA category is read as text, with its ampersand kept.
		assertEquals(Arrays.asList("A", "B & C"), satu.getCategories());
		// Encoded content comes back as raw HTML, not as rendered text.
		assertEquals("<p>isi <b>satu</b></p>", satu.getContent());
		assertEquals(1797321600000L, satu.getPubDate().getTime());
		assertEquals("http://static.example/a.jpg", satu.getThumbnails().get(0).getUrl().toString());
		assertEquals(80, satu.getThumbnails().get(0).getWidth());
		assertEquals("application/pdf", satu.getEnclosure().getMimeType());
		RSSItem dua = feed.getItems().get(1);
		// An item without categories gets an empty list and an item without pubDate a null date.
		assertEquals(Collections.emptyList(), dua.getCategories());
		assertNull(dua.getPubDate());
	}

	/**
	 * Set by the callback; runAbsensi clears it first, so its wait ends on this run's result and
	 * not an earlier one.
	 */
	private List<Absensi> days;
	/**
	 * Not cleared between runs, but the callback always sets it together with the day list.
	 */
	private AbsensiGraph graph;

	private void runAbsensi(String bulan, String tahun) {
		days = null;
		new AbsensiTask(oauthFlow(), new AbsensiCallback() {
			@Override
			public void onAbsensiComplete(List<Absensi> list, AbsensiGraph absensiGraph) {
				days = list;
				graph = absensiGraph;
			}

			@Override
			public void onAbsensiError(String message, Exception e) {
				// Any task error fails the test straight away, with the cause kept.
				throw new AssertionError(message, e);
			}
		}).execute("1001001", bulan, tahun);
		waitFor(() -> days != null);
	}

	@Test
	public void attendanceDaysSkipSundaysAndTakeTheSchoolsDefault() throws Exception {
		launchAndLogin(PARENT, PASSWORD);
		server.addAbsensi("1001001", "2026-02-03", 2);
		// February 2026: 28 days, the 1st, 8th, 15th and 22nd are Sundays
		runAbsensi("2", "2026");
		// 28 days less the 4 Sundays gives 24 day entries.
		assertEquals(24, days.size());
		// The 1st is a Sunday and skipped, so index 0 is the 2nd and index 1 the 3rd, the day
		// given code 2.
		assertEquals(2, days.get(1).getK_absensi().intValue());
		// One ijin from the record, the other 23 days counted as masuk by the school's default,
		// and sisa 0 because the month is fully past.
		assertEquals(Arrays.asList(1, 23, 0, 0), Arrays.asList(graph.getIjin(), graph.getMasuk(),
				graph.getBolos(), graph.getSisa()));

		OauthFlowSiapOrtu flow = oauthFlow();
		Preferensi pref = flow.loadPreferensi();
		// Absensi preference "2" makes days without a record count as bolos, so the same 23 days
		// move from masuk to bolos.
		pref.setPreferensi_absensi("2");
		flow.storePreferensi(pref);
		runAbsensi("2", "2026");
		assertEquals(Arrays.asList(1, 0, 23), Arrays.asList(graph.getIjin(), graph.getMasuk(), graph.getBolos()));
		// no preferences stored: days without a record count as masuk
		flow.storePreferensi(null);
		runAbsensi("2", "2026");
		assertEquals(Arrays.asList(1, 23, 0), Arrays.asList(graph.getIjin(), graph.getMasuk(), graph.getBolos()));

		Calendar now = Calendar.getInstance();
		runAbsensi(String.valueOf(now.get(Calendar.MONTH) + 1), String.valueOf(now.get(Calendar.YEAR)));
		// Sisa is the days left after today, e.g. 11 on the 20th of a 31-day month.
		int sisa = now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH);
		assertEquals(sisa, graph.getSisa().intValue());
	}

	/**
	 * Launches the activity, puts the fragment in its container and idles so the view is created;
	 * returns the same fragment.
	 */
	private Fragment host(Fragment fragment) {
		launch();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		idle();
		return fragment;
	}

	/**
	 * Start and end times at epoch zero and an empty teacher list keep the rows renderable, so
	 * only day, slot, code and subject vary.
	 */
	private static Jadwal jadwal(int hari, int jam, int kode, String pelajaran) {
		Jadwal j = new Jadwal();
		j.setHari_ke(hari);
		j.setJam_ke(jam);
		j.setK_jadwal(kode);
		j.setPelajaran(pelajaran);
		j.setJam_mulai(new java.util.Date(0));
		j.setJam_selesai(new java.util.Date(0));
		j.setPegawai(new ArrayList<String>());
		return j;
	}

	private static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void scheduleGroupsByDayAndLessonAndShowsGaps() {
		// Monday's entries come out of order (slots 4, 1, 2) and slot 3 is missing.
		ArrayList<Jadwal> list = new ArrayList<Jadwal>(Arrays.asList(jadwal(2, 1, 1, "IPA"),
				jadwal(1, 4, 4, "-"), jadwal(1, 1, 3, "-"), jadwal(1, 2, 1, "Matematika")));
		Fragment pager = host(JadwalFragmentPager.newInstance(list, "Budi"));
		ViewPager days = (ViewPager) pager.getView().findViewById(R.id.vpJadwal);
		// Only days with entries get a page, so Tuesday is page 1.
		assertEquals(2, days.getAdapter().getCount());
		assertEquals("Selasa", days.getAdapter().getPageTitle(1));
		ListView senin = (ListView) page(pager, days, 0).getView().findViewById(R.id.lvJadwal);
		// Sorted by slot: code 3 shows UPACARA, slot 2 its subject, the missing slot 3 kosong and
		// code 4 ISTIRAHAT, so a "-" subject takes its name from the code.
		assertEquals(4, senin.getAdapter().getCount());
		assertEquals(Arrays.asList("UPACARA", "Matematika", "kosong", "ISTIRAHAT"),
				Arrays.asList(row(senin, 0, R.id.tvMk), row(senin, 1, R.id.tvMk), row(senin, 2, R.id.tvMk),
						row(senin, 3, R.id.tvMk)));
	}

	/**
	 * Every grade gets the same number and no letter; a letter is added where a test needs one.
	 */
	private static Nilai nilai(String pelajaran, String aspek) {
		Nilai n = new Nilai();
		n.setPelajaran(pelajaran);
		n.setAspek(aspek);
		n.setAngka("80");
		return n;
	}

	@Test
	public void penilaianGroupsGradesBySubjectAndDropsAMissingAbsensiPage() {
		Penilaian penilaian = new Penilaian();
		penilaian.setNilai(Arrays.asList(nilai("IPA", "a"), nilai("IPS", "b"), nilai("IPA", "c")));
		penilaian.getNilai().get(0).setHuruf("B");
		Fragment pager = host(NilaiFragmentPager.newInstance(penilaian, "Budi"));
		ViewPager pages = (ViewPager) pager.getView().findViewById(R.id.vpNilai);
		// No absensi is set, so the page is left out and five remain.
		assertEquals(5, pages.getAdapter().getCount());
		ExpandableListAdapter groups = ((ExpandableListView) page(pager, pages, 0).getView()
				.findViewById(R.id.elNilai)).getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		// Groups follow the first appearance of each subject: IPA with two aspects, then IPS with
		// one.
		assertEquals(Arrays.asList(2, 1), Arrays.asList(groups.getChildrenCount(0), groups.getChildrenCount(1)));
		// a row recycled for an aspect without a letter grade drops the earlier letter
		View row = groups.getChildView(0, 0, false, null, null);
		// The letter grade is shown in brackets.
		assertEquals("(B)", ((TextView) row.findViewById(R.id.tvHuruf)).getText().toString());
		row = groups.getChildView(0, 1, false, row, null);
		assertEquals("", ((TextView) row.findViewById(R.id.tvHuruf)).getText().toString());
	}

	@Test
	public void k13GroupsGradesBySubjectAndPrestasiByScope() {
		K13Rapor rapor = new K13Rapor();
		List<K13Nilai> nilai = new ArrayList<K13Nilai>();
		for (String pelajaran : new String[] {"IPA", "IPS", "IPA"}) {
			K13Nilai n = new K13Nilai();
			n.setPelajaran(pelajaran);
			n.setKompetensi_inti("Pengetahuan");
			nilai.add(n);
		}
		List<K13Prestasi> prestasi = new ArrayList<K13Prestasi>();
		for (String lingkup : new String[] {"Akademik", "Akademik", "Olahraga"}) {
			K13Prestasi p = new K13Prestasi();
			p.setLingkup(lingkup);
			prestasi.add(p);
		}
		// Only the first entry gets a date, so the second can test clearing on reuse.
		prestasi.get(0).setTgl_kegiatan(new Date());
		rapor.setNilai(nilai);
		rapor.setPrestasi(prestasi);
		Fragment pager = host(K13FragmentPager.newInstance(rapor, "Andi"));
		ViewPager pages = (ViewPager) pager.getView().findViewById(R.id.vpK13);
		ExpandableListAdapter groups = ((ExpandableListView) page(pager, pages, 0).getView()
				.findViewById(R.id.elNilai)).getExpandableListAdapter();
		// Two subject groups: IPA with two grades and IPS with one.
		assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(groups.getGroupCount(), groups.getChildrenCount(0),
				groups.getChildrenCount(1)));
		// no absensi record: the page shows zeros
		assertEquals("0", ((TextView) page(pager, pages, 1).getView().findViewById(R.id.tvAlpa)).getText().toString());
		ExpandableListAdapter scopes = ((ExpandableListView) page(pager, pages, 2).getView()
				.findViewById(R.id.elPrestasi)).getExpandableListAdapter();
		// Two scope groups: Akademik with two entries and Olahraga with one.
		assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(scopes.getGroupCount(), scopes.getChildrenCount(0),
				scopes.getChildrenCount(1)));
		// a row recycled for an entry without a date drops the earlier date
		View row = scopes.getChildView(0, 0, false, null, null);
		// The date text is formatted with StringUtil.dateToString.
		assertEquals(StringUtil.dateToString(new Date()), ((TextView) row.findViewById(R.id.tvTgl)).getText().toString());
		row = scopes.getChildView(0, 1, false, row, null);
		assertEquals("", ((TextView) row.findViewById(R.id.tvTgl)).getText().toString());
	}
}
