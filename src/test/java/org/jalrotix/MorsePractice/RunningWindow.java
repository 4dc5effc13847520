package org.jalrotix.MorsePractice;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.MenuComponent;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import javax.sound.sampled.AudioSystem;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;

/**
 * Starts the program as its user does, through main(), for each test, and closes its window
 * afterwards. Run under Xvfb, with the sound card stand-in from stubs/ on the class path.
 * As a user's clicks and typing do, every change to the window's components is made on AWT's event
 * thread, and the events that it causes are handled before the test reads the result.
 */
public abstract class RunningWindow
  { protected MorsePractice window;
    private volatile boolean clickHandled;

    @Before
    public
    void startWindow() throws Exception
      { MorsePractice.main(new String[0]);
        // main hands back no window, so the showing MorsePractice frame is picked out; frames
        // disposed by earlier tests are still listed but no longer showing.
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
     * Makes the change on the event thread, then waits until the events that it caused have been
     * handled.
     */
    protected static
    void change(Runnable change) throws Exception
      { EventQueue.invokeAndWait(change);
        // invokeAndWait returns once the change has run, but the events it posted are queued
        // behind it, so a second, empty invokeAndWait waits until they too have been handled.
        flushEvents();
      }

    /**
     * Component and MenuComponent each declare their own dispatchEvent; a target of any other type
     * throws ClassCastException.
     */
    private static
    void dispatchNow(Object target,AWTEvent event)
      { if ( target instanceof MenuComponent )
          ((MenuComponent)target).dispatchEvent(event);
         else
          ((Component)target).dispatchEvent(event);
      }

    /**
     * Dispatches the event to a Component or MenuComponent on the event thread, as AWT does.
     */
    protected static
    void dispatch(final Object target,final AWTEvent event) throws Exception
      { change(new Runnable()
          { public void run()
              { dispatchNow(target,event);
              }
          });
      }

    /**
     * Clicks a Button or picks a MenuItem.
     */
    protected static
    void click(Object source) throws Exception
      { dispatch(source,new ActionEvent(source,ActionEvent.ACTION_PERFORMED,""));
      }

    /**
     * Ticks or unticks a Checkbox, with the item event that a user's click sends.
     */
    protected static
    void tick(final Checkbox checkbox,final boolean state) throws Exception
      { change(new Runnable()
          { public void run()
              { checkbox.setState(state);
                // setState alone sends no ItemEvent, so the Checkbox's listeners would not run;
                // the event a click sends is dispatched by hand.
                dispatchNow(checkbox,new ItemEvent(checkbox,ItemEvent.ITEM_STATE_CHANGED,checkbox,
                                                   state?ItemEvent.SELECTED:ItemEvent.DESELECTED));
              }
          });
      }

    protected static
    void setText(final TextComponent component,final String text) throws Exception
      { change(new Runnable()
          { public void run()
              { component.setText(text);
              }
          });
      }

    protected static
    void select(final TextComponent component,final int start,final int end) throws Exception
      { change(new Runnable()
          { public void run()
              { component.select(start,end);
              }
          });
      }

    /**
     * Waits until the component holds the focus and its focus listeners have run; when ask is
     * true, asks for the focus as the user's click on it does. A request made while the window
     * itself is still waiting for the focus can be dropped, so it is made again until it holds.
     */
    protected static
    void waitForFocus(final Component component,final boolean ask) throws Exception
      { final boolean[] owner=new boolean[1];
        // Up to 600 tries, 50 ms apart, about 30 seconds; focus is asked for again every 20th try,
        // about once a second.
        for ( int i=0;i<600;i++ )
          { final boolean request=ask && i%20==0;
            EventQueue.invokeAndWait(new Runnable()
              { public void run()
                  { owner[0]=component.isFocusOwner();
                    if ( !owner[0] && request )
                      component.requestFocus();
                  }
              });
            if ( owner[0] )
              return;
            Thread.sleep(50);
          }
        Assert.fail("no focus on "+component.getName());
      }

    /**
     * Clicks on the event thread, and gives the modal window of the given class that the click
     * opens, or null when none opens.
     */
    protected
    Window clickForWindow(final Object source,Class windowClass) throws Exception
      { clickHandled=false;
        // invokeLater rather than invokeAndWait: a modal window's show blocks inside the click's
        // listener until the window closes, so waiting for the click here would block the test.
        // The flag marks when the listener has returned.
        EventQueue.invokeLater(new Runnable()
          { public void run()
              { dispatchNow(source,new ActionEvent(source,ActionEvent.ACTION_PERFORMED,""));
                clickHandled=true;
              }
          });
        // Polls up to 200 times, 50 ms apart, about 10 seconds; gives null early once the click
        // has returned without a matching window showing.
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
        flushEvents();
      }

    /**
     * Plays the user's part in the file dialog that the click opens: picks the file, or cancels
     * when it is null.
     */
    protected
    void clickAndChooseFile(Object source,final File file) throws Exception
      { final FileDialog dialog=(FileDialog)clickForWindow(source,FileDialog.class);
        EventQueue.invokeAndWait(new Runnable()
          { public void run()
              { if ( file!=null )
                  { dialog.setDirectory(file.getParent()+File.separator);
                    dialog.setFile(file.getName());
                  }
                // Hiding the dialog ends its modal show, so the click's listener goes on and reads
                // what was set here; with no file, directory and file stay as they were, as on a
                // cancel.
                dialog.setVisible(false);
              }
          });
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
        // Send enabled again is taken as the end of sending; waits about 30 seconds at most.
        for ( int i=0;i<600 && !window.sendButton.isEnabled();i++ )
          Thread.sleep(50);
        // Counted in frames from the WAV header; throws when no file was written.
        return AudioSystem.getAudioFileFormat(played).getFrameLength();
      }
  }
