/*
 * Stores the document's questions and pools in two separate tables keyed by name; lookups of
 * unknown names fail with a LocalizedException.
 */
package de.velmerio.lib.database;

import de.velmerio.lib.exception.general.LocalizedException;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Die Wissensbasis eines Dokuments: benannte Fragen und Pools.
 */
public class KnowledgeBase implements Serializable {

	private final Hashtable<String, Pool> pools = new Hashtable<String, Pool>();
	private final Hashtable<String, Question> questions = new Hashtable<String, Question>();

	public void addPool(String name, Pool pool) {
		// A second pool with the same name replaces the first; Hashtable rejects a null name or
		// pool with NullPointerException.
		pools.put(name, pool);
	}

	public void addQuestion(String name, Question question) {
		questions.put(name, question);
	}

	public Pool getPool(String name) throws LocalizedException {
		Pool p = pools.get(name);
		if (p == null)
			throw new LocalizedException("UnbekannterPool", new Object[] { name });
		return p;
	}

	public Question getQuestion(String name) throws LocalizedException {
		Question q = questions.get(name);
		if (q == null)
			throw new LocalizedException("UnbekannteFrage", new Object[] { name });
		return q;
	}
}
