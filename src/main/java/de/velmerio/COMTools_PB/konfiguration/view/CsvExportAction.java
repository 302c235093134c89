/*
 * Writes chosen columns of the question table to a CSV file after three dialogs in a fixed order:
 * column checkboxes, delimiter choice, then the save file. Row data comes from
 * tablePanel.getCorrectSubQuestion, one sub-question per table row. Header captions come from the
 * pool's first entry. The header line is written just before the first data line, with the
 * trailing delimiter stripped from each line. A write failure shows an error dialog and closes the
 * writer. Success is reported only after the final close works.
 */
package de.velmerio.COMTools_PB.konfiguration.view;

import de.velmerio.COMTools_PB.action.ShowDialogs;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.optionwnd.LastUsedDir;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Exportiert einen gewählten Teil des pools als CSV-Datei.
 */

class CsvExportAction implements ActionListener {

	/**
	 * Die Tabelle
	 */
	private QuestionTableClearableAndCsvPanel tablePanel;

	/**
	 * ColumnLimit
	 */
	private int columnLimit = -1; // -1 means no limit

	/**
	 * @param qtpp
	 */
	public CsvExportAction(QuestionTableClearableAndCsvPanel qtpp) {
		// Without a limit, every column of the panel is offered for export.
		tablePanel = qtpp;
	}
	
	/**
	 * @param qtpp
	 */
	public CsvExportAction(QuestionTableClearableAndCsvPanel qtpp,int columnLimit) {
		// A limit of n offers only the first n columns. The caption array of the panel must have
		// at least n entries.
		tablePanel = qtpp;
		this.columnLimit = columnLimit;
	}

