package de.velmerio.COMTools_PB.database.dect;

import java.util.Hashtable;

/**
 * Zuordnung der Teilnehmer (interne Rufnummer) zu den Seriennummern ihrer DECT-Geräte.
 */
public class TnZuDectSeriennrZuordnung extends Hashtable<String, String> {
}
