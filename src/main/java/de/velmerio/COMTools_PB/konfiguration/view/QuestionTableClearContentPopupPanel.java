/*
 * A question table whose context menu clears the selected cells and then calls clearContent to
 * repaint.
 */
package de.velmerio.COMTools_PB.konfiguration.view;

import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;

/**
 * Tabelle, deren ausgewählte Zellen über das Kontextmenü gelöscht werden.
 */
public class QuestionTableClearContentPopupPanel extends QuestionTablePanel {

	public QuestionTableClearContentPopupPanel() {
		setPopupMenu(new ClearContentPopupMenu(this));
	}

	/** Zeichnet die Tabelle nach dem Löschen neu. */
	public void clearContent() {
		// Only repaints; the cells themselves are changed by the popup menu.
		table.repaint();
	}
}
