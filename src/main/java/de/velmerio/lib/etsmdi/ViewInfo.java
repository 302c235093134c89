package de.velmerio.lib.etsmdi;

import de.velmerio.lib.konfigwnd.BaseQuestionView;

/**
 * Beschreibt eine Seite eines Dokuments. toString() liefert ihren Titel.
 */
public interface ViewInfo {

	/** Name der Frage der Wissensbasis, die die Seite zeigt. */
	String getQuestionName();

	/** Die Ansicht der Seite. */
	BaseQuestionView getView();
}
