/*
 * Stand-in der TK-Anlage: das Gerät fehlt auf diesen Rechnern. Er hält die Samples jedes
 * Speicherplatzes als Datei in einem Ordner; der Ordner kommt aus der Systemeigenschaft
 * "tkanlage.ordner", sonst ist es ".tk-anlage" im Heimatverzeichnis des Benutzers.
 */
package de.velmerio.lib.translator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TkAnlage {

	private final File ordner = new File(System.getProperty("tkanlage.ordner",
			System.getProperty("user.home") + File.separator + ".tk-anlage"));

	private File datei(int platz) {
		return new File(ordner, "sample" + platz + ".alaw");
	}

	public boolean enthaeltSample(int platz) {
		return datei(platz).isFile();
	}

	/** Die Samples des Speicherplatzes, null wenn er leer ist. */
	public byte[] leseSample(int platz) throws IOException {
		return enthaeltSample(platz) ? Files.readAllBytes(datei(platz).toPath()) : null;
	}

	public void schreibeSample(int platz, byte[] samples) throws IOException {
		ordner.mkdirs();
		Files.write(datei(platz).toPath(), samples);
	}

	public void loescheSample(int platz) {
		datei(platz).delete();
	}
}
