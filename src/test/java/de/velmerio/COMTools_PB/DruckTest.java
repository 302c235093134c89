/*
 * Prints the phone book through KonfigManCom.printDocument into BildDruck, a PrintJob that renders
 * every sheet into an image and records each drawString text, then checks the recorded lines and
 * the sheet count. drucke takes the five page titles from getPrintInfoList, drops the second one,
 * and passes participant "2", which prints as 23: Teilnehmer 23, together with the sort flag.
 * Printed rows are the non-empty table rows, with their column values joined by three spaces;
 * pages with no filled rows print only their title.
 */
package de.velmerio.COMTools_PB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.velmerio.COMTools_PB.konfiguration.KonfigManCom;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DebugGraphics;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Der Druck der Seiten und Teilnehmer (KonfigManCom.printDocument).
 */
public class DruckTest extends PBToolsTestBasis {

	/** Ein PrintJob, der jedes Blatt in ein Bild zeichnet und die Zeilen mitschreibt. */
	private static class BildDruck extends PrintJob {
		/**
		 * One entry per getGraphics call, so its size is the number of sheets printed.
		 */
		final List<BufferedImage> blaetter = new ArrayList<BufferedImage>();
		final List<String> zeilen = new ArrayList<String>();

		public Graphics getGraphics() {
			BufferedImage blatt = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
			blaetter.add(blatt);
			// DebugGraphics passes drawing through to the image's graphics; only drawString is
			// overridden, to record the text.
			return new DebugGraphics(blatt.createGraphics()) {
				public void drawString(String text, int x, int y) {
					zeilen.add(text);
					super.drawString(text, x, y);
				}
			};
		}

		/**
		 * These dimensions decide how many lines fit on a sheet; the 37 lines of
		 * druckZeigtGewaehlteSeitenUndTeilnehmer take two sheets.
		 */
		public Dimension getPageDimension() {
			return new Dimension(300, 400);
		}

		public int getPageResolution() {
			return 72;
		}

		public boolean lastPageFirst() {
			return false;
		}

		public void end() {
		}
	}

	/** Druckt die Seiten ohne die zweite und den dritten Teilnehmer. */
	private BildDruck drucke(int sortieren) throws Exception {
		KonfigManCom doc = (KonfigManCom) fenster().getDocument();
		Vector seiten = doc.getPrintInfoList();
		assertEquals("[Gemeinsame Kurzwahl 600–699, Gemeinsame Kurzwahl 700–799, "
				+ "Gemeinsame Kurzwahl 800–899, Gemeinsame Kurzwahl 900–999, Lange Kurzwahl]",
				seiten.toString());
		// Removes Gemeinsame Kurzwahl 700–799, which then prints neither its title nor its rows.
		seiten.removeElementAt(1);
		BildDruck pj = new BildDruck();
		assertTrue(doc.printDocument(pj, seiten, new Vector<String>(Arrays.asList("2")), sortieren));
		return pj;
	}

	@Test
	public void druckZeigtGewaehlteSeitenUndTeilnehmer() throws Exception {
		JTable t = seite("Gemeinsame Kurzwahl 600–699");
		for (int i = 0; i < 30; i++)
			bearbeite(t, i, 1, "Name" + (char) ('Z' - i % 26));
		bearbeite(seite("Lange Kurzwahl"), 1, 2, "0301");
		bearbeite(seite("23: Teilnehmer 23"), 4, 0, "Anna");
		BildDruck pj = drucke(0);
		assertEquals(Arrays.asList("Gemeinsame Kurzwahl 600–699", "600   NameZ   ",
				"601   NameY   "), pj.zeilen.subList(0, 3));
		assertEquals(Arrays.asList("Gemeinsame Kurzwahl 800–899", "Gemeinsame Kurzwahl 900–999",
				"Lange Kurzwahl", "1      0301   ", "23: Teilnehmer 23", "Anna      "),
				pj.zeilen.subList(31, 37));
		assertEquals(37, pj.zeilen.size());
		assertEquals(2, pj.blaetter.size());
	}

	@Test
	public void sortiertWerdenNurEintraegeMitNamen() throws Exception {
		JTable t = seite("Gemeinsame Kurzwahl 600–699");
		bearbeite(t, 0, 1, "Zoe");
		bearbeite(t, 1, 1, "Ärger");
		bearbeite(t, 2, 2, "0401");
		bearbeite(t, 3, 1, "Bert");
		t = seite("Lange Kurzwahl");
		bearbeite(t, 0, 1, "9");
		bearbeite(t, 1, 1, "1");
		t = seite("23: Teilnehmer 23");
		bearbeite(t, 0, 0, "Otto");
		bearbeite(t, 1, 0, "Emil");
		// With sortieren 1 the row without a name (602) comes first, then the names in order, with
		// Ärger ahead of Bert, where plain char-code order would put it after Zoe. Lange Kurzwahl
		// keeps place order, since "9" at place 0 stays ahead of "1". Participant rows are sorted,
		// so Emil comes before Otto.
		assertEquals(Arrays.asList("Gemeinsame Kurzwahl 600–699", "602      0401", "601   Ärger   ",
				"603   Bert   ", "600   Zoe   ", "Gemeinsame Kurzwahl 800–899",
				"Gemeinsame Kurzwahl 900–999", "Lange Kurzwahl", "0   9      ", "1   1      ",
				"23: Teilnehmer 23", "Emil      ", "Otto      "), drucke(1).zeilen);
	}
}
