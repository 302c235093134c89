/*
 * Holds one answer of a question: its text, the info of its question and the name of a following
 * question.
 */
package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

import java.io.Serializable;

/**
 * Antwort auf eine Frage: ein Text, der anfangs fehlt (null).
 */
public class Answer implements Serializable {

	/**
	 * Stays null until set; callers such as the print code treat null as empty.
	 */
	private String text;
	private final String nextQuestionName;
	private final ElementInfo info;

	public Answer(String nextQuestionName, ElementInfo info) {
		this.nextQuestionName = nextQuestionName;
		this.info = info;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** Prüft, ob der Text als Antwort taugt. Eine einfache Antwort nimmt jeden Text. */
	public boolean checkText(String text) {
		// Always accepts; subclasses that check input override this.
		return true;
	}

	public ElementInfo getInfo() {
		return info;
	}

	public String getNextQuestionName() {
		return nextQuestionName;
	}
}
