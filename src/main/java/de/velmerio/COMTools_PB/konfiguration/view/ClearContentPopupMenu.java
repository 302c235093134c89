package de.velmerio.COMTools_PB.konfiguration.view;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.konfigwnd.view.QuestionTablePanel;
import de.velmerio.lib.konfigwnd.view.TablePopupMenu;
import de.velmerio.lib.resutil.AppGlobals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Erweitert ein TablePopupMenu um Löschfunktionen. Die ausgewählten Zellen in einer Tabelle
 * können gelöscht werden.
 */
public class ClearContentPopupMenu extends TablePopupMenu {

  public ClearContentPopupMenu(QuestionTablePanel panel) {
    super(panel);
  }
  
  /**
   * @see QuestionTableClearableAndCsvPanel
   */
  public void processMouseEvent(MouseEvent e) {
    int[] selRows, selCols; // Selektierte Zeilen und Spalten
    selRows = panel.getSelectedRows();
    selCols = panel.getSelectedColumns();
    // No popup is shown without a selection in both directions.
    if (selRows.length == 0 || selCols.length == 0) {
      return;
    }
    // Also no popup when checkColumnEditable rejects the selected columns.
    if (!checkColumnEditable(selCols)) {
      return;
    }
    
    // The previous menu is emptied before a new one replaces it.
    if (popup != null) {
      popup.removeAll();
    }
    popup = new JPopupMenu();
    
    item = new JMenuItem(AppGlobals.appResource.getString("loeschen"));
    item.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent aevent) {
        clearSelectedCells();
      }
      
    });
    popup.add(item);
    
    showPopup(e, popup);
    
  }
  
  /**
   * Wird von einem Menuelementlistener aufgerufen, reagiert auf Menuelement.
   * Löscht den Inhalt der ausgewählten Fragen.
   */
  private void clearSelectedCells(){
    // Finde Fragen in der Tabelle, die gelöscht werden sollen
    int[] selRows, selCols; // Selektierte Zeilen und Spalten
    // The selection is read again when the menu item is clicked, not when the popup was built.
    selRows = panel.getSelectedRows();
    selCols = panel.getSelectedColumns();
    Vector<Question> actRow;
    Question quest;
    for (int iRows = 0; iRows < selRows.length; iRows++) {
      actRow = panel.getRowAt(selRows[iRows]);
      // Gehe alle selektierten Spalten dieser Zeile durch
      for (int iCols = 0; iCols < selCols.length; iCols++) {
        // Each row vector holds a Question at every table column index.
        quest = actRow.elementAt(selCols[iCols]);
        // Clears only the text; the answer object itself stays in place.
        quest.getAnswer().setText("");
      }
    }
    
    // Löse Event zum löschen aus
    ((QuestionTableClearContentPopupPanel)panel).clearContent();
  }

}
