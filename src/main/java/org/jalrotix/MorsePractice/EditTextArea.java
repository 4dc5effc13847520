/*
 * Extends the AWT text area with one level of undo and redo, clipboard cut, copy and paste, and
 * reports of edit-menu state to one EditTextAreaListener. Keystrokes, cut, paste, clear and
 * replace each call saveUndoState before the text changes. That call keeps a snapshot of the whole
 * text and the selection, plus the clipboard for cut and paste. performUndo swaps the snapshot
 * with the current text, so calling it again redoes. enableEditMenu records which area has focus
 * and the last reported selection, clipboard and undo state, and calls the listener only when one
 * of these changes or an update is forced.
 */
package org.jalrotix.MorsePractice;

import java.awt.Color;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.IOException;

// TextArea with the following features:
// * Undo support for following operations:
//   * Type, deletion, clear, replace, clipboard operations
//   * Application should call killUndo to clear buffer when other actions occur between
//   * If cursor is moved or after application calls killUndo, then
//     text change becomes new beginning for undo
// * The EditTextAreaListener is told about changes of the edit state
//   (selection, clipboard content, undo) through
//     public void enableEditMenu(EditTextArea activeTextArea, boolean hasSelection, boolean hasClipboardContent);
// * and about changes in the text through
//     public void editTextValueChanged(TextEvent e);


  public class EditTextArea extends TextArea
    implements FocusListener, TextListener, KeyListener, MouseListener
  {

    /**
     * Receives menu-state and text-change callbacks; while it is null the area is not registered
     * as its own key, focus, text or mouse listener.
     */
    private EditTextAreaListener listener           = null;
    /**
     * Area reported as active to the listener: this area while it has focus, null after focus is
     * lost.
     */
    private EditTextArea         activeTextArea     = null;
    /**
     * The three current* fields hold what was last reported to the listener, so enableEditMenu can
     * skip calls that would repeat it.
     */
    private boolean              currentHasSelection= false;
    private boolean              currentHasClipboardContent= false;
    private int                  currentUndoState   = EditTextAreaListener.UNDO_UNDEFINED;
    /**
     * One of the EditTextAreaListener UNDO_ or REDO_ codes; it indexes undoMenuLabels and is
     * shifted by UNDO_ACTION_COUNT on each undo.
     */
    private int                  undoState          = EditTextAreaListener.UNDO_NOTHING;
    /**
     * Full text to put back on the next undo; after an undo it holds the text to put back on redo.
     */
    private String               undoText           = "";
    /**
     * Selection start seen by the previous saveUndoState or undo, used to tell a one-step caret
     * move from a jump.
     */
    private int                  previousSelectionStart = 0;
    /**
     * Selection restored after the text is swapped in performUndo.
     */
    private int                  beforeSelectionStart = 0;
    private int                  beforeSelectionEnd = 0;
    /**
     * Clipboard contents saved with a cut or paste and exchanged with the live clipboard on undo;
     * null for other actions.
     */
    private Transferable         undoClipboard      = null;

  // Constructors
    public
    EditTextArea(EditTextAreaListener l)
      { super();
        // Each constructor goes through the setter, so the area registers for its own events as
        // soon as a listener is given.
        setEditTextAreaListener(l);
      }

    public
    EditTextArea(String text,EditTextAreaListener l)
      { super(text);
        setEditTextAreaListener(l);
      }

    public
    EditTextArea(int rows,int columns,EditTextAreaListener l)
      { super(rows,columns);
        setEditTextAreaListener(l);
      }

    public
    EditTextArea(String text,int rows,int columns,EditTextAreaListener l)
      { super(text,rows,columns);
        setEditTextAreaListener(l);
      }

    public
    EditTextArea(String text,int rows,int columns,int scrollbars,EditTextAreaListener l)
      { super(text,rows,columns,scrollbars);
        setEditTextAreaListener(l);
      }

  // Event Listener methods
    public synchronized void setEditTextAreaListener(EditTextAreaListener l)
    	{ listener=l;
    	  // A null listener removes all four self-registrations; a non-null one adds them and
    	  // forces a report, so the listener sees the current state at once.
    	  if ( listener==null )
    	  	{ removeKeyListener(this);
    	  	  removeFocusListener(this);
    	  	  removeTextListener(this);
    	  	  removeMouseListener(this);
    	      enableEditMenu(null,true);
    	  	}
  	    else
  	      { addKeyListener(this);
  	      	addFocusListener(this);
  	        addTextListener(this);
  	        addMouseListener(this);
			enableEditMenu(activeTextArea,true);
  	      }
    	}

    public
    EditTextAreaListener getEditTextAreaListener()
    	{ return listener;
    	}

  // Publics to handle menus
    public static
    void setUndoMenuItem(EditTextArea activeTextArea,MenuItem menuItem)
      { if ( activeTextArea!=null )
          activeTextArea.setUndoMenuItem(menuItem);
        else
          { menuItem.setLabel(EditTextAreaListener.undoMenuLabels[EditTextAreaListener.UNDO_NOTHING]);
            // With no active area the item shows the plain undo label and stays disabled.
            menuItem.setEnabled(false);
          }
      }

    /**
     * Brings one menu item's label and enabled flag in line with this area's undo state.
     */
    public
    void setUndoMenuItem(MenuItem menuItem)
      { menuItem.setLabel(getUndoMenuItemLabel());
        menuItem.setEnabled(isUndoMenuItemEnabled());
      }

    public
    String getUndoMenuItemLabel()
      { return EditTextAreaListener.undoMenuLabels[undoState];
      }

    /**
     * Enabled for any real undo or redo action; the undefined code and the two nothing codes
     * disable it.
     */
    public
    boolean isUndoMenuItemEnabled()
      { boolean enabled;
        switch ( undoState )
     	  { default:
     		  enabled=true;
     		  break;
     		case EditTextAreaListener.UNDO_UNDEFINED:
     		case EditTextAreaListener.UNDO_NOTHING:
     		case EditTextAreaListener.REDO_NOTHING:
     		  enabled=false;
     		  break;
     	  }
        return enabled;
      }

  // Publics for Cut, Copy, Paste
    public
    void cutClipboardContents()
      { saveUndoState(EditTextAreaListener.UNDO_CUT);
        copyClipboardContents();
        replaceRange("",getSelectionStart(),getSelectionEnd());
      }

    public
    void copyClipboardContents()
      { putClipboard(getSelectedText());
      }

    /**
     * Pastes only when the clipboard offers plain text, replacing the selection (or inserting at
     * the caret when nothing is selected) in black on white; returns whether a paste happened.
     */
    public
    boolean pasteClipboardContents()
      { boolean result;
        result=isClipboardString();
        if ( result )
          { saveUndoState(EditTextAreaListener.UNDO_PASTE);
            setBackground(Color.white);
            setForeground(Color.black);
            replaceRange(getClipboard(),getSelectionStart(),getSelectionEnd());
          }
        return result;
      }

  // Publics for Clear and Replace
    public
    void clearSelection()
      { saveUndoState(EditTextAreaListener.UNDO_CLEAR);
        replaceRange("",getSelectionStart(),getSelectionEnd());
      }

    /**
     * Replaces the selection with the given text as one undoable step; with an empty selection
     * this inserts at the caret.
     */
    public
    void replaceSelection(String replacement)
      { saveUndoState(EditTextAreaListener.UNDO_REPLACE);
        replaceRange(replacement,getSelectionStart(),getSelectionEnd());
      }

  // Publics to Listen for Certain Events
    public
    void focusGained(FocusEvent event)
      { enableEditMenu(this,true);
      }

    /**
     * Reports no active area; the listener is told only if this changes the reported flags or undo
     * state.
     */
    public
    void focusLost(FocusEvent event)
      { enableEditMenu(null,false);
      }

    /**
     * Called after each text change, including those made by setText in performUndo, and passed on
     * to the listener.
     */
    public
    void textValueChanged(TextEvent event)
      { enableEditMenu(activeTextArea,false);
        if ( listener!=null )
          { listener.editTextValueChanged(event);
          }
      }

    public
    void keyPressed(KeyEvent event)
      {
      }

    public
    void keyReleased(KeyEvent event)
      {
      }

    /**
     * Each typed key starts or extends an undo step before the menu state is rechecked.
     */
    public
    void keyTyped(KeyEvent event)
      { saveKeyEventUndoState(event);
        enableEditMenu(activeTextArea,false);
      }

    public
    void mouseClicked(MouseEvent event)
      {
      }

    public
    void mouseEntered(MouseEvent event)
      {
      }

    public
    void mouseExited(MouseEvent event)
      {
      }

    public
    void mousePressed(MouseEvent event)
      {
      }

    /**
     * A mouse release can change the selection, so the menu state is rechecked here.
     */
    public
    void mouseReleased(MouseEvent event)
      { enableEditMenu(activeTextArea,false);
      }

  // Undo Mechanism
    private
    void saveKeyEventUndoState(KeyEvent event)
      { switch ( event.getKeyChar() )
          { case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_DELETE:
              // getKeyChar returns the character itself, and the backspace and delete key codes
              // equal those characters' codes, so both count as deletion; any other key counts as
              // typing.
              saveUndoState(EditTextAreaListener.UNDO_DELETE);
              break;
            default:
              saveUndoState(EditTextAreaListener.UNDO_TYPING);
              break;
          }
      }

    /**
     * Starts a new undo step only when the action kind changes, a selection is about to be
     * replaced, or the caret moved more than one place since the last call; otherwise the earlier
     * snapshot stays, so a run of typing is undone as a whole. Example: typing at caret 5 and then
     * at 6 keeps the snapshot taken at 5, while a click to 20 followed by typing takes a new one.
     */
    private
    void saveUndoState(int newUndoState)
      { int selectionStart;
        int selectionEnd;

        selectionStart=getSelectionStart();
        selectionEnd=getSelectionEnd();
        if ( newUndoState!=undoState
             || selectionStart!=selectionEnd
             || Math.abs(selectionStart-previousSelectionStart)>1
           )
          {
         // Save off information necessary for undo routine
            undoState=newUndoState;
            beforeSelectionStart=selectionStart;
            beforeSelectionEnd=selectionEnd;
            // The whole text is kept, not only the changed part, so undo is a plain text swap.
            undoText=getText(); // old string that we'll replace
            undoClipboard=null;

         // Special case handling for clipboard operations
            switch ( undoState )
              { default:
                  break;
                case EditTextAreaListener.UNDO_CUT:
                case EditTextAreaListener.UNDO_PASTE:
				case EditTextAreaListener.REDO_CUT:
				case EditTextAreaListener.REDO_PASTE:
                  // Cut and paste change or depend on the clipboard, so its contents are kept for
                  // the exchange in performUndo.
                  undoClipboard=getClipboardContents();
                  break;
              }
          }
        // Updated on every call, even when the snapshot is kept, so the next call compares against
        // the latest caret.
        previousSelectionStart=selectionStart;
      }

    /**
     * Drops the snapshot and forces a menu report, so the undo item is disabled.
     */
    public
    void killUndo() // forget current undo
      { undoState=EditTextAreaListener.UNDO_NOTHING;
        undoText="";
        undoClipboard=null;
        enableEditMenu(activeTextArea,true);
      }

    /**
     * Swaps the current text and selection with the snapshot and flips the state between its undo
     * and redo code, so repeated calls alternate undo and redo. Example: UNDO_TYPING 2 becomes
     * REDO_TYPING 9, and the next call turns 9 back into 2. Does nothing when there is nothing to
     * undo.
     */
    public
    void performUndo()
      { if ( undoState!=EditTextAreaListener.UNDO_NOTHING )
          { int oldSelectionStart;
            String savedText;

        // Swap redo style:
            if ( undoState<=EditTextAreaListener.UNDO_ACTION_COUNT )
              undoState+=EditTextAreaListener.UNDO_ACTION_COUNT; // was undo action, now redo action
            else
              undoState-=EditTextAreaListener.UNDO_ACTION_COUNT; // was redo action, now undo action
            savedText=getText();
            oldSelectionStart=getSelectionStart();

         // Swap old text and current text:
            setText(undoText);
            setSelectionStart(beforeSelectionStart);
            setSelectionEnd(beforeSelectionEnd);
            // The caret from before the swap becomes the reference for the next saveUndoState
            // comparison.
            previousSelectionStart=oldSelectionStart;
            undoText=savedText;

        // Exchange clipboard info, if necessary
            if ( undoClipboard!=null )
              { try
                  { Transferable swap=getClipboardContents();
                    if ( swap!=null )
                      { Clipboard cb=getToolkit().getSystemClipboard();
                        if (cb != null)
                          cb.setContents(undoClipboard, null);
                      }
                    undoClipboard=swap;
                  }
                catch ( Exception e )
                  { System.err.println("Undo clipboard exchange exception: "+e);
                  }
              }

            enableEditMenu(activeTextArea,false);
          }
      }

  // Privates for Clipboard Handling
    private
    void putClipboard(String message)
      { Clipboard clipboard;
        StringSelection contents;
        // Puts the text on the system clipboard as a string selection with no owner callback; a
        // missing clipboard or a failure only prints a message.
        contents=new StringSelection(message);
        try
          { Toolkit tk=this.getToolkit();
            clipboard=tk.getSystemClipboard();
            if (clipboard == null)
              System.err.println("No system clipboard support, sorry.");
            else
              clipboard.setContents(contents, null);
          }
        catch ( Exception e )
          { System.err.println("Put data into clipboard exception: "+e);
          }
      }

    /**
     * Returns the clipboard's plain-text contents, or an empty string when there is none or it
     * cannot be read.
     */
    private
    String getClipboard()
      { String contentString;
        contentString="";
        try
	        { Transferable contents=getClipboardContents();
	          if ( contents!=null )
	      	    { if ( contents.isDataFlavorSupported(DataFlavor.stringFlavor) )
	      		      contentString=(String)
	        		    contents.getTransferData(DataFlavor.stringFlavor);
	            }
	    	}
        catch ( UnsupportedFlavorException notString )
          { // Ignored; an empty string is returned.
          }
	    catch ( IOException shouldntHappen )
          { // Ignored; an empty string is returned.
          }
	    catch ( Exception e )
	      { System.out.println("Warning: can't get clipboard: "+e.toString());
	      }
        return contentString;
      }

	/**
	 * True only when the clipboard can be read and offers plain text; errors count as false.
	 */
	private
	boolean isClipboardString()
   	  { boolean hasString;
   	    hasString=false;
   	    try
	        { Transferable contents=getClipboardContents();
	     	  if ( contents!=null )
	  	        hasString=contents.isDataFlavorSupported(DataFlavor.stringFlavor);
	    	}
	    catch ( Exception e )
	      { System.err.println("Exception looking at clipboard: "+e);
	      }
   	    return hasString;
  	  }

    /**
     * Reads the system clipboard with this area as requestor; returns null when there is no
     * clipboard or reading fails.
     */
    private
    Transferable getClipboardContents()
      { Transferable contents;
        contents=null;
        try
          { Clipboard clipboard;
            Toolkit tk=this.getToolkit();
            clipboard=tk.getSystemClipboard();
            if ( clipboard!=null )
              contents=clipboard.getContents(this);
          }
        catch ( Exception e )
          { System.err.println("Get clipboard exception: "+e);
          }
        return contents;
      }

  // Privates to Change Control States
    private
    synchronized
    void enableEditMenu(EditTextArea newActiveTextArea,boolean forceUpdate)
      { activeTextArea=newActiveTextArea;
        // Records the active area even when there is no listener. Selection and clipboard are
        // measured only when this area is the active one; otherwise both are reported as false.
        if ( listener!=null )
          { boolean hasSelection=false;
            boolean hasClipboardContent=false;

            if ( newActiveTextArea==this )
              { hasSelection=(getSelectionStart()!=getSelectionEnd());
                hasClipboardContent=isClipboardString();
              }

            // A forced call always reaches the listener; otherwise it does only when selection,
            // clipboard or undo code differ from the last report. The undo code is tracked but not
            // passed on; it can be read from the area through the undo menu methods.
            if (    forceUpdate
                 || hasSelection!=currentHasSelection
                 || hasClipboardContent!=currentHasClipboardContent
                 || undoState!=currentUndoState
               )
              { currentHasSelection=hasSelection;
                currentHasClipboardContent=hasClipboardContent;
                currentUndoState=undoState;
                listener.enableEditMenu(activeTextArea,hasSelection,hasClipboardContent);
              }
          }
      }

  }
