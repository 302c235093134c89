/*
 * Builds the phone book document as a KnowledgeBase of table pages. Each table is registered as
 * both a question and a pool under related names. Pages for display and print are built from those
 * names, and printing reads the same questions back to lay out lines on PrintJob pages. A new
 * document has eight participants with internal numbers 21 to 28. Each participant has its own
 * entry table, "teilnehmer0" to "teilnehmer7".
 */
package de.velmerio.COMTools_PB.konfiguration;

import de.velmerio.COMTools_PB.konfiguration.view.AllTeilnehmerPanel;
import de.velmerio.COMTools_PB.konfiguration.view.ClearContentNotrufPopupMenu;
import de.velmerio.COMTools_PB.konfiguration.view.QuestionTableClearableAndCsvPanel;
import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Pool;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.ReferenzQuestion;
import de.velmerio.lib.database.answers.IntegerNumberAnswer;
import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

/**
 * Das Dokument des Telefonbuch-Programms: die Wissensbasis mit den Kurzwahl- und
 * Teilnehmerseiten der TK-Anlage.
 */
public class KonfigManCom extends EtsMdiDocument {

	/** Zahl der Teilnehmer eines neuen Dokuments und deren erste interne Rufnummer. */
	private static final int TN_ANZAHL = 8, TN_ERSTE_RUFNUMMER = 21;

	/** Die Druckseiten: erst die gemeinsamen Kurzwahlen (sortierbar), dann die langen. */
	private static final String[] DRUCKSEITEN = { "gemeinsameKw600", "gemeinsameKw700",
			"gemeinsameKw800", "gemeinsameKw900", "langeKw" };

	/**
	 * The order here is the order of the table pages in the window.
	 */
	private static final String[] TABELLEN = { "langeKw", "notrufKw", "gemeinsameKw600",
			"gemeinsameKw700", "gemeinsameKw800", "gemeinsameKw900", "vip", "robinson", "sperr",
			"frei" };

	/** Spalten, nach denen beim Druck sortiert wird. */
	private static final String NAME = "SpalteName", BEZEICHNUNG = "SpalteBezeichnung";

	/**
	 * The first column of these tables holds the fixed slot number.
	 */
	private static final String[] PLATZ_NAME_NUMMER = { "SpaltePlatz", NAME, "SpalteRufnummer" };
	private static final String[] PLATZ_NUMMER = { "SpaltePlatz", "SpalteRufnummer" };

