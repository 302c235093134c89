/*
 * Runs the two phone-book import menu entries on files written into the temporary folder and
 * checks where each line lands. Each test builds an array of mostly empty lines, writes it with
 * schreibe, and answers the file dialog (and, for the full import, the report dialog) through
 * GuiHilfe. The helper zeile reads a whole row so that it can be compared in one assertion.
 */
package de.velmerio.COMTools_PB;

import static de.velmerio.GuiHilfe.datei;
import static de.velmerio.GuiHilfe.klicke;
import static de.velmerio.GuiHilfe.menue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.velmerio.GuiHilfe;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

/**
 * Die beiden Importe des Telefonbuch-Programms über ihre Menüeinträge.
 */
public class ImportTest extends PBToolsTestBasis {

	/**
	 * Joins the lines with \n and writes them in the platform's default charset, which getBytes()
	 * uses.
	 */
	private File schreibe(String name, String[] zeilen) throws Exception {
		File f = ordner.newFile(name);
		Files.write(f.toPath(), String.join("\n", zeilen).getBytes());
		return f;
	}

	@Test
	public void telefonbuchFuelltAlleSeitenUndMeldetFremdeMsn() throws Exception {
		JTable gemeinsam = seite("Gemeinsame Kurzwahl 900–999");
		String[] zeilen = new String[1 + 1191];
		Arrays.fill(zeilen, "");
		zeilen[0] = "21;5;99;23";
		zeilen[1 + 0] = "x;12|30|1;0301";
		zeilen[1 + 1] = "x;1230;0302";
		zeilen[1 + 10] = "5;110;Ja";
		zeilen[1 + 12] = "6;112;Nein";
		zeilen[1 + 100 + 19] = "Buero;0811;";
		zeilen[1 + 160] = "Anna;0812;23";
		zeilen[1 + 1139] = ";Zoe;0999";
		zeilen[1 + 1140] = ";Vip;0111";
		zeilen[1 + 1190] = ";0190;";
		GuiHilfe hilfe = new GuiHilfe(datei(schreibe("pb.txt", zeilen)), klicke("OK"));
		menue(app, "Telefonbuch importieren…");
		hilfe.fertig();
		// The report, texte.get(1), names 99 from the header but not 5.
		assertTrue(hilfe.texte.get(1).contains("MSN:=99"));
		assertFalse(hilfe.texte.get(1).contains("MSN:=5"));

		assertEquals("Zoe", gemeinsam.getValueAt(99, 1));
		JTable t = seite("Lange Kurzwahl");
		// The second field 12|30|1 is split at its first bar into columns 1 and 3; 1230, which has
		// no bar, leaves both columns empty.
		assertEquals(Arrays.asList("0", "12", "0301", "30|1"), zeile(t, 0));
		assertEquals(Arrays.asList("1", "", "0302", ""), zeile(t, 1));
		t = seite("Notruf-Kurzwahl");
		assertEquals(Arrays.asList("0", "5", "110", "Ja"), zeile(t, 0));
		assertEquals(Arrays.asList("1", "6", "112", "Nein"), zeile(t, 1));
		assertEquals(Arrays.asList("2", "", "", ""), zeile(t, 2));
		assertEquals("0111", seite("VIP-Rufnummern").getValueAt(0, 2));
		assertEquals("0190", seite("Freiziele").getValueAt(0, 1));
		assertEquals("Buero", seite("21: Teilnehmer 21").getValueAt(19, 0));
		assertEquals(Arrays.asList("Anna", "0812", "23"), zeile(seite("23: Teilnehmer 23"), 0));
		// Participant 22 has no line in the file and stays empty.
		assertEquals("", seite("22: Teilnehmer 22").getValueAt(0, 0));
	}

	/**
	 * Collects the values of every column of the row into a list, so that one assertEquals
	 * compares the whole row.
	 */
	private static java.util.List<Object> zeile(JTable t, int zeile) {
		Object[] werte = new Object[t.getColumnCount()];
		for (int i = 0; i < werte.length; i++)
			werte[i] = t.getValueAt(zeile, i);
		return Arrays.asList(werte);
	}

	@Test
	public void gemeinsameEintraegeAendernNurIhreSeiten() throws Exception {
		bearbeite(seite("Notruf-Kurzwahl"), 0, 2, "110");
		bearbeite(seite("Gemeinsame Kurzwahl 900–999"), 5, 1, "alt");
		String[] zeilen = new String[101];
		Arrays.fill(zeilen, "");
		zeilen[0] = "Anna;0401";
		zeilen[100] = "Bert;0402";
		// Only the file dialog is answered.
		GuiHilfe hilfe = new GuiHilfe(datei(schreibe("gem.csv", zeilen)));
		menue(app, "Gemeinsame Einträge importieren…");
		hilfe.fertig();
		assertEquals(Arrays.asList("600", "Anna", "0401"), zeile(seite("Gemeinsame Kurzwahl 600–699"), 0));
		assertEquals(Arrays.asList("700", "Bert", "0402"), zeile(seite("Gemeinsame Kurzwahl 700–799"), 0));
		// The import empties the common pages it does not fill, including row 5 of 900–999, while
		// Notruf-Kurzwahl keeps its value.
		assertEquals("", seite("Gemeinsame Kurzwahl 900–999").getValueAt(5, 1));
		assertEquals("110", seite("Notruf-Kurzwahl").getValueAt(0, 2));
	}
}
