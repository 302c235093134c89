package de.velmerio.lib.mdi;

import de.velmerio.lib.etsmdi.EtsMdiDocument;

/**
 * Beschreibt eine Art von Kindfenstern: ihr Dokument und das Fenster, das es zeigt.
 */
public abstract class MdiChildInfo {

	/** Erzeugt ein neues, noch nicht gespeichertes Dokument. */
	public abstract EtsMdiDocument createDocument();

	/** Erzeugt das Kindfenster für ein Dokument. */
	public abstract MdiChild createChild(EtsMdiDocument doc);
}
