/*
 * Collects a new account's registration form. onCreateView wires the fields, sets the birth date
 * to twenty years back, and routes both the date field and the submit button to onClick. Tapping
 * the date opens a DatePickerDialog whose listener writes into myCalendar and refreshes the label.
 * Tapping submit runs the checks in order and shows the first failure as an alert. When every
 * check passes, the data goes to the host's RegistrasiCallback, which onAttach requires.
 */
package id.siap.ortu.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import id.siap.android.util.DialogHelper;
import id.siap.ortu.R;
import id.siap.ortu.callback.RegistrasiCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegistrasiFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the chosen birth date. Both the label and the submitted Date are read from it, so it
     * is the single source of the date.
     */
    Calendar myCalendar = Calendar.getInstance();

    View view;
    EditText etNama, etEmail, etPasswd, etCPasswd, etTgl;
    RadioButton rbM, rbF;
    Button btDaftar;

    RegistrasiCallback callback;


    public static RegistrasiFragment newInstance() {
        return new RegistrasiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_registrasi, container, false);

        etNama = (EditText) view.findViewById(R.id.etNama);
        etEmail = (EditText) view.findViewById(R.id.etEmail);
        etPasswd = (EditText) view.findViewById(R.id.etPasswd);
        etCPasswd = (EditText) view.findViewById(R.id.etCPasswd);

        etTgl = (EditText) view.findViewById(R.id.etTgl);
        // default birth date: twenty years ago
        myCalendar.setTime(new Date());
        myCalendar.add(Calendar.YEAR, -20);
        // Must come after etTgl is looked up, since updateLabel writes into it.
        updateLabel();
        etTgl.setOnClickListener(this);

        rbM = (RadioButton) view.findViewById(R.id.rbM);
        rbF = (RadioButton) view.findViewById(R.id.rbF);

        btDaftar = (Button) view.findViewById(R.id.btDaftar);
        btDaftar.setOnClickListener(this);

        return view;
    }

    private void updateLabel() {

        // Formats the date as day, short month name and year, for example "05 Mar 2004"; the month
        // name follows the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        etTgl.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes only these two groups from the menu the activity built rather than clearing it,
        // so the rest of the activity's items stay.
        menu.removeGroup(R.id.group_switch);
        menu.removeGroup(R.id.group_def);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that doesn't implement RegistrasiCallback fails at attach time instead of
            // later, at submit.
            callback =  (RegistrasiCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Callback");
        }
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged.
            // The time of day left from the initial new Date() is kept.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etTgl:
                // The dialog opens on the date currently held in myCalendar, so reopening it shows
                // the last pick rather than today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                        myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.btDaftar:
                // The checks run in this order and stop at the first failure, so only one alert
                // appears per tap; for example, mismatched passwords are reported before a
                // password that is too short.
                if (TextUtils.isEmpty(etNama.getText().toString())) {
                    DialogHelper.buildAlert(getActivity(), "Masukkan nama anda", "error");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                    DialogHelper.buildAlert(getActivity(), "Masukkan alamat email yang valid", "error");
                } else if (!etPasswd.getText().toString().equals(etCPasswd.getText().toString())) {
                    DialogHelper.buildAlert(getActivity(), "password anda tidak sama dengan konfirmasi password", "error");
                } else if (etPasswd.getText().toString().contains(" ")) {
                    DialogHelper.buildAlert(getActivity(), "Password tidak boleh ada spasi", "error");
                } else if (etPasswd.getText().toString().length() < 6) {
                    // Spaces have already been rejected, so "12345" (five characters) fails here
                    // while "123456" passes.
                    DialogHelper.buildAlert(getActivity(), "Password minimal 6 karakter", "error");
                } else if (!rbF.isChecked() && !rbM.isChecked()) {
                    DialogHelper.buildAlert(getActivity(), "Pilih jenis kelamin anda", "error");
                } else {
                    Log.d("REG", "data " + etNama.getText().toString() + ", "
                            + etEmail.getText().toString());

                    // The gender check above guarantees one button is checked: rbF gives "F",
                    // otherwise "M".
                    String gender = rbF.isChecked() ? "F" : "M";
                    // The birth date passed is myCalendar's Date, which still carries the time of
                    // day it was first set with; the last argument is passed as the literal "3".
                    callback.onRegistrasiStart(etNama.getText().toString(),
                            etEmail.getText().toString(),
                            etPasswd.getText().toString(),
                            myCalendar.getTime(),
                            gender, "3");
                }
                break;
        }
    }

}
