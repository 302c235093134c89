/*
 * Gathers the phone book program's message and choice dialogs, all modal over the main window.
 * Texts come from the program resources by key. The choice dialogs return the index of the pressed
 * button, or a JOptionPane result, for the caller to act on.
 */
package de.velmerio.COMTools_PB.action;

import de.velmerio.lib.resutil.AppGlobals;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Die Dialoge des Telefonbuch-Programms.
 */
public final class ShowDialogs {

	private ShowDialogs() {
	}

	/**
	 * Throws MissingResourceException when the key is not in the bundle.
	 */
	private static String text(String key) {
		return AppGlobals.appResource.getString(key);
	}

	private static void meldung(String text, int typ) {
		JOptionPane.showMessageDialog(AppGlobals.appWindow, text, text("AppWindowTitle"), typ);
	}

	/** Auswahl mit eigenen Schaltern; liefert den Index des Schalters, -1 beim Schließen. */
	private static int auswahl(Object inhalt, String titel, String... schalterKeys) {
		// Button labels are resource texts; their order fixes the returned index.
		String[] schalter = new String[schalterKeys.length];
		for (int i = 0; i < schalter.length; i++)
			schalter[i] = text(schalterKeys[i]);
		// The first button is preselected; closing the window returns JOptionPane.CLOSED_OPTION,
		// which is -1.
		return JOptionPane.showOptionDialog(AppGlobals.appWindow, inhalt, titel,
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, schalter, schalter[0]);
	}

	public static void AbbruchImportPhoneBookDatei() {
		meldung(text("AbbruchImportPhoneBookDatei"), JOptionPane.WARNING_MESSAGE);
	}

	public static void ImportUnvollstaendig(String text) {
		meldung(text, JOptionPane.WARNING_MESSAGE);
	}

	/** Auswahl der zu druckenden Seiten; 0 bei OK. */
	public static int DruckDialog(Box box, String titel) {
		// JOptionPane.OK_OPTION is 0, so callers test for 0.
		return JOptionPane.showConfirmDialog(AppGlobals.appWindow, box, titel,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
	}

	/** Auswahl der Teilnehmer: 0 die angekreuzten, 1 alle, 2 oder &lt;0 Abbruch. */
	public static int ShowPrintableTNs(JCheckBox[] boxen, String titel, int anzahl) {
		// Only the first anzahl boxes are shown; an anzahl larger than the array throws
		// ArrayIndexOutOfBoundsException.
		Box box = Box.createVerticalBox();
		for (int i = 0; i < anzahl; i++)
			box.add(boxen[i]);
		// Wrapped in a scroll pane so a long list of participants still fits the dialog.
		return auswahl(new JScrollPane(box), titel, "DruckAuswahl", "DruckAlle", "Abbrechen");
	}

	/** 0 Einträge nach Speicherplatz, 1 nach Namen sortiert, -1 Abbruch. */
	public static int printTN_Sorted_Dialog() {
		int r = auswahl(text("SortierenText"), text("SortierenTitel"), "Unsortiert", "Sortiert",
				"Abbrechen");
		// Maps the third button to -1, so pressing cancel and closing the window both give -1; for
		// example, pressing "Sortiert" gives 1.
		return r == 2 ? -1 : r;
	}

	public static void keinDruckGefundenDialog() {
		meldung(text("keinDruckGefunden"), JOptionPane.WARNING_MESSAGE);
	}

	public static void DoppelteNotrufnummernKWs(String text) {
		meldung(text, JOptionPane.WARNING_MESSAGE);
	}

	/** Zeigt die Elemente mit OK und Abbrechen; liefert das Ergebnis von JOptionPane. */
	public static int exportFolgenderSpalten_Dialog(Object[] elemente, String titel) {
		// Each array element is shown as its own row of the message area; here a text and a column
		// mapping panel.
		return JOptionPane.showConfirmDialog(AppGlobals.appWindow, elemente, titel,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
	}

	public static void Error_while_Saving() {
		meldung(text("Error_while_Saving"), JOptionPane.ERROR_MESSAGE);
	}

	public static void Successfully_Saved() {
		meldung(text("Successfully_Saved"), JOptionPane.INFORMATION_MESSAGE);
	}

	public static void Import_CSV_nicht_moeglich_Dialog() {
		meldung(text("Import_CSV_nicht_moeglich"), JOptionPane.ERROR_MESSAGE);
	}
}
