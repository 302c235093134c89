/*
 * Contract for a page view shown by KonfigWnd. setDocument is called before getQuestionPanel, and
 * when the page is left, saveToDoc runs before clearReferenzes.
 */
package de.velmerio.lib.konfigwnd;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;

import javax.swing.JPanel;

/**
 * Eine Ansicht, die eine Frage eines Dokuments im KonfigWnd zeigt.
 */
public interface BaseQuestionView {

	/** Liefert das Panel der Frage, null ohne Frage. */
	JPanel getQuestionPanel(Question quest, int pos);

	/** Übernimmt die Eingaben ins Dokument; false, wenn das nicht geht. */
	boolean saveToDoc();

	/** Gibt Frage und Dokument frei, wenn die Seite verlassen wird. */
	void clearReferenzes();

	/**
	 * Called by KonfigWnd every time the page is shown, before getQuestionPanel.
	 */
	void setDocument(EtsMdiDocument doc);

	EtsMdiDocument getDocument();

	ViewInfo getViewInfo();
}
