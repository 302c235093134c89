/*
 * Base class for the music program's modal dialogs: it supplies one GridBagLayout panel, a shared
 * constraints object and an OK flag for subclasses to fill and set.
 */
package de.velmerio.COMTools_Music.konfiguration.view;

import de.velmerio.lib.util.GBConstraints;

import java.awt.Frame;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Grundlage der Dialoge des Musik-Programms: ein Panel mit GridBagLayout und das Ergebnis
 * (true bei OK). JDialog ruft dialogInit aus seinem Konstruktor auf; darum haben die Felder
 * keine Initialisierer, die danach liefen.
 */
public class AuerDialog extends JDialog {

	protected JPanel mainPanel;
	protected GBConstraints gbc;
	/**
	 * Stays false unless a subclass sets it, so a dialog closed any other way reads as cancelled.
	 */
	protected boolean dialogResult;

	public AuerDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	/**
	 * The panel is created here and not in the constructor, so it already exists when the JDialog
	 * constructor returns.
	 */
	protected void dialogInit() {
		super.dialogInit();
		mainPanel = new JPanel(new GridBagLayout());
		// One constraints object is shared by all cells, so subclasses must reset its position
		// before adding each component.
		gbc = new GBConstraints(0, 0, 1, 1, 0, 0);
		getContentPane().add(mainPanel);
	}

	/** true, wenn der Dialog mit OK geschlossen wurde. */
	public boolean getDialogResult() {
		return dialogResult;
	}
}
