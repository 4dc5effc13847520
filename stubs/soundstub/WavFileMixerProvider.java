/*
 * Stand-in for a sound card, for machines that have none; it is not part of the program and stays
 * out of its jar. A Java Sound mixer provider whose one mixer gives a SourceDataLine that writes
 * all the bytes written to it between open and close into a WAV file, named by the system property
 * soundstub.file (played.wav in the working directory when unset). Only the members that Java Sound
 * and the program call do work.
 */
package soundstub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class WavFileMixerProvider extends MixerProvider {

  static final Mixer.Info MIXER_INFO =
    new Mixer.Info("WAV file", "stubs", "Sound card stand-in writing WAV files", "1") {};
  static final Line.Info LINE_INFO = new Line.Info(SourceDataLine.class);

  public Mixer.Info[] getMixerInfo() {
    return new Mixer.Info[] { MIXER_INFO };
  }

  public Mixer getMixer(Mixer.Info info) {
    if (!MIXER_INFO.equals(info)) {
      throw new IllegalArgumentException("not this provider's mixer: " + info);
    }
    return new WavFileMixer();
  }

  /** What the mixer and its lines have in common: no controls and no listeners. */
  abstract static class PlainLine implements Line {
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type control) { return false; }
    public Control getControl(Control.Type control) {
      throw new IllegalArgumentException("no controls");
    }
    /**
     * Listeners are dropped, so no OPEN, START, STOP or CLOSE events are sent, unlike a real line.
     */
    public void addLineListener(LineListener listener) {}
    public void removeLineListener(LineListener listener) {}
  }

  /** The mixer: any number of WAV file lines. */
  static class WavFileMixer extends PlainLine implements Mixer {
    public Mixer.Info getMixerInfo() { return MIXER_INFO; }
    public Line.Info[] getSourceLineInfo() { return new Line.Info[] { LINE_INFO }; }
    public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
    public Line.Info[] getSourceLineInfo(Line.Info info) {
      return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
    }
    public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
    public boolean isLineSupported(Line.Info info) { return LINE_INFO.matches(info); }
    public Line getLine(Line.Info info) {
      if (!isLineSupported(info)) {
        throw new IllegalArgumentException("not supported: " + info);
      }
      return new WavFileLine();
    }
    public int getMaxLines(Line.Info info) {
      return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
    }
    public Line[] getSourceLines() { return new Line[0]; }
    public Line[] getTargetLines() { return new Line[0]; }
    public void synchronize(Line[] lines, boolean maintainSync) {
      throw new IllegalArgumentException("no synchronization");
    }
    public void unsynchronize(Line[] lines) {}
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
    public void open() {}
    public void close() {}
    public boolean isOpen() { return true; }
  }

  /** The line: collects what is written while open and writes it as a WAV file on close. */
  static class WavFileLine extends PlainLine implements SourceDataLine {
    private AudioFormat format = null;
    private int bufferSize = 0;
    private boolean running = false;
    private ByteArrayOutputStream played = null;

    public void open(AudioFormat newFormat, int newBufferSize) {
      format = newFormat;
      bufferSize = newBufferSize;
      played = new ByteArrayOutputStream();
    }
    public void open(AudioFormat newFormat) {
      open(newFormat, (int) newFormat.getSampleRate() * newFormat.getFrameSize());
    }
    public void open() throws LineUnavailableException {
      throw new LineUnavailableException("open the stand-in's line with a format");
    }
    /**
     * Takes every byte at once, where a real line blocks until they fit in its buffer.
     */
    public int write(byte[] bytes, int offset, int length) {
      if (played == null) {
        throw new IllegalStateException("line not open");
      }
      played.write(bytes, offset, length);
      return length;
    }
    public void close() {
      if (played == null) {
        return;
      }
      byte[] data = played.toByteArray();
      played = null;
      running = false;
      String name = System.getProperty("soundstub.file", "played.wav");
      AudioInputStream stream = new AudioInputStream(new ByteArrayInputStream(data), format,
                                                     data.length / format.getFrameSize());
      try {
        AudioSystem.write(stream, AudioFileFormat.Type.WAVE, new File(name));
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    public boolean isOpen() { return played != null; }
    /** Everything written is at once "played", so there is nothing to wait for. */
    public void drain() {}
    public void flush() {}
    public void start() { running = true; }
    public void stop() { running = false; }
    public boolean isRunning() { return running; }
    public boolean isActive() { return running; }
    public AudioFormat getFormat() { return format; }
    public int getBufferSize() { return bufferSize; }
    /**
     * Always the whole buffer size, where a real line gives the space still free in its buffer.
     */
    public int available() { return bufferSize; }
    public int getFramePosition() { return (int) getLongFramePosition(); }
    public long getLongFramePosition() {
      return (played == null) ? 0 : played.size() / format.getFrameSize();
    }
    public long getMicrosecondPosition() {
      return (long) (getLongFramePosition() * 1000000.0 / format.getFrameRate());
    }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    public Line.Info getLineInfo() { return LINE_INFO; }
  }
}
