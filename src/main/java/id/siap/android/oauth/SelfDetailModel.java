/*
 * Mutable bean of five String fields and one Integer, exposed through getter and setter pairs with
 * no validation or defaults, so every field reads null until set. Because k_proses is a boxed
 * Integer, null stays distinct from zero, and unboxing it to an int while unset throws
 * NullPointerException.
 */
package id.siap.android.oauth;

public class SelfDetailModel {
    private String peg_id;
    private String foto;
    private String k_ajuan;
    private String k_fungsi;
    private String thn_verval;
    private Integer k_proses;

    public String getPeg_id() {
        return peg_id;
    }

    public void setPeg_id(String peg_id) {
        this.peg_id = peg_id;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getK_ajuan() {
        return k_ajuan;
    }

    public void setK_ajuan(String k_ajuan) {
        this.k_ajuan = k_ajuan;
    }

    public String getK_fungsi() {
        return k_fungsi;
    }

    public void setK_fungsi(String k_fungsi) {
        this.k_fungsi = k_fungsi;
    }

    public String getThn_verval() {
        return thn_verval;
    }

    public void setThn_verval(String thn_verval) {
        this.thn_verval = thn_verval;
    }

    public Integer getK_proses() {
        return k_proses;
    }

    public void setK_proses(Integer k_proses) {
        this.k_proses = k_proses;
    }
}
