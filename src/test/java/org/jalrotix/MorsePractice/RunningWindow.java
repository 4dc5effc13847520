package org.jalrotix.MorsePractice;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.MenuComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import javax.sound.sampled.AudioSystem;
import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as its user does, through main(), for each test, and closes its window
 * afterwards. Run under Xvfb, with the sound card stand-in from stubs/ on the class path.
 */
public abstract class RunningWindow
  { protected MorsePractice window;
    private volatile boolean clickHandled;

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

    /**
     * Clicks a Button or picks a MenuItem.
     */
    protected static
    void click(Object source)
      { ActionEvent event=new ActionEvent(source,ActionEvent.ACTION_PERFORMED,"");
        if ( source instanceof MenuComponent )
          ((MenuComponent)source).dispatchEvent(event);
         else
          ((Component)source).dispatchEvent(event);
      }

    /**
     * Clicks on the event thread, and gives the modal window of the given class that the click
     * opens, or null when none opens.
     */
    protected
    Window clickForWindow(final Object source,Class windowClass) throws Exception
      { clickHandled=false;
        EventQueue.invokeLater(new Runnable()
          { public void run()
              { click(source);
                clickHandled=true;
              }
          });
        for ( int i=0;i<200 && !clickHandled;i++ )
          { Window[] windows=Window.getWindows();
            for ( int j=0;j<windows.length;j++ )
              if ( windowClass.isInstance(windows[j]) && windows[j].isShowing() )
                return windows[j];
            Thread.sleep(50);
          }
        return null;
      }

    /**
     * Waits until the click that opened a modal window has been handled.
     */
    protected
    void waitForClick() throws Exception
      { for ( int i=0;i<200 && !clickHandled;i++ )
          Thread.sleep(50);
      }

    /**
     * Plays the user's part in the file dialog that the click opens: picks the file, or cancels
     * when it is null.
     */
    protected
    void clickAndChooseFile(Object source,File file) throws Exception
      { FileDialog dialog=(FileDialog)clickForWindow(source,FileDialog.class);
        if ( file!=null )
          { dialog.setDirectory(file.getParent()+File.separator);
            dialog.setFile(file.getName());
          }
        dialog.setVisible(false);
        waitForClick();
      }

    protected static
    String readFile(File file) throws IOException
      { FileReader in=new FileReader(file);
        StringBuffer text=new StringBuffer();
        int c;
        while ( (c=in.read())>=0 )
          text.append((char)c);
        in.close();
        return text.toString();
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
