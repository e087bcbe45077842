/*
 * Lazily created singleton. It builds its one AuthConfig when the factory is constructed and
 * returns that same object for the stage name "real"; any other name throws.
 */
package id.siap.ortu.config;

/**
 * Hands out the OAuth settings of a stage. Only the "real" stage exists.
 */
public class AuthConfigFactory {
	public static final String REAL = "real";
	private static AuthConfigFactory instance;
	private final AuthConfig real;

	private AuthConfigFactory() {
		real = new AuthConfig("siap-ortu-android",
				"siap-ortu-secret",
				"https://api.schoolportal.example/oauth/authorize",
				"https://api.schoolportal.example/oauth/token",
				"https://api.schoolportal.example/oauth/callback",
				"ortu",
				"authorization_code");
	}

	/**
	 * synchronized so that two threads making the first call at the same time cannot build two
	 * factories; every later call returns the same instance.
	 */
	public static synchronized AuthConfigFactory getInstance() {
		if (instance == null) {
			instance = new AuthConfigFactory();
		}
		return instance;
	}

	/**
	 * @param stage the stage name, "real"
	 * @return the settings of that stage
	 * @throws IllegalArgumentException for any other stage
	 */
	public AuthConfig getConfig(String stage) {
		// Calling equals on the constant handles a null stage: null falls through to the
		// IllegalArgumentException instead of throwing NullPointerException.
		if (REAL.equals(stage)) {
			return real;
		}
		throw new IllegalArgumentException("Unknown auth stage: " + stage);
	}
}
