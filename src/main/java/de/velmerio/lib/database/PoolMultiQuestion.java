/*
 * A MultiQuestion tied by name to a pool of the KnowledgeBase, with one sub-question per pool
 * element.
 */
package de.velmerio.lib.database;

import de.velmerio.lib.database.info.ElementInfo;

import java.util.Vector;

/**
 * Eine MultiQuestion mit einer Unterfrage je Element eines Pools.
 */
public class PoolMultiQuestion extends MultiQuestion {

	private final String poolName;

	public PoolMultiQuestion(ElementInfo info, String poolName, Vector<Question> questions) {
		// The info name doubles as the label text.
		super(info, info.Name, questions);
		this.poolName = poolName;
	}

	public String getPoolName() {
		return poolName;
	}
}
