/*
 * Logout confirmation screen. Ya hands over to the activity's LogoutCallback.onLogoutStart, which
 * performs the logout; Tidak pops the fragment back stack.
 */
package id.siap.ortu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import id.siap.ortu.R;
import id.siap.ortu.callback.LogoutCallback;

/**
 * Asks to confirm the logout: Ya logs out, Tidak returns to the previous screen.
 */
public class ExitFragment extends Fragment implements View.OnClickListener {
	View view;
	LogoutCallback callback;
	private Button btYa, btTidak;

	public static ExitFragment newInstance() {
		return new ExitFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_exit, container, false);
		btYa = (Button) view.findViewById(R.id.btYa);
		btYa.setOnClickListener(this);
		btTidak = (Button) view.findViewById(R.id.btTidak);
		btTidak.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btYa:
			// Nothing is removed here; both the logout work and the screen change that follows are
			// left to the callback.
			callback.onLogoutStart();
			break;
		case R.id.btTidak:
			getFragmentManager().popBackStack();
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is rethrown with a message naming the activity.
			callback = (LogoutCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Callback");
		}
	}
}
