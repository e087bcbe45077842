/*
 * Two chained stages share one listener. Push registration with a sender id yields a registration
 * id, and that id is then sent to the server. Each stage reports its own start, its completion and
 * its error.
 */
package id.siap.ortu.callback;

/**
 * Push registration (RegisterGcmTask) and sending its id to the server (RegisterNotifikasiTask).
 */
public interface RegisterGcmCallback {
	void onRegisterGcmStart(String senderId);
	void onRegisterGcmComplete(String regId);
	void onRegisterGcmError(String message, Exception e);
	void onRegisterNotifikasiStart();
	/**
	 * result is the server's answer, or null when nobody is logged in.
	 */
	void onRegisterNotifikasiComplete(String result);
	void onRegisterNotifikasiError(String message, Exception e);
}
