/*
 * Holds one static flag for the whole program telling whether this family's further infos are
 * loaded; it starts as false.
 */
package de.velmerio.lib.translator.PBXIdentify;

/**
 * Erkennung einer Anlagenfamilie. Das Flag sagt, ob ihre weiteren Infos geladen sind;
 * nach dem Speichern wird es zurückgesetzt, damit sie neu geladen werden.
 */
public class COMP2204Explorer {

	public static boolean furtherInfosLoaded = false;
}
