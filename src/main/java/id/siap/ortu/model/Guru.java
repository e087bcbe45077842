/*
 * Read-only holder of four teacher strings. There are no setters or constructor arguments, so the
 * fields are null unless filled from outside the class by reflection.
 */
package id.siap.ortu.model;

/**
 * A teacher of the student's school, as listed by the teacher directory. ptk_id keys the detail
 * look-up.
 */
public class Guru {
    private String ptk_id, nama, nuptk, kelamin;

    public String getPtk_id() {
        return ptk_id;
    }

    public String getNama() {
        return nama;
    }

    public String getNuptk() {
        return nuptk;
    }

    public String getKelamin() {
        return kelamin;
    }
}
