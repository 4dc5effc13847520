package org.jalrotix.MorsePractice;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.sound.sampled.LineUnavailableException;

/**
 * The main window: the Koch characters to practise, the speed, the text sent as Morse and the
 * copy typed by the user.
 */
public class MorsePractice
 extends Frame
 implements ActionListener, WindowListener, EditTextAreaListener, Runnable
  { /**
     * The characters in the order in which the Koch method adds them.
     */
    public static final char[] kochChars="KMRSUAPTLOWI.NJEF0Y,VG5/Q9ZH38B?427C1D6X".toCharArray();
    /**
     * Lets getMorseButton find a character's button by its index in kochChars.
     */
    private static final String kochString=new String(kochChars);

    // The rates are words a minute; the lowest is 1, since MorseCodeSender divides by them.
    private static final int MINIMUM_RATE=1;
    private static final int MAXIMUM_RATE=60;
    // Generate makes this many groups of this many characters.
    private static final int GROUP_COUNT =10;
    private static final int GROUP_LENGTH=5;

    private MorseCodeSender sender          =new MorseCodeSender();
    /**
     * morseButtons[i] is the button of kochChars[i].
     */
    private Checkbox[]      morseButtons    =new Checkbox[kochChars.length];
    private KochTextField   kochTextField;
    private EditTextArea    activeTextArea  =null;
    private Random          random          =new Random();
    private Trial           lastTrial       =null;

    // Package access, so that the tests can work the window as its user does.
    IntegerField  textRateField     =new IntegerField(3,sender.getTextRate(),MINIMUM_RATE,MAXIMUM_RATE);
    /**
     * The fields start from the sender's own rates, so they show its defaults.
     */
    IntegerField  characterRateField=new IntegerField(3,sender.getFarnsworthRate(),MINIMUM_RATE,MAXIMUM_RATE);
    Checkbox      farnsworthCheckbox=new Checkbox("Farnsworth spacing",sender.usingFarnsworth());
    EditTextArea  sentTextArea;
    EditTextArea  copyTextArea;
    Button        sendButton        =new Button("Send");
    Button        generateButton    =new Button("Generate");
    Button        checkButton       =new Button("Check");
    MenuItem      openTextItem      =new MenuItem("Open Text...");
    MenuItem      saveTextItem      =new MenuItem("Save Text...");
    MenuItem      saveSoundItem     =new MenuItem("Save Sound...");
    MenuItem      saveResultsItem   =new MenuItem("Save Results...");
    MenuItem      quitItem          =new MenuItem("Quit");
    MenuItem      undoItem          =new MenuItem("Undo");
    MenuItem      cutItem           =new MenuItem("Cut");
    MenuItem      copyItem          =new MenuItem("Copy");
    MenuItem      pasteItem         =new MenuItem("Paste");
    MenuItem      clearItem         =new MenuItem("Clear");

    public
    MorsePractice()
      { super("Morse Practice");
        // The menus come first: the text areas report their edit state to them when made.
        MenuBar menuBar=new MenuBar();
        Menu fileMenu=new Menu("File");
        addMenuItem(fileMenu,openTextItem);
        addMenuItem(fileMenu,saveTextItem);
        addMenuItem(fileMenu,saveSoundItem);
        addMenuItem(fileMenu,saveResultsItem);
        // Save Results stays off until check() has set lastTrial, which is null before then.
        saveResultsItem.setEnabled(false);
        fileMenu.addSeparator();
        addMenuItem(fileMenu,quitItem);
        menuBar.add(fileMenu);
        Menu editMenu=new Menu("Edit");
        addMenuItem(editMenu,undoItem);
        editMenu.addSeparator();
        addMenuItem(editMenu,cutItem);
        addMenuItem(editMenu,copyItem);
        addMenuItem(editMenu,pasteItem);
        addMenuItem(editMenu,clearItem);
        menuBar.add(editMenu);
        setMenuBar(menuBar);

        // With the rows set, GridLayout works out the columns from the count: 40 buttons in 4 rows
        // of 10.
        Panel buttonPanel=new Panel(new GridLayout(4,kochChars.length/4));
        for ( int i=0;i<kochChars.length;i++ )
          { String str=new String(kochChars,i,1);
            morseButtons[i]=new Checkbox(str);
            morseButtons[i].setName(str);
            buttonPanel.add(morseButtons[i]);
          }
        kochTextField=new KochTextField(this);
        Panel charactersPanel=new Panel(new BorderLayout());
        charactersPanel.add(buttonPanel,BorderLayout.CENTER);
        charactersPanel.add(kochTextField,BorderLayout.SOUTH);

        Panel speedPanel=new Panel(new FlowLayout(FlowLayout.LEFT));
        speedPanel.add(new Label("Text rate (wpm)"));
        speedPanel.add(textRateField);
        speedPanel.add(new Label("Character rate (wpm)"));
        speedPanel.add(characterRateField);
        speedPanel.add(farnsworthCheckbox);

        sentTextArea=new EditTextArea(6,60,this);
        copyTextArea=new EditTextArea(6,60,this);
        Panel textPanel=new Panel(new GridLayout(2,1));
        textPanel.add(new EtchedBorder(sentTextArea,"Sent"));
        textPanel.add(new EtchedBorder(copyTextArea,"Copy"));

        Panel actionPanel=new Panel(new FlowLayout(FlowLayout.RIGHT));
        addButton(actionPanel,sendButton);
        addButton(actionPanel,generateButton);
        addButton(actionPanel,checkButton);

        Panel topPanel=new Panel(new BorderLayout());
        topPanel.add(new EtchedBorder(charactersPanel,"Characters"),BorderLayout.CENTER);
        topPanel.add(new EtchedBorder(speedPanel,"Speed"),BorderLayout.SOUTH);
        add(topPanel,BorderLayout.NORTH);
        add(textPanel,BorderLayout.CENTER);
        add(actionPanel,BorderLayout.SOUTH);
        addWindowListener(this);
        pack();
      }

    /**
     * With the argument -timing, prints MorseCodeSender's timing table instead of opening the
     * window.
     */
    public static
    void main(String[] args)
      { if ( args.length>0 && args[0].equals("-timing") )
          new MorseCodeSender().testDurationComputation();
         else
          new MorsePractice().setVisible(true);
      }

    private
    void addMenuItem(Menu menu,MenuItem item)
      { item.addActionListener(this);
        menu.add(item);
      }

    private
    void addButton(Panel panel,Button button)
      { button.addActionListener(this);
        panel.add(button);
      }

  // Morse buttons, for KochTextField
    public
    Checkbox getMorseButton(char c)
      { return morseButtons[kochString.indexOf(c)];
      }

    /**
     * c must be one of kochChars. Any other char gives index -1, and the array lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public
    boolean getMorseButtonState(char c)
      { return getMorseButton(c).getState();
      }

    /**
     * Setting a Checkbox's state from code sends no item event, so the Koch field is told when
     * updateKochField is true.
     */
    public
    void setMorseButtonState(char c,boolean newState,boolean updateKochField)
      { Checkbox checkbox=getMorseButton(c);
        checkbox.setState(newState);
        if ( updateKochField )
          kochTextField.setKochLabelState(checkbox);
      }

  // ActionListener method
    public
    void actionPerformed(ActionEvent e)
      { Object source=e.getSource();
        // Sources are told apart by identity. The Edit items do nothing until enableEditMenu has
        // named an active text area.
        if ( source==sendButton )
          send();
        else if ( source==generateButton )
          generate();
        else if ( source==checkButton )
          check();
        else if ( source==openTextItem )
          openText();
        else if ( source==saveTextItem )
          MorsePracticeFile.saveTextFile(this,"Save Text",sentTextArea.getText());
        else if ( source==saveSoundItem )
          saveSound();
        else if ( source==saveResultsItem )
          MorsePracticeFile.saveTextFile(this,"Save Results",lastTrial.toString());
        else if ( source==quitItem )
          quit();
        else if ( activeTextArea!=null )
          { if ( source==undoItem )
              activeTextArea.performUndo();
            else if ( source==cutItem )
              activeTextArea.cutClipboardContents();
            else if ( source==copyItem )
              activeTextArea.copyClipboardContents();
            else if ( source==pasteItem )
              activeTextArea.pasteClipboardContents();
            else if ( source==clearItem )
              activeTextArea.clearSelection();
          }
      }

  // Sending
    /**
     * The speed fields go into the sender; an empty field reads 0 and leaves its rate as it was.
     */
    private
    void applySpeed()
      { if ( textRateField.getValue()>0 )
          sender.setTextRate(textRateField.getValue());
        if ( characterRateField.getValue()>0 )
          sender.setFarnsworthRate(characterRateField.getValue());
        // The checkbox is read on every send, with no event of its own.
        sender.setUsingFarnsworth(farnsworthCheckbox.getState());
      }

    /**
     * Sending runs in a thread of its own, so that the window stays live; the sender is busy until
     * it ends.
     */
    private
    void send()
      { applySpeed();
        // Send and Save Sound both reset and fill the one sender buffer, so both stay off until
        // run() ends.
        sendButton.setEnabled(false);
        saveSoundItem.setEnabled(false);
        new Thread(this).start();
      }

    /**
     * This runs on the sending thread. reset comes first, so the previous text's sound is not
     * played again.
     */
    public
    void run()
      { try
          { sender.reset();
            sender.synthesize(sentTextArea.getText());
            sender.play();
          }
        catch ( LineUnavailableException e )
          { e.printStackTrace();
          }
        finally
          { sendButton.setEnabled(true);
            // Runs even when no line can be had, so the window never stays without Send.
            saveSoundItem.setEnabled(true);
          }
      }

    /**
     * Writes the Sent area's Morse into a u-law sound file.
     */
    private
    void saveSound()
      { applySpeed();
        // null when the user cancels, and then nothing is synthesized.
        DataOutputStream out=MorsePracticeFile.createBinaryFile(this,"Save Sound");
        if ( out!=null )
          { try
              { sender.reset();
                sender.synthesize(sentTextArea.getText());
                // The stream is left open by writeULawFile and closed in the finally; an error on
                // close is dropped.
                sender.writeULawFile(out);
              }
            catch ( IOException e )
              { e.printStackTrace();
              }
            finally
              { try
                  { out.close();
                  }
                catch ( IOException ignore )
                  {
                  }
              }
          }
      }

  // Text files
    /**
     * The undo record does not fit the text read, so it is dropped.
     */
    private
    void openText()
      { String text=MorsePracticeFile.readTextFile(this,"Open Text");
        // null when the user cancels; the Sent area keeps its text.
        if ( text!=null )
          { sentTextArea.setText(text);
            sentTextArea.killUndo();
          }
      }

  // Practice text and its check
    /**
     * Fills the Sent area with random groups of the ticked characters, so that Undo takes it back.
     */
    private
    void generate()
      { StringBuffer ticked=new StringBuffer();
        // The ticked characters, in Koch order.
        for ( int i=0;i<kochChars.length;i++ )
          if ( getMorseButtonState(kochChars[i]) )
            ticked.append(kochChars[i]);
        // With nothing ticked, the Sent area is left as it is.
        if ( ticked.length()==0 )
          { getToolkit().beep();
            return;
          }
        StringBuffer text=new StringBuffer();
        // 10 groups of 5, joined by single spaces: 50 + 9 = 59 characters.
        for ( int group=0;group<GROUP_COUNT;group++ )
          { if ( group>0 )
              text.append(' ');
            for ( int i=0;i<GROUP_LENGTH;i++ )
              text.append(ticked.charAt(random.nextInt(ticked.length())));
          }
        // Replacing the whole text as a selection makes it one edit, which Undo names "Undo
        // Replace".
        sentTextArea.selectAll();
        sentTextArea.replaceSelection(text.toString());
        // The Sent area takes the focus back from the button, so that the Edit menu acts on it.
        sentTextArea.requestFocus();
      }

    /**
     * Scores the copy against the sent text index by index, as ResultPanel shows it, and opens
     * the trial dialog.
     */
    private
    void check()
      { String sent=sentTextArea.getText();
        String got=copyTextArea.getText();
        Trial trial=new Trial();
        int total=0;
        int right=0;
        // White space in the sent text is not scored, but i still counts it. The copy must
        // therefore line up character for character, spaces included. Copy past the end of the
        // sent text is ignored.
        for ( int i=0;i<sent.length();i++ )
          { char sentChar=sent.charAt(i);
            if ( Character.isWhitespace(sentChar) )
              continue;
            // A short copy scores the missing characters as ' '. For example, sent "KMRS" and copy
            // "km" give 2 of 4.
            char gotChar=(i<got.length())?got.charAt(i):' ';
            trial.addPair(sentChar,gotChar);
            total++;
            // Case does not count against the copy.
            if ( Character.toUpperCase(sentChar)==Character.toUpperCase(gotChar) )
              right++;
          }
        // The sent text is empty or all white space: no dialog, and lastTrial stays as it was.
        if ( total==0 )
          { getToolkit().beep();
            return;
          }
        trial.setTrialText(sent);
        lastTrial=trial;
        // From here on lastTrial is non-null, so Save Results can use it.
        saveResultsItem.setEnabled(true);
        // Integer division truncates the percent: 2 of 3 shows 66%.
        new TrialDialog(this,"Check",right+" of "+total+" correct ("+(100*right/total)+"%)",
                        trial,sent,got);
      }

  // EditTextAreaListener methods
    public
    void enableEditMenu(EditTextArea newActiveTextArea,boolean hasSelection,boolean hasClipboardContent)
      { activeTextArea=newActiveTextArea;
        // Remembers the area with the focus, so the Edit items act on it.
        EditTextArea.setUndoMenuItem(activeTextArea,undoItem);
        cutItem.setEnabled(hasSelection);
        copyItem.setEnabled(hasSelection);
        clearItem.setEnabled(hasSelection);
        pasteItem.setEnabled(hasClipboardContent);
      }

    /**
     * Keeps the Undo item's label and state in step with each change to the text.
     */
    public
    void editTextValueChanged(TextEvent textEvent)
      { EditTextArea.setUndoMenuItem(activeTextArea,undoItem);
      }

  // WindowListener methods
    private
    void quit()
      { dispose();
        // Ends the JVM even while a sending thread is still playing; the exit code is 0.
        System.exit(0);
      }

    /**
     * Closing the window does the same as File > Quit.
     */
    public
    void windowClosing(WindowEvent e)
      { quit();
      }

    public
    void windowOpened(WindowEvent e)
      {}

    public
    void windowClosed(WindowEvent e)
      {}

    public
    void windowIconified(WindowEvent e)
      {}

    public
    void windowDeiconified(WindowEvent e)
      {}

    public
    void windowActivated(WindowEvent e)
      {}

    public
    void windowDeactivated(WindowEvent e)
      {}
  }
