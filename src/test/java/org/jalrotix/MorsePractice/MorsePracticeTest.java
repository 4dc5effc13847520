/*
 * Works the main window as a user would, through the helpers of RunningWindow, and checks the
 * result in the window or in the samples the sender renders. testStartAndQuit starts this class's
 * main in a new JVM for each way out, since quitting calls System.exit. testTimingTable captures
 * what the -timing run prints. The other tests tick Koch characters, type speeds and edit the Sent
 * area, then compare the window's state or sample counts with what they expect.
 */
package org.jalrotix.MorsePractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * The jobs of the main window, worked as its user works them.
 */
public class MorsePracticeTest extends RunningWindow
  { /**
     * Run in a JVM of its own by testStartAndQuit: opens the window through main(), then closes it
     * or picks File > Quit. The exit code tells what happened: 0 when the program ended itself.
     */
    public static
    void main(String[] args) throws Exception
      { MorsePractice.main(new String[0]);
        // Exit code 3 tells that main did not leave exactly one showing frame.
        Frame[] frames=Frame.getFrames();
        if ( frames.length!=1 || !frames[0].isShowing() )
          System.exit(3);
        MorsePractice window=(MorsePractice)frames[0];
        if ( args[0].equals("close") )
          dispatch(window,new WindowEvent(window,WindowEvent.WINDOW_CLOSING));
         else
          click(window.quitItem);
        // If the window failed to end the program, the 20-second wait ends in exit code 2, which
        // the test rejects.
        Thread.sleep(20000);
        System.exit(2);
      }

    @Test
    public
    void testStartAndQuit() throws Exception
      { String[] ways={ "close","quit" };
        for ( int i=0;i<ways.length;i++ )
          { Process process=new ProcessBuilder(System.getProperty("java.home")+"/bin/java",
                                               "-cp",System.getProperty("java.class.path"),
                                               getClass().getName(),ways[i]).inheritIO().start();
            // waitFor returns false when the child is still running after 60 seconds.
            assertTrue(ways[i],process.waitFor(60,TimeUnit.SECONDS));
            assertEquals(ways[i],0,process.exitValue());
          }
      }

    @Test
    public
    void testTimingTable() throws Exception
      { int frames=displayableFrames();
        PrintStream out=System.out;
        ByteArrayOutputStream printed=new ByteArrayOutputStream();
        // The timing table goes into printed, and the old stream is put back even if main throws.
        System.setOut(new PrintStream(printed,true));
        try
          { MorsePractice.main(new String[] { "-timing" });
          }
        finally
          { System.setOut(out);
          }
        String table=printed.toString();
        assertTrue(table.startsWith("Farnsworth enabled"));
        assertTrue(table.contains("Farnsworth disabled"));
        // Thirteen PARIS words at 13 wpm take a minute, give or take the rounding of the dit.
        assertTrue(table.contains(" 13 60016 msec."));
        // The -timing run must not have opened a window.
        assertEquals(frames,displayableFrames());
      }

    /**
     * Counts the frames that are still displayable; Frame.getFrames() also lists disposed ones
     * until the garbage collector takes them.
     */
    private static
    int displayableFrames()
      { Frame[] frames=Frame.getFrames();
        int count=0;
        for ( int i=0;i<frames.length;i++ )
          if ( frames[i].isDisplayable() )
            count++;
        return count;
      }

    @Test
    public
    void testChooseCharacters() throws Exception
      { Component[] koch=window.getMorseButton('K').getParent().getParent().getComponents();
        KochTextField kochField=(KochTextField)koch[1];
        assertEquals(40,((java.awt.Container)koch[0]).getComponentCount());
        assertEquals(40,kochField.getComponentCount());

        Label kLabel=(Label)kochField.getComponent(0);
        assertEquals("K",kLabel.getText());
        // Clicking a label of the Koch field toggles the matching checkbox: the first click ticks
        // K and the second unticks it.
        dispatch(kLabel,new MouseEvent(kLabel,MouseEvent.MOUSE_CLICKED,0,0,1,1,1,false));
        assertTrue(window.getMorseButton('K').getState());
        dispatch(kLabel,new MouseEvent(kLabel,MouseEvent.MOUSE_CLICKED,0,0,1,1,1,false));
        assertFalse(window.getMorseButton('K').getState());

        Label mLabel=(Label)kochField.getComponent(1);
        Color unticked=mLabel.getForeground();
        // Ticking M's checkbox changes the colour of M's label.
        tick(window.getMorseButton('M'),true);
        assertFalse(unticked.equals(mLabel.getForeground()));
      }

    @Test
    public
    void testSpeedFieldsRevertBadInput() throws Exception
      { IntegerField rate=window.textRateField;
        // 13x is not a number, 0 is below the minimum of 1 and 61 is above the maximum of 60. Each
        // leaves the field at its previous 13.
        String[] bad={ "13x","0","61" };
        for ( int i=0;i<bad.length;i++ )
          { setText(rate,bad[i]);
            assertEquals(bad[i],"13",rate.getText());
          }
        setText(rate,"");
        // An empty field reads 0, which applySpeed skips, so the sender keeps its rate.
        assertEquals(0,rate.getValue());
      }

    @Test
    public
    void testSpeedFieldsSetTheSender() throws Exception
      { setText(window.textRateField,"");
        setText(window.characterRateField,"25");
        setText(window.sentTextArea,"KM KM");
        long samples=sendAndCountSamples();

        MorseCodeSender expected=new MorseCodeSender();
        expected.setFarnsworthRate(25);
        assertEquals(8*expected.synthesize("KM KM"),samples);
      }

    @Test
    public
    void testSend() throws Exception
      { tick(window.farnsworthCheckbox,false);
        setText(window.sentTextArea,"PARIS PARIS");
        // 99 dits of 88 ms at 13 wpm.
        assertEquals(8*8712,sendAndCountSamples());
      }

    @Test
    public
    void testEditMenu() throws Exception
      { EditTextArea sent=window.sentTextArea;
        setText(sent,"CQ CQ DE K1ABC");
        waitForFocus(sent,true);
        select(sent,0,6);
        // The release makes the area report its selection, which enables Cut, Copy and Clear.
        dispatch(sent,new MouseEvent(sent,MouseEvent.MOUSE_RELEASED,0,0,1,1,1,false));
        assertTrue(window.cutItem.isEnabled());
        assertTrue(window.copyItem.isEnabled());
        assertTrue(window.clearItem.isEnabled());

        // Cutting "CQ CQ " fills the clipboard, so Paste becomes enabled.
        click(window.cutItem);
        assertEquals("DE K1ABC",sent.getText());
        assertEquals("Undo Cut",window.undoItem.getLabel());
        assertTrue(window.pasteItem.isEnabled());

        // After an undo the same item offers to redo the cut.
        click(window.undoItem);
        assertEquals("CQ CQ DE K1ABC",sent.getText());
        assertEquals("Redo Cut",window.undoItem.getLabel());

        select(sent,6,14);
        click(window.copyItem);
        select(sent,0,0);
        // Copying "DE K1ABC" and pasting it at the start gives the doubled text.
        click(window.pasteItem);
        assertEquals("DE K1ABCCQ CQ DE K1ABC",sent.getText());

        // Clearing the eight pasted characters restores the text in one undoable step.
        select(sent,0,8);
        click(window.clearItem);
        assertEquals("CQ CQ DE K1ABC",sent.getText());
        assertEquals("Undo Clear",window.undoItem.getLabel());
        assertTrue(window.undoItem.isEnabled());
      }
  }
