/*
 * Carries a school's name, codes, region names and contact strings, and flattens them to a Parcel
 * and back. writeToParcel and the Parcel constructor must handle the eleven fields in the same
 * order, because a Parcel stores values by position only. Adding a field to one and not the other
 * shifts every later value into the wrong field. CREATOR is what Android calls to rebuild an
 * instance from a Parcel.
 */
package id.siap.ortu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school's details. email and no_telpon hold JSON-array text such as ["a@b.c"]; the screen
 * strips the brackets and quotes. It is Parcelable so it can be passed in a Bundle.
 */
public class Sekolah implements Parcelable {

    private String nama, npsn, jenis, jenjang, alamat, kelurahan, kecamatan, kota, propinsi;
    private String email, no_telpon;

    /**
     * Leaves every field null. With no setters, values arrive only through the Parcel constructor
     * or by reflection.
     */
    public Sekolah() {
    }

    public String getNama() {
        return nama;
    }

    public String getNpsn() {
        return npsn;
    }

    public String getJenis() {
        return jenis;
    }

    public String getJenjang() {
        return jenjang;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKota() {
        return kota;
    }

    public String getPropinsi() {
        return propinsi;
    }

    public String getEmail() {
        return email;
    }

    public String getNo_telpon() {
        return no_telpon;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(nama);
        dest.writeString(npsn);
        dest.writeString(jenis);
        dest.writeString(jenjang);
        dest.writeString(alamat);
        dest.writeString(kelurahan);
        dest.writeString(kecamatan);
        dest.writeString(kota);
        dest.writeString(propinsi);
        // The contact strings are written as stored, brackets and quotes included; nothing is
        // stripped here.
        dest.writeString(email);
        dest.writeString(no_telpon);
    }

    public static final Parcelable.Creator<Sekolah> CREATOR
            = new Parcelable.Creator<Sekolah>() {
        public Sekolah createFromParcel(Parcel in) {
            return new Sekolah(in);
        }

        // Returns an array of nulls for Android to fill when reading a typed array.
        public Sekolah[] newArray(int size) {
            return new Sekolah[size];
        }
    };

    /**
     * Used by CREATOR; reads in the same order as writeToParcel.
     */
    public Sekolah(Parcel source) {
        nama = source.readString();
        npsn = source.readString();
        jenis = source.readString();
        jenjang = source.readString();
        alamat = source.readString();
        kelurahan = source.readString();
        kecamatan = source.readString();
        kota = source.readString();
        propinsi = source.readString();
        email = source.readString();
        no_telpon = source.readString();
    }
}
