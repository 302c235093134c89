/*
 * Gives each phone-book test a fresh program window started through main, a temporary folder, and
 * helpers that choose a page in the page list and type into table cells on the event thread.
 * Because these helpers wait for the event thread, every action is finished before the test reads
 * the result.
 */
package de.velmerio.COMTools_PB;

import static de.velmerio.GuiHilfe.alle;
import static de.velmerio.GuiHilfe.finde;
import static org.junit.Assert.assertTrue;


import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.resutil.AppGlobals;

import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Grundlage der Tests des Telefonbuch-Programms: startet es wie ein Benutzer über main.
 */
public abstract class PBToolsTestBasis {

	/**
	 * JUnit needs a rule field to be public; the folder and its files are deleted after each test.
	 */
	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	protected PBToolsMain app;

	@Before
	public void starte() {
		PBToolsMain.main(new String[0]);
		// main leaves its window in AppGlobals.appWindow.
		app = (PBToolsMain) AppGlobals.appWindow;
	}

	@After
	public void beende() {
		app.dispose();
	}

	protected KonfigWnd fenster() {
		// The active child window. After Öffnen this is a new one, so callers ask for it again
		// instead of keeping it.
		return (KonfigWnd) app.getActiveChild();
	}

	/** Wählt die Seite in der Ereignisschlange, wie ein Klick, und liefert ihre Tabelle (oder null). */
	protected JTable waehle(int index) throws Exception {
		JList<?> liste = finde(fenster(), JList.class);
		// invokeAndWait returns only after the selection has switched the page, so the table found
		// next belongs to that page.
		SwingUtilities.invokeAndWait(() -> liste.setSelectedIndex(index));
		List<JTable> tabellen = alle(fenster(), JTable.class);
		return tabellen.isEmpty() ? null : tabellen.get(0);
	}

	/** Wählt die Seite mit dem Titel. */
	protected JTable seite(String titel) throws Exception {
		JList<?> liste = finde(fenster(), JList.class);
		for (int i = 0; i < liste.getModel().getSize(); i++)
			if (liste.getModel().getElementAt(i).toString().equals(titel))
				return waehle(i);
		throw new AssertionError(titel);
	}

	/** Tippt den Text in die Zelle, wie ein Benutzer. */
	protected static void bearbeite(JTable t, int zeile, int spalte, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// editCellAt fails the test on a cell that cannot be edited. The result of
			// stopCellEditing is not checked, so a value the table rejects leaves the old one in
			// place without failing here.
			assertTrue(t.editCellAt(zeile, spalte));
			((JTextField) t.getEditorComponent()).setText(text);
			t.getCellEditor().stopCellEditing();
		});
	}
}
