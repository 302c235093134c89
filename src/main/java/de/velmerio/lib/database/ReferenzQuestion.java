/*
 * A question that holds a list of other questions and answers index lookups by passing them to the
 * referenced question at that position.
 */
package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

import java.util.Vector;

/**
 * Eine Frage, die auf andere Fragen verweist. Ihre Antworten sind die der verwiesenen Fragen.
 */
public class ReferenzQuestion extends Question {

	/**
	 * The caller's vector is stored as is, so later changes to it show through here. An index
	 * outside 0..size-1 makes elementAt throw.
	 */
	private final Vector<Question> refQuestions;

	public ReferenzQuestion(ElementInfo info, Vector<Question> refQuestions) {
		super(info, info.Name);
		this.refQuestions = refQuestions;
	}

	public Question getRefQuestionAt(int i) {
		return refQuestions.elementAt(i);
	}

	/**
	 * Returns the answer of the i-th referenced question. This question has no answer of its own
	 * here.
	 */
	public Answer getAnswerAt(int i) {
		return getRefQuestionAt(i).getAnswer();
	}
}
