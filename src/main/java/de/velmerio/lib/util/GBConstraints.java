/*
 * GridBagConstraints with a constructor and a chainable set method that fill position, span and
 * weights. All other fields keep the GridBagConstraints defaults.
 */
package de.velmerio.lib.util;

import java.awt.GridBagConstraints;

/**
 * GridBagConstraints, deren Lage und Gewichte mit einem Aufruf gesetzt werden.
 */
public class GBConstraints extends GridBagConstraints {

	public GBConstraints(int x, int y, int w, int h, double wx, double wy) {
		set(x, y, w, h, wx, wy);
	}

	/** Setzt Zelle, Ausdehnung und Gewichte und liefert sich selbst zurück. */
	public GBConstraints set(int x, int y, int w, int h, double wx, double wy) {
		gridx = x;
		gridy = y;
		gridwidth = w;
		gridheight = h;
		weightx = wx;
		weighty = wy;
		// Returning this allows reuse such as add(c, gbc.set(0, 1, 2, 1, 1.0, 0.0)).
		return this;
	}
}
