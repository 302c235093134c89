/*
 * Text area that cannot take keyboard focus, so focus traversal skips it.
 */
package de.velmerio.lib.util;

import javax.swing.JTextArea;

/**
 * Textfeld, das keinen Fokus annimmt (für reine Anzeigetexte).
 */
public class JTextAreaWithoutFocus extends JTextArea {

	public JTextAreaWithoutFocus() {
		setFocusable(false);
	}
}
