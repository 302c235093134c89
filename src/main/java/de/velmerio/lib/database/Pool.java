/*
 * Holds a vector of like questions together with an upper limit on their number.
 */
package de.velmerio.lib.database;

import java.io.Serializable;
import java.util.Vector;

/**
 * Ein Pool gleichartiger Elemente mit einer Höchstzahl.
 */
public class Pool implements Serializable {

	private final int maxNumElements;
	private final Vector<Question> elements;

	public Pool(int maxNumElements, Vector<Question> elements) {
		this.maxNumElements = maxNumElements;
		// The vector is kept, not copied, so it is shared with whoever passed it in.
		this.elements = elements;
	}

	public int getMaxNumElements() {
		return maxNumElements;
	}

	public int size() {
		// Reports the current length of the vector, not the limit.
		return elements.size();
	}

	public Question elementAt(int i) {
		return elements.elementAt(i);
	}
}
