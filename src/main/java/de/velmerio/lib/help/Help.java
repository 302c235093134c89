/*
 * Singleton that turns help page names into file URIs under a "help" directory inside the working
 * directory.
 */
package de.velmerio.lib.help;

import java.io.File;

/**
 * Zugriff auf die Hilfeseiten des Programms.
 */
public final class Help {

	private static final Help help = new Help();

	private Help() {
	}

	public static Help getHelp() {
		return help;
	}

	/**
	 * Ergänzt eine relative Adresse um das Hilfeverzeichnis "help" im Programmverzeichnis.
	 * Eine vollständige Adresse (mit ":") und null bleiben wie sie sind.
	 */
	public String ExpandURL(String url) {
		// Any colon counts as a full address, so both "http:..." and "C:\x" are returned
		// unchanged.
		if (url == null || url.indexOf(':') > -1)
			return url;
		// With working directory /app, "index.html" becomes file:/app/help/index.html.
		return new File(new File(System.getProperty("user.dir"), "help"), url).toURI().toString();
	}
}