	/**
	 * Exportiert einen gewählten Teil des pools als CSV-Datei.
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		// Dialog zum Auswahl der Tabellenspalten
		Object dialogItems[] = null;
		// Slot 0 holds the prompt label and the remaining slots hold one checkbox each. For
		// example, a limit of 3 gives an array of length 4.
		if (columnLimit > -1) {
			dialogItems = new Object[columnLimit + 1];
		} else {
			dialogItems = new Object[tablePanel.numCol + 1];
		}
		String query = ResUtil.ReadString(AppGlobals.appResource, "CsvExportText");
    dialogItems[0] = new JLabel ( query );
    
		// The table's question must be a PoolMultiQuestion. An empty pool ends the action before
		// any dialog is shown.
		PoolMultiQuestion pmq = (PoolMultiQuestion) tablePanel.quest;
		if (pmq.getQuestionCount() <= 0)
			return;
		int iColumnNumber = 0;
		String colCaptions[] = tablePanel.getColumnCaptions();
		// Checkbox at slot i+1 stands for column i. The writing loop below relies on this same
		// offset to test the selection.
		for (iColumnNumber = 0; iColumnNumber < dialogItems.length - 1; iColumnNumber++) {
			JCheckBox jChkBox = new JCheckBox(colCaptions[iColumnNumber], true);
			dialogItems[iColumnNumber + 1] = jChkBox;
		}
		
		String titleDialog = ResUtil.ReadString(AppGlobals.appResource, "CsvExportTitel");
		// Cancelling or closing the dialog ends the export without touching any file.
		int iResultDialog = ShowDialogs.exportFolgenderSpalten_Dialog(dialogItems,titleDialog);
		if (iResultDialog != JOptionPane.OK_OPTION)
			return;
    
		Vector <JRadioButton> rbDelimiter = new Vector <JRadioButton> ();
		rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("Semikolon"), true));
		rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("Komma"), false));
		rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("Tabulator"), false));
		rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("eigenesTrennzeichen"), false));
		JTextArea txtCustomDelimiter = new JTextArea ();
		// The group keeps the radio buttons exclusive, and semicolon starts selected, so exactly
		// one branch below sets the delimiter.
		ButtonGroup bgDelimiter = new ButtonGroup ();
		for ( int i = 0; i < rbDelimiter.size(); i++ ){
		  bgDelimiter.add ( rbDelimiter.elementAt( i ) );
		}
		
		Object dialogItemsDelimiter [] = { tablePanel.getResourceString("CSVExportTrennzeichen"), rbDelimiter.elementAt(0),
		                           rbDelimiter.elementAt(1), rbDelimiter.elementAt(2), rbDelimiter.elementAt(3), 
		                           txtCustomDelimiter };    
    iResultDialog = ShowDialogs.exportFolgenderSpalten_Dialog(dialogItemsDelimiter,titleDialog);
    if (iResultDialog != JOptionPane.OK_OPTION)
      return;
    
    String delimiter = ";";
    // Semikolon als Standard
    if ( rbDelimiter.elementAt(0).isSelected() ) delimiter = ";";
    if ( rbDelimiter.elementAt(1).isSelected() ) delimiter = ",";
    if ( rbDelimiter.elementAt(2).isSelected() ) delimiter = "\t";
    // The custom text is used exactly as typed and may be several characters long. Trimming uses
    // delimiter.length(). If the text is empty, fields are written with no separator.
    if ( rbDelimiter.elementAt(3).isSelected() ) delimiter = txtCustomDelimiter.getText();

		FileDialog saveFile = new FileDialog(AppGlobals.appWindow, titleDialog, FileDialog.SAVE);
		saveFile.setFile("*.csv");
		saveFile.setDirectory(LastUsedDir.loadLastDir());
		saveFile.setVisible(true);
		BufferedWriter csvExportDatei;
		// A null file name means the user cancelled the save dialog.
		if (null == saveFile.getFile())
			return;
		else {
			// The directory is remembered even if creating the file then fails.
			LastUsedDir.saveLastDir((saveFile.getDirectory()));
			try {
				String dateiname = saveFile.getFile();
				// Looks at the text after the last dot, upper-cased. "daten.txt" becomes
				// "daten.txt.csv". "daten" has no dot, so the whole name is checked and becomes
				// "daten.csv". "liste.Csv" is kept as is.
				if (dateiname.substring (dateiname.lastIndexOf(".") + 1, dateiname.length()).toUpperCase().lastIndexOf("CSV") == -1) {
		      // csv ist nicht enthalten -> Extension wird angehängt.
		      dateiname = dateiname + ".csv";
				}
				csvExportDatei = new BufferedWriter(new FileWriter(saveFile.getDirectory() + dateiname));
			} catch (IOException x1) {
				ShowDialogs.Error_while_Saving();
				return;
			}

			MultiQuestion mulQ;
			MultiQuestion mulQCol = null;
			Question quest = null;
			Answer answer = null;
			String ausgabeZeile = "";
			String kopfZeile = "";
			// Produces one output line per table row, plus the header during row 0.
			for (int iRow = 0; iRow < tablePanel.numRow; iRow++) {
				mulQ = tablePanel.getCorrectSubQuestion(iRow);
				ausgabeZeile = "";
				kopfZeile = "";
				for (iColumnNumber = 0; iColumnNumber < dialogItems.length - 1; iColumnNumber++) {

					JCheckBox currCheckBox = (JCheckBox) dialogItems[iColumnNumber + 1];
					if (currCheckBox.isSelected()) {

						// The header is assembled during the first row, so it follows the same
						// checkbox selection as the data.
						if (iRow == 0) {
							// make Header
							mulQCol = (MultiQuestion) pmq.getQuestionAt(0);
							// If the first pool entry's first child is itself a MultiQuestion,
							// captions are taken one level deeper, so header and data columns line
							// up for nested rows.
							if (mulQCol.getQuestionAt(0) instanceof MultiQuestion) {
								mulQCol = (MultiQuestion) mulQCol.getQuestionAt(0);
							}
							quest = mulQCol.getQuestionAt(iColumnNumber);
							kopfZeile += quest.getText() + delimiter;
						}

						quest = mulQ.getQuestionAt(iColumnNumber);
						answer = quest.getAnswer();
						String strAnswer = answer.getText();
						// A missing answer text becomes an empty field, so every line keeps the
						// same number of fields.
						strAnswer = (null == strAnswer) ? "" : strAnswer;
						ausgabeZeile += strAnswer + delimiter;
					}
				}
				// Trennzeichen am Zeilenende entfernen
				if (ausgabeZeile.endsWith(delimiter))
					ausgabeZeile = ausgabeZeile.substring(0, ausgabeZeile.length() - delimiter.length());
				// The header is written before the first data line, giving the file one header
				// line followed by numRow data lines.
				if (iRow == 0) {
					// Trennzeichen am Ende der Kopfzeile entfernen
					if (kopfZeile.endsWith(delimiter))
						kopfZeile =
								kopfZeile.substring(0, kopfZeile.length() - delimiter.length());
					try {

						csvExportDatei.write(kopfZeile);
						csvExportDatei.newLine();
					} catch (IOException x3) {
						// After a header write failure, the writer is closed and no data lines are
						// attempted.
						ShowDialogs.Error_while_Saving();
						// The writer is closed, so the partial file is not left open.
						try {
							csvExportDatei.close();
						} catch (IOException x6) {
						}
						return;
					}
				}
				try {
					csvExportDatei.write(ausgabeZeile);
					csvExportDatei.newLine();
				} catch (IOException x4) {
					ShowDialogs.Error_while_Saving();
					try {
						csvExportDatei.close();
					} catch (IOException x7) {
					}
					return;
				}

			}
			// Closing flushes the buffered writer. Only when this succeeds is the success dialog
			// shown.
			try {
				csvExportDatei.close();
				ShowDialogs.Successfully_Saved();
			} catch (Exception x5) {
				ShowDialogs.Error_while_Saving();
				return;
			}
		}
	}

}
