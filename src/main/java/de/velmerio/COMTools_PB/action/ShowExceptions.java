/*
 * Shows error messages for the phone book program and can end the program afterwards.
 */
package de.velmerio.COMTools_PB.action;

import de.velmerio.lib.resutil.AppGlobals;

import javax.swing.JOptionPane;

/**
 * Fehlermeldungen des Telefonbuch-Programms. Ist abbruch gesetzt, endet das Programm danach.
 */
public final class ShowExceptions {

	private ShowExceptions() {
	}

	public static void ErrorTNCount(boolean abbruch) {
		fehler("ErrorTNCount", abbruch);
	}

	public static void ErrorNotrufPool(boolean abbruch) {
		fehler("ErrorNotrufPool", abbruch);
	}

	private static void fehler(String key, boolean abbruch) {
		JOptionPane.showMessageDialog(AppGlobals.appWindow, AppGlobals.appResource.getString(key),
				AppGlobals.appResource.getString("FehlerTitel"), JOptionPane.ERROR_MESSAGE);
		// The message box is modal, so the program ends only after the user has closed it; exit
		// code 1 marks an error.
		if (abbruch)
			System.exit(1);
	}
}
