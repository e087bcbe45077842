/*
 * One timetable entry made of strings, start and end Dates, boxed Integer numbering and a list of
 * pegawai names. It implements Parcelable. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, called through CREATOR, reads them back in that same order.
 */
package id.siap.ortu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;
import java.util.List;

public class Jadwal implements Parcelable {

    private String k_pelajaran, pelajaran, guru, kelas;
    private Date jam_mulai, jam_selesai;
    private Integer k_jadwal, hari_ke, jam_ke;
    private List<String> pegawai;

    /**
     * This no-argument constructor leaves every field null until the setters are called.
     */
    public Jadwal() {
    }

    public List<String> getPegawai() {
        return pegawai;
    }

    public void setPegawai(List<String> pegawai) {
        this.pegawai = pegawai;
    }

    public Date getJam_mulai() {
        return jam_mulai;
    }

    public void setJam_mulai(Date mulai) {
        this.jam_mulai = mulai;
    }

    public Date getJam_selesai() {
        return jam_selesai;
    }

    public void setJam_selesai(Date selesai) {
        this.jam_selesai = selesai;
    }

    public String getK_pelajaran() {
        return k_pelajaran;
    }

    public void setK_pelajaran(String k_pelajaran) {
        this.k_pelajaran = k_pelajaran;
    }

    public String getGuru() {
        return guru;
    }

    public void setGuru(String guru) {
        this.guru = guru;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public String getPelajaran() {
        return pelajaran;
    }

    public void setPelajaran(String pelajaran) {
        this.pelajaran = pelajaran;
    }

    public Integer getK_jadwal() {
        return k_jadwal;
    }

    public void setK_jadwal(Integer k_jadwal) {
        this.k_jadwal = k_jadwal;
    }

    public Integer getHari_ke() {
        return hari_ke;
    }

    public void setHari_ke(Integer hari_ke) {
        this.hari_ke = hari_ke;
    }

    public Integer getJam_ke() {
        return jam_ke;
    }

    public void setJam_ke(Integer jam_ke) {
        this.jam_ke = jam_ke;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Log.v("Jadwal", "writeToParcel..." + flags);
        dest.writeString(guru);
        dest.writeString(k_pelajaran);
        dest.writeString(pelajaran);
        dest.writeString(kelas);
        // Each Date is written as its millisecond time, so jam_mulai and jam_selesai must be
        // non-null when the entry is parcelled.
        dest.writeLong(jam_mulai.getTime());
        dest.writeLong(jam_selesai.getTime());
        // writeInt unboxes these Integers, so k_jadwal, hari_ke and jam_ke must be non-null at
        // this point.
        dest.writeInt(k_jadwal);
        dest.writeInt(hari_ke);
        dest.writeInt(jam_ke);
        // A null pegawai list is written as a -1 length, and createStringArrayList reads that back
        // as null.
        dest.writeStringList(pegawai);
    }

    /**
     * Android uses CREATOR to rebuild Jadwal objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Jadwal> CREATOR
            = new Parcelable.Creator<Jadwal>() {
        public Jadwal createFromParcel(Parcel in) {
            return new Jadwal(in);
        }

        public Jadwal[] newArray(int size) {
            return new Jadwal[size];
        }
    };

    public Jadwal(Parcel source) {
        Log.d("Absensi", "ParcelData(Parcel source): time to put back parcel data");
        // read in the same order as writeToParcel
        guru = source.readString();
        k_pelajaran = source.readString();
        pelajaran = source.readString();
        kelas = source.readString();
        // Each Date is rebuilt from its stored millisecond value.
        jam_mulai = new Date(source.readLong());
        jam_selesai = new Date(source.readLong());
        // The three numbers come back as non-null Integers.
        k_jadwal = source.readInt();
        hari_ke = source.readInt();
        jam_ke = source.readInt();
        pegawai = source.createStringArrayList();
    }
}
