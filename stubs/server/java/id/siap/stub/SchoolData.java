/*
 * Stand-in (stubs/server): the state behind SchoolServer, the replacement for the school data API,
 * its OAuth endpoints, the teacher search server and the school web sites, which cannot be reached
 * here. It holds what the data file (stubs/server/data.json) seeds plus what clients change, in
 * memory; every answer of the server is computed from it.
 */
package id.siap.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The server's state: the data file's content (Gson-read) plus issued codes, tokens and push ids. */
final class SchoolData {

    static final class Account { String id, email, password, nama, is_email, kelamin, tgl_lahir, role; }

    static final class Produk {
        int id;
        String nama;
        Produk(int id, String nama) { this.id = id; this.nama = nama; }
    }

    static final class School {
        String sekolah_id, nama, npsn, jenis, jenjang, alamat, kelurahan, kecamatan, kota, propinsi;
        String email, no_telpon, preferensi_sekolah, preferensi_absensi;
        int instansi_id, k_kalender, periode, tahun;
        /** Month (1-12) of the current year the school year's attendance starts in. */
        int tgl_mulai_bulan = 1;
        /** Explicit start date (yyyy-MM-dd); set by tests, wins over tgl_mulai_bulan. */
        String tgl_mulai;
        List<Produk> akun_produks = new ArrayList<Produk>();
    }

    static final class Student {
        String siswa_id, sekolah_id, kelas, nama, nisn, no_induk, tmp_lahir, tgl_lahir, agama, kelamin, gol_darah, alamat, foto;
    }

    static final class Link {
        String akun_id, email, siswa_id;
        Link(String akunId, String email, String siswaId) { this.akun_id = akunId; this.email = email; this.siswa_id = siswaId; }
    }

    static final class Code { String siswa_id, code; boolean used; }

    static final class AbsensiRecord {
        String siswa_id, tgl_absensi;
        int k_absensi;
        AbsensiRecord(String siswaId, String tgl, int k) { this.siswa_id = siswaId; this.tgl_absensi = tgl; this.k_absensi = k; }
    }

    static final class JadwalSet { String sekolah_id, kelas; List<JsonObject> slots = new ArrayList<JsonObject>(); }

    static final class Teacher { String ptk_id, sekolah_id, nama, nuptk, kelamin, mapel_utama; }

    static final class SearchRecord {
        String ptk_id, peg_id, nip, nik, periode_verval, thn_verval, is_verval, sumber, tgl_update;
        String[] aktif, proses, tugas, fungsi, status, tgl_terbit, kualifikasi;
    }

    static final class Announcement {
        String sekolah_id, slug, title, pubDate, content, thumbnail;
        List<String> categories = new ArrayList<String>();
    }

    /** Shape of the data file. */
    static final class FileContent {
        List<Account> accounts = new ArrayList<Account>();
        List<School> schools = new ArrayList<School>();
        List<Student> students = new ArrayList<Student>();
        List<Link> links = new ArrayList<Link>();
        List<Code> activation_codes = new ArrayList<Code>();
        List<AbsensiRecord> absensi = new ArrayList<AbsensiRecord>();
        List<JadwalSet> jadwal = new ArrayList<JadwalSet>();
        List<JsonObject> rapor = new ArrayList<JsonObject>();
        List<JsonObject> rapor_k13 = new ArrayList<JsonObject>();
        List<Teacher> teachers = new ArrayList<Teacher>();
        List<SearchRecord> search_records = new ArrayList<SearchRecord>();
        List<Announcement> announcements = new ArrayList<Announcement>();
    }

    static final class Token {
        final String email;
        long expiresAt;
        Token(String email, long expiresAt) { this.email = email; this.expiresAt = expiresAt; }
    }

    static final class AuthCode {
        final String email, clientId;
        AuthCode(String email, String clientId) { this.email = email; this.clientId = clientId; }
    }

