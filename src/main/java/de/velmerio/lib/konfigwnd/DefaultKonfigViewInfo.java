/*
 * Immutable ViewInfo that holds a question name, a list title and the view that shows the page.
 */
package de.velmerio.lib.konfigwnd;

import de.velmerio.lib.etsmdi.ViewInfo;

/**
 * Eine Seite: Frage, Titel und Ansicht.
 */
public class DefaultKonfigViewInfo implements ViewInfo {

	private final String questionName;
	private final String title;
	private final BaseQuestionView view;

	public DefaultKonfigViewInfo() {
		// All three values are null. QuestionTablePanel starts with such an empty entry.
		this(null, null, null);
	}

	public DefaultKonfigViewInfo(String questionName, String title, BaseQuestionView view) {
		this.questionName = questionName;
		this.title = title;
		this.view = view;
	}

	public String getQuestionName() {
		return questionName;
	}

	public BaseQuestionView getView() {
		return view;
	}

	public String toString() {
		// JList renders its entries through toString, so the title becomes the list label.
		return title;
	}
}
