/*
 * A plain holder that groups an InstansiVerval, a Ptk, an Instansi, a DataAsal and a mapel_utama
 * string. Each field has its own getter and setter, and the nested objects are stored and returned
 * as they are given, with no checks.
 */
package id.siap.ortu.model;

public class Padamu {
    private InstansiVerval instansi_verval;
    private Ptk ptk;
    private Instansi instansi;
    private DataAsal data_asal;
    private String mapel_utama;

    public String getMapel_utama() {
        return mapel_utama;
    }

    public void setMapel_utama(String mapel_utama) {
        this.mapel_utama = mapel_utama;
    }

    public InstansiVerval getInstansi_verval() {
        return instansi_verval;
    }

    public void setInstansi_verval(InstansiVerval instansi_verval) {
        this.instansi_verval = instansi_verval;
    }

    public Ptk getPtk() {
        return ptk;
    }

    public void setPtk(Ptk ptk) {
        this.ptk = ptk;
    }

    public Instansi getInstansi() {
        return instansi;
    }

    public void setInstansi(Instansi instansi) {
        this.instansi = instansi;
    }

    public DataAsal getData_asal() {
        return data_asal;
    }

    public void setData_asal(DataAsal data_asal) {
        this.data_asal = data_asal;
    }
}
