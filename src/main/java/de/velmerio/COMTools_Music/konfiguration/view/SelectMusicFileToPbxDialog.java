package de.velmerio.COMTools_Music.konfiguration.view;

import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.util.JTextAreaWithoutFocus;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Klasse SelectMusicFileToPbxDialog. Dient zum Auswählen der zu sendenden Dateien. Wird ein
 * Objekt dieser Klasse erzeugt und mit setVisible angezeigt, so wird actionPerformed
 * aufgerufen, wenn der Benutzer den Dialog mit OK oder Abbrechen
 * bestätigt. In diesem Fall ist das übergebene ActionListener-Ereignis ein ActionEvent mit als
 * Eventquelle eines der JButton-Objekte 'okButton' oder 'cancelButton'. 
 */
public class SelectMusicFileToPbxDialog extends AuerDialog implements ActionListener {

	/**
	 * labelText must hold at least this many entries, or the loop in dialogInit runs past its end.
	 */
	public static final int   SAMPLE_TYPES = 4;                    // Anzahl Eintragungszeilen
	public static final String OK_BUTTON     = "okbutton";         // Name des OK-Buttons
	public static final String CANCEL_BUTTON = "cancelbutton";     // Name des Cancel-Buttons
	// Beschriftungen der Sampletypen
	public static final String[] labelText = ResUtil.ReadStringArray(AppGlobals.appResource, "SampleFileTypes");

	// Dialogkomponenten
	private JLabel[] labels;                                       // Texte der Eintragungen
	private JTextField[] fileNameFields;				           // Eintragungsfelder der Filenames
	private JCheckBox[] writeCheckBoxes;                           // Ankreuzfelder Schreiben in PBX
	private JLabel[] writeLabels;                                  // Texte der CheckBoxen
	private JButton okButton;                                      // Button OK
	private JButton cancelButton;                                  // Button Cancel

	/**
	 * Konstruiert ein Objekt von SelectMusicFileToPbxDialog.
	 * 
	 * @param parent        Elternframe des Dialogs.
	 * @param title         Titel des Dialogs.
	 * @param modal         true=Modal, false=Modeless.
	 */
	public SelectMusicFileToPbxDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	/**
	 * Initialisiert den Dialog.
	 */
	protected void dialogInit() {
		// This must run first, because it supplies gbc and mainPanel. JDialog calls dialogInit
		// from its constructor, so this runs inside super(...).
		super.dialogInit();

		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = gbc.BOTH;
		JTextAreaWithoutFocus introText = new JTextAreaWithoutFocus(); // kein Focus
		introText.setRows(7);                                   // max 7 Zeilen
		introText.setLineWrap(true);                            // Zeilenumbrüche an Wortenden
		introText.setWrapStyleWord(true);
		introText.setOpaque(false);
		introText.setEditable(false);                           // Eingaben nicht möglich
		introText.setBorder(new EmptyBorder(10, 5, 20, 5));
		introText.setText(ResUtil.ReadString(AppGlobals.appResource, "FileToPbxDialogText"));
		mainPanel.add(introText, gbc.set(0, 0, 4, 1, 0, 0));	 // Text oben

		gbc.fill = gbc.NONE;
		labels = new JLabel[SAMPLE_TYPES];   
		fileNameFields = new JTextField[SAMPLE_TYPES];
		writeCheckBoxes = new JCheckBox[SAMPLE_TYPES];
		writeLabels = new JLabel[SAMPLE_TYPES];
		// Texsetzen
		int row = 0;                                             // Zeile
		for(int i = 0; i < SAMPLE_TYPES; i++) {
			// Label
			gbc.anchor = gbc.EAST;                               // rechts ausgerichtet
			labels[i] = new JLabel(labelText[i]);
			// Entry rows are 1 to 4, because row 0 holds the text above them.
			mainPanel.add(labels[i], gbc.set(0, ++row, 1, 1, 0, 0));
			gbc.anchor = gbc.CENTER;
			// FileNameFields
			gbc.fill = gbc.HORIZONTAL;							 // horizontal wachsend
			fileNameFields[i] = new JTextField(20);              // Länge 20
			fileNameFields[i].setEditable(false);                // Änderung nicht möglich
			mainPanel.add(fileNameFields[i], gbc.set(1, row, 1, 1, 1, 0));
			gbc.fill = gbc.NONE; 
			// CheckBoxen
			writeCheckBoxes[i] = new JCheckBox();
			writeCheckBoxes[i].setName("" + i);
			writeCheckBoxes[i].setBackground(Color.white);
			writeCheckBoxes[i].setBorder(new EmptyBorder(1, 1, 1, 1));  // wg. mehrfacher Breiten und Farben!
			mainPanel.add(writeCheckBoxes[i], gbc.set(2, row, 1, 1, 0, 0));
			// Label CheckBoxen
			gbc.anchor = gbc.EAST;                               // rechts ausgerichtet
			writeLabels[i] = new JLabel(ResUtil.ReadString(AppGlobals.appResource, "WriteToPbx"));
			mainPanel.add(writeLabels[i], gbc.set(3, row, 1, 1, 0, 0));
			gbc.anchor = gbc.CENTER;                        
		}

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
		// Row 7 puts the buttons below the four entry rows.
		mainPanel.add(buttonPanel, gbc.set(0, 7, 4, 1, 0, 0));
		pack();
	}
	
	public boolean[] getWriteFlags() {
		// Flags come in row order, and the array always has SAMPLE_TYPES entries.
		boolean[] flags = new boolean[SAMPLE_TYPES];
		for(int i = 0; i < flags.length; i++) {
			flags[i] = writeCheckBoxes[i].isSelected();
		}
		return flags;
	}
	
	public void setFileNames(String[] names) {
		// A null or too short array is ignored as a whole. Entries past SAMPLE_TYPES are ignored.
		if((names == null) || (names.length < SAMPLE_TYPES)) {
			return;
		}
		for(int i = 0; i < SAMPLE_TYPES; i++) {
			fileNameFields[i].setText(names[i]);
			// With no file name, the box is disabled and loses the white background given in
			// dialogInit. Nothing here enables it again.
			if((names[i] == null) || (names[i].length() == 0)) {
				writeCheckBoxes[i].setEnabled(false);
				writeCheckBoxes[i].setBackground(new JCheckBox().getBackground());
			}
		}
	}
	/**
	 * Bearbeitung der Ereignisse von OK- und Cancel-Button.
	 * 
	 * @param e   ActionEvent-Objekt.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src instanceof JButton) {
			String s = ((JButton)src).getName();
			if(s.equals(OK_BUTTON)) {
				// The result is set before hiding. For a modal dialog, setVisible(true) in the
				// caller returns only now, so the caller can read dialogResult right away.
				this.dialogResult = true;
				setVisible(false);
				return;
			}
			if(s.equals(CANCEL_BUTTON)) {
				this.dialogResult = false;
				setVisible(false);
				return;
			}
		}
	}

}
