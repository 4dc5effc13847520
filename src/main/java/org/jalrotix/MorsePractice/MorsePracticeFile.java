/*
 * Lets the user pick files through AWT dialogs to load text, save text, or open a new binary
 * output stream. Each method shows a FileDialog and acts only when a name is chosen. A cancelled
 * dialog gives null or writes nothing. Saved files get Mac type and creator codes through
 * MacFileUtilities. The class is also the load dialog's FilenameFilter. It lists files whose Mac
 * type is TEXT, or, where types cannot be read, files ending in .txt or .text. I/O errors are
 * swallowed, so callers see null or no file rather than an exception.
 */
package org.jalrotix.MorsePractice;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Handle reading and writing data files.
 */
public class MorsePracticeFile implements FilenameFilter {

  /**
   * Returns null on cancel or on any I/O error. FileReader decodes with the platform default
   * charset.
   */
  public static String readTextFile(Frame parent, String title) {
    InputStreamReader in = null;
    String text = null;
    try {
      FileDialog fileDialog = new FileDialog(parent, title, FileDialog.LOAD);
      fileDialog.setFilenameFilter(new MorsePracticeFile());
      fileDialog.show();
      String filename = fileDialog.getFile();
      if (filename != null) {
        in = new FileReader(fileDialog.getDirectory() + filename);
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) >= 0) {
          sb.append((char)c);
        }
        text = sb.toString();
      }
    } catch (IOException e) {
    } finally {
      // Closing in finally releases the reader even when a read fails partway.
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException ignore) {
      }
    }
    return text;
  }

  public static void saveTextFile(Frame parent, String title, String text) {
    FileWriter out = null;
    try {
      FileDialog fileDialog = new FileDialog(parent, title, FileDialog.SAVE);
      fileDialog.show();
      if (fileDialog.getFile() != null) {
        File file = new File(fileDialog.getDirectory(), fileDialog.getFile());
        out = new FileWriter(file);
        // The codes are set after the FileWriter has already created the file.
        MacFileUtilities.setCreatorAndFileType(file, "R*ch", "TEXT");
        out.write(text);
        out.flush();
        out.close();
      }
    } catch (IOException e) {
    } finally {
      try {
        // Covers the path where write throws before the close above.
        if (out != null) out.close();
      } catch (IOException ignore) {
      }
    }
  }

  /** Create a new binary file.
    * @param parent the current Frame
    * @param title the title string to use for the file dialog
    * @return a DataOutputStream object for the new file.
    */
  public static DataOutputStream createBinaryFile(Frame parent, String title) {
    // The caller owns the returned stream and must close it. If setting the codes throws
    // IOException, out is already assigned, so the open stream is still returned.
    DataOutputStream out = null;
    try {
      FileDialog fileDialog = new FileDialog(parent, title, FileDialog.SAVE);
      fileDialog.show();
      if (fileDialog.getFile() != null) {
        File file = new File(fileDialog.getDirectory(), fileDialog.getFile());
        out = new DataOutputStream(new FileOutputStream(file));
        MacFileUtilities.setCreatorAndFileType(file, "TVOD", "ULAW");
      }
    } catch (IOException e) {
    }
    return out;
  }

  /** FilenameFilter interface --- accept.
    * Return true if the filename matches the required type for characters files.
    */
  public boolean accept(File dir, String name) {
    boolean accept = false;
    try {
      accept = MacFileUtilities.isFileType(dir, name, "TEXT");
    } catch (IOException e) {
      // cannot access file
      accept = false;
    } catch (Exception e) {
      // isFileType throws ClassNotFoundException when Mac types are unavailable, which lands here
      // and falls back to the file extension.
      accept = name.endsWith(".txt") || name.endsWith(".text");
    }
    return accept;
  }

}
