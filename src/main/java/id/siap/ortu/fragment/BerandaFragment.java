/*
 * Start screen for a visitor who is not logged in. The login button opens LoginDialogFragment with
 * the authorization URL and redirect URI from OauthFlowSiapOrtu. The registration button swaps in
 * RegistrasiFragment on the back stack. Grid taps go to the hosting activity's HomeCallback, which
 * is bound in onAttach.
 */
package id.siap.ortu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import id.siap.ortu.R;
import id.siap.ortu.adapter.MenuAdapter;
import id.siap.ortu.callback.HomeCallback;
import id.siap.ortu.oauth.OauthFlowSiapOrtu;

/**
 * The screen before login: login and registration buttons and the menu grid. A menu tap goes to
 * HomeCallback.viewFragment, which shows the login dialog while nobody is logged in.
 */
public class BerandaFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	View view;
	/**
	 * Set in onAttach; the host activity must implement HomeCallback.
	 */
	HomeCallback callback;
	private OauthFlowSiapOrtu oauthFlow;
	private Button btLogin, btRegistrasi;
	private GridView gvMenu;

	public static BerandaFragment newInstance(OauthFlowSiapOrtu oauthFlow) {
		BerandaFragment f = new BerandaFragment();
		// kept in a field: OauthFlowSiapOrtu cannot go into a Bundle
		f.oauthFlow = oauthFlow;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_beranda, container, false);
		btLogin = (Button) view.findViewById(R.id.btLogin);
		btLogin.setOnClickListener(this);
		btRegistrasi = (Button) view.findViewById(R.id.btRegistrasi);
		btRegistrasi.setOnClickListener(this);
		gvMenu = (GridView) view.findViewById(R.id.gvMenu);
		// The flag is always true here, whereas HomeFragment passes the school's isBerbayar value.
		gvMenu.setAdapter(new MenuAdapter(getActivity(), true));
		gvMenu.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btLogin:
			// A fragment restored by the system has no oauthFlow; the activity replaces it.
			if (oauthFlow != null) {
				// The dialog gets both URLs: it loads the first one and watches navigation for the
				// second.
				LoginDialogFragment.newInstance(oauthFlow.buildAuthUrl(), oauthFlow.getRedirect_uri())
						.show(getFragmentManager(), "dialog");
			}
			break;
		case R.id.btRegistrasi:
			// addToBackStack lets Back return from the registration form to this screen.
			getFragmentManager().beginTransaction()
					.replace(R.id.container, RegistrasiFragment.newInstance())
					.addToBackStack(null).commit();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		callback.viewFragment(position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// An activity that does not implement HomeCallback fails here at attach time, with its
			// name in the message, rather than later on a tap.
			callback = (HomeCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Callback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Nobody is logged in here, so only the global menu shows.
		menu.clear();
		inflater.inflate(R.menu.global, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
}
