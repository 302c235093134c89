/*
 * A test creates a GuiHilfe with one answer per expected dialog before the action that opens them,
 * runs the action, then calls fertig. The background thread takes the first showing Dialog found
 * by warteAufDialog, records its label texts into texte, applies the answer, and waits until that
 * dialog is gone before looking for the next, so the answers are used strictly in order. klicke
 * and datei build answers, while alle, finde and menue locate components and menu entries.
 */
package de.velmerio;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Bedient die Dialoge der Programme in den Tests, wie ein Benutzer: ein eigener Thread wartet
 * auf jeden neuen Dialog und gibt ihm der Reihe nach die nächste Antwort. Schalter werden in
 * der Ereignisschlange geklickt, denn ein Klick kann selbst einen Dialog öffnen.
 */
public class GuiHilfe {

	/** Die Texte (JLabel) jedes beantworteten Dialogs. */
	public final List<String> texte = new ArrayList<String>();
	/**
	 * A daemon thread, so a thread still waiting for a dialog does not keep the JVM running after
	 * the tests.
	 */
	private final Thread thread;
	/**
	 * Written by the dialog thread and read by fertig; volatile, so the count is current even when
	 * the join timed out.
	 */
	private volatile int erledigt;
	private final int anzahl;

	@SafeVarargs
	public GuiHilfe(Consumer<Dialog>... antworten) {
		anzahl = antworten.length;
		thread = new Thread(() -> {
			try {
				for (Consumer<Dialog> antwort : antworten) {
					Dialog d = warteAufDialog(Dialog.class);
					texte.add(String.join("\n", alleTexte(d)));
					antwort.accept(d);
					// Window.getWindows still lists this dialog while it closes, so without this
					// wait the next search would find it again and give it the next answer.
					while (d.isShowing())
						Thread.sleep(20);
					erledigt++;
				}
			} catch (Exception e) {
				// An exception ends the thread, and fertig then fails with the count reached so
				// far. An AssertionError from an answer is not caught here and ends the thread the
				// same way.
				throw new RuntimeException(e);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Wartet, bis alle Antworten gegeben sind. */
	public void fertig() throws InterruptedException {
		// Waits at most 20 seconds; after that the count decides, so a missing dialog fails the
		// test instead of hanging it.
		thread.join(20000);
		// The message names how many of the dialogs were answered, e.g. nur 1 von 2, followed by
		// their texts.
		assertTrue("nur " + erledigt + " von " + anzahl + " Dialogen beantwortet " + texte,
				erledigt == anzahl);
	}

	/**
	 * Wartet auf einen sichtbaren Dialog der Art, und bis die Ereignisse seines Öffnens verarbeitet
	 * sind (JOptionPane setzt dabei sein Ergebnis zurück).
	 */
	public static <T extends Dialog> T warteAufDialog(Class<T> art) throws Exception {
		// Polls up to 500 times with 20 ms pauses, which is about ten seconds plus the time each
		// scan takes.
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows()) {
				if (art.isInstance(w) && w.isShowing()) {
					// The pause and the empty invokeAndWait let the event queue process the
					// opening before the answer acts.
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> {
					});
					// The first match in Window.getWindows order wins; since FileDialog is a
					// Dialog, Dialog.class matches file dialogs too.
					return art.cast(w);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("kein Dialog");
	}

	/** Antwort: klickt den Schalter mit dem Text. */
	public static Consumer<Dialog> klicke(String text) {
		return d -> {
			for (AbstractButton b : alle(d, AbstractButton.class)) {
				if (text.equals(b.getText())) {
					// The click runs later in the event queue because it may open a modal dialog,
					// which would block this thread. Only the first button with the text is
					// clicked.
					SwingUtilities.invokeLater(() -> b.doClick(0));
					return;
				}
			}
			throw new AssertionError("kein Schalter " + text);
		};
	}

	/**
	 * Antwort auf einen Dateidialog: wählt die Datei. Der Dialog von AWT selbst bekommt den Pfad
	 * in sein Auswahlfeld (das letzte Textfeld) und die Eingabetaste; der von GTK hat keine
	 * Komponenten und bekommt Verzeichnis und Datei gesetzt.
	 */
	public static Consumer<Dialog> datei(File f) {
		return d -> {
			List<TextField> felder = alle(d, TextField.class);
			if (felder.isEmpty()) {
				FileDialog fd = (FileDialog) d;
				// The directory gets a trailing separator, and hiding the dialog closes it with
				// this directory and file set.
				fd.setDirectory(f.getParent() + File.separator);
				fd.setFile(f.getName());
				fd.setVisible(false);
				return;
			}
			// The ActionEvent posted on the last field acts like pressing Enter there.
			TextField auswahl = felder.get(felder.size() - 1);
			auswahl.setText(f.getPath());
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new ActionEvent(auswahl, ActionEvent.ACTION_PERFORMED, ""));
		};
	}

	/**
	 * Depth first, with a component listed before its children, so finde returns the first such
	 * component in that order.
	 */
	public static <T> List<T> alle(Container c, Class<T> art) {
		List<T> liste = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (art.isInstance(k))
				liste.add(art.cast(k));
			if (k instanceof Container)
				liste.addAll(alle((Container) k, art));
		}
		return liste;
	}

	public static <T> T finde(Container c, Class<T> art) {
		// Throws IndexOutOfBoundsException when there is no such component.
		return alle(c, art).get(0);
	}

	private static List<String> alleTexte(Container c) {
		List<String> liste = new ArrayList<String>();
		// Labels with null text are skipped; the rest are joined by line breaks into texte.
		for (JLabel l : alle(c, JLabel.class))
			if (l.getText() != null)
				liste.add(l.getText());
		return liste;
	}

	/** Wählt den Menüeintrag mit dem Text. */
	public static void menue(JFrame f, String text) {
		// Only the items of the menu bar's first menu are searched, and doClick runs on the
		// calling thread.
		for (Component k : f.getJMenuBar().getMenu(0).getMenuComponents()) {
			if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText())) {
				((JMenuItem) k).doClick(0);
				return;
			}
		}
		throw new AssertionError("kein Menüeintrag " + text);
	}
}
