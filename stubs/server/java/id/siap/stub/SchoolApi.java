/*
 * Stand-in (stubs/server): the school data API (/v1/...), the OAuth token endpoint and the teacher
 * search server (/cari/detail) of SchoolServer, the replacement for servers that cannot be reached
 * here. Each answer is computed from the request and SchoolData; nothing is canned.
 */
package id.siap.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import id.siap.stub.SchoolData.AbsensiRecord;
import id.siap.stub.SchoolData.Account;
import id.siap.stub.SchoolData.AuthCode;
import id.siap.stub.SchoolData.Code;
import id.siap.stub.SchoolData.JadwalSet;
import id.siap.stub.SchoolData.Link;
import id.siap.stub.SchoolData.School;
import id.siap.stub.SchoolData.SearchRecord;
import id.siap.stub.SchoolData.Student;
import id.siap.stub.SchoolData.Teacher;
import id.siap.stub.SchoolData.Token;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** Request handling of the API hosts and the search host; callers hold the server's lock. */
final class SchoolApi {
    static final long TOKEN_SECONDS = 3600;
    static final String UNAUTHORIZED = "Client error response [status code] 401 [reason phrase] Unauthorized";
    private static final String NO_SISWA = "Data API mengalami galat: siswa tidak ditemukan";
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

    // ---------------------------------------------------------------- OAuth

    /** A one-time authorization code for a matching e-mail and password, or null. */
    String issueCode(String email, String password, String clientId, String redirectUri) {
        Account a = d.account(email);
        if (a == null || password == null || !a.password.equals(password)) return null;
        String code = newSecret();
        d.authCodes.put(code, new AuthCode(a.email, clientId, redirectUri));
        return code;
    }

