/*
 * A plain data holder with a Long akun_id and three Byte fields: paket_produk_id, k_sumber_ajuan
 * and k_edisi. Each field has a getter and a setter that read or write it unchanged.
 */
package id.siap.ortu.model;

public class AkunProdukId {

  private Long akun_id;
  /**
   * These are boxed Bytes, so each can be null, and any value that is set must fit in -128 to 127.
   */
  private Byte paket_produk_id;
  private Byte k_sumber_ajuan;
  private Byte k_edisi;

  public Long getAkun_id() {
    return akun_id;
  }

  public void setAkun_id( Long akun_id ) {
    this.akun_id = akun_id;
  }

  public Byte getPaket_produk_id() {
    return paket_produk_id;
  }

  public void setPaket_produk_id( Byte paket_produk_id ) {
    this.paket_produk_id = paket_produk_id;
  }

  public Byte getK_sumber_ajuan() {
    return k_sumber_ajuan;
  }

  public void setK_sumber_ajuan( Byte k_sumber_ajuan ) {
    this.k_sumber_ajuan = k_sumber_ajuan;
  }

  public Byte getK_edisi() {
    return k_edisi;
  }

  public void setK_edisi( Byte k_edisi ) {
    this.k_edisi = k_edisi;
  }
    
}
