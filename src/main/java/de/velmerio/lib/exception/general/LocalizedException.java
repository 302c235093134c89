/*
 * Exception whose message is built from the program bundle by key, with params inserted at
 * MessageFormat placeholders such as {0}.
 */
package de.velmerio.lib.exception.general;

import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Ausnahme, deren Meldung aus den Ressourcen des Programms gelesen wird.
 */
public class LocalizedException extends Exception {

	/**
	 * @param key    Schlüssel des Meldungstextes
	 * @param params Werte, die in den Text eingesetzt werden
	 */
	public LocalizedException(String key, Object[] params) {
		// The text is resolved at construction. appResource must be set and the key must exist, or
		// MissingResourceException is thrown instead.
		super(ResUtil.ReadFormatString(AppGlobals.appResource, key, params));
	}
}
