package org.jalrotix.MorsePractice;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import javax.sound.sampled.AudioSystem;
import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as its user does, through main(), for each test, and closes its window
 * afterwards. Run under Xvfb, with the sound card stand-in from stubs/ on the class path.
 */
public abstract class RunningWindow
  { protected MorsePractice window;

    @Before
    public
    void startWindow() throws Exception
      { MorsePractice.main(new String[0]);
        Frame[] frames=Frame.getFrames();
        for ( int i=0;i<frames.length;i++ )
          if ( frames[i] instanceof MorsePractice && frames[i].isShowing() )
            window=(MorsePractice)frames[i];
        flushEvents();
      }

    @After
    public
    void closeWindow()
      { window.dispose();
      }

    /**
     * Waits until the events posted so far have been handled.
     */
    protected static
    void flushEvents() throws Exception
      { EventQueue.invokeAndWait(new Runnable()
          { public void run() {}
          });
      }

    protected static
    void click(Button button)
      { button.dispatchEvent(new ActionEvent(button,ActionEvent.ACTION_PERFORMED,button.getLabel()));
      }

    protected static
    void click(MenuItem item)
      { item.dispatchEvent(new ActionEvent(item,ActionEvent.ACTION_PERFORMED,item.getLabel()));
      }

    /**
     * Sends the Sent area through the stand-in sound card and gives the number of samples played.
     */
    protected
    long sendAndCountSamples() throws Exception
      { File played=File.createTempFile("played",".wav");
        played.delete();
        System.setProperty("soundstub.file",played.getPath());
        click(window.sendButton);
        for ( int i=0;i<600 && !window.sendButton.isEnabled();i++ )
          Thread.sleep(50);
        return AudioSystem.getAudioFileFormat(played).getFrameLength();
      }
  }
