/*
 * Describes the phone book child window to the MDI framework. It creates a fresh KonfigManCom as
 * the document and a KonfigWnd to show it, and it acts as its own loader of device infos, which
 * come from the program resources.
 */
package de.velmerio.COMTools_PB;

import de.velmerio.COMTools_PB.konfiguration.KonfigManCom;
import de.velmerio.lib.etsmdi.EtsMdiChildInfo;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.konfigwnd.KonfigWnd;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.resutil.AppGlobals;

import java.util.ResourceBundle;

/**
 * Die Art des Kindfensters: eine Telefonbuch-Konfiguration (KonfigManCom) im KonfigWnd. Sie ist
 * zugleich ihr eigener Lader der Geräteinfos.
 */
public class PBCOMBasicKonfigWndInfo extends EtsMdiChildInfo {

	public PBCOMBasicKonfigWndInfo() {
		// The key names this kind of window to the framework.
		super("PBCOMBasic");
	}

	public EtsMdiDocument createDocument() {
		return new KonfigManCom();
	}

	public MdiChild createChild(EtsMdiDocument doc) {
		// The window receives this info object along with the document it shows.
		return new KonfigWnd(this, doc);
	}

	/**
	 * Returning itself means the window kind and its loader are one object.
	 */
	public PBCOMBasicKonfigWndInfo getLoader() {
		return this;
	}

	/** Die Infos des Geräts (z.B. "Property_Device"); sie stehen in den Programmressourcen. */
	public ResourceBundle getInfosWait() {
		return AppGlobals.appResource;
	}
}
