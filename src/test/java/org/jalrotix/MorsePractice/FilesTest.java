/*
 * Works Open Text, Save Text and Save Sound from the File menu, and checks what lands in the Sent
 * area or in the chosen file. The sound file is read back with AudioSystem, and its length is
 * compared with a fresh MorseCodeSender given the same speeds.
 */
package org.jalrotix.MorsePractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import org.junit.Test;

/**
 * Open Text, Save Text and Save Sound, worked as the user works them.
 */
public class FilesTest extends RunningWindow
  { @Test
    public
    void testOpenText() throws Exception
      { File file=File.createTempFile("open",".txt");
        FileWriter out=new FileWriter(file);
        out.write("CQ CQ DE K1ABC");
        out.close();
        // The edit gives Sent an undo record, so that Open Text has one to drop.
        change(new Runnable()
          { public void run()
              { window.sentTextArea.replaceSelection("KM");
              }
          });

        // Choosing no file leaves the Sent text as it was.
        clickAndChooseFile(window.openTextItem,null);
        assertEquals("KM",window.sentTextArea.getText());

        clickAndChooseFile(window.openTextItem,file);
        assertEquals("CQ CQ DE K1ABC",window.sentTextArea.getText());
        assertFalse(window.sentTextArea.isUndoMenuItemEnabled());

        // Off a Mac, the dialog lists the files that are named as text.
        MorsePracticeFile filter=new MorsePracticeFile();
        // The filter goes by the name: a .txt file passes and a .au one does not.
        assertTrue(filter.accept(file.getParentFile(),file.getName()));
        assertFalse(filter.accept(file.getParentFile(),"open.au"));
      }

    @Test
    public
    void testSaveText() throws Exception
      { File file=File.createTempFile("save",".txt");
        setText(window.sentTextArea,"CQ CQ DE K1ABC\nKMKM KMMK\n");
        clickAndChooseFile(window.saveTextItem,file);
        assertEquals("CQ CQ DE K1ABC\nKMKM KMMK\n",readFile(file));
      }

    @Test
    public
    void testSaveSound() throws Exception
      { File file=File.createTempFile("save",".au");
        // Only the character rate changes, so the expected sender below keeps its other defaults,
        // as the window does.
        setText(window.characterRateField,"20");
        setText(window.sentTextArea,"PARIS KM");
        clickAndChooseFile(window.saveSoundItem,file);

        AudioFileFormat saved=AudioSystem.getAudioFileFormat(file);
        assertEquals(AudioFileFormat.Type.AU,saved.getType());
        AudioFormat format=saved.getFormat();
        assertEquals(AudioFormat.Encoding.ULAW,format.getEncoding());
        assertEquals(8000f,format.getSampleRate(),0f);
        assertEquals(8,format.getSampleSizeInBits());
        assertEquals(1,format.getChannels());
        MorseCodeSender expected=new MorseCodeSender();
        expected.setFarnsworthRate(20);
        // synthesize returns milliseconds, and at 8 samples a millisecond each sample is one u-law
        // frame.
        assertEquals(8*expected.synthesize("PARIS KM"),saved.getFrameLength());
      }
  }
