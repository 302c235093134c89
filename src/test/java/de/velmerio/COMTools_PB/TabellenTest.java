/*
 * Checks the table panel's context-menu deletion, CSV export and CSV import, and its tokenizeThis
 * splitting. rechtsklick sends a popup-trigger mouse press and reads the open menu from
 * MenuSelectionManager, and loesche uses it to delete a selected block. trennzeichen and schalter
 * answer the separator dialog and press the panel's buttons, while GuiHilfe handles the dialogs
 * that follow, in order.
 */
package de.velmerio.COMTools_PB;

import static de.velmerio.GuiHilfe.alle;
import static de.velmerio.GuiHilfe.datei;
import static de.velmerio.GuiHilfe.finde;
import static de.velmerio.GuiHilfe.klicke;
import static de.velmerio.GuiHilfe.menue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.velmerio.GuiHilfe;
import de.velmerio.COMTools_PB.konfiguration.view.QuestionTableClearableAndCsvPanel;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.PoolMultiQuestion;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Löschen über das Kontextmenü, CSV-Export und CSV-Import der Tabellen.
 */
public class TabellenTest extends PBToolsTestBasis {

	/** Rechtsklick auf die Zelle; liefert das geöffnete Kontextmenü oder null. */
	private static JPopupMenu rechtsklick(JTable t, int zeile, int spalte) throws Exception {
		Rectangle r = t.getCellRect(zeile, spalte, true);
		// A MOUSE_PRESSED event with popupTrigger true and button 3, two pixels inside the cell.
		// It is sent with invokeAndWait, so any menu is already open when the selection path is
		// read.
		SwingUtilities.invokeAndWait(() -> t.dispatchEvent(new MouseEvent(t,
				MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
				r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3)));
		MenuElement[] pfad = MenuSelectionManager.defaultManager().getSelectedPath();
		// When a popup is open, the selected path starts with it; an empty path means no menu
		// appeared.
		return pfad.length == 0 ? null : (JPopupMenu) pfad[0];
	}

