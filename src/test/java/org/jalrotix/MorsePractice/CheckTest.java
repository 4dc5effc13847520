/*
 * Works Generate, Check and Save Results on the running window, and reads the results back from
 * the window or from the TrialDialog that Check opens. check keeps that dialog in a field, so each
 * test closes it with closeDialog before it checks again.
 */
package org.jalrotix.MorsePractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import org.junit.Test;

/**
 * Generate, Check and Save Results, worked as the user works them.
 */
public class CheckTest extends RunningWindow
  { private TrialDialog dialog;

    /**
     * Checks the copy against the sent text and gives the result line of the dialog, which stays
     * open in the field dialog; null when no dialog opens.
     */
    private
    String check(String sent,String got) throws Exception
      { setText(window.sentTextArea,sent);
        setText(window.copyTextArea,got);
        // This is null when Check only beeps, as it does when the sent text is all white space.
        dialog=(TrialDialog)clickForWindow(window.checkButton,TrialDialog.class);
        if ( dialog==null )
          return null;
        // The dialog's first panel holds labels, and the first one that is not the Sent caption
        // carries the score.
        Component[] top=((Panel)dialog.getComponent(0)).getComponents();
        for ( int i=0;i<top.length;i++ )
          if ( top[i] instanceof Label && !((Label)top[i]).getText().equals("Sent") )
            return ((Label)top[i]).getText();
        return null;
      }

    private
    void closeDialog() throws Exception
      { Button ok=(Button)dialog.getComponent(2);
        click(ok);
        waitForClick();
        assertFalse(dialog.isShowing());
      }

    @Test
    public
    void testGenerate() throws Exception
      { setText(window.sentTextArea,"HELLO");
        // Nothing is ticked yet, so Generate only beeps and leaves the text alone.
        click(window.generateButton);
        assertEquals("HELLO",window.sentTextArea.getText());

        tick(window.getMorseButton('K'),true);
        tick(window.getMorseButton('M'),true);
        // The user's click on Generate puts the focus on the button.
        waitForFocus(window.generateButton,true);
        click(window.generateButton);
        assertTrue(window.sentTextArea.getText().matches("[KM]{5}( [KM]{5}){9}"));

        // Generate gives the focus back to the Sent area, and its replaceSelection is a single
        // undoable Replace.
        waitForFocus(window.sentTextArea,false);
        assertEquals("Undo Replace",window.undoItem.getLabel());
        click(window.undoItem);
        assertEquals("HELLO",window.sentTextArea.getText());
      }

    /**
     * With the space skipped, index 3 sends M and gets K, and index 8 sends K and gets X. The
     * other six match, so 100*6/8 gives 75.
     */
    @Test
    public
    void testCheck() throws Exception
      { assertEquals("6 of 8 correct (75%)",check("KMKM KMMK","KMKK KMMX"));
        TrialData data=dialog.trialData;
        assertEquals("[KK 3, KX 1, MK 1, MM 3]",java.util.Arrays.asList(data.trialPair).toString());
        closeDialog();
      }

    /**
     * Copy past index 1 counts as a space, so R and S are wrong. The letters k and m match by
     * upper case, which gives 2 of 4.
     */
    @Test
    public
    void testScoreOfShortCopyAndEmptySent() throws Exception
      { assertEquals("2 of 4 correct (50%)",check("KMRS","km"));
        assertEquals("[KK 1, MM 1, R  1, S  1]",java.util.Arrays.asList(dialog.trialData.trialPair).toString());
        closeDialog();

        // White space alone gives a total of 0, so no dialog opens.
        assertNull(check(" \n ",""));
      }

    @Test
    public
    void testSaveResults() throws Exception
      { assertFalse(window.saveResultsItem.isEnabled());
        check("KMKM KMMK","KMKK KMMX");
        closeDialog();
        assertTrue(window.saveResultsItem.isEnabled());

        File saved=File.createTempFile("results",".txt");
        clickAndChooseFile(window.saveResultsItem,saved);
        // The saved results are the sent text and then each pair, each followed by a comma.
        assertEquals("KMKM KMMK,KK 3,KX 1,MK 1,MM 3,",readFile(saved));
      }
  }
