/*
 * Shows the music program's fixed messages in a modal box over the main window, with text looked
 * up by resource key and the program title as the heading.
 */
package de.velmerio.COMTools_Music.action;

import de.velmerio.lib.resutil.AppGlobals;

import javax.swing.JOptionPane;

/**
 * Die Meldungen des Musik-Programms.
 */
public final class ShowDialogs {

	private ShowDialogs() {
	}

	/**
	 * The message type picks the JOptionPane icon: warning, information or error.
	 */
	private static void meldung(String key, int typ) {
		JOptionPane.showMessageDialog(AppGlobals.appWindow, AppGlobals.appResource.getString(key),
				AppGlobals.appResource.getString("AppWindowTitle"), typ);
	}

	public static void AtFirstChooseFile() {
		meldung("AtFirstChooseFile", JOptionPane.WARNING_MESSAGE);
	}

	public static void FileIsOK() {
		meldung("FileIsOK", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void FileIsNok() {
		meldung("FileIsNok", JOptionPane.ERROR_MESSAGE);
	}
}
