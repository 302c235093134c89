/*
 * Main window of an MDI program. initApplication loads the resource bundle named after the program
 * class, fills AppGlobals, builds the File menu and opens a first child of type ChildInfos[0].
 * Subclasses supply child types through createChildInfos, extra menu entries through addMenuItems
 * and printing through printDocument. Opening and saving go through chooseFile, which remembers
 * the last directory through LastUsedDir. New and opened documents always come from ChildInfos[0].
 */
package de.velmerio.lib.etsapp;

import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.mdi.MdiChildInfo;
import de.velmerio.lib.optionwnd.LastUsedDir;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.FileDialog;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Das Hauptfenster eines Programms: ein Menü und eine Arbeitsfläche mit den Kindfenstern der
 * Dokumente.
 */
public class EtsApp extends JFrame {

	/** Die Arten der Kindfenster; [0] ist die, mit der das Programm startet. */
	protected MdiChildInfo[] ChildInfos;

	/**
	 * Final and created with the frame, so addChild and getActiveChild can use it even when
	 * createMainPanel wraps it in another component.
	 */
	protected final JDesktopPane desktop = new JDesktopPane();

	/**
	 * Lädt die Ressourcen der Programmklasse, setzt AppGlobals, baut das Menü, öffnet das erste
	 * Kindfenster und zeigt das Fenster.
	 */
	protected void initApplication(String[] args, Class appClass) {
		// Must come first, because text(), LastUsedDir and every new EtsMdiDocument read
		// AppGlobals. getBundle throws MissingResourceException when no bundle of that name
		// exists.
		AppGlobals.appResource = ResourceBundle.getBundle(appClass.getName());
		AppGlobals.appWindow = this;
		// Only an exact "-debug" argument switches debug mode on.
		AppGlobals.isDebugMode = Arrays.asList(args).contains("-debug");
		// Assigned before the menu is built, because its length decides whether the open, save and
		// print entries appear.
		ChildInfos = createChildInfos();

		JMenu menu = new JMenu(text("MenuDatei"));
		// With no child types there are no documents, so the menu offers only the program's own
		// entries and exit.
		if (ChildInfos.length > 0) {
			addMenuItem(menu, "MenuOeffnen", e -> openChild());
			addMenuItem(menu, "MenuSpeichern", e -> {
				// The command is ignored when no child is selected, because saveChild dereferences
				// the active child without a check.
				if (getActiveChild() != null)
					saveChild();
			});
			addMenuItem(menu, "MenuDrucken", e -> {
				if (getActiveChild() != null)
					printDocument();
			});
		}
		// Program entries come after the document entries and before the separator and the exit
		// entry.
		addMenuItems(menu);
		menu.addSeparator();
		addMenuItem(menu, "MenuBeenden", e -> System.exit(0));
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		setJMenuBar(bar);

		getContentPane().add(createMainPanel());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Fixed start size of 1000 by 700. Each child is 900 by 560.
		setSize(1000, 700);
		setVisible(true);
		// Ein Kindfenster lässt sich erst aktivieren, wenn das Hauptfenster sichtbar ist.
		if (ChildInfos.length > 0)
			addChild(ChildInfos[0].createChild(ChildInfos[0].createDocument()));
		// Set after addChild, because activating the child runs the listener that sets the title
		// to "".
		setTitle(text("AppWindowTitle"));
	}

	/** Die Arten der Kindfenster des Programms; ohne sie hat es keine Dokumente. */
	protected MdiChildInfo[] createChildInfos() {
		// Default: no child types, so the window shows only the menu and an empty desktop.
		return new MdiChildInfo[0];
	}

	/** Der Inhalt des Hauptfensters, sonst die Arbeitsfläche der Kindfenster. */
	protected JComponent createMainPanel() {
		return desktop;
	}

	/** Hier fügt ein Programm seine eigenen Einträge ins Menü ein. */
	protected void addMenuItems(JMenu menu) {
	}

