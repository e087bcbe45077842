/*
 * Holds one product id as a Byte, readable through its getter only.
 */
package id.siap.ortu.model;

/**
 * A product the school subscribed to. id 1 is the free edition; any other id is a paid one.
 */
public class AkunProduk {
    private Byte id;

    public Byte getId() {
        return id;
    }
}
