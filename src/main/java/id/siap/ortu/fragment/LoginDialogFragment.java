/*
 * WebView dialog for the OAuth authorization page. The start URL and the redirect URI come in the
 * arguments. Every navigation is checked against the redirect prefix, and the first match stops
 * loading, hands the full URL to the activity as a LoginCallback and closes the dialog.
 * loginStarted makes that hand-off happen only once.
 */
package id.siap.ortu.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.siap.ortu.R;
import id.siap.ortu.callback.LoginCallback;

/**
 * Shows the OAuth login page in a WebView. When the page sends the WebView to the redirect URI,
 * that URL (holding the code) goes to LoginCallback.onLoginStart and the dialog closes.
 */
public class LoginDialogFragment extends DialogFragment {
	private View view;
	private WebView wvLogin;
	/**
	 * Both shouldOverrideUrlLoading and onPageStarted may see the redirect; only the first counts.
	 */
	private boolean loginStarted = false;

	public static LoginDialogFragment newInstance(String authUrl, String redirectUri) {
		LoginDialogFragment f = new LoginDialogFragment();
		Bundle args = new Bundle();
		args.putString("authUrl", authUrl);
		args.putString("redirectUri", redirectUri);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_login_dialog, container, false);
		// getDialog is null when the fragment is shown embedded rather than as a dialog.
		if (getDialog() != null) {
			getDialog().setTitle("Login");
		}
		// Declared final so the anonymous WebViewClient can read it.
		final String redirectUri = getArguments().getString("redirectUri");
		wvLogin = (WebView) view.findViewById(R.id.wvLogin);
		wvLogin.getSettings().setJavaScriptEnabled(true);
		wvLogin.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				if (isRedirect(url, redirectUri)) {
					startLogin(url);
					// Returning true keeps the WebView from loading the redirect URI itself.
					return true;
				}
				// Returning false lets the WebView load any other page, such as the login form's
				// own steps.
				return false;
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				if (isRedirect(url, redirectUri)) {
					// A redirect that got past shouldOverrideUrlLoading is already loading, so
					// that load is stopped before the hand-off.
					webView.stopLoading();
					startLogin(url);
					return;
				}
				super.onPageStarted(webView, url, favicon);
			}
		});
		// lets the keyboard reach the form fields inside the dialog
		wvLogin.requestFocus(View.FOCUS_DOWN);
		wvLogin.loadUrl(getArguments().getString("authUrl"));
		return view;
	}

	private static boolean isRedirect(String url, String redirectUri) {
		// A prefix match, so a redirect carrying query parameters such as ?code=... still counts;
		// a null on either side never counts.
		return url != null && redirectUri != null && url.startsWith(redirectUri);
	}

	private void startLogin(String url) {
		if (loginStarted) {
			return;
		}
		loginStarted = true;
		// When detached, the URL is dropped, yet loginStarted stays true, so later redirects in
		// this dialog are ignored too.
		if (getActivity() != null) {
			((LoginCallback) getActivity()).onLoginStart(url);
		}
		// dismiss is called only while the fragment is still added to its manager.
		if (isAdded()) {
			dismiss();
		}
	}
}
