/*
 * GUI tests that start the music program through MusicTestBasis and drive its four storage slots
 * by button text. They check the start state and how the radio states set the write and delete
 * flags in MusicImageDirector. They also check that a chosen file is stored by its path and judged
 * by the check button.
 */
package de.velmerio.COMTools_Music;

import static de.velmerio.GuiHilfe.alle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.velmerio.COMTools_Music.konfiguration.view.OneFileNamePanel;
import de.velmerio.COMTools_Music.translator.MusicImageDirector;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.Test;

/**
 * Start, Zustände, Dateiwahl und Prüfung des Musik-Programms.
 */
public class MusicMainTest extends MusicTestBasis {

	@Test
	public void startZeigtJedenSpeicherplatzUnveraendert() {
		String[] titel = { "Wartemusik", "Wartemusik-Ansage", "Ansage 1", "Ansage 2" };
		// There must be four slots, each starting with its first radio button selected and its
		// file field disabled.
		assertEquals(4, alle(app, OneFileNamePanel.class).size());
		for (int i = 0; i < titel.length; i++) {
			OneFileNamePanel p = platz(i);
			assertEquals(titel[i], ((TitledBorder) p.getBorder()).getTitle());
			assertTrue(alle(p, JRadioButton.class).get(0).isSelected());
			assertFalse(alle(p, JTextField.class).get(0).isEnabled());
		}
	}

	@Test
	public void zustaendeSetzenSchreibUndLoeschFlags() {
		OneFileNamePanel p = platz(2);
		klickeIn(p, "Ändern");
		assertTrue(alle(p, JTextField.class).get(0).isEnabled());
		// "Ändern" on slot 2 sets write flag 2 and no other flag.
		assertArrayEquals(new boolean[] { false, false, true, false }, MusicImageDirector.getWriteFlagsArray());
		// "Löschen" clears write flag 2 and sets delete flag 2; "Unverändert" then clears the
		// delete flag again.
		klickeIn(p, "Löschen");
		assertFalse(alle(p, JTextField.class).get(0).isEnabled());
		assertFalse(MusicImageDirector.getWriteFlagsArray()[2]);
		assertArrayEquals(new boolean[] { false, false, true, false }, MusicImageDirector.getDeleteFlagsArray());
		klickeIn(p, "Unverändert");
		assertFalse(MusicImageDirector.getDeleteFlagsArray()[2]);
	}

	@Test
	public void dateiWaehlenUndPruefen() throws Exception {
		klickeIn(platz(2), "Ändern");
		// Checking before any file is chosen gives the prompt to choose a file.
		assertEquals("Bitte wählen Sie zuerst eine Datei.", pruefe(2));
		// Two seconds of 44100 Hz stereo, short enough to pass the check.
		File kurz = wav("kurz.wav", 2);
		waehleDatei(2, kurz);
		assertEquals("kurz.wav", alle(platz(2), JTextField.class).get(0).getText());
		assertEquals(kurz.getPath(), MusicImageDirector.getFileNameArray()[2]);
		assertEquals("Die Datei kann in die TK-Anlage übertragen werden.", pruefe(2));
		// At 30.5 seconds the file exceeds the allowed length.
		waehleDatei(2, wav("lang.wav", 30.5));
		assertTrue(pruefe(2).startsWith("Die Datei ist nicht lesbar oder zu lang"));
		// A text file with a .wav name is rejected with the same message as a file that is too
		// long.
		File text = ordner.newFile("text.wav");
		Files.write(text.toPath(), "kein Ton".getBytes());
		waehleDatei(2, text);
		assertTrue(pruefe(2).startsWith("Die Datei ist nicht lesbar oder zu lang"));
	}

	@Test
	public void dateiWaehlenNachNamenOhneVerzeichnis() throws Exception {
		// Slot 1 starts with a bare name without directory; after the choice it must hold the new
		// file's full path.
		MusicImageDirector.getFileNameArray()[1] = "alt.wav";
		File neu = wav("neu.wav", 1);
		waehleDatei(1, neu);
		assertEquals(neu.getPath(), MusicImageDirector.getFileNameArray()[1]);
	}
}
