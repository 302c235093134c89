/*
 * Child window that lists the document's pages on the left and shows the selected page's view on
 * the right. On every selection change the previous view first saves its input and drops its
 * references. The new view is then bound to the document and asked for the panel of its page's
 * question.
 */
package de.velmerio.lib.konfigwnd;

import de.velmerio.lib.etsmdi.EtsMdiDocument;
import de.velmerio.lib.etsmdi.ViewInfo;
import de.velmerio.lib.exception.general.LocalizedException;
import de.velmerio.lib.mdi.MdiChild;
import de.velmerio.lib.mdi.MdiChildInfo;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Das Kindfenster einer Konfiguration: links die Seiten des Dokuments, rechts die Ansicht der
 * gewählten Seite.
 */
public class KonfigWnd extends MdiChild implements ListSelectionListener {

	private final JList<ViewInfo> seiten;
	private final JPanel ansichtPanel = new JPanel(new BorderLayout());
	private BaseQuestionView ansicht;

	public KonfigWnd(MdiChildInfo info, EtsMdiDocument doc) {
		super(info, doc);
		// getViewInfoList must hold only ViewInfo entries, because valueChanged calls
		// getQuestionName and getView on them.
		seiten = new JList<ViewInfo>(doc.getViewInfoList());
		seiten.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		seiten.addListSelectionListener(this);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(seiten), ansichtPanel));
		// The listener is already registered, so this call triggers valueChanged and shows the
		// first page at once. On an empty list nothing is selected and the right side stays empty.
		seiten.setSelectedIndex(0);
	}

	/** Zeigt die gewählte Seite; die bisherige übernimmt vorher ihre Eingaben. */
	public void valueChanged(ListSelectionEvent e) {
		ViewInfo info = seiten.getSelectedValue();
		// Skips intermediate events of a drag and events where the selection was cleared.
		if (e.getValueIsAdjusting() || info == null)
			return;
		if (ansicht != null) {
			// The result of saveToDoc is ignored, so a view that refuses to commit does not stop
			// the page change.
			ansicht.saveToDoc();
			ansicht.clearReferenzes();
		}
		ansichtPanel.removeAll();
		ansicht = info.getView();
		// The document is set before getQuestionPanel, so the view can use it while building.
		ansicht.setDocument(getDocument());
		try {
			// pos is the page's list index. If a LocalizedException occurs, its message is shown
			// and the right side stays empty.
			ansichtPanel.add(ansicht.getQuestionPanel(getDocument().getKnowledgeBase()
					.getQuestion(info.getQuestionName()), seiten.getSelectedIndex()));
		} catch (LocalizedException x) {
			JOptionPane.showMessageDialog(this, x.getMessage());
		}
		// Needed because components were replaced in a panel that is already on screen.
		ansichtPanel.revalidate();
		ansichtPanel.repaint();
	}

	public boolean saveToDoc() {
		// With no page shown there is no pending input, so saving may go ahead.
		return ansicht == null || ansicht.saveToDoc();
	}
}
