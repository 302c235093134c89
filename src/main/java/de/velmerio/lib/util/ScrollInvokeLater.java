/*
 * Runnable that queues itself on the Swing event queue from its constructor. It re-queues until
 * its counter runs out, then scrolls the bar to its minimum.
 */
package de.velmerio.lib.util;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

/**
 * Stellt einen Rollbalken an den Anfang, nachdem die Ansicht aufgebaut ist. Weil das Layout
 * selbst erst später berechnet wird, geschieht das nach der angegebenen Zahl von Durchläufen
 * der Ereignisschlange.
 */
public class ScrollInvokeLater implements Runnable {

	private final JScrollBar scrollBar;
	private int durchlaeufe;

	public ScrollInvokeLater(JScrollBar scrollBar, int durchlaeufe) {
		this.scrollBar = scrollBar;
		this.durchlaeufe = durchlaeufe;
		SwingUtilities.invokeLater(this);
	}

	public void run() {
		// With durchlaeufe 3, run executes three times and scrolls on the third. With 1 or less,
		// it scrolls on the first run.
		if (--durchlaeufe > 0)
			SwingUtilities.invokeLater(this);
		else
			scrollBar.setValue(scrollBar.getMinimum());
	}
}
