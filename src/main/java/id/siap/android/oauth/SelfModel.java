package id.siap.android.oauth;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account as answered by /v1/users/self. Gson fills the fields by name and the
 * credential store keeps it as JSON. is_email is "0" while the e-mail address is not verified.
 */
public class SelfModel {
    private String id;
    private String nama;
    private String is_email;
    private List<String> emails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getIs_email() {
        return is_email;
    }

    public void setIs_email(String is_email) {
        this.is_email = is_email;
    }

    /**
     * Never null: an answer without e-mail addresses gives an empty list.
     */
    public List<String> getEmails() {
        if (emails == null) {
            return new ArrayList<String>();
        }
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }
}
