package de.velmerio.COMTools_Music.konfiguration.view;

import de.velmerio.COMTools_Music.Music_Main;
import de.velmerio.lib.optionwnd.LastUsedDir;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *  Klasse SelectMusicPbxToFileDialog. Dient zum Auswählen der Zieldateien. Wird ein
 *  Objekt dieser Klasse erzeugt und mit setVisible angezeigt, so wird actionPerformed
 *  aufgerufen, wenn der Benutzer den Dialog mit OK oder Abbrechen
 *  bestätigt. In diesem Fall ist das übergebene ActionListener-Ereignis ein ActionEvent mit als
 *  Eventquelle eines der JButton-Objekte 'okButton' oder 'cancelButton'. 
 */
public class SelectMusicPbxToFileDialog extends AuerDialog implements ActionListener, MouseListener {

	/**
	 * labelText must hold at least this many entries. They are used by index both for the rows and
	 * for the save dialog title.
	 */
	public static final int   SAMPLE_TYPES = 4;                    // Anzahl Eintragungszeilen
	public static final String OK_BUTTON     = "okbutton";         // Name des OK-Buttons
	public static final String CANCEL_BUTTON = "cancelbutton";     // Name des Cancel-Buttons
	// Beschriftungen der Sampletypen
	public static final String[] labelText = ResUtil.ReadStringArray(AppGlobals.appResource, "SampleFileTypes");

	// Dialogkomponenten
	private JLabel[] labels;                                       // Texte der Eintragungen
	private JTextField[] fileNameFields;				           // Eintragungsfelder der Filenames
	private JButton[] chooseButtons;                               // Auswahlbuttons der Dateien
	private JButton okButton;                                      // Button OK
	private JButton cancelButton;                                  // Button Cancel
	protected String[] fileNames;

