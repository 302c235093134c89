/*
 * Serializable holder of an element's name and index, kept in public, mutable fields.
 */
package de.velmerio.lib.database.info;

import java.io.Serializable;

/**
 * Name und Index eines Elements der Wissensbasis.
 */
public class ElementInfo implements Serializable {

	public String Name;
	public int Index;

	public ElementInfo(String name, int index) {
		Name = name;
		Index = index;
	}
}
