/*
 * Checks MorseCode's table: each of the 40 Koch characters gets a distinct code of one to six dots
 * and dashes, and a sample text maps as expected.
 */
package org.jalrotix.MorsePractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import org.junit.Test;

public class MorseCodeTest {

  @Test
  public void testEveryKochCharacterHasItsOwnCode() {
    Hashtable seen = new Hashtable();
    MorseCode[] codes = MorseCode.getCodeTokens(new String(MorsePractice.kochChars));
    assertEquals(40, codes.length);
    for (int index = 0; index < codes.length; index++) {
      String code = codes[index].getCode();
      assertTrue(code, code.matches("[.-]{1,6}"));
      assertNull("repeated " + code, seen.put(code, code));
    }
  }

  @Test
  public void testCodes() {
    // White space gives " ", # has no code and so gives null, and lower case a takes the code of
    // A.
    String[] expected = { ".--.", ".-", ".-.", "..", "...", " ", "-----", "..--..", "-..-.", null, ".-" };
    MorseCode[] codes = MorseCode.getCodeTokens("PARIS 0?/#a");
    assertEquals(expected.length, codes.length);
    for (int index = 0; index < codes.length; index++) {
      assertEquals(expected[index], codes[index].getCode());
    }
  }
}
