/*
 * Read-only view of the account answer: the fields have no setters, so their values come only from
 * deserialisation, and getEmails shields callers from a missing list.
 */
package id.siap.android.oauth;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account as answered by /v1/users/self. Gson fills the fields by name and the
 * credential store keeps it as JSON. is_email is "0" while the e-mail address is not verified.
 */
public class SelfModel {
    private String id;
    private String is_email;
    private List<String> emails;

    public String getId() {
        return id;
    }

    public String getIs_email() {
        return is_email;
    }

    /**
     * Never null: an answer without e-mail addresses gives an empty list.
     */
    public List<String> getEmails() {
        if (emails == null) {
            // Returns a fresh list on each call, so adding to it never changes the model.
            return new ArrayList<String>();
        }
        return emails;
    }
}
