/*
 * Renders the same text with and without Farnsworth spacing and plays it. It then reads back the
 * file named by the soundstub.file property, to check that 8 frames a millisecond of the returned
 * duration were played.
 */
package org.jalrotix.MorsePractice;

import static org.junit.Assert.assertEquals;

import java.io.File;
import javax.sound.sampled.AudioSystem;
import org.junit.Test;

/**
 * Plays through the sound card stand-in from stubs/.
 */
public class MorseCodeSenderTest {

  @Test
  public void testDurationIsWhatIsRendered() throws Exception {
    File played = File.createTempFile("played", ".wav");
    System.setProperty("soundstub.file", played.getPath());
    MorseCodeSender sender = new MorseCodeSender();
    boolean[] farnsworth = { false, true };
    for (int index = 0; index < farnsworth.length; index++) {
      sender.setUsingFarnsworth(farnsworth[index]);
      sender.reset();
      // The # sign has no code.
      long duration = sender.synthesize("KM TO #, 5");
      sender.play();
      assertEquals(8 * duration, AudioSystem.getAudioFileFormat(played).getFrameLength());
    }
  }
}
