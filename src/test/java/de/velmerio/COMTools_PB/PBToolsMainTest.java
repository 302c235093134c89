/*
 * Starts the phone-book program and checks the window title, the page list with its table sizes,
 * checked cell editing, saving with a warning about duplicate Notruf codes, reopening a saved
 * file, and the knowledge base's errors for unknown names. Pages are chosen through waehle and
 * seite of PBToolsTestBasis, and dialogs are answered by GuiHilfe in the order they appear.
 */
package de.velmerio.COMTools_PB;

import static de.velmerio.GuiHilfe.datei;
import static de.velmerio.GuiHilfe.finde;
import static de.velmerio.GuiHilfe.klicke;
import static de.velmerio.GuiHilfe.menue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.velmerio.GuiHilfe;
import de.velmerio.COMTools_PB.konfiguration.KonfigManCom;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.answers.IntegerNumberAnswer;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.KonfigWnd;

import java.io.File;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Start, Seiten, Bearbeiten, Speichern und Öffnen des Telefonbuch-Programms.
 */
public class PBToolsMainTest extends PBToolsTestBasis {

	@Test
	public void startZeigtTitelUndJedeSeite() throws Exception {
		assertEquals("Telefonbuch-Werkzeug  -  TK-Anlage", app.getTitle());
		JList<?> liste = finde(fenster(), JList.class);
		// 11 fixed pages plus 8 participant pages, 21 to 28.
		assertEquals(11 + 8, liste.getModel().getSize());
		// Expected rows and columns of pages 0 to 9, compared one page at a time after each page
		// is selected.
		int[] zeilen = { 10, 10, 100, 100, 100, 100, 20, 10, 20, 20 };
		int[] spalten = { 4, 4, 3, 3, 3, 3, 3, 3, 2, 2 };
		for (int i = 0; i < zeilen.length; i++) {
			JTable t = waehle(i);
			assertEquals(zeilen[i], t.getRowCount());
			assertEquals(spalten[i], t.getColumnCount());
		}
		assertEquals("600", seite("Gemeinsame Kurzwahl 600–699").getValueAt(0, 0));
		// This page has no table, so seite returns null; its text area is the one checked next.
		assertNull(seite("Alle Teilnehmer"));
		assertTrue(finde(fenster(), JTextArea.class).getText().startsWith("Jeder Teilnehmer"));
		JTable t = seite("28: Teilnehmer 28");
		assertEquals(20, t.getRowCount());
		assertEquals("Bezeichnung", t.getColumnName(0));
	}

	@Test
	public void bearbeitenNimmtNurGepruefteWerte() throws Exception {
		JTable t = seite("Notruf-Kurzwahl");
		// Column 0 holds the place number and cannot be edited.
		assertFalse(t.isCellEditable(0, 0));
		bearbeite(t, 0, 1, "12");
		// zwölf is rejected, so the cell keeps 12.
		bearbeite(t, 0, 1, "zwölf");
		bearbeite(t, 0, 2, "0301234");
		assertEquals("12", t.getValueAt(0, 1));
		assertEquals("0301234", t.getValueAt(0, 2));
	}

	@Test
	public void speichernWarntVorDoppeltenKuerzelnUndOeffnenLaedtAlles() throws Exception {
		JTable t = seite("Notruf-Kurzwahl");
		bearbeite(t, 0, 1, "7");
		bearbeite(t, 3, 1, "7");
		bearbeite(t, 3, 2, "110");
		File f = new File(ordner.getRoot(), "pb.cfg");
		// First comes the duplicate warning, whose text lists the code 7 on its own line, then the
		// file dialog, since no file name is known yet.
		GuiHilfe hilfe = new GuiHilfe(klicke("OK"), datei(f));
		menue(app, "Speichern");
		hilfe.fertig();
		assertTrue(hilfe.texte.get(0).contains("\n7"));
		assertTrue(f.isFile());
		// After saving, the title gains three spaces and the file path.
		assertEquals("Telefonbuch-Werkzeug  -  TK-Anlage   " + f.getPath(), app.getTitle());

		// Ohne Doppelte und mit bekanntem Namen speichert es ohne Dialog.
		bearbeite(t, 3, 1, "8");
		// No GuiHilfe is set up here, because this save must show no dialog.
		menue(app, "Speichern");

		KonfigWnd alt = fenster();
		hilfe = new GuiHilfe(datei(f));
		menue(app, "Öffnen…");
		hilfe.fertig();
		// Öffnen builds a new window, so the table has to be fetched again.
		assertNotSame(alt, fenster());
		t = seite("Notruf-Kurzwahl");
		assertEquals("8", t.getValueAt(3, 1));
		assertEquals("110", t.getValueAt(3, 2));
		// Row 3 shows the second save (8), and row 0 the value saved before (7).
		assertEquals("7", t.getValueAt(0, 1));
	}

	@Test
	public void unbekannteNamenUndGanzeZahlen() {
		KnowledgeBase kb = ((KonfigManCom) fenster().getDocument()).getKnowledgeBase();
		// langeKw is not a pool name and langeKwPool is not a question name; each lookup throws
		// LocalizedException with the name in its message.
		for (String name : new String[] { "gibtsNicht", "langeKw" }) {
			try {
				kb.getPool(name);
				throw new AssertionError(name);
			} catch (LocalizedException e) {
				assertEquals("Unbekannter Pool: " + name, e.getMessage());
			}
		}
		try {
			kb.getQuestion("langeKwPool");
			throw new AssertionError();
		} catch (LocalizedException e) {
			assertEquals("Unbekannte Frage: langeKwPool", e.getMessage());
		}
		// checkText accepts an optional minus sign followed by digits, and rejects empty text,
		// spaces, a decimal point and null.
		IntegerNumberAnswer a = new IntegerNumberAnswer(null, null);
		assertTrue(a.checkText("42") && a.checkText("-3"));
		assertFalse(a.checkText("") || a.checkText("4 2") || a.checkText("4.5") || a.checkText(null));
	}
}
