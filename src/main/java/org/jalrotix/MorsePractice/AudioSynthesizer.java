package org.jalrotix.MorsePractice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Render tones and silences into a buffer of samples, 8000 a second, 16-bit signed PCM, mono,
 * and play the buffer on Java Sound's default line.
 */
public class AudioSynthesizer {

  /**
   * Durations are in milliseconds and multiply by this to count samples, e.g. 100 ms is 800
   * samples; times 1000 it is FORMAT's 8000 a second.
   */
  private static final int SAMPLES_PER_MSEC = 8;
  /** Pitch of the tone in Hz. */
  private static final double TONE_FREQUENCY = 700.0;
  /**
   * Peak of the sine, about half of a short's 32767, so a rounded sample always fits writeShort.
   */
  private static final double AMPLITUDE = 16000.0;
  /**
   * Signed and big-endian, to match DataOutputStream.writeShort, which writes the high byte first.
   */
  private static final AudioFormat FORMAT =
    new AudioFormat(SAMPLES_PER_MSEC * 1000, 16, 1, true, true);

  private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
  private DataOutputStream samples = new DataOutputStream(buffer);

  /**
   * Empty the buffer.
   */
  public void reset() {
    buffer.reset();
  }

  /**
   * Append a sine tone of the given length.
   */
  protected void tone(long msec) throws IOException {
    long count = msec * SAMPLES_PER_MSEC;
    for (long index = 0; index < count; index++) {
      // The phase counts from the first sample of this tone, so every tone starts at zero. 700 Hz
      // at 8000 a second is one cycle in about 11.4 samples.
      double phase = 2 * Math.PI * TONE_FREQUENCY * index / FORMAT.getSampleRate();
      samples.writeShort((int) Math.round(AMPLITUDE * Math.sin(phase)));
    }
  }

  /**
   * Append silence of the given length.
   */
  protected void silence(long msec) throws IOException {
    long count = msec * SAMPLES_PER_MSEC;
    for (long index = 0; index < count; index++) {
      samples.writeShort(0);
    }
  }

  /**
   * Play the buffer on the default line and return when it has been played.
   */
  public void play() throws LineUnavailableException {
    byte[] data = buffer.toByteArray();
    SourceDataLine line = AudioSystem.getSourceDataLine(FORMAT);
    line.open(FORMAT);
    line.start();
    line.write(data, 0, data.length);
    // Waits until everything written has been played; closing first would cut off the end.
    line.drain();
    line.close();
  }

  /**
   * Write the buffer as a Sun .au file of 8-bit u-law samples, 8000 a second, mono. The stream is
   * left open.
   */
  public void writeULawFile(OutputStream out) throws IOException {
    byte[] data = buffer.toByteArray();
    // The length is in frames of 2 bytes each, for 16-bit mono.
    AudioInputStream pcm = new AudioInputStream(new ByteArrayInputStream(data), FORMAT,
                                                data.length / FORMAT.getFrameSize());
    AudioSystem.write(AudioSystem.getAudioInputStream(AudioFormat.Encoding.ULAW, pcm),
                      AudioFileFormat.Type.AU, out);
  }
}
