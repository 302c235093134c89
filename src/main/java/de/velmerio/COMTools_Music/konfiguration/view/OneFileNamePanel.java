package de.velmerio.COMTools_Music.konfiguration.view;

import de.velmerio.COMTools_Music.Music_Main;
import de.velmerio.COMTools_Music.action.ShowDialogs;
import de.velmerio.COMTools_Music.translator.MusicImageDirector;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;
import de.velmerio.lib.translator.MusicLoader;
import de.velmerio.lib.util.GBConstraints;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Für die Anzeige eines Datensatzes mit Auswahl der Musikansage.
 */

public class OneFileNamePanel extends JPanel implements ActionListener,
		MouseListener {

	// Frage des Datensatzes.
	private Question question;

	// untergeordnetes Panel der eigentlichen Konfigurationsgruppe.
	private JPanel panel;

	// Hilfsmittel um die Elemente anzuordnen.
	private GBConstraints gbc;

	// Auswahlblock und die Radio Buttons.
	private ButtonGroup buttonGroup;

	/**
	 * The button names "0", "1" and "2" double as the state codes kept in the answer text and
	 * stored in the flag arrays, so they must stay in step with the cases in applyStatus.
	 */
	private JRadioButton unchangeRadio, changeRadio, deleteRadio;

	// Label des Feldes für die Ansagedatei.
	private JLabel fileNameLabel;

	// Feld für den Ansagedateinamen.
	private JTextField fileNameField;

	// Schalter um die Ansagedatei zu wählen.
	private JButton browseButton;

	// Schalter um die gespeicherte Datei zu überprüfen.
	private JButton checkButton;

	// Hilfsgröße
	protected Color textFieldNormalBackground = null;

	/**
	 * Konstruktor für die Klasse OneFileNamePanel.
	 * 
	 * @param question
	 *            Die Frage des dargestellten Datensatzes.
	 */
	public OneFileNamePanel(Question question) {
		this.question = question;
		panelInit();
	} // OneFileNamePanel()

	/**
	 * Bildet die eigentliche Konfigurationsgruppe.
	 */
	protected void panelInit() {
		// The question must be a MultiQuestion. Its element 0 carries the file path in its answer
		// and the Index into the file name array. Its own element 0 holds the radio state.
		Question q = ((MultiQuestion) question).getQuestionAt(0);

		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), q.getInfo().Name));

		gbc = new GBConstraints(0, 0, 0, 0, 0, 0);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5, 5, 5, 5);

		buttonGroup = new ButtonGroup();
		String unchange = ResUtil.ReadString(AppGlobals.appResource,
				"UnchangeRadioBtn");
		unchangeRadio = new JRadioButton(unchange, true);
		unchangeRadio.setName("0");
		unchangeRadio.addActionListener(this);
		buttonGroup.add(unchangeRadio);
		String change = ResUtil.ReadString(AppGlobals.appResource,
				"ChangeRadioBtn");
		changeRadio = new JRadioButton(change);
		changeRadio.setName("1");
		changeRadio.addActionListener(this);
		buttonGroup.add(changeRadio);
		String delete = ResUtil.ReadString(AppGlobals.appResource,
				"DeleteRadioBtn");
		deleteRadio = new JRadioButton(delete);
		deleteRadio.setName("2");
		deleteRadio.addActionListener(this);
		buttonGroup.add(deleteRadio);

		String state = ((MultiQuestion) q).getQuestionAt(0).getAnswer()
				.getText();

		// A state that matches none of the names keeps the initial selection, "unchanged".
		if (unchangeRadio.getName().equals(state)) {
			unchangeRadio.setSelected(true);
		} else if (changeRadio.getName().equals(state)) {
			changeRadio.setSelected(true);
		} else if (deleteRadio.getName().equals(state)) {
			deleteRadio.setSelected(true);
		}

		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(1, 5, 1, 5);
		add(unchangeRadio, gbc.set(0, 0, 1, 1, 1, 1));
		add(changeRadio, gbc.set(0, 1, 1, 1, 1, 1));
		add(deleteRadio, gbc.set(0, 2, 1, 1, 1, 1));

		gbc.insets = new Insets(1, 5, 1, 5);
		gbc.anchor = GridBagConstraints.CENTER;
		String fileName = ResUtil.ReadString(AppGlobals.appResource,
				"FileNameLabel");
		fileNameLabel = new JLabel(fileName);
		fileNameLabel.setForeground(Color.black);
		gbc.anchor = gbc.EAST;
		add(fileNameLabel, gbc.set(1, 1, 1, 1, 1, 1));

		gbc.anchor = gbc.WEST;
		fileNameField = new JTextField(20);
		// The field's own background is captured before anything disables it, so case 1 of
		// applyStatus and setAllEnabled can restore it.
		textFieldNormalBackground = fileNameField.getBackground();
		fileNameField.addMouseListener(this);
		String fn = q.getAnswer().getText();
		// If the answer has no text, the path already held in the file name array for this Index
		// is shown instead.
		if (fn == null)
			fn = MusicImageDirector.getFileNameArray()[q.getInfo().Index];
		// Only the part after the last separator is shown. With separator "\" the path
		// "C:\music\hold.wav" becomes "hold.wav". A name without a separator is shown as it is.
		if (fn != null) {
			int idx = fn.lastIndexOf(AppGlobals.fileSeparator);
			if (idx != -1)
				fn = fn.substring(idx + 1);
		}
		fileNameField.setText(fn);
		fileNameField.setEditable(false);
		gbc.fill = gbc.HORIZONTAL;
		add(fileNameField, gbc.set(2, 1, 1, 1, 3, 1));
		gbc.fill = gbc.NONE;
		browseButton = new JButton(ResUtil.ReadString(AppGlobals.appResource,
				"FileChooseBtn"));
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBrowseButtonClicked(e);
			} // actionPerformed()
		} // ActionListener
		);
		gbc.fill = gbc.HORIZONTAL;
		add(browseButton, gbc.set(3, 1, 1, 1, 1, 1));
		checkButton = new JButton(ResUtil.ReadString(AppGlobals.appResource,
				"FileCheckBtn"));
		checkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCheckButtonClicked(e);
			} // actionPerformed()
		} // ActionListener
		);
		add(checkButton, gbc.set(3, 2, 1, 1, 1, 1));
		gbc.fill = gbc.NONE;

		// This runs last because applyStatus touches the file field and both buttons, which exist
		// only from here on. The stored state must be a decimal number, or parseInt throws.
		applyStatus(Integer.parseInt(state));
	} // panelInit() *

	/**
	 * Öffnet den Dateidialog zur Auswahl der Ansagedatei und übernimmt die
	 * gewählte Datei.
	 * 
	 * @param e
	 *            Das Ereignis des Schalters.
	 */
	public void onBrowseButtonClicked(ActionEvent e) {
		String titel = ResUtil.ReadString(AppGlobals.appResource,
				"AudioFileDialogLoadTitel");
		FileDialog fc = ((Music_Main) (AppGlobals.appWindow))
				.getMainFileDialog();
		fc.setTitle(titel);
		fc.setMode(FileDialog.LOAD);
		String defaultFile = MusicImageDirector.getFileNameArray()[((MultiQuestion) question)
				.getQuestionAt(0).getInfo().Index];
		if ((defaultFile != null) && (defaultFile.length() > 0)) {
			int index = defaultFile.lastIndexOf(AppGlobals.fileSeparator);
			// A name without a separator leaves the dialog's directory as it is.
			if (index != -1)
				fc.setDirectory(defaultFile.substring(0, index));
			fc.setFile(defaultFile);
		} else {
			// With no earlier file, the file pattern stands in as the suggested name.
			fc.setFile("*.wav;*.au");
		}
		fc.setVisible(true);
		String file = fc.getFile();
		String dir = fc.getDirectory();
		// A null file or directory means the dialog was closed without a choice, and nothing is
		// changed.
		if ((file == null) || (dir == null)) {
			return;
		}
		fileNameField.setText(file);
		Question q = ((MultiQuestion) question).getQuestionAt(0);
		// The answer and the file name array both get the full path, so they stay in step. The
		// check button reads the path from the array.
		q.getAnswer().setText(dir + file);
		MusicImageDirector.getFileNameArray()[q.getInfo().Index] = dir + file;
		return;
	} // onBrowseButtonClicked() *

	/**
	 * Auslesen des Dateinamens der Ansagedatei zufügen und überprüfen.
	 * 
	 * @param e
	 *            Das Ereignis des Schalters.
	 */
	public void onCheckButtonClicked(ActionEvent e) {
		Question q = ((MultiQuestion) question).getQuestionAt(0);
		String fileName = MusicImageDirector.getFileNameArray()[q.getInfo().Index];
		if ((fileName == null) || (fileName.length() == 0)) {
			ShowDialogs.AtFirstChooseFile();
			return;
		}
		int maxTime = (new MusicImageDirector())
				.getDefaultMaxLength(q.getInfo().Index);
		// The maximum length for this Index goes into position 2. All other entries are zero.
		int[] configFlags = new int[] { 0, 0, maxTime, 0 };
		MusicLoader loader = new MusicLoader(configFlags);
		if (loader.ReadFile(new File(fileName)))
			ShowDialogs.FileIsOK();
		else
			ShowDialogs.FileIsNok();
	} // onCheckButtonClicked() *

	/**
	 * Reaktion auf den RadioButton. Die Datei für die Ansage wird ein- oder
	 * ausgeschaltet.
	 * 
	 * @param e
	 *            Das Ereignis des RadioButton.
	 */
	public void actionPerformed(ActionEvent e) {
		// In this class only the three radio buttons get this listener; browse and check have
		// their own.
		JRadioButton source = (JRadioButton) e.getSource();
		int state = Integer.parseInt(source.getName());
		applyStatus(state);
		boolean[] df = MusicImageDirector.getDeleteFlagsArray();
		boolean[] wf = MusicImageDirector.getWriteFlagsArray();
		// The panel's own component name must parse as an index into both flag arrays. State 2
		// sets only the delete flag and state 1 sets only the write flag. State 0 clears both.
		if (state == 2)
			df[Integer.parseInt(getName())] = true;
		else
			df[Integer.parseInt(getName())] = false;
		if (state == 1)
			wf[Integer.parseInt(getName())] = true;
		else
			wf[Integer.parseInt(getName())] = false;
	} // actionPerformed() *

	/**
	 * interne Hilfsfunktion um die RadioButtons zu setzen.
	 * 
	 * @param state
	 *            Die gewünschte Stellung des RadioButton.
	 */
	private void applyStatus(int state) {
		MultiQuestion mq = ((MultiQuestion) question);
		mq = (MultiQuestion) mq.getQuestionAt(0);
		// The chosen state is written back as text, so the stored answer always follows the radio
		// choice.
		mq.getQuestionAt(0).getAnswer().setText("" + state);
		switch (state) {
		case 0: // unchanged
			fileNameField.setEnabled(false);
			fileNameField.setBackground(UIManager.getColor("Button.background"));
			browseButton.setEnabled(false);
			checkButton.setEnabled(false);
			break;
		case 1: // changed
			fileNameField.setEnabled(true);
			fileNameField.setBackground(textFieldNormalBackground);
			browseButton.setEnabled(true);
			checkButton.setEnabled(true);
			break;
		case 2: // delete
			fileNameField.setEnabled(false);
			fileNameField.setBackground(UIManager.getColor("Button.background"));
			browseButton.setEnabled(false);
			checkButton.setEnabled(false);
			break;
		default:
			System.out
					.println("OneFileNamePanel.actionPerformed: Unerwarteter Status");
			break;
		} // switch (state)
	} // applyStatus() *

	/**
	 * Aktiviert oder deaktiviert das Feld für die Ansagedatei sowie die
	 * Schalter zum Wählen und Überprüfen der Datei.
	 * 
	 * @param enable
	 *            Status des Feldes (Aktivierte oder deaktivierten Status).
	 */
	public void setAllEnabled(boolean enable) {
		// The background changes together with the enabled state, so a disabled field looks like
		// the button background. The radio buttons and the stored state are not touched.
		fileNameField.setEnabled(enable);
		if(enable)
			fileNameField.setBackground(textFieldNormalBackground);
		else	
		    fileNameField.setBackground(UIManager.getColor("Button.background"));
		browseButton.setEnabled(enable);
		checkButton.setEnabled(enable);
	}

	/**
	 * Wählt den "Ändere" Radiobutton aus und blendet alle RadioButtons aus.
	 */
	public void hideRadioGroup() {
		// setSelected sends no action event, so neither applyStatus nor the flag arrays are
		// updated here.
		changeRadio.setSelected(true);
		unchangeRadio.setVisible(false);
		changeRadio.setVisible(false);
		deleteRadio.setVisible(false);
	}

	/** Benötigte Beobachter */
	public void mouseClicked(MouseEvent e) {
	} // Mausklick

	/**
	 * Eingedrückt Maustaste auf dem anzuzeigenden Feld ruft
	 * onBrowseButtonClicked() auf.
	 * 
	 * @param e
	 *            Das Ereignis der gedrückten Maustaste.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.getSource() instanceof JTextField) {
			// Pressing on the read-only field opens the same dialog as the browse button. The
			// event argument is not used there.
			onBrowseButtonClicked(null);
		}
	} // Maustaste gedrückt*

	public void mouseReleased(MouseEvent e) {
	} // Maustaste losgelassen

	public void mouseEntered(MouseEvent e) {
	} // Maus betritt

	public void mouseExited(MouseEvent e) {
	} // Maus verlässt

} // class OneFileNamePanel
