/*
 * A plain data holder for verval details of an instansi: three Integer fields and one String
 * field, each with a matching getter and setter and no checks.
 */
package id.siap.ortu.model;

public class InstansiVerval {

  private Integer instansi_id;
  private Integer thn_verval;
  private Integer periode_verval;
  /**
   * is_verval is stored as a String rather than a boolean, so the holder keeps whatever text it is
   * given.
   */
  private String is_verval;

  public Integer getInstansi_id() {
    return instansi_id;
  }

  public void setInstansi_id( Integer instansi_id ) {
    this.instansi_id = instansi_id;
  }

  public Integer getThn_verval() {
    return thn_verval;
  }

  public void setThn_verval( Integer thn_verval ) {
    this.thn_verval = thn_verval;
  }

  public Integer getPeriode_verval() {
    return periode_verval;
  }

  public void setPeriode_verval( Integer periode_verval ) {
    this.periode_verval = periode_verval;
  }

  public String getIs_verval() {
    return is_verval;
  }

  public void setIs_verval( String is_verval ) {
    this.is_verval = is_verval;
  }
}
