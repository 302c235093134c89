/*
 * Stores one question of the KnowledgeBase. Its fixed info and label, its replaceable Answer, an
 * optional explanatory text with help address, and an editable flag are read by tables and
 * printing.
 */
package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

import java.io.Serializable;

/**
 * Eine Frage der Wissensbasis mit ihrer Antwort.
 */
public class Question implements Serializable {

	private final ElementInfo info;
	private final String text;
	private Answer answer;
	private String questionText;
	private String helpUrl;
	/**
	 * Editable by default; only cells locked on purpose, such as fixed slot numbers, are set to
	 * false.
	 */
	private boolean editable = true;

	/**
	 * @param info Name und Index der Frage
	 * @param text Beschriftung (in Tabellen die Spaltenüberschrift)
	 */
	public Question(ElementInfo info, String text) {
		this.info = info;
		this.text = text;
		// Starts with a plain Answer that shares this info and names no next question, so
		// getAnswer is never null after construction.
		this.answer = new Answer(null, info);
	}

	public Answer getAnswer() {
		return answer;
	}

	public void setAnswer(Answer answer) {
		// Lets a caller swap in a checking answer, such as the IntegerNumberAnswer for short
		// codes.
		this.answer = answer;
	}

	/** Eine einfache Frage hat nur ihre eigene Antwort. */
	public Answer getAnswerAt(int i) {
		// Ignores the index and always returns the own answer.
		return answer;
	}

	public ElementInfo getInfo() {
		return info;
	}

	public String getText() {
		return text;
	}

	public String getQuestionText() {
		return questionText;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	/** Setzt den erklärenden Text der Frage und die Adresse ihrer Hilfeseite. */
	public void setQuestionText(String questionText, String helpUrl) {
		this.questionText = questionText;
		this.helpUrl = helpUrl;
	}

	/** Eine nicht änderbare Frage (z.B. der Speicherplatz) wird in Tabellen nicht bearbeitet. */
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