	private static void loesche(JTable t, int zeile1, int zeile2, int spalte1, int spalte2)
			throws Exception {
		t.setRowSelectionInterval(zeile1, zeile2);
		t.setColumnSelectionInterval(spalte1, spalte2);
		// The first menu item must be Löschen.
		JMenuItem item = (JMenuItem) rechtsklick(t, zeile1, spalte1).getComponent(0);
		assertEquals("Löschen", item.getText());
		item.doClick(0);
		// Closes the popup; otherwise its path would stay selected and the next rechtsklick would
		// report it again.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	/** Antwort auf die Wahl des Trennzeichens. */
	private static Consumer<Dialog> trennzeichen(String art, String eigenes) {
		// Selects only the radio button whose text equals art, puts the separator into the text
		// area for the own-separator choice, and presses OK.
		return d -> {
			for (JRadioButton b : alle(d, JRadioButton.class))
				b.setSelected(b.getText().equals(art));
			finde(d, JTextArea.class).setText(eigenes);
			klicke("OK").accept(d);
		};
	}

	/**
	 * Clicks every button of the window that has this text.
	 */
	private void schalter(String text) {
		for (JButton b : alle(fenster(), JButton.class))
			if (b.getText().equals(text))
				b.doClick(0);
	}

	@Test
	public void loeschenLeertNurBearbeitbareAuswahl() throws Exception {
		JTable t = seite("Gemeinsame Kurzwahl 600–699");
		bearbeite(t, 0, 1, "Anna");
		bearbeite(t, 1, 2, "123");
		bearbeite(t, 2, 1, "Bert");
		t.clearSelection();
		// No selection, and a selection that includes the place column 0, both give no menu.
		assertNull(rechtsklick(t, 0, 1));
		t.setRowSelectionInterval(0, 1);
		t.setColumnSelectionInterval(0, 1);
		assertNull(rechtsklick(t, 0, 1));
		// Rows 0–1 and columns 1–2 are emptied, while row 2 and the place numbers stay.
		loesche(t, 0, 1, 1, 2);
		assertEquals("", t.getValueAt(0, 1));
		assertEquals("", t.getValueAt(1, 2));
		assertEquals("Bert", t.getValueAt(2, 1));
		assertEquals("600", t.getValueAt(0, 0));
	}

	@Test
	public void geloeschteNotrufKuerzelSindKeineDoppelten() throws Exception {
		JTable t = seite("Notruf-Kurzwahl");
		bearbeite(t, 0, 1, "7");
		bearbeite(t, 3, 1, "7");
		loesche(t, 0, 3, 1, 1);
		PoolMultiQuestion notruf = (PoolMultiQuestion) fenster().getDocument().getKnowledgeBase()
				.getQuestion("notrufKw");
		// The deleted code is null, not an empty text.
		assertNull(((MultiQuestion) notruf.getQuestionAt(3)).getQuestionAt(1).getAnswer().getText());
		GuiHilfe hilfe = new GuiHilfe(datei(new File(ordner.getRoot(), "pb.cfg")));
		menue(app, "Speichern");
		hilfe.fertig();
		// Only the file dialog appeared, so the emptied codes raise no duplicate warning.
		assertEquals(1, hilfe.texte.size());
	}

	@Test
	public void exportUndImportUeberEineDatei() throws Exception {
		JTable t = seite("VIP-Rufnummern");
		bearbeite(t, 0, 1, "Anna");
		bearbeite(t, 0, 2, "0301");
		bearbeite(t, 2, 2, "0302");
		File f = ordner.newFile("vip.csv");
		// Dialog order for the export: an OK, the separator choice, the file dialog, then a
		// closing OK.
		GuiHilfe hilfe = new GuiHilfe(klicke("OK"), trennzeichen("Komma", ""), datei(f),
				klicke("OK"));
		schalter("CSV-Export…");
		hilfe.fertig();
		List<String> zeilen = Files.readAllLines(f.toPath());
		// A header line plus the 20 rows. Places are numbered from 1, and empty cells stay as
		// empty fields, as in 3,,0302.
		assertEquals(21, zeilen.size());
		assertEquals("Platz,Name,Rufnummer", zeilen.get(0));
		assertEquals("1,Anna,0301", zeilen.get(1));
		assertEquals("3,,0302", zeilen.get(3));

		bearbeite(t, 0, 1, "Bert");
		bearbeite(t, 2, 2, "");
		// Importing the same file undoes both edits: Bert goes back to Anna, and the emptied 0302
		// returns.
		hilfe = new GuiHilfe(trennzeichen("Komma", ""), datei(f), klicke("OK"));
		schalter("CSV-Import…");
		hilfe.fertig();
		assertEquals("Anna", t.getValueAt(0, 1));
		assertEquals("0302", t.getValueAt(2, 2));
	}

	@Test
	public void importMitEigenemTrennzeichenLeertFehlendeZeilen() throws Exception {
		JTable t = seite("VIP-Rufnummern");
		bearbeite(t, 1, 1, "alt");
		bearbeite(t, 5, 2, "alt");
		File f = ordner.newFile("vip.csv");
		// Only two fields per line, an empty third line, and nothing after Carl.
		Files.write(f.toPath(), "Name|Rufnummer\nBert|55\n\nCarl|77\n".getBytes());
		GuiHilfe hilfe = new GuiHilfe(trennzeichen("eigenes Trennzeichen:", "|"), datei(f),
				klicke("OK"));
		schalter("CSV-Import…");
		hilfe.fertig();
		// The header is skipped and the data lines fill the table from row 0. The empty line
		// empties row 1, and rows beyond the file, such as row 5, are emptied, while the place
		// column keeps 6.
		assertEquals("Bert", t.getValueAt(0, 1));
		assertEquals("55", t.getValueAt(0, 2));
		assertEquals("", t.getValueAt(1, 1));
		assertEquals("Carl", t.getValueAt(2, 1));
		assertEquals("", t.getValueAt(5, 2));
		assertEquals("6", t.getValueAt(5, 0));

		// A .txt file is not imported: the third dialog's text serves as the assertion message,
		// and the table stays as it was.
		hilfe = new GuiHilfe(klicke("OK"), datei(ordner.newFile("vip.txt")), klicke("OK"));
		schalter("CSV-Import…");
		hilfe.fertig();
		assertEquals(hilfe.texte.get(2), "Bert", t.getValueAt(0, 1));

		hilfe = new GuiHilfe(klicke("OK"), datei(ordner.newFile("leer.csv")), klicke("OK"));
		// fertig runs even if the import throws, so the dialog thread is awaited either way.
		try {
			schalter("CSV-Import…");
		} finally {
			hilfe.fertig();
		}
		// An empty file gives a dialog starting with this text and leaves the table unchanged.
		assertTrue(hilfe.texte.get(2).startsWith("Der Import ist nicht möglich"));
		assertEquals("Bert", t.getValueAt(0, 1));
	}

	@Test
	public void zerlegenBehaeltLeereFelder() {
		QuestionTableClearableAndCsvPanel p = new QuestionTableClearableAndCsvPanel();
		// Empty fields between, before and after separators are kept: "||" gives three fields and
		// "" gives one, while null gives null.
		assertArrayEquals(new String[] { "a", "", "b" }, p.tokenizeThis("a;;b", ";"));
		assertArrayEquals(new String[] { "", "", "" }, p.tokenizeThis("||", "|"));
		assertArrayEquals(new String[] { "" }, p.tokenizeThis("", ","));
		assertNull(p.tokenizeThis(null, ";"));
	}
}
