/*
 * Turns JSON text into the app's model objects through stateless static methods; each call builds
 * its own Gson or JsonParser, so nothing is shared and calls can come in any order. Most methods
 * hand the text to Gson reflection with a date pattern that fits the payload. parseAbsensi and
 * parseNilai walk an array by hand, and parseListGuru and parseListSiswa first unwrap a top-level
 * "data" array.
 */
package id.siap.ortu.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import id.siap.ortu.config.Config;
import id.siap.ortu.model.absensi.Absensi;
import id.siap.ortu.model.k13.K13Rapor;
import id.siap.ortu.model.nilai.Nilai;
import id.siap.ortu.model.nilai.Penilaian;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SiapOrtuParser {
	
	/**
	 * The anonymous TypeToken keeps the generic List<Siswa> type, so Gson builds Siswa elements
	 * rather than maps; no date pattern is set here, unlike parseBiodataSiswa.
	 */
	public static List<Siswa> parseSiswa(String jsonString) throws JsonSyntaxException {
		Gson gson = new Gson();
		return gson.fromJson(jsonString,
                new TypeToken<List<Siswa>>() {}.getType());
	}
	
	public static Siswa parseBiodataSiswa(String jsonString) throws JsonSyntaxException {
		Gson gson = new GsonBuilder()
	   .setDateFormat("yyyy-MM-dd")
	   .create();
		return gson.fromJson(jsonString, Siswa.class);
	}
	
	public static Preferensi parsePreferensi(String jsonString) throws JsonSyntaxException {
		Gson gson = new GsonBuilder()
	   .setDateFormat("yyyy-MM-dd")
	   .create();
		return gson.fromJson(jsonString, Preferensi.class);
	}
	
	public static Padamu parsePadamu(String jsonString) throws JsonSyntaxException {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, Padamu.class);
	}
	
	public static List<Absensi> parseAbsensi(String jsonString) throws JsonSyntaxException {
		// This one Calendar is reused for every element and only year, month and day are
		// overwritten, so the time-of-day fields keep the moment of the call; each getTime returns
		// a new Date, so earlier entries are not changed by later ones.
		Calendar cal = GregorianCalendar.getInstance();
		JsonParser parser = new JsonParser();
		JsonElement elem = parser.parse(jsonString);
		JsonArray array = elem.getAsJsonArray();
		List<Absensi> rs = new ArrayList<Absensi>();
		  for (JsonElement e : array){
			  Absensi n = new Absensi();
			  JsonObject o = e.getAsJsonObject();
			  String tgl = o.get("tgl_absensi").getAsString();
			  Integer kode = o.get("k_absensi").getAsInt();
			  
			  // Fixed offsets require tgl_absensi to begin with yyyy-MM-dd: "2015-03-09" gives
			  // 2015, 03 and 09, and a shorter string throws StringIndexOutOfBoundsException.
			  String thns = tgl.substring(0, 4);
		      String blns = tgl.substring(5, 7);
		      String tgls = tgl.substring(8, 10);
		      
		      int thni = Integer.parseInt(thns);
		      int blni = Integer.parseInt(blns);
		      int tgli = Integer.parseInt(tgls);
		      
		      cal.set(Calendar.YEAR, thni);
		      // Calendar months count from zero, so month 03 is stored as 2; the default lenient
		      // calendar rolls a day such as February 30 into March.
		      cal.set(Calendar.MONTH, blni-1);
		      cal.set(Calendar.DAY_OF_MONTH, tgli);
		      n.setTgl_absensi(cal.getTime());
			  n.setK_absensi(kode);
			
			  rs.add(n);
		  }
		return rs;
	}
	
	public static List<Jadwal> parseJadwal(String jsonString) throws JsonSyntaxException {
		Gson gson = new GsonBuilder()
	   .setDateFormat("HH:mm:ss")
	   .create();
		return gson.fromJson(jsonString,
              new TypeToken<List<Jadwal>>() {}.getType());
	}
	
	public static List<Nilai> parseNilai(String jsonString) throws JsonSyntaxException {
		List<Nilai> rs = new ArrayList<Nilai>();
		Gson gson = new GsonBuilder()
	   .create();
		JsonArray array = gson.fromJson(jsonString, JsonArray.class);
		
		  for (JsonElement e : array){
			  Nilai n = new Nilai();
			  JsonObject o = e.getAsJsonObject();
			  // A missing key makes get return null and the chained call throws
			  // NullPointerException; pelajaran must be a nested object that holds nama.
			  Integer k_aspek = o.get("k_aspek").getAsInt();
			  Integer k_nilai_huruf = o.get("k_nilai_huruf").getAsInt();
			  Integer nilai_angka = o.get("nilai_angka").getAsInt();
			  String pelajaran = o.get("pelajaran").getAsJsonObject().get("nama").getAsString();
		
			  n.setPelajaran(pelajaran);
			  // Numbers are kept as text, so nilai_angka 85 becomes "85" and the k_nilai_huruf
			  // code is stored as its digits; k_aspek instead indexes Config.aspek, where a code
			  // outside the array throws ArrayIndexOutOfBoundsException.
			  n.setAngka(nilai_angka.toString());
			  n.setAspek(Config.aspek[k_aspek]);
			  n.setHuruf(k_nilai_huruf.toString());
			  
			  
			  rs.add(n);
		  }
		  
		return rs;
	}
	
	public static Penilaian parsePenilaian(String jsonString) throws JsonSyntaxException {
		Gson gson = new GsonBuilder()
	   .setDateFormat("yyyy-MM-dd")
	   .create();
		return gson.fromJson(jsonString, Penilaian.class);
	}
	
	public static K13Rapor parseK13Rapor(String jsonString) throws JsonSyntaxException {
		Gson gson = new GsonBuilder()
	   .setDateFormat("yyyy-MM-dd")
	   .create();
		return gson.fromJson(jsonString, K13Rapor.class);
	}
	
	public static Sekolah parseSekolah(String jsonString) throws JsonSyntaxException {
		Gson gson = new GsonBuilder()
	   .setDateFormat("yyyy-MM-dd")
	   .create();
		return gson.fromJson(jsonString, Sekolah.class);
	}
	
	public static List<Guru> parseListGuru(String jsonString) throws JsonSyntaxException {
		JsonParser parser = new JsonParser();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
		// The top level must be an object whose data member is an array; a top-level array fails
		// the cast with ClassCastException.
		JsonArray array = ((JsonObject) parser.parse(jsonString)).get("data").getAsJsonArray();
		return gson.fromJson(array,
                new TypeToken<List<Guru>>() {}.getType());
	}
	
	public static List<Siswa> parseListSiswa(String jsonString) throws JsonSyntaxException {
		JsonParser parser = new JsonParser();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
		JsonArray array = ((JsonObject) parser.parse(jsonString)).get("data").getAsJsonArray();
		return gson.fromJson(array,
                new TypeToken<List<Siswa>>() {}.getType());
	}
}
