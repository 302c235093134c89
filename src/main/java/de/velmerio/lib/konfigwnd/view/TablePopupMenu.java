/*
 * Mouse-listener base class for a QuestionTablePanel's context menu. Subclasses build and show the
 * menu in processMouseEvent, using showPopup and checkColumnEditable.
 */
package de.velmerio.lib.konfigwnd.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Kontextmenü einer Tabelle. Es bekommt die Mausereignisse der Tabelle und ruft beim
 * Auslöser eines Kontextmenüs processMouseEvent auf.
 */
public abstract class TablePopupMenu extends MouseAdapter {

	protected QuestionTablePanel panel;
	protected JPopupMenu popup;
	protected JMenuItem item;

	public TablePopupMenu(QuestionTablePanel panel) {
		this.panel = panel;
	}

	/** Baut das Menü und zeigt es. */
	public abstract void processMouseEvent(MouseEvent e);

	public void mousePressed(MouseEvent e) {
		// Checked on both press and release, because some platforms raise the popup trigger on
		// press and others on release.
		if (e.isPopupTrigger())
			processMouseEvent(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			processMouseEvent(e);
	}

	/** true, wenn alle angegebenen Spalten bearbeitet werden dürfen. */
	protected boolean checkColumnEditable(int[] columns) {
		for (int i = 0; i < columns.length; i++) {
			// Editability is judged from row 0 only. An empty array yields true.
			if (!panel.getRowAt(0).elementAt(columns[i]).isEditable())
				return false;
		}
		return true;
	}

	protected void showPopup(MouseEvent e, JPopupMenu popup) {
		// The menu appears at the click point, relative to the component that received the event.
		popup.show(e.getComponent(), e.getX(), e.getY());
	}
}