	public KonfigManCom() {
		kb = new KnowledgeBase();
		// The long short-dial codes are the only nested table; their rows are unwrapped again when
		// printing.
		tabelle("langeKw", text("langeKw"), 10, 0, new String[] { "SpaltePlatz",
				"SpalteKennziffer", "SpalteRufnummer", "SpalteMinuten" }, true);
		// Starting at 0, the first column "SpalteKurzeRufnummer" is filled with 0 to 9 and locked.
		tabelle("notrufKw", text("notrufKw"), 10, 0, new String[] { "SpalteKurzeRufnummer",
				"SpalteKuerzel", "SpalteRufnummer", "SpalteDialog" }, false);
		// Four tables of 100 rows; for example h = 700 numbers its slots 700 to 799.
		for (int h = 600; h <= 900; h += 100)
			tabelle("gemeinsameKw" + h, text("gemeinsameKw" + h), 100, h, PLATZ_NAME_NUMMER, false);
		tabelle("vip", text("vip"), 20, 1, PLATZ_NAME_NUMMER, false);
		tabelle("robinson", text("robinson"), 10, 1, PLATZ_NAME_NUMMER, false);
		tabelle("sperr", text("sperr"), 20, 1, PLATZ_NUMMER, false);
		tabelle("frei", text("frei"), 20, 1, PLATZ_NUMMER, false);

		Vector<Question> tn = new Vector<Question>(), tnSeiten = new Vector<Question>();
		for (int i = 0; i < TN_ANZAHL; i++) {
			// For example, i = 3 gives internal number 24.
			int intern = TN_ERSTE_RUFNUMMER + i;
			Question nummer = new Question(new ElementInfo("SpalteIntern", 0), text("SpalteIntern"));
			nummer.getAnswer().setText("" + intern);
			Question name = new Question(new ElementInfo(NAME, 1), text(NAME));
			name.getAnswer().setText(ResUtil.ReadFormatString(AppGlobals.appResource, "TnName",
					new Object[] { "" + intern }));
			// The participant record holds the number and the name; the participant's page later
			// reads them for its title.
			ReferenzQuestion teilnehmer = new ReferenzQuestion(new ElementInfo("Tn" + i, i),
					new Vector<Question>(Arrays.asList(nummer, name)));
			tn.addElement(teilnehmer);
			// A first slot of -1 leaves every column editable and the rows unnumbered; the table
			// is registered as "teilnehmer" + i with its own pool.
			PoolMultiQuestion eintraege = tabelle("teilnehmer" + i, "Tn" + i, 20, -1,
					new String[] { BEZEICHNUNG, "SpalteRufnummer", "SpalteIntern" }, false);
			tnSeiten.addElement(new MultiQuestion(new ElementInfo("Tn" + i, i), null,
					new Vector<Question>(Arrays.asList(teilnehmer, eintraege))));
		}
		// The participant pool allows at most TN_ANZAHL elements and holds the participant
		// records, not their pages.
		kb.addPool("TnPool", new Pool(TN_ANZAHL, tn));
		// The overview page's questions are the participant pages, so the index of a page matches
		// the participant's index.
		PoolMultiQuestion alle = new PoolMultiQuestion(new ElementInfo(text("alleTeilnehmerSeite"),
				0), "TnPool", tnSeiten);
		alle.setQuestionText(text("alleTeilnehmerSeiteText"), null);
		kb.addQuestion("alleTeilnehmerSeite", alle);
	}

	private static String text(String key) {
		return ResUtil.ReadString(AppGlobals.appResource, key);
	}

	/**
	 * Legt eine Tabellenseite an: die Frage "name" und den Pool "namePool" mit je Zeile einer
	 * MultiQuestion der Spalten. Ab ersterPlatz trägt die erste Spalte den festen Speicherplatz;
	 * bei verschachtelt liegen die Spalten eine Ebene tiefer.
	 */
	private PoolMultiQuestion tabelle(String name, String titel, int zeilen, int ersterPlatz,
			String[] spalten, boolean verschachtelt) {
		Vector<Question> elemente = new Vector<Question>();
		for (int i = 0; i < zeilen; i++) {
			Vector<Question> antworten = new Vector<Question>();
			for (int c = 0; c < spalten.length; c++) {
				// The column key is both the question name and, via the resources, its heading.
				Question q = new Question(new ElementInfo(spalten[c], c), text(spalten[c]));
				// Only the short-code column gets an IntegerNumberAnswer instead of the plain
				// Answer.
				if (spalten[c].equals("SpalteKuerzel"))
					q.setAnswer(new IntegerNumberAnswer(null, q.getInfo()));
				antworten.addElement(q);
			}
			if (ersterPlatz >= 0) {
				// For example, ersterPlatz 600 writes "600", "601" and so on, and makes that cell
				// read-only.
				antworten.firstElement().getAnswer().setText("" + (ersterPlatz + i));
				antworten.firstElement().setEditable(false);
			}
			MultiQuestion zeile = new MultiQuestion(new ElementInfo(name, i), null, antworten);
			if (verschachtelt)
				zeile = new MultiQuestion(new ElementInfo(name, i), null, new Vector<Question>(
						Arrays.asList(zeile)));
			elemente.addElement(zeile);
		}
		// The info name is the title, so titel() returns it for non-participant pages.
		PoolMultiQuestion pmq = new PoolMultiQuestion(new ElementInfo(titel, 0), name + "Pool",
				elemente);
		kb.addQuestion(name, pmq);
		// The question and the pool share the same row vector, so both always see the same rows.
		kb.addPool(name + "Pool", new Pool(zeilen, elemente));
		return pmq;
	}

