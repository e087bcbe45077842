/*
 * Implementers start the download for urlRapor and also remember its id so that getReference can
 * return it.
 */
package id.siap.ortu.callback;

/**
 * Downloading the report card PDF; DownloadRaporBR reads the reference back.
 */
public interface DownloadCallback {
	void downloadStart(String urlRapor);
	/**
	 * The DownloadManager id of the latest download.
	 */
	long getReference();
}
