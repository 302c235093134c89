/*
 * Internal frame bound to one document and its child type. Its first title is the document's
 * pathName, and it can be resized, closed, maximized and iconified.
 */
package de.velmerio.lib.mdi;

import de.velmerio.lib.etsmdi.EtsMdiDocument;

import javax.swing.JInternalFrame;

/**
 * Ein Kindfenster des Hauptfensters, das ein Dokument zeigt.
 */
public class MdiChild extends JInternalFrame {

	private final MdiChildInfo childInfo;
	private final EtsMdiDocument document;

	public MdiChild(MdiChildInfo childInfo, EtsMdiDocument document) {
		super(document.getPathName(), true, true, true, true);
		this.childInfo = childInfo;
		this.document = document;
	}

	public MdiChildInfo getChildInfo() {
		return childInfo;
	}

	public EtsMdiDocument getDocument() {
		return document;
	}

	/** Übernimmt laufende Eingaben ins Dokument, bevor es gespeichert wird. */
	public boolean saveToDoc() {
		// Has no input of its own to commit, so saving always proceeds. KonfigWnd overrides this.
		return true;
	}
}
