/*
 * Answer type that accepts text only when it is a whole decimal number.
 */
package de.velmerio.lib.database.answers;

import de.velmerio.lib.database.Answer;
import de.velmerio.lib.database.info.ElementInfo;

/**
 * Antwort, die nur ganze Zahlen annimmt.
 */
public class IntegerNumberAnswer extends Answer {

	public IntegerNumberAnswer(String nextQuestionName, ElementInfo info) {
		super(nextQuestionName, info);
	}

	public boolean checkText(String text) {
		// Allows an optional leading minus and at least one digit. "-12" passes, but "+3", "1.5",
		// "" and null fail.
		return text != null && text.matches("-?\\d+");
	}
}
