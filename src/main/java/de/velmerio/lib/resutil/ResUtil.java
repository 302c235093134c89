/*
 * Static helpers that read texts, numbers and lists from a ResourceBundle and write settings into
 * Properties. Every read throws MissingResourceException for an unknown key.
 */
package de.velmerio.lib.resutil;

import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Lesen der Texte aus den Ressourcen und Schreiben der Einstellungen.
 */
public final class ResUtil {

	private ResUtil() {
	}

	public static String ReadString(ResourceBundle bundle, String key) {
		return bundle.getString(key);
	}

	public static int ReadInt(ResourceBundle bundle, String key) {
		// Blanks are trimmed first, so " 42 " gives 42. Text that is not a number throws
		// NumberFormatException.
		return Integer.parseInt(bundle.getString(key).trim());
	}

	/** Die Einträge stehen in der Ressource durch ";" getrennt. */
	public static String[] ReadStringArray(ResourceBundle bundle, String key) {
		// split drops trailing empty entries: "a;b;" gives ["a","b"], while "a;;b" keeps the empty
		// middle entry.
		return bundle.getString(key).split(";");
	}

	/** Setzt die Parameter in den Text der Ressource ein (MessageFormat). */
	public static String ReadFormatString(ResourceBundle bundle, String key, Object[] params) {
		// For example, "File {0} missing" with params {"x"} gives "File x missing". Single quotes
		// act as escape characters in MessageFormat.
		return MessageFormat.format(bundle.getString(key), params);
	}

	public static void WriteString(Properties props, String key, String value) {
		props.setProperty(key, value);
	}
}
