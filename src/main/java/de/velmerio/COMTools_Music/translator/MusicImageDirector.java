/*
 * Holds program-wide state for the sample slots in static arrays indexed by slot, plus a fixed
 * table of largest lengths. The main program reads these arrays when sending to the phone system.
 */
package de.velmerio.COMTools_Music.translator;

import de.velmerio.COMTools_Music.konfiguration.view.SelectMusicFileToPbxDialog;

/**
 * Die Musik-Samples der TK-Anlage: je Speicherplatz die gewählte Datei, ob sie geschrieben
 * oder gelöscht wird, und die größte Länge.
 */
public class MusicImageDirector {

	/**
	 * Static and sized by the dialog's slot count, so every caller works on the same arrays.
	 */
	private static final String[] fileNames = new String[SelectMusicFileToPbxDialog.SAMPLE_TYPES];
	private static final boolean[] deleteFlags = new boolean[SelectMusicFileToPbxDialog.SAMPLE_TYPES];
	private static final boolean[] writeFlags = new boolean[SelectMusicFileToPbxDialog.SAMPLE_TYPES];

	/** Größte Länge je Speicherplatz in Sekunden: Wartemusik, dann die Ansagen. */
	private static final int[] MAX_LENGTH = { 60, 30, 30, 30 };

	public static String[] getFileNameArray() {
		// Returns the array itself, not a copy, so a write by a caller changes the state everyone
		// sees.
		return fileNames;
	}

	public static boolean[] getDeleteFlagsArray() {
		return deleteFlags;
	}

	public static boolean[] getWriteFlagsArray() {
		return writeFlags;
	}

	/** Die größte Länge eines Samples in Sekunden. */
	public int getDefaultMaxLength(int slot) {
		// A slot outside 0 to 3 throws ArrayIndexOutOfBoundsException; for example, slot 0 gives
		// 60.
		return MAX_LENGTH[slot];
	}
}
