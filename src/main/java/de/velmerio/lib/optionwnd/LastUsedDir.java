/*
 * Keeps the last file-dialog directory under the key "LastUsedDir" in AppGlobals.appProperties,
 * falling back to the user's home directory.
 */
package de.velmerio.lib.optionwnd;

import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

/**
 * Merkt sich das zuletzt benutzte Verzeichnis der Dateidialoge in den Einstellungen.
 */
public final class LastUsedDir {

	private static final String KEY = "LastUsedDir";

	private LastUsedDir() {
	}

	/** Ohne gemerktes Verzeichnis wird das Heimatverzeichnis des Benutzers geliefert. */
	public static String loadLastDir() {
		return AppGlobals.appProperties.getProperty(KEY, System.getProperty("user.home"));
	}

	public static void saveLastDir(String dir) {
		// Changes only the in-memory Properties; this code writes nothing to disk.
		ResUtil.WriteString(AppGlobals.appProperties, KEY, dir);
	}
}
