/*
 * Checks that TrialData, built from a Trial's sent and received symbols, lists each symbol once,
 * counts each received-sent pair in a matrix, and totals its columns and rows.
 */
package org.jalrotix.MorsePractice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrialDataTest {

  @Test
  public void testMatrixAndSums() {
    Trial trial = new Trial();
    trial.addPair('K', 'K');
    // The test expects this pair to count with the first, giving 2 for K received as K.
    trial.addPair('k', 'K');   // repeated pair, in lower case
    trial.addPair('M', 'X');   // a miss
    trial.addPair('M', 'M');
    TrialData data = new TrialData(trial);

    assertEquals("KM", data.sentSymbols[0] + "" + data.sentSymbols[1]);
    assertEquals("KMX", data.gotSymbols[0] + "" + data.gotSymbols[1] + data.gotSymbols[2]);
    // Rows are the received symbols, columns the sent ones.
    int[][] matrix = { { 2, 0 }, { 0, 1 }, { 0, 1 } };
    for (int got = 0; got < matrix.length; got++) {
      for (int sent = 0; sent < matrix[got].length; sent++) {
        assertEquals(matrix[got][sent], data.matrix[got][sent]);
      }
    }
    // K and M were each sent twice; K was received twice, M and X once each.
    assertEquals(2, data.sentSum[0]);
    assertEquals(2, data.sentSum[1]);
    assertEquals(2, data.gotSum[0]);
    assertEquals(1, data.gotSum[1]);
    assertEquals(1, data.gotSum[2]);
  }
}
