/*
 * Keeps an ordered list of sub-questions and gives access to them by index, while keeping its own
 * answer as a Question.
 */
package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

import java.util.Vector;

/**
 * Eine Frage, die aus Unterfragen besteht, und selbst eine Antwort hat.
 */
public class MultiQuestion extends Question {

	private final Vector<Question> questions;

	public MultiQuestion(ElementInfo info, String text, Vector<Question> questions) {
		super(info, text);
		// Stores the given vector itself, so later changes by the caller show up here.
		this.questions = questions;
	}

	public Question getQuestionAt(int i) {
		// An index outside the list throws ArrayIndexOutOfBoundsException.
		return questions.elementAt(i);
	}

	public int getQuestionCount() {
		return questions.size();
	}
}
