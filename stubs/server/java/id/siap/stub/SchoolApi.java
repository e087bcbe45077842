/*
 * Stand-in (stubs/server): the school data API (/v1/...), the OAuth token endpoint and the teacher
 * search server (/cari/detail) of SchoolServer, the replacement for servers that cannot be reached
 * here. Each answer is computed from the request and SchoolData; nothing is canned.
 */
package id.siap.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import id.siap.stub.SchoolData.*;
import id.siap.stub.SchoolServer.Reply;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** Request handling of the API hosts and the search host; callers hold the server's lock. */
final class SchoolApi {
    static final long TOKEN_SECONDS = 3600;
    static final String UNAUTHORIZED = "Client error response [status code] 401 [reason phrase] Unauthorized";
    private static final String NO_SISWA = "Data API mengalami galat: siswa tidak ditemukan";
    private static final List<String> SISWA_PATHS = Arrays.asList(
            "preferensi", "biodata", "absensi", "jadwal", "rapor", "rapor_k13", "guru", "rombel", "sekolah_detail");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    private final SchoolData d;

    SchoolApi(SchoolData data) {
        this.d = data;
    }

    static String newSecret() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.add((String) kv[i], new JsonPrimitive((Number) v));
            else o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : new JsonPrimitive(String.valueOf(i)));
        return a;
    }

    private static Reply errors(String message) {
        return Reply.json(200, obj("errors", arr(obj("message", message))));
    }

    private static Reply status(int status) {
        return Reply.json(200, obj("status", status));
    }

    private static Integer number(String s) {
        return s != null && s.matches("-?\\d{1,9}") ? Integer.valueOf(s) : null;
    }

    // ---------------------------------------------------------------- OAuth

    /** A one-time authorization code for a matching e-mail and password, or null. */
    String issueCode(String email, String password, String clientId) {
        Account a = d.account(email);
        if (a == null || password == null || !a.password.equals(password)) return null;
        String code = newSecret();
        d.authCodes.put(code, new AuthCode(a.email, clientId));
        return code;
    }

    Reply token(Map<String, String> form) {
        String grant = form.get("grant_type"), email = null;
        if ("authorization_code".equals(grant)) {
            AuthCode c = d.authCodes.remove(String.valueOf(form.get("code")));
            if (c != null && c.clientId.equals(form.get("client_id"))) email = c.email;
        } else if ("refresh_token".equals(grant)) {
            email = d.refreshTokens.remove(String.valueOf(form.get("refresh_token")));
        }
        if (email == null || d.account(email) == null) return Reply.json(400, obj("error", "invalid_grant"));
        String access = newSecret(), refresh = newSecret();
        d.accessTokens.put(access, new Token(email, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        d.refreshTokens.put(refresh, email);
        return Reply.json(200, obj("access_token", access, "expires_in", TOKEN_SECONDS, "refresh_token", refresh, "token_type", "Bearer"));
    }

    private Account accountForToken(String accessToken) {
        Token t = accessToken == null ? null : d.accessTokens.get(accessToken);
        return t == null || t.expiresAt <= System.currentTimeMillis() ? null : d.account(t.email);
    }

    // ---------------------------------------------------------------- /v1

    /** seg: the path's segments after "v1", percent-decoded. */
    Reply v1(List<String> seg, Map<String, String> query) {
        int n = seg.size();
        String a = n > 0 ? seg.get(0) : "", b = n > 1 ? seg.get(1) : "";
        Account acc = accountForToken(query.get("access_token"));
        if (acc == null) return Reply.text(401, UNAUTHORIZED);
        if (a.equals("users") && b.equals("self") && n == 2) {
            return Reply.json(200, obj("id", acc.id, "nama", acc.nama, "is_email", acc.is_email, "emails", arr(acc.email)));
        }
        if (a.equals("notifikasi") && n == 4 && (b.equals("reg") || b.equals("unreg"))) return notifikasi(acc, b.equals("reg"), seg.get(2));
        if (!a.equals("siswa")) return Reply.notFound();
        if (b.equals("listsiswa") && n == 2) return listSiswa(acc);
        if (b.equals("mapel_guru") && n == 3) return mapelGuru(seg.get(2));
        if (b.equals("delete") && n == 3) return delete(acc, seg.get(2));
        if (b.equals("aktivasi") && n == 4) return aktivasi(acc, seg.get(2), seg.get(3));
        if (!SISWA_PATHS.contains(b) || n < 3) return Reply.notFound();
        Student s = d.students.get(seg.get(2));
        boolean reachable = s != null && (d.isLinked(acc.email, s.siswa_id) || (b.equals("biodata") && d.isClassmateOfLinked(acc.email, s)));
        if (!reachable) return Reply.text(500, NO_SISWA);
        School school = d.schools.get(s.sekolah_id);
        if (school == null) return Reply.text(500, "Data API mengalami galat: sekolah tidak ditemukan");
        if (n == 3 && b.equals("preferensi")) return Reply.json(200, preferensi(school, s));
        if (n == 3 && b.equals("biodata")) return Reply.json(200, biodata(acc, s, school));
        if (n == 3 && b.equals("jadwal")) return Reply.json(200, jadwal(s));
        if (n == 3 && b.equals("sekolah_detail")) return Reply.json(200, sekolah(school));
        if (n == 5 && b.equals("absensi")) return absensi(s, number(seg.get(3)), number(seg.get(4)));
        if (n == 5 && b.startsWith("rapor")) return rapor(s, b.equals("rapor_k13"), seg.get(3), seg.get(4));
        if (n == 5) return paged(acc, s, b.equals("guru"), number(seg.get(3)), number(seg.get(4)));
        return Reply.notFound();
    }

    /** Summary without dates: the app stores this list with a plain Gson. */
    private JsonObject summary(Student s, Link link) {
        School school = d.schools.get(s.sekolah_id);
        return obj("siswa_id", s.siswa_id, "akun_id", link == null ? null : link.akun_id, "nama", s.nama,
                "sekolah", school == null ? "" : school.nama, "nisn", s.nisn, "foto", s.foto);
    }

    private Reply listSiswa(Account acc) {
        JsonArray out = new JsonArray();
        for (Link l : d.linksOf(acc.email)) {
            Student s = d.students.get(l.siswa_id);
            if (s != null) out.add(summary(s, l));
        }
        return Reply.json(200, out);
    }

    private JsonObject preferensi(School school, Student s) {
        return obj("preferensi_absensi", school.preferensi_absensi, "preferensi_sekolah", school.preferensi_sekolah,
                "nama", school.nama, "k_kalender", school.k_kalender, "periode", school.periode, "tahun", school.tahun,
                "sekolah_id", school.sekolah_id, "akun_produks", GSON.toJsonTree(school.akun_produks),
                "tgl_mulai", SchoolData.tglMulai(school).toString(), "tgl_selesai", SchoolData.tglSelesai().toString(),
                "url_rapor", "http://" + school.sekolah_id + SchoolServer.SITE_SUFFIX + "/rapor/" + s.siswa_id + ".pdf");
    }

    private JsonObject biodata(Account acc, Student s, School school) {
        JsonObject o = summary(s, d.link(acc.email, s.siswa_id));
        JsonObject more = obj("no_induk", s.no_induk, "tmp_lahir", s.tmp_lahir, "tgl_lahir", s.tgl_lahir, "agama", s.agama,
                "kelamin", s.kelamin, "gol_darah", s.gol_darah, "alamat", s.alamat, "kelas", s.kelas);
        for (Map.Entry<String, JsonElement> e : more.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private JsonArray jadwal(Student s) {
        JsonArray out = new JsonArray();
        for (JadwalSet set : d.jadwal) {
            if (!set.sekolah_id.equals(s.sekolah_id) || !set.kelas.equals(s.kelas)) continue;
            for (JsonObject slot : set.slots) {
                JsonObject o = slot.deepCopy();
                JsonArray peg = o.has("pegawai") ? o.getAsJsonArray("pegawai") : new JsonArray();
                o.add("pegawai", peg);
                o.addProperty("kelas", s.kelas);
                if (!o.has("guru")) o.addProperty("guru", peg.size() > 0 ? peg.get(0).getAsString() : "");
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject sekolah(School c) {
        return obj("sekolah_id", c.sekolah_id, "nama", c.nama, "npsn", c.npsn, "jenis", c.jenis, "jenjang", c.jenjang,
                "alamat", c.alamat, "kelurahan", c.kelurahan, "kecamatan", c.kecamatan, "kota", c.kota,
                "propinsi", c.propinsi, "email", c.email, "no_telpon", c.no_telpon);
    }

    private Reply absensi(Student s, Integer bulan, Integer tahun) {
        if (bulan == null || tahun == null || bulan < 1 || bulan > 12) return Reply.text(400, "Bad request: bulan 1-12 dan tahun");
        List<AbsensiRecord> month = new ArrayList<AbsensiRecord>();
        for (AbsensiRecord r : d.absensi) {
            LocalDate day = LocalDate.parse(r.tgl_absensi);
            if (r.siswa_id.equals(s.siswa_id) && day.getYear() == tahun && day.getMonthValue() == bulan) month.add(r);
        }
        month.sort((x, y) -> x.tgl_absensi.compareTo(y.tgl_absensi));
        JsonArray out = new JsonArray();
        for (AbsensiRecord r : month) out.add(obj("tgl_absensi", r.tgl_absensi, "k_absensi", r.k_absensi));
        return Reply.json(200, out);
    }

    private Reply rapor(Student s, boolean k13, String tahun, String periode) {
        if (number(tahun) == null || number(periode) == null) return Reply.text(400, "Bad request: tahun dan periode");
        JsonObject stored = (k13 ? d.raporK13 : d.rapor).get(SchoolData.raporKey(s.siswa_id, tahun, periode));
        JsonObject o = stored == null ? new JsonObject() : stored.deepCopy();
        List<String> lists = k13 ? Arrays.asList("nilai", "prestasi", "ekstra", "absensi")
                : Arrays.asList("nilai", "capaian", "ekstra", "perilaku", "absensi");
        for (String list : lists) if (!o.has(list)) o.add(list, new JsonArray());
        o.addProperty("siswa_id", s.siswa_id);
        // K13Rapor reads tahun/periode as Integer, Penilaian as String.
        o.add("tahun", k13 ? new JsonPrimitive(number(tahun)) : new JsonPrimitive(tahun));
        o.add("periode", k13 ? new JsonPrimitive(number(periode)) : new JsonPrimitive(periode));
        return Reply.json(200, o);
    }

    private Reply paged(Account acc, Student s, boolean guru, Integer page, Integer size) {
        if (page == null || size == null || page < 1 || size < 1) return Reply.text(400, "Bad request: page dan size");
        List<JsonObject> all = new ArrayList<JsonObject>();
        if (guru) {
            for (Teacher t : d.teachers.values()) {
                if (t.sekolah_id.equals(s.sekolah_id)) all.add(obj("ptk_id", t.ptk_id, "nama", t.nama, "nuptk", t.nuptk, "kelamin", t.kelamin));
            }
        } else {
            for (Student c : d.classmates(s)) all.add(summary(c, d.link(acc.email, c.siswa_id)));
        }
        JsonArray data = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) data.add(all.get((int) i));
        return Reply.json(200, obj("data", data, "page", page, "size", size, "total", all.size()));
    }

    private Reply mapelGuru(String ptkId) {
        Teacher t = d.teachers.get(ptkId);
        if (t == null) return Reply.text(500, "Data API mengalami galat: guru tidak ditemukan");
        return Reply.json(200, obj("ptk_id", t.ptk_id, "mapel_utama", t.mapel_utama == null ? JsonNull.INSTANCE : t.mapel_utama));
    }

    private Reply aktivasi(Account acc, String siswaId, String code) {
        Code c = d.unusedCode(siswaId);
        if (c == null || !d.students.containsKey(siswaId) || !c.code.equals(code)) return errors("token tidak ditemukan");
        c.used = true;
        if (!d.isLinked(acc.email, siswaId)) d.links.add(new Link(SchoolData.nextId(linkIds(), 5000), acc.email, siswaId));
        return status(1);
    }

    private List<String> linkIds() {
        List<String> ids = new ArrayList<String>();
        for (Link l : d.links) ids.add(l.akun_id);
        return ids;
    }

    private Reply delete(Account acc, String akunId) {
        for (Link l : d.linksOf(acc.email)) {
            if (l.akun_id.equals(akunId)) {
                d.links.remove(l);
                return status(1);
            }
        }
        return Reply.text(500, "Data API mengalami galat: akun tidak ditemukan");
    }

    private Reply notifikasi(Account acc, boolean reg, String regId) {
        String key = SchoolData.key(acc.email);
        if (!d.pushIds.containsKey(key)) d.pushIds.put(key, new LinkedHashSet<String>());
        if (reg) d.pushIds.get(key).add(regId);
        else d.pushIds.get(key).remove(regId);
        return status(1);
    }

    /** POST /v1/user/add with form fields email, nama, passwd, kelamin, tgl (yyyyMMdd) and role. */
    Reply userAdd(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim(), nama = form.getOrDefault("nama", "").trim(), passwd = form.getOrDefault("passwd", "");
        String kelamin = form.getOrDefault("kelamin", ""), tgl = form.getOrDefault("tgl", "");
        LocalDate lahir = null;
        if (tgl.matches("\\d{8}")) {
            try {
                lahir = LocalDate.of(number(tgl.substring(0, 4)), number(tgl.substring(4, 6)), number(tgl.substring(6, 8)));
            } catch (java.time.DateTimeException e) {
                lahir = null;
            }
        }
        if (!email.matches("[^@\\s/]+@[^@\\s/]+\\.[^@\\s/]+")) return errors("email tidak valid");
        if (nama.isEmpty()) return errors("nama wajib diisi");
        if (passwd.length() < 6 || passwd.contains(" ")) return errors("password minimal 6 karakter tanpa spasi");
        if (!kelamin.matches("[lpmfLPMF]")) return errors("jenis kelamin tidak valid");
        if (lahir == null) return errors("tanggal lahir tidak valid");
        if (d.account(email) != null) return status(0);
        Account a = new Account();
        List<String> ids = new ArrayList<String>();
        for (Account o : d.accounts.values()) ids.add(o.id);
        a.id = SchoolData.nextId(ids, 100);
        a.email = email;
        a.nama = nama;
        a.password = passwd;
        a.is_email = "0";
        a.kelamin = kelamin.toLowerCase();
        a.tgl_lahir = lahir.toString();
        a.role = form.getOrDefault("role", "");
        d.accounts.put(SchoolData.key(email), a);
        return status(1);
    }

    // ---------------------------------------------------------------- search server

    /** POST /cari/detail: the teacher's search record (Padamu shape), or {"code":"404"}. */
    Reply cariDetail(Map<String, String> form) {
        String ptkId = form.get("ptk_id");
        if (ptkId == null || ptkId.isEmpty()) return Reply.json(200, obj("code", "400", "message", "ptk_id wajib diisi"));
        SearchRecord r = d.searchRecords.get(ptkId);
        Teacher t = d.teachers.get(ptkId);
        School c = t == null ? null : d.schools.get(t.sekolah_id);
        if (r == null || c == null) return Reply.json(200, obj("code", "404", "message", "data tidak ditemukan"));
        JsonObject verval = obj("instansi_id", c.instansi_id, "thn_verval", number(r.thn_verval),
                "periode_verval", number(r.periode_verval), "is_verval", r.is_verval);
        JsonObject ptk = obj("peg_id", r.peg_id, "ptk_id", t.ptk_id, "nama", t.nama, "nuptk", t.nuptk, "kelamin", t.kelamin,
                "nip", r.nip, "nik", r.nik, "aktif", strings(r.aktif), "proses", strings(r.proses), "tugas", strings(r.tugas),
                "fungsi", strings(r.fungsi), "status", strings(r.status), "tgl_terbit", strings(r.tgl_terbit),
                "kualifikasi", strings(r.kualifikasi), "foto", "/foto/" + t.ptk_id + ".jpg",
                "periode_verval", r.periode_verval, "thn_verval", r.thn_verval);
        JsonObject instansi = obj("instansi_id", c.instansi_id, "nama", c.nama, "npsn", c.npsn, "alamat", c.alamat,
                "kota", c.kota, "propinsi", c.propinsi);
        JsonObject asal = obj("sumber", r.sumber, "tgl_update", r.tgl_update);
        return Reply.json(200, obj("instansi_verval", verval, "ptk", ptk, "instansi", instansi, "data_asal", asal));
    }

    private static JsonArray strings(String[] values) {
        return values == null ? new JsonArray() : arr((Object[]) values);
    }
}
