/*
 * Static state shared by the whole program: the resource bundle, the settings, the main window and
 * the debug flag. appResource and appWindow stay null until initApplication has run, so code such
 * as WaitCursor and EtsMdiDocument fails before then.
 */
package de.velmerio.lib.resutil;

import java.awt.Frame;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Globale Werte des laufenden Programms. Sie werden von EtsApp.initApplication gesetzt.
 */
public final class AppGlobals {

	/** Die Texte des Programms (Bundle mit dem Namen der Programmklasse). */
	public static ResourceBundle appResource;

	/** Die Einstellungen des Programms. */
	public static Properties appProperties = new Properties();

	/** Das Hauptfenster des Programms. */
	public static Frame appWindow;

	/**
	 * The running platform's file separator, for example "/" or "\".
	 */
	public static String fileSeparator = java.io.File.separator;

	/** Gesetzt, wenn das Programm mit "-debug" gestartet wurde. */
	public static boolean isDebugMode;

	private AppGlobals() {
	}
}
