/*
 * Converts an audio file to the PBX sample format in three steps. Java Sound first decodes the
 * file to 16-bit signed little-endian PCM at its own rate and channel count. The loop then
 * averages the channels and resamples to 8000 Hz by taking the nearest earlier frame. Finally Java
 * Sound encodes the mono PCM to A-law. ReadFile keeps the result for getSamples, and WriteFile
 * goes the other way, from A-law to a 16-bit PCM WAV.
 */
package de.velmerio.lib.translator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Liest Audiodateien (WAV, AU) und wandelt sie in das Sample-Format der TK-Anlage: 8000 Hz,
 * mono, 8 Bit A-law. configFlags[2] ist die größte erlaubte Länge in Sekunden.
 */
public class MusicLoader {

	public static final float RATE = 8000;
	/**
	 * One byte per sample and per frame, so samples.length equals the number of samples and 8000
	 * bytes make one second.
	 */
	public static final AudioFormat PBX_FORMAT = new AudioFormat(AudioFormat.Encoding.ALAW, RATE,
			8, 1, 1, RATE, false);
	private static final AudioFormat PCM = new AudioFormat(RATE, 16, 1, true, false);

	private final int[] configFlags;
	private byte[] samples;

	public MusicLoader(int[] configFlags) {
		this.configFlags = configFlags;
	}

	/**
	 * Liest die Datei und wandelt sie um (Kanäle gemittelt, Abtastrate auf 8000 Hz).
	 * 
	 * @return true, wenn sie lesbar und nicht länger als erlaubt ist
	 */
	public boolean ReadFile(File file) {
		// Cleared first, so a failed read leaves getSamples returning null.
		samples = null;
		try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
			AudioFormat f = in.getFormat();
			int kanaele = f.getChannels();
			// The conversion to 16 bit keeps the rate and the channel count. A conversion Java
			// Sound does not support throws, and the catch below reports the file as unreadable.
			byte[] pcm = AudioSystem.getAudioInputStream(
					new AudioFormat(f.getSampleRate(), 16, kanaele, true, false), in).readAllBytes();
			// Frame count is bytes divided by 2 times channels. Two seconds of 44100 Hz stereo is
			// 352800 bytes, so n = 88200.
			int n = pcm.length / (2 * kanaele);
			// For that file, m = 88200 × 8000 / 44100 = 16000 output samples.
			int m = (int) (n * RATE / f.getSampleRate());
			byte[] mono = new byte[2 * m];
			for (int i = 0; i < m; i++) {
				// Takes the nearest earlier source frame without filtering; with i = 1 the source
				// frame is 88200 / 16000 = 5. The long prevents i × n from overflowing on long
				// files.
				int quelle = (int) ((long) i * n / m);
				int summe = 0;
				for (int k = 0; k < kanaele; k++) {
					int p = 2 * (quelle * kanaele + k);
					// The low byte is masked and the high byte keeps its sign; the cast to short
					// gives the signed sample value.
					summe += (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8));
				}
				// The average is written little-endian, low byte first, to match the PCM format.
				mono[2 * i] = (byte) (summe / kanaele);
				mono[2 * i + 1] = (byte) ((summe / kanaele) >> 8);
			}
			samples = AudioSystem.getAudioInputStream(PBX_FORMAT,
					new AudioInputStream(new ByteArrayInputStream(mono), PCM, m)).readAllBytes();
		} catch (Exception e) {
			return false;
		}
		// The limit is configFlags[2] seconds × 8000 bytes. With 30 seconds, 240000 bytes are
		// allowed, so a 30.5-second file (244000 bytes) fails.
		return samples.length <= configFlags[2] * RATE;
	}

	/** Die umgewandelten Samples der zuletzt gelesenen Datei (null, wenn sie nicht lesbar war). */
	public byte[] getSamples() {
		return samples;
	}

	/** Schreibt Samples im Format der TK-Anlage als WAV-Datei (16 Bit PCM). */
	public static void WriteFile(byte[] samples, File file) throws IOException {
		// Each A-law frame is one byte, so the frame count equals the byte count.
		AudioInputStream alaw = new AudioInputStream(new ByteArrayInputStream(samples), PBX_FORMAT,
				samples.length);
		AudioSystem.write(AudioSystem.getAudioInputStream(PCM, alaw), AudioFileFormat.Type.WAVE, file);
	}
}
