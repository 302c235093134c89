/*
 * Shows the text of one question read-only in a word-wrapped, vertically scrolling text area
 * inside a panel. getQuestionPanel builds a new panel and scroll pane on each call and stores the
 * question. The stored scroll pane is what adjustmentValueChanged later uses to detach itself from
 * the vertical scrollbar. The document and question references live in fields that clearReferenzes
 * and finalize drop. saveToDoc writes nothing, because the view has nothing editable to save.
 */
package de.velmerio.COMTools_PB.konfiguration.view;

import de.velmerio.lib.database.Question;
import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.help.Help;
import de.velmerio.lib.konfigwnd.BaseQuestionView;
import de.velmerio.lib.konfigwnd.DefaultKonfigViewInfo;
import de.velmerio.lib.util.JTextAreaWithoutFocus;
import de.velmerio.lib.util.ScrollInvokeLater;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/**
 * Implementiert eine Ansicht, die den Fragetext einer Frage
 * in einem scrollbaren Textfeld anzeigt.
 */
public class AllTeilnehmerPanel implements
    BaseQuestionView, AdjustmentListener {

  /**
   * Set by getQuestionPanel on every call, including to null, and cleared by clearReferenzes.
   */
  protected Question quest;
  protected EtsMdiDocument etsMdiDocument;
  /**
   * Starts as a default configuration-window view info and is only dropped in finalize, so
   * getViewInfo returns the same instance until then.
   */
  protected ViewInfo viewInfo = new DefaultKonfigViewInfo();
  /**
   * Replaced on every getQuestionPanel call. adjustmentValueChanged dereferences it, so a panel
   * must have been built before any scrollbar event reaches this listener.
   */
  private JScrollPane scrollPane;

  /**
   * @see java.lang.Object#finalize()
   */
  @Override
  protected void finalize() throws Throwable {
    // Drops the question and document references before the view info, so nothing held by this
    // view outlives it.
    clearReferenzes();
    viewInfo = null;
    super.finalize();
  }

  /**
   * @see de.velmerio.lib.konfigwnd.BaseQuestionView#saveToDoc()
   */
  public boolean saveToDoc() {
    // Always reports success, since the displayed text is never edited and there is nothing to
    // write back.
    return true;
  }

  /**
   * @see de.velmerio.lib.konfigwnd.BaseQuestionView#clearReferenzes()
   */
  public void clearReferenzes() {
    this.quest = null;
    this.etsMdiDocument = null;
  }

  /**
   * @see de.velmerio.lib.konfigwnd.BaseQuestionView#setDocument(EtsMdiDocument)
   */
  public void setDocument(EtsMdiDocument doc) {
    this.etsMdiDocument = doc;
  }

  /**
   * @see de.velmerio.lib.konfigwnd.BaseQuestionView#getDocument()
   */
  public EtsMdiDocument getDocument() {
    return etsMdiDocument;
  }

  /**
   * @see BaseQuestionView#getViewInfo()
   */
  public ViewInfo getViewInfo() {
    return viewInfo;
  }

  /**
   * @see de.velmerio.lib.konfigwnd.BaseQuestionView#getQuestionPanel(de.velmerio.lib.database.Question,
   *      int)
   */
  public JPanel getQuestionPanel(Question quest, int pos) {

    // The question is stored before the null check, so a null argument also clears the previously
    // held question and yields no panel.
    this.quest = quest;
    if (quest == null)
      return null;

    String helpURL = quest.getHelpUrl();
    Help.getHelp().ExpandURL (helpURL);
    JPanel mainPanel = new JPanel(new BorderLayout());
    JTextAreaWithoutFocus bodyText = new JTextAreaWithoutFocus();
    bodyText.setText(quest.getQuestionText());
    // Word wrapping together with HORIZONTAL_SCROLLBAR_NEVER makes long text grow downward only,
    // so the vertical scrollbar alone decides how much is visible.
    bodyText.setLineWrap(true);
    bodyText.setWrapStyleWord(true);
    // The text area is transparent while its viewport is made opaque below, so the viewport's
    // background shows behind the text.
    bodyText.setOpaque(false);
    bodyText.setEditable(false);

    scrollPane =
        new JScrollPane(bodyText, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.getViewport().setOpaque(true);

    new ScrollInvokeLater(scrollPane.getVerticalScrollBar(), 2);

    mainPanel.add(scrollPane, BorderLayout.CENTER);

    return mainPanel;
  }

  /**
   * Applies the same wrapping and read-only settings as getQuestionPanel, but with an opaque area
   * and an empty border of 10 top, 5 left, 20 bottom and 5 right. It returns the same instance it
   * was given.
   */
  protected JTextAreaWithoutFocus getTextAreaPropertis(JTextAreaWithoutFocus bodyText) {
    bodyText.setLineWrap(true);
    bodyText.setWrapStyleWord(true);
    bodyText.setOpaque(true);
    bodyText.setEditable(false);
    bodyText.setBorder(new EmptyBorder(10, 5, 20, 5));
    return bodyText;

  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    int value = e.getValue();
    // The highest value the scrollbar can take is maximum minus visible amount. For example, with
    // maximum 500 and visible 200 that value is 300. Once the value reaches 300 the view shows the
    // end of the text, and the listener removes itself, so it reacts only until the bottom is
    // first reached.
    int last = e.getAdjustable().getMaximum() - e.getAdjustable().getVisibleAmount();
    if (last == value)
      scrollPane.getVerticalScrollBar().removeAdjustmentListener(this);
  }
}
