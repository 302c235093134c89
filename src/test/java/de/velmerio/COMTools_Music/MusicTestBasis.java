/*
 * Base class for the music program's GUI tests. Before each test it empties MusicImageDirector's
 * static file names and flags, starts the program through Music_Main.main and takes the window
 * from AppGlobals.appWindow. After each test it disposes that window. Helpers find slots by
 * component name, click buttons by text, write sine WAV files into a temporary folder and answer
 * the dialogs that open during a click through GuiHilfe.
 */
package de.velmerio.COMTools_Music;

import static de.velmerio.GuiHilfe.alle;
import static de.velmerio.GuiHilfe.datei;
import static de.velmerio.GuiHilfe.klicke;

import de.velmerio.GuiHilfe;
import de.velmerio.COMTools_Music.konfiguration.view.OneFileNamePanel;
import de.velmerio.COMTools_Music.translator.MusicImageDirector;
import de.velmerio.lib.resutil.AppGlobals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Grundlage der Tests des Musik-Programms: startet es über main, mit leeren Speicherplätzen.
 */
public abstract class MusicTestBasis {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	protected Music_Main app;

	@Before
	public void starte() {
		// The arrays are static and shared, so they are reset before main; otherwise state from
		// the previous test would carry over.
		Arrays.fill(MusicImageDirector.getFileNameArray(), null);
		Arrays.fill(MusicImageDirector.getWriteFlagsArray(), false);
		Arrays.fill(MusicImageDirector.getDeleteFlagsArray(), false);
		Music_Main.main(new String[0]);
		// main must leave its window in AppGlobals.appWindow for this cast to work.
		app = (Music_Main) AppGlobals.appWindow;
	}

	@After
	public void beende() {
		app.dispose();
	}

	protected OneFileNamePanel platz(int i) {
		for (OneFileNamePanel p : alle(app, OneFileNamePanel.class))
			if (p.getName().equals("" + i))
				return p;
		// Fails the test when no slot has that name.
		throw new AssertionError(i);
	}

	protected static void klickeIn(OneFileNamePanel p, String text) {
		for (AbstractButton b : alle(p, AbstractButton.class))
			if (b.getText().equals(text))
				b.doClick(0);
	}

	/** Schreibt eine WAV-Datei: Sinuston, 44100 Hz, stereo, 16 Bit. */
	protected File wav(String name, double sekunden) throws Exception {
		AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
		// For example, 2 seconds gives 88200 frames and 352800 bytes.
		int frames = (int) (sekunden * 44100);
		byte[] daten = new byte[frames * 4];
		for (int i = 0; i < frames; i++) {
			// A 440 Hz tone at amplitude 8000, well inside the 16-bit range.
			short wert = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 44100));
			// Writes the same sample to both channels, little-endian.
			for (int k = 0; k < 4; k += 2) {
				daten[4 * i + k] = (byte) wert;
				daten[4 * i + k + 1] = (byte) (wert >> 8);
			}
		}
		File f = new File(ordner.getRoot(), name);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(daten), format, frames),
				AudioFileFormat.Type.WAVE, f);
		return f;
	}

	/** Wählt über den Dateidialog eine Datei für den Speicherplatz (Zustand "Ändern"). */
	protected void waehleDatei(int i, File f) throws Exception {
		klickeIn(platz(i), "Ändern");
		// The helper is created before the click, because the dialog opens during the click; the
		// finally block makes fertig run even when the click throws.
		GuiHilfe hilfe = new GuiHilfe(datei(f));
		try {
			klickeIn(platz(i), "Auswählen…");
		} finally {
			hilfe.fertig();
		}
	}

	/** Klickt "Prüfen" und liefert die Meldung. */
	protected String pruefe(int i) throws Exception {
		// Set up to click "OK" in the message that the check opens; the first collected text is
		// returned.
		GuiHilfe hilfe = new GuiHilfe(klicke("OK"));
		klickeIn(platz(i), "Prüfen");
		hilfe.fertig();
		return hilfe.texte.get(0);
	}
}
