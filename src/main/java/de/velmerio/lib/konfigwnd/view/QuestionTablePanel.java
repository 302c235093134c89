/*
 * Table view of a PoolMultiQuestion: each pool entry is a MultiQuestion that gives one row, and
 * the questions inside it give the columns. The table model stores no data; every read and write
 * goes through getRowAt to the live Question and Answer objects. numRow and numCol are fixed when
 * getQuestionPanel builds the table, and the column headers come from row 0. TablePopupMenu reads
 * the selection through getSelectedRows and getSelectedColumns.
 */
package de.velmerio.lib.konfigwnd.view;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.MultiQuestion;
import de.velmerio.lib.database.PoolMultiQuestion;
import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Zeigt eine PoolMultiQuestion als Tabelle: eine Zeile je Element des Pools, eine Spalte je
 * Antwort der MultiQuestion der Zeile. Die Zellen lesen und schreiben die Antworten direkt;
 * eine Eingabe, die Answer.checkText ablehnt, lässt die Zelle wie sie war.
 */
public class QuestionTablePanel implements BaseQuestionView {

	/**
	 * The model methods read through this field on every call; clearReferenzes sets it to null.
	 */
	public Question quest;
	public int numRow, numCol;
	protected JTable table;
	protected TablePopupMenu popupMenu;
	protected EtsMdiDocument etsMdiDocument;
	protected ViewInfo viewInfo = new DefaultKonfigViewInfo();

	public void setPopupMenu(TablePopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	public JPanel getQuestionPanel(Question quest, int pos) {
		this.quest = quest;
		if (quest == null)
			return null;
		// quest must be a PoolMultiQuestion, otherwise the cast throws ClassCastException.
		numRow = ((PoolMultiQuestion) quest).getQuestionCount();
		// The column count is taken from row 0 alone, so every other row needs at least that many
		// questions.
		numCol = getCorrectSubQuestion(0).getQuestionCount();
		// Each call builds a new table and model, so every display of the page gets a fresh
		// JTable.
		table = new JTable(new AbstractTableModel() {
			public int getRowCount() {
				return numRow;
			}

			public int getColumnCount() {
				return numCol;
			}

			public String getColumnName(int col) {
				// A column's header is the text of that column's question in row 0.
				return getRowAt(0).elementAt(col).getText();
			}

			public Object getValueAt(int row, int col) {
				String text = getRowAt(row).elementAt(col).getAnswer().getText();
				// An answer whose text is null shows as an empty cell.
				return text == null ? "" : text;
			}

			public boolean isCellEditable(int row, int col) {
				return getRowAt(row).elementAt(col).isEditable();
			}

			public void setValueAt(Object value, int row, int col) {
				Answer answer = getRowAt(row).elementAt(col).getAnswer();
				// Rejected text is dropped without a message. For example, "abc" in an
				// IntegerNumberAnswer cell keeps the old value.
				if (answer.checkText((String) value))
					answer.setText((String) value);
			}
		});
		table.setCellSelectionEnabled(true);
		if (popupMenu != null)
			table.addMouseListener(popupMenu);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		return panel;
	}

	/** Die MultiQuestion der Zeile; liegt darin eine weitere MultiQuestion, dann diese. */
	public MultiQuestion getCorrectSubQuestion(int row) {
		// The row is the row-th question of quest. If its first entry is itself a MultiQuestion,
		// the columns come from that inner level instead.
		MultiQuestion mq = (MultiQuestion) ((MultiQuestion) quest).getQuestionAt(row);
		if (mq.getQuestionAt(0) instanceof MultiQuestion)
			mq = (MultiQuestion) mq.getQuestionAt(0);
		return mq;
	}

	/** Die Fragen einer Zeile, eine je Tabellenspalte. */
	public Vector<Question> getRowAt(int row) {
		MultiQuestion mq = getCorrectSubQuestion(row);
		// Each call builds a new Vector, so a single cell access walks the whole row.
		Vector<Question> zeile = new Vector<Question>();
		for (int i = 0; i < mq.getQuestionCount(); i++)
			zeile.addElement(mq.getQuestionAt(i));
		return zeile;
	}

	public int[] getSelectedRows() {
		// table stays null until getQuestionPanel has run.
		return table.getSelectedRows();
	}

	public int[] getSelectedColumns() {
		return table.getSelectedColumns();
	}

	/** Beendet eine laufende Eingabe, damit sie in die Antwort geht. */
	public boolean saveToDoc() {
		// No table, or no edit in progress, counts as saved. Otherwise stopCellEditing commits
		// through setValueAt; it returns true even when checkText rejected the text, because
		// setValueAt drops such text without a message.
		return table == null || !table.isEditing() || table.getCellEditor().stopCellEditing();
	}

	public void clearReferenzes() {
		quest = null;
		etsMdiDocument = null;
	}

	public void setDocument(EtsMdiDocument doc) {
		etsMdiDocument = doc;
	}

	public EtsMdiDocument getDocument() {
		return etsMdiDocument;
	}

	public ViewInfo getViewInfo() {
		return viewInfo;
	}
}
