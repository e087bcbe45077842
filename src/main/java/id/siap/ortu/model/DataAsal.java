/*
 * Holds two strings, sumber and tgl_update, with a getter and a setter for each. Nothing checks or
 * parses them.
 */
package id.siap.ortu.model;

/**
 * Plain holder of where a Padamu record came from; fields stay null until set.
 */
public class DataAsal {
    private String sumber, tgl_update;

    public String getSumber() {
        return sumber;
    }

    public void setSumber(String sumber) {
        this.sumber = sumber;
    }

    public String getTgl_update() {
        return tgl_update;
    }

    public void setTgl_update(String tgl_update) {
        this.tgl_update = tgl_update;
    }
}
