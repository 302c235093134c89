/*
 * Extends the clearable table with export and import buttons, and performs the CSV import itself.
 * It splits lines into fields, lets the user map file columns to table columns, and writes the
 * fields into the rows through each cell's Answer. Only editable cells take imported values.
 */
package de.velmerio.COMTools_PB.konfiguration.view;

import de.velmerio.COMTools_PB.action.ShowDialogs;
import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.resutil.AppGlobals;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Tabelle mit Kontextmenü zum Löschen und mit Schaltern für den Export und Import als CSV-Datei.
 */
public class QuestionTableClearableAndCsvPanel extends QuestionTableClearContentPopupPanel {

	public JPanel getQuestionPanel(Question quest, int pos) {
		JPanel panel = super.getQuestionPanel(quest, pos);
		// Passes on null when the base class builds no panel for this question.
		if (panel == null)
			return null;
		JPanel schalter = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton export = new JButton(getResourceString("CsvExportBtn"));
		export.addActionListener(new CsvExportAction(this));
		schalter.add(export);
		JButton csvImport = new JButton(getResourceString("CsvImportBtn"));
		csvImport.addActionListener(new CsvImportAction(this));
		schalter.add(csvImport);
		// The button row goes below the table; this relies on the base panel using BorderLayout.
		panel.add(schalter, BorderLayout.SOUTH);
		return panel;
	}

	/** Die Überschriften der Tabellenspalten. */
	public String[] getColumnCaptions() {
		String[] captions = new String[numCol];
		for (int i = 0; i < numCol; i++)
			captions[i] = getRowAt(0).elementAt(i).getText();
		return captions;
	}

	public String getResourceString(String key) {
		return AppGlobals.appResource.getString(key);
	}

	/** Zerlegt eine Zeile am Trennzeichen; leere Felder bleiben erhalten. null ergibt null. */
	public String[] tokenizeThis(String line, String delimiter) {
		if (line == null)
			return null;
		// The limit -1 keeps trailing empty fields, and Pattern.quote makes a delimiter such as
		// "|" literal; for example, "a;;b;" gives a, an empty field, b and another empty field.
		return line.split(Pattern.quote(delimiter), -1);
	}

	/**
	 * Der Benutzer ordnet jeder Tabellenspalte eine Spalte der CSV-Datei zu (oder keine); anfangs
	 * die mit gleicher Überschrift. Bei OK kommt Zeile i der Datei in Tabellenzeile i, wie bei
	 * einer Eingabe über checkText und setText. Fehlt einer Zeile das Feld, wird die Zelle leer.
	 */
	public void showConfigureDialog(String[] header, Vector rows) {
		String[] captions = getColumnCaptions();
		// Index 0 means "no column", so file column k is choice k + 1.
		String[] auswahl = new String[header.length + 1];
		auswahl[0] = getResourceString("keineSpalte");
		System.arraycopy(header, 0, auswahl, 1, header.length);
		JPanel zuordnung = new JPanel(new GridLayout(numCol, 2, 5, 5));
		JComboBox[] spalten = new JComboBox[numCol];
		for (int c = 0; c < numCol; c++) {
			spalten[c] = new JComboBox<String>(auswahl);
			// A heading missing from the file gives indexOf -1, so the choice becomes 0, "no
			// column".
			spalten[c].setSelectedIndex(Arrays.asList(header).indexOf(captions[c]) + 1);
			// Read-only columns cannot be mapped.
			spalten[c].setEnabled(getRowAt(0).elementAt(c).isEditable());
			zuordnung.add(new JLabel(captions[c]));
			zuordnung.add(spalten[c]);
		}
		Object[] elemente = { getResourceString("CsvZuordnungText"), zuordnung };
		if (ShowDialogs.exportFolgenderSpalten_Dialog(elemente, getResourceString("CS_Import"))
				!= JOptionPane.OK_OPTION)
			return;
		// Extra file rows are ignored, and table rows past the end of the file keep their values.
		for (int r = 0; r < numRow && r < rows.size(); r++) {
			String[] felder = (String[]) rows.elementAt(r);
			Vector<Question> zeile = getRowAt(r);
			for (int c = 0; c < numCol; c++) {
				int k = spalten[c].getSelectedIndex() - 1;
				if (k < 0 || !zeile.elementAt(c).isEditable())
					continue;
				String wert = k < felder.length ? felder[k] : "";
				Answer answer = zeile.elementAt(c).getAnswer();
				// A value the Answer rejects leaves the cell unchanged, with no message.
				if (answer.checkText(wert))
					answer.setText(wert);
			}
		}
		table.repaint();
	}
}
