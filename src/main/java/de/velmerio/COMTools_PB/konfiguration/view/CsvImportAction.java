/*
 * Reads a user-chosen CSV file with a user-chosen delimiter and hands the header fields and parsed
 * rows to tablePanel.showConfigureDialog. The steps run in order: delimiter dialog, file dialog,
 * extension check, then reading. tablePanel.tokenizeThis splits every line, including the header
 * and the filler rows. Cancelling, a wrong extension, a missing header or an IO error each end the
 * action with nothing passed on.
 */
package de.velmerio.COMTools_PB.konfiguration.view;

import de.velmerio.COMTools_PB.action.ShowDialogs;
import de.velmerio.lib.optionwnd.LastUsedDir;
import de.velmerio.lib.resutil.AppGlobals;
import de.velmerio.lib.resutil.ResUtil;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/*
* 
* Importiert eine CSV-Datei mit wählbarem Trennzeichen
*/

class CsvImportAction implements ActionListener {

	/**
	 * Die Tabelle
	 */
	private QuestionTableClearableAndCsvPanel tablePanel;

	/**
	 * Every step of the import reads from and writes to this panel.
	 */
	public CsvImportAction ( QuestionTableClearableAndCsvPanel qtpp ) {
	  tablePanel = qtpp;
	}
	
	/**
	 * Importiert eine CSV-Datei
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
    Vector <JRadioButton> rbDelimiter = new Vector <JRadioButton> ();
    rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("Semikolon"), true));
    rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("Komma"), false));
    rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("Tabulator"), false));
    rbDelimiter.add ( new JRadioButton(tablePanel.getResourceString("eigenesTrennzeichen"), false));
    JTextArea txtCustomDelimiter = new JTextArea ();
    ButtonGroup bgDelimiter = new ButtonGroup ();
    for ( int i = 0; i < rbDelimiter.size(); i++ ){
      bgDelimiter.add ( rbDelimiter.elementAt( i ) );
    }
    
    Object dialogItemsDelimiter [] = { tablePanel.getResourceString("CSVImportTrennzeichen"), rbDelimiter.elementAt(0),
                               rbDelimiter.elementAt(1), rbDelimiter.elementAt(2), rbDelimiter.elementAt(3), 
                               txtCustomDelimiter };    
    String dialogTitle = ResUtil.ReadString(AppGlobals.appResource, "CS_Import");
    // The same dialog helper that export uses for its column and delimiter choices. Any result
    // other than OK stops before the file dialog.
    int iResultDialog = ShowDialogs.exportFolgenderSpalten_Dialog(dialogItemsDelimiter, dialogTitle);
    
    if ( iResultDialog != JOptionPane.OK_OPTION )
      return;
    
    String delimiter = ";";
    // Semikolon als Standard
    if ( rbDelimiter.elementAt(0).isSelected() ) delimiter = ";";
    if ( rbDelimiter.elementAt(1).isSelected() ) delimiter = ",";
    if ( rbDelimiter.elementAt(2).isSelected() ) delimiter = "\t";
    // As in export, the custom delimiter is taken verbatim from the text area.
    if ( rbDelimiter.elementAt(3).isSelected() ) delimiter = txtCustomDelimiter.getText();

	  
		FileDialog findFile = new FileDialog(AppGlobals.appWindow, dialogTitle, FileDialog.LOAD);
		findFile.setFile("*.csv");
		findFile.setDirectory(LastUsedDir.loadLastDir());
		findFile.setVisible(true);
    
		// A null name means the file dialog was cancelled.
		String sFile = findFile.getFile();
		if (sFile != null) {
			// Only an extension of exactly CSV, in any case, is accepted. "a.csv" and "A.CSV"
			// pass. "a.csv.bak" is rejected, and so is "a", since with no dot the whole name is
			// compared.
			String endung = sFile.substring(sFile.lastIndexOf(".") + 1, sFile.length()).toUpperCase();
			if (!endung.equals("CSV")) {
				// Meldung CSV-File auswählen bitte
				ShowDialogs.Import_CSV_nicht_moeglich_Dialog();
				return;
			}
		} else
			return;
		BufferedReader csvReader = null;
		String tmp = "";
		String HeaderName[];
		// Tabellen zeilenweise laden
		Vector vRows = null;
		try {
		  // Saved before the file is opened, so the directory is kept even when reading fails.
		  LastUsedDir.saveLastDir((findFile.getDirectory()));
			csvReader = new BufferedReader(new FileReader(findFile.getDirectory() + findFile.getFile()));
			tmp = csvReader.readLine();
			HeaderName = tablePanel.tokenizeThis(tmp,delimiter);
			// Eine leere Datei hat keine Kopfzeile und lässt sich nicht importieren.
			if (HeaderName == null) {
				ShowDialogs.Import_CSV_nicht_moeglich_Dialog();
				return;
			}
			// Reused below as the counter for the filler rows.
			int i = 0;
			String tmpLine;
			String[] vCellContents;
			vRows = new Vector<String[]>();
			while (null != (tmp = csvReader.readLine())) {
			  // An empty line is replaced by two delimiters (three empty fields) before tokenizing.
			  tmpLine = tmp.equals("") ? delimiter + delimiter : tmp;
				vCellContents = tablePanel.tokenizeThis(tmpLine,delimiter);
				// Lines that tokenizeThis turns into null are skipped, not stored as empty rows.
				if(vCellContents != null)
					vRows.addElement(vCellContents);
			}		
			tmpLine = "";
			// Builds a line of HeaderName.length minus one delimiters, so the filler line has one
			// field position per header column. For example, four headers with ";" give ";;;".
			for (int j = 0; j < HeaderName.length -1; j++) {
				tmpLine += delimiter;
			}
			// Appends 100 filler rows of empty fields, tokenized like the parsed rows, after them.
			for (i = 0; i < 100; i++) {
				vRows.addElement(tablePanel.tokenizeThis(tmpLine,delimiter));
			}
			csvReader.close();
		} catch (IOException e1) {
			// Covers failures both when opening and when reading. No partial rows reach the
			// configure dialog.
			ShowDialogs.Import_CSV_nicht_moeglich_Dialog();
			return;
		} finally {
			// The file is closed on every way out of the block.
			try {
				if (csvReader != null)
					csvReader.close();
			} catch (IOException e2) {
			}
		}
		// Reached only after a successful read, so the header and rows passed here always come
		// from the chosen file.
		tablePanel.showConfigureDialog(HeaderName, vRows);
	}
}