	/**
	 * Konstruiert ein Objekt von SelectMusicPbxToFileDialog.
	 * 
	 * @param parent        Elternframe des Dialogs.
	 * @param title         Titel des Dialogs.
	 * @param modal         true=Modal, false=Modeless.
	 */
	public SelectMusicPbxToFileDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}


	/**
	 * Initialisiert den Dialog.
	 */
	protected void dialogInit() {
		super.dialogInit();
		// This is assigned in dialogInit, which JDialog calls from its constructor. The field
		// therefore has no initializer, since one would run afterwards and replace this array.
		fileNames = new String[SAMPLE_TYPES];

		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = gbc.BOTH;
		JTextAreaWithoutFocus introText = new JTextAreaWithoutFocus();  // kein Focus
		introText.setRows(7);                                   // max 7 Zeilen
		introText.setLineWrap(true);                            // Zeilenumbrüche an Wortenden
		introText.setWrapStyleWord(true);
		introText.setOpaque(false);
		introText.setEditable(false);                           // Eingaben nicht möglich
		introText.setBorder(new EmptyBorder(10, 5, 20, 5));
		introText.setText(ResUtil.ReadString(AppGlobals.appResource, "PbxToFileDialogText"));
		mainPanel.add(introText, gbc.set(0, 0, 3, 1, 0, 1));	 // Text oben

		gbc.fill = gbc.NONE;
		labels = new JLabel[SAMPLE_TYPES];   
		fileNameFields = new JTextField[SAMPLE_TYPES];
		chooseButtons = new JButton[SAMPLE_TYPES];
		// Texsetzen
		int row = 0;                                             // Zeile
		for(int i = 0; i < SAMPLE_TYPES; i++) {
			// Label
			gbc.anchor = gbc.EAST;                               // rechts ausgerichtet
			labels[i] = new JLabel(labelText[i]);
			mainPanel.add(labels[i], gbc.set(0, ++row, 1, 1, 0, 0));
			gbc.anchor = gbc.CENTER;
			// FileNameFields
			gbc.fill = gbc.HORIZONTAL;							 // horizontal wachsend
			fileNameFields[i] = new JTextField(20);              // Länge 20
			fileNameFields[i].setName("" + i);                   // 0...i
			fileNameFields[i].addMouseListener(this);
			fileNameFields[i].setEditable(false);                // Änderung nicht möglich
			mainPanel.add(fileNameFields[i], gbc.set(1, row, 1, 1, 1, 0));
			gbc.fill = gbc.NONE;     
			// Buttons
			chooseButtons[i] = new JButton(ResUtil.ReadString(AppGlobals.appResource, "FileChooseBtn"));
			chooseButtons[i].setName("" + i);                    // 0..i
			chooseButtons[i].addActionListener(this);            // this ist der Empfänger
			mainPanel.add(chooseButtons[i], gbc.set(2, row, 1, 1, 0, 0));
		}
		// Row 0 is always hidden, so its entry in fileNames is never set through this dialog.
		labels[0].setVisible(false);
		fileNameFields[0].setVisible(false);
		chooseButtons[0].setVisible(false);

		// Buttons OK und Cancel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		okButton = new JButton(ResUtil.ReadString(AppGlobals.appResource, "OkBtnLabel")); // OK-Button mit Text
		okButton.setName(OK_BUTTON);
		okButton.addActionListener(this);           // this ist der Empfänger
		buttonPanel.add(okButton);
		cancelButton = new JButton(ResUtil.ReadString(AppGlobals.appResource, "CancelBtnLabel")); // Cancel-Button mit Text
		cancelButton.setName(CANCEL_BUTTON);
		cancelButton.addActionListener(this);       // this ist der Empfänger
		buttonPanel.add(cancelButton); 
		mainPanel.add(buttonPanel, gbc.set(0, 7, 3, 1, 0, 0));
		pack();
	}

	/**
	 * This returns the dialog's own array, not a copy. Entries stay null for rows where no file
	 * was chosen.
	 */
	public String[] getFileNames() {
		return fileNames;
	}
	
	/**
	 * Only row 1 can be shown or hidden from outside.
	 */
	public void setVisibleWarteMusikAnsage(boolean flag) {
		labels[1].setVisible(flag);
		fileNameFields[1].setVisible(flag);
		chooseButtons[1].setVisible(flag);
	}

	/**
	 * Bearbeitung der Ereignisse der Buttons.
	 * 
	 * @param e   ActionEvent-Objekt.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src instanceof JButton) {
			String s = ((JButton)src).getName();
			if(s.equals(OK_BUTTON)) {
				dialogResult = true;
				setVisible(false);
				return;
			}
			if(s.equals(CANCEL_BUTTON)) {
				dialogResult = false;
				setVisible(false);
				return;
			}
			// sonst Auswahl eines Dateinamens
			selectFile(Integer.decode(s).intValue());
		}
	}
	protected void selectFile(int source) {
		FileDialog fc = ((Music_Main)AppGlobals.appWindow).getMainFileDialog();
		fc.setTitle("");
		// SAVE mode, because the chosen files are targets to write to.
		fc.setMode(FileDialog.SAVE);
		// The dialog starts in the directory of the file chosen earlier for the same row, if there
		// is one.
		if((fileNames[source] != null) && (fileNames[source].length() > 0)) {
			int index = fileNames[source].lastIndexOf(AppGlobals.fileSeparator);
			fc.setDirectory(fileNames[source].substring(0, index));
		}
		fc.setFile("*.wav");
		Object[] param = new Object[1];
		param[0] = labelText[source];
		String title = ResUtil.ReadFormatString(AppGlobals.appResource, "AudioFileDialogSaveTitle", param);
		fc.setTitle(title);
		fc.setVisible(true);
		String file = fc.getFile();
		String dir = fc.getDirectory();
		// A null file or directory means the dialog was cancelled. The row then keeps its earlier
		// value.
		if((file == null) || (dir == null)) {
			return;
		}
		// The chosen directory is also remembered in LastUsedDir.
		LastUsedDir.saveLastDir(dir);
		String total = dir + file;
		// The full path is kept for getFileNames, while the field shows only the name after the
		// last separator.
		fileNames[source] = total;
		fileNameFields[source].setText(total.substring(total.lastIndexOf(AppGlobals.fileSeparator) + 1));
		return;
	}

	public void mouseClicked(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {
		Object o = e.getSource();
		if(o instanceof JTextField) {
			// The field's name is its row index, so pressing on it does the same as that row's
			// choose button.
			selectFile(Integer.decode(((JTextField)o).getName()).intValue());
		}
	}

	public void mouseReleased(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

}