	private Question frage(String name) {
		try {
			// A name missing from the KnowledgeBase turns the checked LocalizedException into an
			// unchecked IllegalStateException.
			return kb.getQuestion(name);
		} catch (LocalizedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Titel einer Seite: der Name ihrer Frage, bei Teilnehmern "intern: Name". */
	private String titel(String name) {
		if (!name.startsWith("teilnehmer"))
			return frage(name).getInfo().Name;
		// For example, "teilnehmer3" gives i = 3.
		int i = Integer.parseInt(name.substring("teilnehmer".length()));
		// Page i of the overview question holds the participant record at position 0 and the entry
		// table at position 1.
		ReferenzQuestion tn = (ReferenzQuestion) ((MultiQuestion) ((MultiQuestion) frage(
				"alleTeilnehmerSeite")).getQuestionAt(i)).getQuestionAt(0);
		// Joins answers 0 and 1 of the participant record as "number: name".
		return tn.getAnswerAt(0).getText() + ": " + tn.getAnswerAt(1).getText();
	}

	private DefaultKonfigViewInfo seite(String name, BaseQuestionView ansicht) {
		return new DefaultKonfigViewInfo(name, titel(name), ansicht);
	}

	/** Die Seiten: die Tabellen, die Teilnehmerseite und die Einträge jedes Teilnehmers. */
	public Vector getViewInfoList() {
		Vector<DefaultKonfigViewInfo> seiten = new Vector<DefaultKonfigViewInfo>();
		for (int i = 0; i < TABELLEN.length; i++) {
			QuestionTableClearableAndCsvPanel tabelle = new QuestionTableClearableAndCsvPanel();
			// The emergency table replaces the default clear menu set by the panel's constructor
			// with its own menu.
			if (TABELLEN[i].equals("notrufKw"))
				tabelle.setPopupMenu(new ClearContentNotrufPopupMenu(tabelle));
			seiten.addElement(seite(TABELLEN[i], tabelle));
		}
		seiten.addElement(seite("alleTeilnehmerSeite", new AllTeilnehmerPanel()));
		// The number of participant pages follows the overview question, which has 8 entries in a
		// new document.
		int anzahl = ((MultiQuestion) frage("alleTeilnehmerSeite")).getQuestionCount();
		for (int i = 0; i < anzahl; i++)
			seiten.addElement(seite("teilnehmer" + i, new QuestionTableClearableAndCsvPanel()));
		return seiten;
	}

	public Vector getPrintInfoList() {
		Vector<DefaultKonfigViewInfo> seiten = new Vector<DefaultKonfigViewInfo>();
		for (int i = 0; i < DRUCKSEITEN.length; i++)
			seiten.addElement(seite(DRUCKSEITEN[i], null));
		return seiten;
	}

	/**
	 * Druckt die gewählten Seiten (ViewInfo) und die Einträge der gewählten Teilnehmer (Index als
	 * String). Bei sortieren == 1 stehen die Einträge nach Namen sortiert, die langen
	 * Kurzwahlen ohne Namen bleiben in der Reihenfolge der Speicherplätze.
	 */
	public boolean printDocument(PrintJob pj, Vector seiten, Vector teilnehmer, int sortieren) {
		Druck druck = new Druck(pj);
		for (int i = 0; i < seiten.size(); i++) {
			String name = ((DefaultKonfigViewInfo) seiten.elementAt(i)).getQuestionName();
			// Tables print in the order given, then participant tables; sorting applies only when
			// sortieren is 1.
			druckeTabelle(druck, titel(name), (PoolMultiQuestion) frage(name), sortieren == 1);
		}
		for (int i = 0; i < teilnehmer.size(); i++) {
			// The vector holds participant indexes, for example "2", which becomes "teilnehmer2".
			String name = "teilnehmer" + teilnehmer.elementAt(i);
			druckeTabelle(druck, titel(name), (PoolMultiQuestion) frage(name), sortieren == 1);
		}
		// Disposing the last Graphics finishes the last page.
		druck.ende();
		return true;
	}

	/** Druckt den Titel und je nicht leerem Eintrag eine Zeile mit seinen Antworten. */
	private void druckeTabelle(Druck druck, String titel, PoolMultiQuestion pmq, boolean sortiert) {
		Vector<String[]> eintraege = new Vector<String[]>();
		int nameSpalte = -1;
		for (int r = 0; r < pmq.getQuestionCount(); r++) {
			MultiQuestion zeile = (MultiQuestion) pmq.getQuestionAt(r);
			// Unwraps nested rows such as the long short-dial codes, so cells are read at the same
			// level for every table.
			if (zeile.getQuestionAt(0) instanceof MultiQuestion)
				zeile = (MultiQuestion) zeile.getQuestionAt(0);
			String[] texte = new String[zeile.getQuestionCount()];
			boolean leer = true;
			for (int c = 0; c < texte.length; c++) {
				Question q = zeile.getQuestionAt(c);
				// A null answer prints as an empty string, so it neither counts as content nor
				// breaks joining or sorting.
				texte[c] = q.getAnswer().getText() == null ? "" : q.getAnswer().getText();
				// Read-only cells, such as preset slot numbers, do not count, so a row with only
				// its slot number is skipped.
				if (q.isEditable() && texte[c].length() > 0)
					leer = false;
				// If both name columns exist, the later one wins; tables with neither keep their
				// slot order.
				if (q.getInfo().Name.equals(NAME) || q.getInfo().Name.equals(BEZEICHNUNG))
					nameSpalte = c;
			}
			if (!leer)
				eintraege.addElement(texte);
		}
		if (sortiert && nameSpalte > -1) {
			final int spalte = nameSpalte;
			// The German collator orders names by locale rules, not by raw character codes;
			// List.sort is stable, so equal names keep their slot order.
			eintraege.sort(Comparator.comparing((String[] t) -> t[spalte], Collator
					.getInstance(Locale.GERMAN)));
		}
		druck.zeile(titel, true);
		for (String[] t : eintraege)
			druck.zeile(String.join("   ", t), false);
	}

	/** Schreibt Zeilen auf die Blätter eines PrintJob; ist ein Blatt voll, kommt das nächste. */
	private static class Druck {
		/**
		 * Margin and line height in points; a bold title takes two line heights.
		 */
		private static final int RAND = 50, ZEILE = 14;
		private final PrintJob pj;
		private Graphics g;
		private int y;

		Druck(PrintJob pj) {
			this.pj = pj;
		}

		void zeile(String text, boolean fett) {
			int hoehe = fett ? 2 * ZEILE : ZEILE;
			// A new page starts on the first line, or when the line would cross the bottom margin;
			// for example, with a page height of 792, y = 740 and a plain line gives 754, which
			// still fits under 742 only if y is at most 728.
			if (g == null || y + hoehe > pj.getPageDimension().height - RAND) {
				ende();
				// A PrintJob Graphics draws to the next page, and that page is sent to the printer
				// when it is disposed.
				g = pj.getGraphics();
				y = RAND;
			}
			g.setFont(new Font(Font.SANS_SERIF, fett ? Font.BOLD : Font.PLAIN, 10));
			// y is moved before drawing because drawString takes the baseline, so the text sits
			// inside the line.
			y += hoehe;
			g.drawString(text, RAND, y);
		}

		void ende() {
			// Safe to call before any line was printed, since g is still null then and nothing is
			// disposed.
			if (g != null)
				g.dispose();
		}
	}
}
