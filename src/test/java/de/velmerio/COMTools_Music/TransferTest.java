/*
 * Drives the music program's transfer and save-back menu entries through GuiHilfe and checks the
 * slot files that appear in the folder named by the property tkanlage.ordner. sende answers the
 * two dialogs of a transfer (slot selection, then report) and returns the report text. Each test
 * sets the property before its first transfer, because the files are asserted in that folder.
 * Slots 1, 2 and 3 are reported as Wartemusik-Ansage, Ansage 1 and Ansage 2.
 */
package de.velmerio.COMTools_Music;

import static de.velmerio.GuiHilfe.alle;
import static de.velmerio.GuiHilfe.datei;
import static de.velmerio.GuiHilfe.klicke;
import static de.velmerio.GuiHilfe.menue;
import static de.velmerio.GuiHilfe.warteAufDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.velmerio.GuiHilfe;

import java.awt.FileDialog;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Übertragen in die TK-Anlage (ihr Stand-in in stubs/) und Speichern aus ihr.
 */
public class TransferTest extends MusicTestBasis {

	/**
	 * Folder that holds the slot files: a new subfolder of the temporary folder in each test.
	 */
	private File anlage;

	/** Überträgt die angekreuzten Plätze und liefert den Bericht. */
	private String sende(String... plaetze) throws Exception {
		// The first answer ticks every enabled checkbox whose name appears in the comma-joined
		// slot list and presses OK; with no slots, as in sende(), nothing is ticked. The second
		// answer closes the report, whose label text is texte.get(1).
		GuiHilfe hilfe = new GuiHilfe(d -> {
			for (JCheckBox b : alle(d, JCheckBox.class))
				b.setSelected(String.join(",", plaetze).contains(b.getName()) && b.isEnabled());
			klicke("OK").accept(d);
		}, klicke("OK"));
		menue(app, "In die TK-Anlage übertragen…");
		hilfe.fertig();
		return hilfe.texte.get(1);
	}

	@Test
	public void sendenUndZurueckSpeichernErhaltenDieLaenge() throws Exception {
		anlage = ordner.newFolder("anlage");
		System.setProperty("tkanlage.ordner", anlage.getPath());
		waehleDatei(2, wav("ansage1.wav", 2.5));
		waehleDatei(3, wav("ansage2.wav", 1));
		// The 2.5 and 1 given to wav come out as 20000 and 8000 bytes, 8000 per unit. That is the
		// same as the 8000 Hz rate asserted for the saved file, so there is one byte per frame.
		assertEquals("Ansage 1: übertragen\nAnsage 2: übertragen", sende("2", "3"));
		assertEquals(20000, new File(anlage, "sample2.alaw").length());
		assertEquals(8000, new File(anlage, "sample3.alaw").length());

		File ziel = new File(ordner.getRoot(), "zurueck.wav");
		// Button 2 is clicked later in the event queue because it opens a modal FileDialog. This
		// helper thread then answers that dialog itself and waits until it closes before pressing
		// OK, so the main loop of GuiHilfe only sees the selection and report dialogs.
		GuiHilfe hilfe = new GuiHilfe(d -> {
			for (JButton b : alle(d, JButton.class))
				if ("2".equals(b.getName()))
					SwingUtilities.invokeLater(() -> b.doClick(0));
			try {
				FileDialog fd = warteAufDialog(FileDialog.class);
				datei(ziel).accept(fd);
				while (fd.isShowing())
					Thread.sleep(20);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			klicke("OK").accept(d);
		}, klicke("OK"));
		menue(app, "Aus der TK-Anlage speichern…");
		hilfe.fertig();
		assertEquals("Ansage 1: gespeichert", hilfe.texte.get(1));
		AudioFileFormat format = AudioSystem.getAudioFileFormat(ziel);
		assertEquals(AudioFileFormat.Type.WAVE, format.getType());
		assertEquals(8000, format.getFormat().getSampleRate(), 0);
		assertEquals(1, format.getFormat().getChannels());
		// The 20000 frames read back equal the 20000 bytes of sample2.alaw, so saving keeps the
		// length.
		assertEquals(20000, format.getFrameLength());
	}

	@Test
	public void loeschenLeertDenSpeicherplatz() throws Exception {
		anlage = ordner.newFolder("anlage");
		System.setProperty("tkanlage.ordner", anlage.getPath());
		waehleDatei(1, wav("wartemusik.wav", 1));
		sende("1");
		assertTrue(new File(anlage, "sample1.alaw").isFile());
		// The deletion reaches the folder only with the next transfer: sende() ticks no slot, and
		// its report names the deleted slot.
		klickeIn(platz(1), "Löschen");
		assertEquals("Wartemusik-Ansage: in der TK-Anlage gelöscht", sende());
		assertFalse(new File(anlage, "sample1.alaw").exists());
	}
}