    SchoolServer.Reply token(Map<String, String> form) {
        String grant = form.get("grant_type");
        String email = null;
        if ("authorization_code".equals(grant)) {
            AuthCode c = d.authCodes.remove(String.valueOf(form.get("code")));
            String clientId = form.get("client_id");
            if (c != null && clientId != null && (c.clientId == null || c.clientId.isEmpty() || c.clientId.equals(clientId))) {
                email = c.email;
            }
        } else if ("refresh_token".equals(grant)) {
            email = d.refreshTokens.remove(String.valueOf(form.get("refresh_token")));
        }
        if (email == null || d.account(email) == null) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "invalid_grant");
            return SchoolServer.Reply.json(400, err);
        }
        String access = newSecret();
        String refresh = newSecret();
        d.accessTokens.put(access, new Token(email, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        d.refreshTokens.put(refresh, email);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "Bearer");
        return SchoolServer.Reply.json(200, o);
    }

    private Account accountForToken(String accessToken) {
        if (accessToken == null) return null;
        Token t = d.accessTokens.get(accessToken);
        if (t == null || t.expiresAt <= System.currentTimeMillis()) return null;
        return d.account(t.email);
    }

    // ---------------------------------------------------------------- /v1

    /** seg: the raw path's segments after "v1", percent-decoded except for user/add's nama. */
    SchoolServer.Reply v1(List<String> seg, List<String> rawSeg, Map<String, String> query) {
        int n = seg.size();
        String a = n > 0 ? seg.get(0) : "", b = n > 1 ? seg.get(1) : "";
        if (a.equals("user") && b.equals("add")) {
            return n == 8 ? userAdd(seg, rawSeg) : SchoolServer.Reply.notFound();
        }
        Account acc = accountForToken(query.get("access_token"));
        if (acc == null) return SchoolServer.Reply.text(401, UNAUTHORIZED);
        if (a.equals("users") && b.equals("self") && n == 2) return self(acc);
        if (a.equals("notifikasi") && n == 4 && (b.equals("reg") || b.equals("unreg"))) {
            return notifikasi(acc, b.equals("reg"), seg.get(2));
        }
        if (!a.equals("siswa")) return SchoolServer.Reply.notFound();
        if (b.equals("listsiswa") && n == 2) return listSiswa(acc);
        if (b.equals("mapel_guru") && n == 3) return mapelGuru(seg.get(2));
        if (b.equals("delete") && n == 3) return delete(acc, seg.get(2));
        if (b.equals("aktivasi") && n == 4) return aktivasi(acc, seg.get(2), seg.get(3));
        Student s = n > 2 ? d.students.get(seg.get(2)) : null;
        boolean known = b.equals("preferensi") || b.equals("biodata") || b.equals("absensi")
                || b.equals("jadwal") || b.equals("rapor") || b.equals("rapor_k13") || b.equals("guru")
                || b.equals("rombel") || b.equals("sekolah_detail");
        if (!known || n < 3) return SchoolServer.Reply.notFound();
        boolean reachable = s != null && (d.isLinked(acc.email, s.siswa_id)
                || (b.equals("biodata") && d.isClassmateOfLinked(acc.email, s)));
        if (!reachable) return SchoolServer.Reply.text(500, NO_SISWA);
        School school = d.schools.get(s.sekolah_id);
        if (school == null) return SchoolServer.Reply.text(500, "Data API mengalami galat: sekolah tidak ditemukan");
        if (n == 3 && b.equals("preferensi")) return SchoolServer.Reply.json(200, preferensi(school, s));
        if (n == 3 && b.equals("biodata")) return SchoolServer.Reply.json(200, biodata(acc, s, school));
        if (n == 3 && b.equals("jadwal")) return SchoolServer.Reply.json(200, jadwal(s));
        if (n == 3 && b.equals("sekolah_detail")) return SchoolServer.Reply.json(200, sekolah(school));
        if (n == 5 && b.equals("absensi")) return absensi(s, seg.get(3), seg.get(4));
        if (n == 5 && (b.equals("rapor") || b.equals("rapor_k13"))) return rapor(s, b.equals("rapor_k13"), seg.get(3), seg.get(4));
        if (n == 5 && (b.equals("guru") || b.equals("rombel"))) return paged(acc, s, b.equals("guru"), seg.get(3), seg.get(4));
        return SchoolServer.Reply.notFound();
    }

    private SchoolServer.Reply self(Account acc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", acc.id);
        o.addProperty("nama", acc.nama);
        o.addProperty("is_email", acc.is_email);
        JsonArray emails = new JsonArray();
        emails.add(acc.email);
        o.add("emails", emails);
        return SchoolServer.Reply.json(200, o);
    }

    /** Summary without dates: the app stores this list with a plain Gson. */
    private JsonObject summary(Student s, String akunId) {
        JsonObject o = new JsonObject();
        o.addProperty("siswa_id", s.siswa_id);
        if (akunId != null) o.addProperty("akun_id", akunId);
        o.addProperty("nama", s.nama);
        School school = d.schools.get(s.sekolah_id);
        o.addProperty("sekolah", school == null ? "" : school.nama);
        o.addProperty("nisn", s.nisn);
        o.addProperty("foto", s.foto);
        return o;
    }

    private SchoolServer.Reply listSiswa(Account acc) {
        JsonArray arr = new JsonArray();
        for (Link l : d.linksOf(acc.email)) {
            Student s = d.students.get(l.siswa_id);
            if (s != null) arr.add(summary(s, l.akun_id));
        }
        return SchoolServer.Reply.json(200, arr);
    }

    private JsonObject preferensi(School school, Student s) {
        JsonObject o = new JsonObject();
        o.addProperty("preferensi_absensi", school.preferensi_absensi);
        o.addProperty("preferensi_sekolah", school.preferensi_sekolah);
        o.addProperty("nama", school.nama);
        o.addProperty("k_kalender", school.k_kalender);
        o.addProperty("periode", school.periode);
        o.addProperty("tahun", school.tahun);
        o.addProperty("sekolah_id", school.sekolah_id);
        o.add("akun_produks", GSON.toJsonTree(school.akun_produks));
        o.addProperty("tgl_mulai", SchoolData.tglMulai(school).toString());
        o.addProperty("tgl_selesai", SchoolData.tglSelesai().toString());
        o.addProperty("url_rapor", "http://" + school.sekolah_id + ".school-site.example/rapor/" + s.siswa_id + ".pdf");
        return o;
    }

    private JsonObject biodata(Account acc, Student s, School school) {
        Link l = d.link(acc.email, s.siswa_id);
        JsonObject o = summary(s, l == null ? null : l.akun_id);
        o.addProperty("sekolah", school.nama);
        o.addProperty("no_induk", s.no_induk);
        o.addProperty("tmp_lahir", s.tmp_lahir);
        o.addProperty("tgl_lahir", s.tgl_lahir);
        o.addProperty("agama", s.agama);
        o.addProperty("kelamin", s.kelamin);
        o.addProperty("gol_darah", s.gol_darah);
        o.addProperty("alamat", s.alamat);
        return o;
    }

    private JsonArray jadwal(Student s) {
        JsonArray arr = new JsonArray();
        for (JadwalSet set : d.jadwal) {
            if (!set.sekolah_id.equals(s.sekolah_id) || !set.kelas.equals(s.kelas)) continue;
            for (JsonObject slot : set.slots) {
                JsonObject o = slot.deepCopy();
                o.addProperty("kelas", s.kelas);
                JsonArray peg = o.has("pegawai") ? o.getAsJsonArray("pegawai") : new JsonArray();
                o.add("pegawai", peg);
                if (!o.has("guru")) o.addProperty("guru", peg.size() > 0 ? peg.get(0).getAsString() : "");
                arr.add(o);
            }
        }
        return arr;
    }

    private JsonObject sekolah(School school) {
        JsonObject o = new JsonObject();
        o.addProperty("sekolah_id", school.sekolah_id);
        o.addProperty("nama", school.nama);
        o.addProperty("npsn", school.npsn);
        o.addProperty("jenis", school.jenis);
        o.addProperty("jenjang", school.jenjang);
        o.addProperty("alamat", school.alamat);
        o.addProperty("kelurahan", school.kelurahan);
        o.addProperty("kecamatan", school.kecamatan);
        o.addProperty("kota", school.kota);
        o.addProperty("propinsi", school.propinsi);
        o.addProperty("email", school.email);
        o.addProperty("no_telpon", school.no_telpon);
        return o;
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private SchoolServer.Reply absensi(Student s, String bulanText, String tahunText) {
        Integer bulan = number(bulanText), tahun = number(tahunText);
        if (bulan == null || tahun == null || bulan < 1 || bulan > 12) {
            return SchoolServer.Reply.text(400, "Bad request: bulan 1-12 dan tahun");
        }
        List<AbsensiRecord> month = new ArrayList<AbsensiRecord>();
        for (AbsensiRecord r : d.absensi) {
            if (!r.siswa_id.equals(s.siswa_id)) continue;
            LocalDate day = LocalDate.parse(r.tgl_absensi);
            if (day.getYear() == tahun && day.getMonthValue() == bulan) month.add(r);
        }
        Collections.sort(month, new Comparator<AbsensiRecord>() {
            @Override
            public int compare(AbsensiRecord x, AbsensiRecord y) {
                return x.tgl_absensi.compareTo(y.tgl_absensi);
            }
        });
        JsonArray arr = new JsonArray();
        for (AbsensiRecord r : month) {
            JsonObject o = new JsonObject();
            o.addProperty("tgl_absensi", r.tgl_absensi);
            o.addProperty("k_absensi", r.k_absensi);
            arr.add(o);
        }
        return SchoolServer.Reply.json(200, arr);
    }

    private SchoolServer.Reply rapor(Student s, boolean k13, String tahun, String periode) {
        if (number(tahun) == null || number(periode) == null) return SchoolServer.Reply.text(400, "Bad request: tahun dan periode");
        JsonObject stored = (k13 ? d.raporK13 : d.rapor).get(SchoolData.raporKey(s.siswa_id, tahun, periode));
        JsonObject o = stored == null ? new JsonObject() : stored.deepCopy();
        String[] lists = k13 ? new String[] {"nilai", "prestasi", "ekstra", "absensi"}
                : new String[] {"nilai", "capaian", "ekstra", "perilaku", "absensi"};
        for (String list : lists) if (!o.has(list)) o.add(list, new JsonArray());
        o.addProperty("siswa_id", s.siswa_id);
        if (k13) {
            o.addProperty("tahun", number(tahun));
            o.addProperty("periode", number(periode));
        } else {
            o.addProperty("tahun", tahun);
            o.addProperty("periode", periode);
        }
        return SchoolServer.Reply.json(200, o);
    }

    private SchoolServer.Reply paged(Account acc, Student s, boolean guru, String pageText, String sizeText) {
        Integer page = number(pageText), size = number(sizeText);
        if (page == null || size == null || page < 1 || size < 1) return SchoolServer.Reply.text(400, "Bad request: page dan size");
        List<JsonObject> all = new ArrayList<JsonObject>();
        if (guru) {
            for (Teacher t : d.teachers.values()) {
                if (!t.sekolah_id.equals(s.sekolah_id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ptk_id", t.ptk_id);
                o.addProperty("nama", t.nama);
                o.addProperty("nuptk", t.nuptk);
                o.addProperty("kelamin", t.kelamin);
                all.add(o);
            }
        } else {
            for (Student c : d.classmates(s)) {
                Link l = d.link(acc.email, c.siswa_id);
                all.add(summary(c, l == null ? null : l.akun_id));
            }
        }
        JsonArray data = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) data.add(all.get((int) i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("total", all.size());
        return SchoolServer.Reply.json(200, o);
    }

    private SchoolServer.Reply mapelGuru(String ptkId) {
        Teacher t = d.teachers.get(ptkId);
        if (t == null) return SchoolServer.Reply.text(500, "Data API mengalami galat: guru tidak ditemukan");
        JsonObject o = new JsonObject();
        o.addProperty("ptk_id", t.ptk_id);
        o.addProperty("mapel_utama", t.mapel_utama);
        return SchoolServer.Reply.json(200, o);
    }

    private static SchoolServer.Reply status1() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        return SchoolServer.Reply.json(200, o);
    }

    private SchoolServer.Reply aktivasi(Account acc, String siswaId, String code) {
        Code c = d.unusedCode(siswaId);
        if (c == null || !d.students.containsKey(siswaId) || !c.code.equals(code)) {
            JsonObject m = new JsonObject();
            m.addProperty("message", "token tidak ditemukan");
            JsonArray errors = new JsonArray();
            errors.add(m);
            JsonObject o = new JsonObject();
            o.add("errors", errors);
            return SchoolServer.Reply.json(200, o);
        }
        c.used = true;
        if (!d.isLinked(acc.email, siswaId)) d.links.add(new Link(d.nextLinkId(), acc.email, siswaId));
        return status1();
    }

    private SchoolServer.Reply delete(Account acc, String akunId) {
        for (Link l : d.linksOf(acc.email)) {
            if (l.akun_id.equals(akunId)) {
                d.links.remove(l);
                return status1();
            }
        }
        return SchoolServer.Reply.text(500, "Data API mengalami galat: akun tidak ditemukan");
    }

    private SchoolServer.Reply notifikasi(Account acc, boolean reg, String regId) {
        String key = SchoolData.key(acc.email);
        if (reg) {
            if (!d.pushIds.containsKey(key)) d.pushIds.put(key, new LinkedHashSet<String>());
            d.pushIds.get(key).add(regId);
        } else if (d.pushIds.containsKey(key)) {
            d.pushIds.get(key).remove(regId);
        }
        return status1();
    }

    private SchoolServer.Reply userAdd(List<String> seg, List<String> rawSeg) {
        String email = seg.get(2), nama = SchoolServer.formDecode(rawSeg.get(3)), passwd = seg.get(4);
        String kelamin = seg.get(5), tgl = seg.get(6), role = seg.get(7);
        String problem = null;
        if (!email.matches("[^@\\s/]+@[^@\\s/]+\\.[^@\\s/]+")) problem = "email tidak valid";
        else if (nama.trim().isEmpty()) problem = "nama wajib diisi";
        else if (passwd.length() < 6) problem = "password minimal 6 karakter";
        else if (!kelamin.matches("[lpmfLPMF]")) problem = "kelamin tidak valid";
        else if (!validDate(tgl)) problem = "tanggal lahir tidak valid";
        if (problem != null) {
            JsonObject m = new JsonObject();
            m.addProperty("message", problem);
            JsonArray errors = new JsonArray();
            errors.add(m);
            JsonObject o = new JsonObject();
            o.add("errors", errors);
            return SchoolServer.Reply.json(200, o);
        }
        JsonObject o = new JsonObject();
        if (d.account(email) != null) {
            o.addProperty("status", 0);
            return SchoolServer.Reply.json(200, o);
        }
        Account a = new Account();
        a.id = d.nextAccountId();
        a.email = email.trim();
        a.nama = nama.trim();
        a.password = passwd;
        a.is_email = "0";
        a.kelamin = kelamin;
        a.tgl_lahir = tgl.substring(0, 4) + "-" + tgl.substring(4, 6) + "-" + tgl.substring(6, 8);
        a.role = role;
        d.accounts.put(SchoolData.key(email), a);
        o.addProperty("status", 1);
        return SchoolServer.Reply.json(200, o);
    }

    private static boolean validDate(String yyyyMMdd) {
        if (!yyyyMMdd.matches("\\d{8}")) return false;
        try {
            LocalDate.parse(yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6, 8));
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- search server

    /** POST /cari/detail: the teacher's search record (Padamu shape), or {"code":"404"}. */
    SchoolServer.Reply cariDetail(Map<String, String> form) {
        String ptkId = form.get("ptk_id");
        SearchRecord r = ptkId == null ? null : d.searchRecords.get(ptkId);
        Teacher t = ptkId == null ? null : d.teachers.get(ptkId);
        School school = t == null ? null : d.schools.get(t.sekolah_id);
        if (r == null || t == null || school == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", ptkId == null ? "400" : "404");
            o.addProperty("message", ptkId == null ? "ptk_id wajib diisi" : "data tidak ditemukan");
            return SchoolServer.Reply.json(200, o);
        }
        JsonObject verval = new JsonObject();
        verval.addProperty("instansi_id", school.instansi_id);
        verval.addProperty("thn_verval", number(r.thn_verval));
        verval.addProperty("periode_verval", number(r.periode_verval));
        verval.addProperty("is_verval", r.is_verval);
        JsonObject ptk = new JsonObject();
        ptk.addProperty("peg_id", r.peg_id);
        ptk.addProperty("ptk_id", t.ptk_id);
        ptk.addProperty("nama", t.nama);
        ptk.addProperty("nuptk", t.nuptk);
        ptk.addProperty("kelamin", t.kelamin);
        ptk.addProperty("nip", r.nip);
        ptk.addProperty("nik", r.nik);
        ptk.add("aktif", strings(r.aktif));
        ptk.add("proses", strings(r.proses));
        ptk.add("tugas", strings(r.tugas));
        ptk.add("fungsi", strings(r.fungsi));
        ptk.add("status", strings(r.status));
        ptk.add("tgl_terbit", strings(r.tgl_terbit));
        ptk.add("kualifikasi", strings(r.kualifikasi));
        ptk.addProperty("foto", "/foto/" + t.ptk_id + ".jpg");
        ptk.addProperty("periode_verval", r.periode_verval);
        ptk.addProperty("thn_verval", r.thn_verval);
        JsonObject instansi = new JsonObject();
        instansi.addProperty("instansi_id", school.instansi_id);
        instansi.addProperty("nama", school.nama);
        instansi.addProperty("npsn", school.npsn);
        instansi.addProperty("alamat", school.alamat);
        instansi.addProperty("kota", school.kota);
        instansi.addProperty("propinsi", school.propinsi);
        JsonObject asal = new JsonObject();
        asal.addProperty("sumber", r.sumber);
        asal.addProperty("instansi_id", school.instansi_id);
        JsonObject o = new JsonObject();
        o.add("instansi_verval", verval);
        o.add("ptk", ptk);
        o.add("instansi", instansi);
        o.add("data_asal", asal);
        return SchoolServer.Reply.json(200, o);
    }

    private static JsonElement strings(String[] values) {
        JsonArray arr = new JsonArray();
        if (values != null) for (String v : values) arr.add(v);
        return arr;
    }
}
