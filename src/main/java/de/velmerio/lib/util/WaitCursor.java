/*
 * Switches the main window's cursor between wait and default. It needs AppGlobals.appWindow, so it
 * works only after initApplication.
 */
package de.velmerio.lib.util;

import de.velmerio.lib.resutil.AppGlobals;

import java.awt.Cursor;

/**
 * Zeigt im Hauptfenster die Sanduhr an, solange eine längere Arbeit läuft.
 */
public final class WaitCursor {

	private WaitCursor() {
	}

	public static void showWait(boolean wait) {
		AppGlobals.appWindow.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR
				: Cursor.DEFAULT_CURSOR));
	}
}
