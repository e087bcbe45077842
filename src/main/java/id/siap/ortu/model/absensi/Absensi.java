package id.siap.ortu.model.absensi;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

/**
 * One attendance entry. It is Parcelable so it can travel between Android components.
 */
public class Absensi implements Parcelable {
	 private Date tgl_absensi;
			
	private Integer k_absensi;
	public Absensi() {}

	public Date getTgl_absensi() {
		return tgl_absensi;
	}
	public void setTgl_absensi(Date tgl_absensi) {
		this.tgl_absensi = tgl_absensi;
	}
	public Integer getK_absensi() {
		return k_absensi;
	}
	public void setK_absensi(Integer k_absensi) {
		this.k_absensi = k_absensi;
	}

	@Override
	    public int describeContents() {
	        return 0;
	    }
	
	 @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // Write the data to the parcel
	        //must write in same order as read in 'Absensi(Parcel source)'
	        Log.v("Absensi", "writeToParcel..."+ flags);
	        // Both fields are unboxed or dereferenced here, so a null k_absensi or tgl_absensi
	        // throws NullPointerException. Set both before parceling.
	        dest.writeInt(k_absensi);
	        dest.writeLong(tgl_absensi.getTime());
	    }
	 
	   public Absensi(Parcel source){
	        //must read data back in same order as in 'writeToParcel(Parcel dest, int flags)'
	        //if read in different order, we will get dodgy data without error
	        Log.d("Absensi", "ParcelData(Parcel source): time to put back parcel data");
	        k_absensi= source.readInt();
	        // The Date is rebuilt from milliseconds, so any time-of-day part set while parsing
	        // survives.
	        tgl_absensi = new Date(source.readLong());
	    }
	   
	 
	   /**
	    * Android looks up this field by the exact name CREATOR, so it must not be renamed.
	    */
	   public static final Parcelable.Creator<Absensi> CREATOR = new Parcelable.Creator<Absensi>(){
	        public Absensi createFromParcel(Parcel in) {
	            return new Absensi(in);
	        }
	 
	        public Absensi[] newArray(int size) {
	            return new Absensi[size];
	        }  
	    };
}
