/*
 * Base class for child-window types. Each carries the name its resources are stored under, set
 * once at construction and returned unchanged by getResourceName.
 */
package de.velmerio.lib.etsmdi;

import de.velmerio.lib.mdi.MdiChildInfo;

/**
 * Art eines Kindfensters mit dem Namen, unter dem ihre Ressourcen stehen. Für dieselbe Art wird
 * immer dasselbe String-Objekt geliefert.
 */
public abstract class EtsMdiChildInfo extends MdiChildInfo {

	private final String resourceName;

	protected EtsMdiChildInfo(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceName() {
		return resourceName;
	}
}
