/*
 * Builds the main window of the music program and runs its two transfers with the phone system.
 * One transfer writes chosen audio files into sample slots of a TkAnlage and deletes slots. The
 * other reads slots back into files. Both take their slot choices from a modal dialog, then walk
 * the slots in index order. Each result is added as one line to a report, and the report is shown
 * once at the end. Sending also reads the shared static file-name, write and delete arrays of
 * MusicImageDirector, so their contents must be set before the menu entry is used.
 */
package de.velmerio.COMTools_Music;

import de.velmerio.COMTools_Music.konfiguration.view.OneFileNamePanel;
import de.velmerio.COMTools_Music.konfiguration.view.SelectMusicFileToPbxDialog;
import de.velmerio.COMTools_Music.konfiguration.view.SelectMusicPbxToFileDialog;
import de.velmerio.COMTools_Music.translator.MusicImageDirector;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.database.info.ElementInfo;
import de.velmerio.lib.etsapp.EtsApp;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.translator.MusicLoader;
import de.velmerio.lib.translator.TkAnlage;

import java.awt.FileDialog;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*
 * Das Hauptprogramm des Musik-Programms: Ansagen und Wartemusik der TK-Anlage.
 */
public final class Music_Main extends EtsApp {

	/**
	 * Uses the dialog's own slot count, so the arrays here line up index for index with the dialog
	 * and with MusicImageDirector.
	 */
	private static final int SAMPLE_TYPES = SelectMusicFileToPbxDialog.SAMPLE_TYPES;

	private FileDialog mainFileDialog;

	private Music_Main(String[] args) {
		initApplication(args, Music_Main.class);
	}

	public static void main(String[] args) {
		new Music_Main(args);
	}

	/** Der eine Dateidialog des Hauptfensters. */
	public FileDialog getMainFileDialog() {
		// Created on first use and then reused, so every caller shares one dialog owned by this
		// frame.
		if (mainFileDialog == null)
			mainFileDialog = new FileDialog(this);
		return mainFileDialog;
	}

	/** Je Speicherplatz ein OneFileNamePanel, anfangs im Zustand "0" (unverändert). */
	protected JComponent createMainPanel() {
		// The resource array must hold at least SAMPLE_TYPES names, otherwise the loop throws
		// ArrayIndexOutOfBoundsException.
		String[] namen = ResUtil.ReadStringArray(AppGlobals.appResource, "SampleFileTypes");
		// Zero rows with one column stacks one slot panel per row, however many there are.
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < SAMPLE_TYPES; i++) {
			// The state question sits two levels deep: the slot question wraps a file question,
			// which wraps this state question.
			Question zustand = new Question(new ElementInfo("Zustand", i), null);
			zustand.getAnswer().setText("0");
			MultiQuestion datei = new MultiQuestion(new ElementInfo(namen[i], i), null,
					new Vector<Question>(Arrays.asList(zustand)));
			OneFileNamePanel slot = new OneFileNamePanel(new MultiQuestion(new ElementInfo(
					namen[i], i), null, new Vector<Question>(Arrays.asList(datei))));
			// The component name is the slot index as text, for example "2" for the third slot.
			slot.setName("" + i);
			panel.add(slot);
		}
		return panel;
	}

	protected void addMenuItems(JMenu menu) {
		addMenuItem(menu, "MenuSenden", e -> sendeAnAnlage());
		addMenuItem(menu, "MenuAusAnlage", e -> speichereAusAnlage());
	}

	/**
	 * Fills the resource format with the slot's label and ends the line, so the report shows one
	 * message per line.
	 */
	private static void melde(StringBuilder bericht, String key, int platz) {
		bericht.append(ResUtil.ReadFormatString(AppGlobals.appResource, key,
				new Object[] { SelectMusicFileToPbxDialog.labelText[platz] })).append('\n');
	}

	private void zeigeBericht(StringBuilder bericht) {
		// An empty report means no slot was touched, so a fixed resource text is shown instead of
		// a blank message.
		JOptionPane.showMessageDialog(this, bericht.length() > 0 ? bericht.toString()
				: ResUtil.ReadString(AppGlobals.appResource, "NichtsUebertragen"));
	}

	/**
	 * Schreibt die angekreuzten Dateien der Plätze im Zustand "Ändern" in die TK-Anlage und
	 * löscht dort die Plätze im Zustand "Löschen".
	 */
	private void sendeAnAnlage() {
		// Only slots whose shared write flag is set get a preset file name; the others stay null
		// in the dialog.
		String[] namen = new String[SAMPLE_TYPES];
		for (int i = 0; i < SAMPLE_TYPES; i++) {
			if (MusicImageDirector.getWriteFlagsArray()[i])
				namen[i] = MusicImageDirector.getFileNameArray()[i];
		}
		SelectMusicFileToPbxDialog dialog = new SelectMusicFileToPbxDialog(this, ResUtil
				.ReadString(AppGlobals.appResource, "MenuSenden"), true);
		dialog.setFileNames(namen);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		// On cancel nothing is sent and no report is shown.
		if (!dialog.getDialogResult())
			return;
		boolean[] schreiben = dialog.getWriteFlags();
		TkAnlage anlage = new TkAnlage();
		StringBuilder bericht = new StringBuilder();
		try {
			for (int i = 0; i < SAMPLE_TYPES; i++) {
				if (schreiben[i]) {
					// The third element is the slot's largest length in seconds, for example 60
					// for slot 0 and 30 for slots 1 to 3.
					MusicLoader loader = new MusicLoader(new int[] { 0, 0,
							new MusicImageDirector().getDefaultMaxLength(i), 0 });
					// A file that cannot be read is only reported, and the loop goes on with the
					// next slot.
					if (loader.ReadFile(new File(namen[i]))) {
						anlage.schreibeSample(i, loader.getSamples());
						melde(bericht, "SampleGesendet", i);
					} else
						melde(bericht, "SampleNichtGesendet", i);
				}
				// The delete flag is checked after the write step of the same slot, so a slot
				// marked for both is written and then deleted.
				if (MusicImageDirector.getDeleteFlagsArray()[i]) {
					anlage.loescheSample(i);
					melde(bericht, "SampleGeloescht", i);
				}
			}
		} catch (IOException e) {
			bericht.append(e.getMessage());
		}
		zeigeBericht(bericht);
	}

	/** Speichert die Samples der gewählten Plätze der TK-Anlage als WAV-Dateien. */
	private void speichereAusAnlage() {
		TkAnlage anlage = new TkAnlage();
		SelectMusicPbxToFileDialog dialog = new SelectMusicPbxToFileDialog(this, ResUtil
				.ReadString(AppGlobals.appResource, "MenuAusAnlage"), true);
		// The option for slot 1 is offered only when the phone system already holds a sample
		// there.
		dialog.setVisibleWarteMusikAnsage(anlage.enthaeltSample(1));
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		if (!dialog.getDialogResult())
			return;
		String[] namen = dialog.getFileNames();
		StringBuilder bericht = new StringBuilder();
		try {
			for (int i = 0; i < SAMPLE_TYPES; i++) {
				// A null name means the user did not choose this slot.
				if (namen[i] == null)
					continue;
				byte[] samples = anlage.leseSample(i);
				// A null result means the slot is empty, so no file is written.
				if (samples == null) {
					melde(bericht, "SampleLeer", i);
				} else {
					MusicLoader.WriteFile(samples, new File(namen[i]));
					melde(bericht, "SampleGespeichert", i);
				}
			}
		} catch (IOException e) {
			bericht.append(e.getMessage());
		}
		zeigeBericht(bericht);
	}
}
