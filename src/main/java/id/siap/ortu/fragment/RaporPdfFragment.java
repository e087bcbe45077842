/*
 * Download page with a single button. The report URL lives in the arguments, and a click passes it
 * to the hosting activity, which must implement DownloadCallback.
 */
package id.siap.ortu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import id.siap.ortu.R;
import id.siap.ortu.callback.DownloadCallback;

/**
 * Last page of both report card pagers: its button hands the rapor URL to
 * DownloadCallback.downloadStart.
 */
public class RaporPdfFragment extends Fragment implements View.OnClickListener {
	View view;
	private Button btDownload;

	public static RaporPdfFragment newInstance(String urlRapor) {
		RaporPdfFragment f = new RaporPdfFragment();
		Bundle args = new Bundle();
		// Stored in the Bundle so the URL survives recreation; a null URL is passed on as null.
		args.putString("urlRapor", urlRapor);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rapor_pdf, container, false);
		btDownload = (Button) view.findViewById(R.id.btDownload);
		btDownload.setOnClickListener(this);
		return view;
	}

	/**
	 * The activity is cast on every click, so a host that is not a DownloadCallback fails with
	 * ClassCastException only at that point.
	 */
	@Override
	public void onClick(View v) {
		((DownloadCallback) getActivity()).downloadStart(getArguments().getString("urlRapor"));
	}
}