	/**
	 * The label is looked up by key in the program bundle. The method returns the item that
	 * menu.add gives back.
	 */
	protected JMenuItem addMenuItem(JMenu menu, String key, ActionListener action) {
		JMenuItem item = new JMenuItem(text(key));
		item.addActionListener(action);
		return menu.add(item);
	}

	private static String text(String key) {
		// ResourceBundle.getString throws MissingResourceException for an unknown key.
		return ResUtil.ReadString(AppGlobals.appResource, key);
	}

	public MdiChild getActiveChild() {
		// The cast holds only while every frame on the desktop is an MdiChild. Returns null when
		// no frame is selected.
		return (MdiChild) desktop.getSelectedFrame();
	}

	/** Zeigt ein Kindfenster; der Titel folgt dem aktiven Kindfenster. */
	protected void addChild(MdiChild child) {
		child.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
				setTitle("");
			}

			public void internalFrameClosed(InternalFrameEvent e) {
				setTitle("");
			}
		});
		// The frames are counted before the new one is added, which gives the cascade offset. The
		// third child (n = 2) lands at 40,40.
		int n = desktop.getAllFrames().length;
		desktop.add(child);
		child.setBounds(20 * n, 20 * n, 900, 560);
		child.setVisible(true);
		try {
			// The veto can only come from a listener. In that case the child stays visible but is
			// not selected.
			child.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}

	/** Öffnet ein gespeichertes Dokument in einem neuen Kindfenster. */
	public void openChild() {
		// The dialog opens with no file preset. Cancelling returns null and nothing else happens.
		String path = chooseFile("MenuOeffnen", FileDialog.LOAD, null);
		if (path == null)
			return;
		// Always a document of the first child type, whatever type the active child has.
		EtsMdiDocument doc = ChildInfos[0].createDocument();
		try {
			// load throws on I/O errors, and also when the file holds no KnowledgeBase
			// (ClassNotFoundException or ClassCastException). The document is then dropped and no
			// window opens.
			doc.load(path);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, text("FehlerOeffnen") + "\n" + path,
					getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		addChild(ChildInfos[0].createChild(doc));
	}

	/**
	 * Speichert das Dokument des aktiven Kindfensters. Trägt es noch den Namen "KonfigName",
	 * wird zuerst nach einer Datei gefragt.
	 */
	public boolean saveChild() {
		MdiChild child = getActiveChild();
		// getActiveChild must not be null here; the menu action checks this before calling.
		EtsMdiDocument doc = child.getDocument();
		String path = doc.getPathName();
		// A never-saved document still has the KonfigName text as its path, so the user picks a
		// file. A real file with exactly that name would also bring up the dialog.
		if (path.equals(text("KonfigName")))
			path = chooseFile("MenuSpeichern", FileDialog.SAVE, path);
		// Because of the short circuit, a cancelled dialog returns before the child's saveToDoc
		// runs. A false from saveToDoc stops the save before any file is written.
		if (path == null || !child.saveToDoc())
			return false;
		try {
			// On success the document itself takes path as its new pathName.
			doc.save(path);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, text("FehlerSpeichern") + "\n" + path,
					getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// After saving, the child's title shows the full path.
		child.setTitle(path);
		setTitle("");
		return true;
	}

	/** Druckt das Dokument des aktiven Kindfensters; ein Programm mit Druck überschreibt das. */
	public boolean printDocument() {
		// Default prints nothing and reports false.
		return false;
	}

	/** Fragt im Dateidialog nach einer Datei; null, wenn abgebrochen. */
	protected String chooseFile(String titleKey, int mode, String file) {
		FileDialog fd = new FileDialog(this, text(titleKey), mode);
		// Starts in the remembered directory, or in the user's home directory when none is stored.
		fd.setDirectory(LastUsedDir.loadLastDir());
		fd.setFile(file);
		fd.setVisible(true);
		// getFile is null when the dialog was cancelled; only a confirmed choice updates the
		// remembered directory.
		if (fd.getFile() == null)
			return null;
		LastUsedDir.saveLastDir(fd.getDirectory());
		return fd.getDirectory() + fd.getFile();
	}
}
