package org.jalrotix.MorsePractice;

import java.io.IOException;

/**
 * Generate Morse code tones.
 * Render Morse code into a sound stream and output it on the current platform's
 * sound support system.
 */
public class MorseCodeSender extends AudioSynthesizer {

  /** word rate */
  private int textRate = 13;
  /** character rate */
  private int farnsworthRate = 18;
  /** if true, inter-character spacing is proportional to the textRate, but the
    * duration of each character is constant. */
  private boolean usingFarnsworth = true;

  private transient long ditDuration = 0L;
  private transient long dahDuration = 0L;
  private transient long charDuration = 0L;
  private transient long wordDuration = 0L;

  /**
   * PARIS is 52 dit units with its trailing word gap: 32 units inside the characters, 20 units of
   * spacing between them.
   */
  private static final int PARIS_TICKS = 52;
  private static final int PARIS_CHARS = 32;
  private static final int PARIS_SPACE = 20;

  /**
   * Default constructor.
   */
  public MorseCodeSender() {
    setDurations();
  }

  public int getTextRate() {
    return textRate;
  }

  /**
   * The rate must be positive, since setDurations divides by it.
   */
  public void setTextRate(int rate) {
    textRate = rate;
    setDurations();
  }

  public int getFarnsworthRate() {
    return farnsworthRate;
  }

  /**
   * The rate must be positive when Farnsworth spacing is on and the text rate is lower, since
   * setDurations then divides by it.
   */
  public void setFarnsworthRate(int rate) {
    farnsworthRate = rate;
    setDurations();
  }

  public boolean usingFarnsworth() {
    return usingFarnsworth;
  }

  public void setUsingFarnsworth(boolean usingFarnsworth) {
    this.usingFarnsworth = usingFarnsworth;
    setDurations();
  }

  /**
   * Compute the element, character and word durations in milliseconds from the
   * text rate, using the character rate for the elements when Farnsworth
   * spacing applies.
   */
  private void setDurations() {
    // Integer division truncates. At 13 wpm this gives 60000 / 676 = 88 ms.
    long durNormal = 60 * 1000 / (textRate * PARIS_TICKS);
    long durDit = durNormal;
    // Farnsworth timing applies only when the character rate is faster than the text rate;
    // otherwise elements use the text rate.
    if (usingFarnsworth && (textRate < farnsworthRate)) {
      // Farnsworth spacing
      durDit = (60 * 1000) / (farnsworthRate * PARIS_TICKS);
    }

    // Spreads the time left over from the faster characters across the 20 spacing units, so PARIS
    // still takes one word time. At 13/18 wpm: dit 64, (4576 - 2048) / 20 = 126.
    long durSpace = (PARIS_TICKS * durNormal - PARIS_CHARS * durDit) / PARIS_SPACE;

    ditDuration = durDit;         // Msec
    dahDuration = 3 * ditDuration;   // Msec
    // At 13/18 wpm this gives charDuration 3*126-64 = 314 and wordDuration 7*126-314-64 = 504.
    // Without Farnsworth at 13 wpm: dit 88, char 176, word 352.
    charDuration = 3 * durSpace - ditDuration;    // Msec. Subtract intra-element space
    wordDuration = 7 * durSpace - charDuration - ditDuration; // Msec. Subtract intra-word space
  }

  /** Synthesize a text string and return the required duration in milliseconds.
    * @param token the text to send
    */
  public long synthesize(String token) {
    long duration = 0L;
    MorseCode[] codes = MorseCode.getCodeTokens(token);
    for (int index = 0; index < codes.length; index++) {
      duration += synthesize(codes[index]);
    }
    return duration;
  }

  /** Synthesize a single code and return the duration in milliseconds.
    * @param code the code to send
    */
  public long synthesize(MorseCode code) {
    long duration = 0L;
    try {
      String morseCode = code.getCode();
      if (morseCode != null) {
        for (int index = 0; index < morseCode.length(); index++) {
          char current = morseCode.charAt(index);
          // Every element, including a space and unrecognised characters, is followed by a one-dit
          // gap in the loop below.
          switch (current) {
            // A space inside a code token is a word gap.
            case ' ':
              silence(wordDuration);
              duration += wordDuration;
              break;
            case '.':
              tone(ditDuration);
              duration += ditDuration;
              break;
            case '-':
              tone(dahDuration);
              duration += dahDuration;
            break;
            default:
              break;
          }
          silence(ditDuration);
          duration += ditDuration;
        }
        // The character gap is added after the last element's trailing dit.
        silence(charDuration);
        duration += charDuration;
      } else {
        // Unknown character: leave a dah-length gap.
        silence(dahDuration);
        duration += dahDuration;
      }
    } catch (IOException e) {
      // An audio failure stops sending this code; the duration accumulated so far is still
      // returned.
      e.printStackTrace();
    }
    return duration;
  }

  public void testDurationComputation() {
    testDurationComputation(true);
    testDurationComputation(false);
  }

  /**
   * Prints timings for 5 to 17 wpm, each a message of that many PARIS words. Settings are restored
   * afterwards.
   */
  public void testDurationComputation(boolean useIntercharacterSpacing) {
    int savedTextRate = getTextRate();
    int savedFarnsworthRate = getFarnsworthRate();
    boolean savedUsingFarnsworth = usingFarnsworth();
    setUsingFarnsworth(useIntercharacterSpacing);
    System.out.println("Farnsworth " + (usingFarnsworth ? "enabled" : "disabled"));
    for (int wpmRate = 5; wpmRate < 18; wpmRate++) {
      setTextRate(wpmRate);
      StringBuffer sampleText = new StringBuffer();
      for (int wpmIndex = 0; wpmIndex < wpmRate; wpmIndex++) {
        if (wpmIndex > 0) {
          sampleText.append(" ");
        }
        sampleText.append("PARIS");
      }
      String message = sampleText.toString();
      System.out.println(wpmRate + " " + message);
      long duration;
      if (usingFarnsworth) {
        for (int farnsworthRate = 15; farnsworthRate <= 18; farnsworthRate++) {
          setFarnsworthRate(farnsworthRate);
          reset();
          duration = synthesize(message);
          System.out.println(" " + farnsworthRate + " " + duration + " msec.");
        }
      } else {
        reset();
        duration = synthesize(message);
        System.out.println(" " + wpmRate + " " + duration + " msec.");
      }
      System.out.println();
    }
    reset();
    setUsingFarnsworth(savedUsingFarnsworth);
    setTextRate(savedTextRate);
    setFarnsworthRate(savedFarnsworthRate);
  }

}