    /** Keyed by lower-case e-mail, in file order. */
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final Map<String, School> schools = new LinkedHashMap<String, School>();
    final Map<String, Student> students = new LinkedHashMap<String, Student>();
    final List<Link> links;
    final List<Code> codes;
    final List<AbsensiRecord> absensi;
    final List<JadwalSet> jadwal;
    /** Key siswa_id|tahun|periode. */
    final Map<String, JsonObject> rapor = new HashMap<String, JsonObject>();
    final Map<String, JsonObject> raporK13 = new HashMap<String, JsonObject>();
    final Map<String, Teacher> teachers = new LinkedHashMap<String, Teacher>();
    final Map<String, SearchRecord> searchRecords = new HashMap<String, SearchRecord>();
    final List<Announcement> announcements;

    final Map<String, AuthCode> authCodes = new HashMap<String, AuthCode>();
    final Map<String, Token> accessTokens = new HashMap<String, Token>();
    /** refresh token -> e-mail. */
    final Map<String, String> refreshTokens = new HashMap<String, String>();
    /** e-mail -> registered push ids. */
    final Map<String, Set<String>> pushIds = new HashMap<String, Set<String>>();

    private SchoolData(FileContent f) {
        for (Account a : f.accounts) accounts.put(key(a.email), a);
        for (School s : f.schools) schools.put(s.sekolah_id, s);
        for (Student s : f.students) students.put(s.siswa_id, s);
        links = f.links;
        codes = f.activation_codes;
        absensi = f.absensi;
        jadwal = f.jadwal;
        for (JsonObject r : f.rapor) rapor.put(raporKey(r), r);
        for (JsonObject r : f.rapor_k13) raporK13.put(raporKey(r), r);
        for (Teacher t : f.teachers) teachers.put(t.ptk_id, t);
        for (SearchRecord r : f.search_records) searchRecords.put(r.ptk_id, r);
        announcements = f.announcements;
    }

    static SchoolData load(Path file) {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            FileContent content = new Gson().fromJson(in, FileContent.class);
            if (content == null) throw new IllegalStateException("empty data file " + file);
            return new SchoolData(content);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + file.toAbsolutePath(), e);
        }
    }

    static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    static String raporKey(String siswaId, String tahun, String periode) {
        return siswaId + "|" + tahun + "|" + periode;
    }

    private static String raporKey(JsonObject r) {
        return raporKey(r.get("siswa_id").getAsString(), r.get("tahun").getAsString(),
                r.get("periode").getAsString());
    }

    Account account(String email) {
        return accounts.get(key(email));
    }

    List<Link> linksOf(String email) {
        List<Link> out = new ArrayList<Link>();
        for (Link l : links) if (key(l.email).equals(key(email))) out.add(l);
        return out;
    }

    Link link(String email, String siswaId) {
        for (Link l : linksOf(email)) if (l.siswa_id.equals(siswaId)) return l;
        return null;
    }

    boolean isLinked(String email, String siswaId) {
        return link(email, siswaId) != null;
    }

    static boolean sameClass(Student a, Student b) {
        return a.sekolah_id.equals(b.sekolah_id) && a.kelas.equals(b.kelas);
    }

    /** Linked to the account, or in the same class as a student linked to it. */
    boolean isClassmateOfLinked(String email, Student s) {
        for (Link l : linksOf(email)) {
            Student linked = students.get(l.siswa_id);
            if (linked != null && sameClass(linked, s)) return true;
        }
        return false;
    }

    List<Student> classmates(Student s) {
        List<Student> out = new ArrayList<Student>();
        for (Student o : students.values()) if (o != s && sameClass(o, s)) out.add(o);
        return out;
    }

    /** One more than the largest numeric id (at least floor + 1). */
    static String nextId(Iterable<String> ids, long floor) {
        long max = floor;
        for (String id : ids) if (id != null && id.matches("\\d{1,18}")) max = Math.max(max, Long.parseLong(id));
        return String.valueOf(max + 1);
    }

    Code unusedCode(String siswaId) {
        for (Code c : codes) if (c.siswa_id.equals(siswaId) && !c.used) return c;
        return null;
    }

    static LocalDate tglMulai(School s) {
        if (s.tgl_mulai != null) return LocalDate.parse(s.tgl_mulai);
        return LocalDate.of(LocalDate.now().getYear(), s.tgl_mulai_bulan, 1);
    }

    static LocalDate tglSelesai() {
        return LocalDate.of(LocalDate.now().getYear(), 12, 31);
    }
}
