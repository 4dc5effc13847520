package org.jalrotix.MorsePractice;

/**
 * One character of text with its International Morse code.
 */
public class MorseCode {

  /** The characters that have a code, in the order of CODES. */
  private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?/";
  /**
   * CODES[i] is the code of CHARACTERS.charAt(i), so both must keep the same length and order.
   */
  private static final String[] CODES = {
    ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
    "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
    "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
    ".-.-.-", "--..--", "..--..", "-..-."
  };

  private String code;

  /**
   * Lower case letters take the code of their upper case letter. White space gets " ", which
   * MorseCodeSender sends as a word gap; a character with no code gets null.
   */
  public MorseCode(char c) {
    if (Character.isWhitespace(c)) {
      code = " ";
    } else {
      int index = CHARACTERS.indexOf(Character.toUpperCase(c));
      // indexOf gives -1 for a character not listed, such as '#', which then has no code.
      code = (index < 0) ? null : CODES[index];
    }
  }

  /** Split a text into one MorseCode per character.
    * @param text the text to send
    */
  public static MorseCode[] getCodeTokens(String text) {
    // One token for every character, white space and uncoded ones included; an empty text gives an
    // empty array.
    MorseCode[] codes = new MorseCode[text.length()];
    for (int index = 0; index < codes.length; index++) {
      codes[index] = new MorseCode(text.charAt(index));
    }
    return codes;
  }

  /**
   * Dots and dashes, " " for white space, or null for a character with no code.
   */
  public String getCode() {
    return code;
  }
}
