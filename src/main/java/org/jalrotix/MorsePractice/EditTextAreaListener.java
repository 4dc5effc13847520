/*
 * Holds the codes for EditTextArea's undo state and declares the callback interface it reports to.
 * Each redo code is its undo code plus UNDO_ACTION_COUNT, which performUndo relies on to flip
 * between them, and each code indexes undoMenuLabels for the menu text. The listener hears of
 * focus, selection and clipboard changes through enableEditMenu and of each text change through
 * editTextValueChanged.
 */
package org.jalrotix.MorsePractice;

import java.awt.event.TextEvent;

  public interface EditTextAreaListener
    { public
      static final int UNDO_UNDEFINED=0;
      public
      static final int UNDO_NOTHING  =1;
      public
      static final int UNDO_TYPING   =2;
      public
      static final int UNDO_DELETE   =3;
      public
      static final int UNDO_CUT      =4;
      public
      static final int UNDO_PASTE    =5;
      public
      static final int UNDO_CLEAR    =6;
      public
      static final int UNDO_REPLACE  =7;
      public
      static final int REDO_NOTHING  =8;
      public
      static final int REDO_TYPING   =9;
      public
      static final int REDO_DELETE   =10;
      public
      static final int REDO_CUT      =11;
      public
      static final int REDO_PASTE    =12;
      public
      static final int REDO_CLEAR    =13;
      public
      static final int REDO_REPLACE  =14;
      /**
       * Offset between each undo code and its redo code, e.g. UNDO_PASTE 5 + 7 = REDO_PASTE 12;
       * the label array order must match.
       */
      public
      static final int UNDO_ACTION_COUNT =7;

      public
      static final String[] undoMenuLabels=
                                { "Undo Bug",    // UNDO_UNDEFINED
                                  "Undo",        // UNDO_NOTHING  =1;
                                  "Undo Typing", // UNDO_TYPING   =2;
                                  "Undo Delete", // UNDO_DELETE   =3;
                                  "Undo Cut",    // UNDO_CUT      =4;
                                  "Undo Paste",  // UNDO_PASTE    =5;
                                  "Undo Clear",  // UNDO_CLEAR    =6;
                                  "Undo Replace",// UNDO_REPLACE  =7;
                                  "Redo",        // REDO_NOTHING  =8;
                                  "Redo Typing", // REDO_TYPING   =9;
                                  "Redo Delete", // REDO_DELETE   =10;
                                  "Redo Cut",    // REDO_CUT      =11;
                                  "Redo Paste",  // REDO_PASTE    =12;
                                  "Redo Clear",  // REDO_CLEAR    =13;
                                  "Redo Replace" // REDO_REPLACE  =14;
                                };

      /**
       * activeTextArea is null when no area has focus, and both flags are then false.
       */
      void enableEditMenu(EditTextArea activeTextArea,boolean hasSelection,boolean hasClipboardContent);
      void editTextValueChanged(TextEvent textEvent);
    }
