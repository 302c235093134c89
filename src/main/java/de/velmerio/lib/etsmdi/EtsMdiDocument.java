/*
 * Document that wraps a KnowledgeBase and stores it with Java serialization. pathName starts as
 * the KonfigName resource text and changes to a real path only after a successful save or load.
 * Subclasses fill kb and supply the page lists.
 */
package de.velmerio.lib.etsmdi;

import de.velmerio.lib.database.KnowledgeBase;
import de.velmerio.lib.resutil.AppGlobals;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Ein Dokument: eine Wissensbasis, die als Datei gespeichert und geladen wird. Ein neues
 * Dokument trägt den Namen aus der Ressource "KonfigName".
 */
public abstract class EtsMdiDocument {

	protected KnowledgeBase kb;
	/**
	 * Read when the document is constructed, so AppGlobals.appResource must already be set. EtsApp
	 * compares getPathName with this text to tell that a document has never been saved.
	 */
	private String pathName = AppGlobals.appResource.getString("KonfigName");

	public String getPathName() {
		return pathName;
	}

	public KnowledgeBase getKnowledgeBase() {
		return kb;
	}

	/** Die Seiten des Dokuments (ViewInfo), in der Reihenfolge ihrer Anzeige. */
	public abstract Vector getViewInfoList();

	/** Die druckbaren Seiten (ViewInfo), bei jedem Aufruf in einem neuen Vector. */
	public abstract Vector getPrintInfoList();

	public void save(String path) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			// Only kb is written, not the path or the page lists. Every object reachable from kb
			// must be Serializable, or writeObject throws NotSerializableException.
			out.writeObject(kb);
		}
		// Assigned only after the stream has closed without an exception, so a failed save keeps
		// the old name.
		pathName = path;
	}

	public void load(String path) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			// A file holding another object makes the cast throw ClassCastException, which leaves
			// both kb and pathName unchanged.
			kb = (KnowledgeBase) in.readObject();
		}
		pathName = path;
	}
}
