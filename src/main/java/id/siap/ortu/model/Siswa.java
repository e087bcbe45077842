/*
 * Models a student and moves it between components through a Parcel. Twelve strings are written in
 * a fixed order, followed by the birth date as a long, and the Parcel constructor reads them back
 * in exactly that order. The date cannot go through writeString, so it is flattened to epoch
 * milliseconds with a marker for null. SiswaKelasFragment relies on this to keep a list of
 * students in its arguments.
 */
package id.siap.ortu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A student as the school data API describes it. Gson fills the fields by name; the list answers
 * carry only a summary, the biodata answer every field. It is Parcelable so it can be passed in a
 * Bundle.
 */
public class Siswa implements Parcelable {

    private String siswa_id, akun_id, nama, sekolah, nisn, no_induk, tmp_lahir;
    private String agama, kelamin, gol_darah, alamat, foto;
    private Date tgl_lahir;

    /**
     * Leaves every field null, including tgl_lahir, until a parser or the Parcel constructor fills
     * them.
     */
    public Siswa() {
    }

    public String getSiswa_id() {
        return siswa_id;
    }

    /**
     * The id of the link between this student and the parent's account; removal goes by it.
     */
    public String getAkun_id() {
        return akun_id;
    }

    public String getNama() {
        return nama;
    }

    /**
     * The name of the student's school.
     */
    public String getSekolah() {
        return sekolah;
    }

    public String getNisn() {
        return nisn;
    }

    public String getNo_induk() {
        return no_induk;
    }

    public String getTmp_lahir() {
        return tmp_lahir;
    }

    /**
     * Null when the answer gave no birth date.
     */
    public Date getTgl_lahir() {
        return tgl_lahir;
    }

    public String getAgama() {
        return agama;
    }

    public String getKelamin() {
        return kelamin;
    }

    public String getGol_darah() {
        return gol_darah;
    }

    public String getAlamat() {
        return alamat;
    }

    /**
     * Path of the photo on the photo host, for example "/foto/123.jpg".
     */
    public String getFoto() {
        return foto;
    }

    @Override
    public int describeContents() {
        // 0 because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class needs a write here and a read at the same position in the
        // Parcel constructor; otherwise every later value, including the trailing date, is
        // misread.
        dest.writeString(siswa_id);
        dest.writeString(akun_id);
        dest.writeString(nama);
        dest.writeString(sekolah);
        dest.writeString(nisn);
        dest.writeString(no_induk);
        dest.writeString(tmp_lahir);
        dest.writeString(agama);
        dest.writeString(kelamin);
        dest.writeString(gol_darah);
        dest.writeString(alamat);
        dest.writeString(foto);
        // Epoch milliseconds; -1 stands for a missing date.
        dest.writeLong(tgl_lahir != null ? tgl_lahir.getTime() : -1L);
    }

    public static final Parcelable.Creator<Siswa> CREATOR
            = new Parcelable.Creator<Siswa>() {
        public Siswa createFromParcel(Parcel in) {
            return new Siswa(in);
        }

        // Returns an array of nulls for Android to fill.
        public Siswa[] newArray(int size) {
            return new Siswa[size];
        }
    };

    /**
     * Used by CREATOR; reads in the same order as writeToParcel.
     */
    public Siswa(Parcel source) {
        siswa_id = source.readString();
        akun_id = source.readString();
        nama = source.readString();
        sekolah = source.readString();
        nisn = source.readString();
        no_induk = source.readString();
        tmp_lahir = source.readString();
        agama = source.readString();
        kelamin = source.readString();
        gol_darah = source.readString();
        alamat = source.readString();
        foto = source.readString();
        // Read last, because the date is written last.
        long tgl = source.readLong();
        // Only the exact marker maps back to null. Any other value, including 0, becomes a Date,
        // so a date of 0 ms returns as the epoch rather than as null.
        tgl_lahir = tgl != -1L ? new Date(tgl) : null;
    }
}
