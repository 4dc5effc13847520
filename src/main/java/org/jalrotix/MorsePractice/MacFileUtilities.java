/*
 * Reads and sets classic Mac OS four-character file type and creator codes through the MRJ
 * classes, which are reached only by reflection. The static initializer resolves the classes, the
 * OSType string constructor, its toInt method and the two MRJFileUtils calls once, and every
 * public method calls through those handles. Codes are compared as ints: osTypeToInt converts a
 * code string, getFileType reads a file's code, and isFileType compares the two. Reflection
 * failures are swallowed and turned into 0 or no action, so isFileType reports an unavailable type
 * as ClassNotFoundException.
 */
package org.jalrotix.MorsePractice;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MacFileUtilities {

  /**
   * Each handle stays null when the lookup below fails, and the public methods then fail inside
   * their own catch blocks.
   */
  private static Class mrjFileUtils = null;
  private static Class mrjOSType = null;
  private static Method mrjSetFileTypeAndCreator = null;
  private static Constructor mrjOSTypeConstructor = null;
  private static Method mrjOSTypeMethodToInt = null;
  private static Method mrjGetFileTypeMethod = null;

  // The MRJ classes are looked up by reflection so this class also loads where they are missing.
  static {
    try {
      mrjFileUtils = Class.forName("com.apple.mrj.MRJFileUtils");
      mrjOSType = Class.forName("com.apple.mrj.MRJOSType");
      mrjOSTypeConstructor = mrjOSType.getDeclaredConstructor(new Class[] { String.class });
      mrjOSTypeMethodToInt = mrjOSType.getDeclaredMethod("toInt", new Class[] {});
      mrjGetFileTypeMethod = mrjFileUtils.getDeclaredMethod("getFileType", new Class[] { File.class });
      // This lookup names mrjOSType as a parameter type, so it must run after that class is
      // resolved.
      mrjSetFileTypeAndCreator = mrjFileUtils.getDeclaredMethod("setFileTypeAndCreator", new Class[] { File.class, mrjOSType, mrjOSType });
    } catch (Exception e) {
      mrjFileUtils = null;
      mrjOSType = null;
      mrjOSTypeConstructor = null;
      mrjSetFileTypeAndCreator = null;
      mrjGetFileTypeMethod = null;
      mrjOSTypeConstructor = null;
    }
  }

  /**
   * With null handles the call throws NullPointerException, which is caught and dropped, so the
   * method quietly does nothing.
   */
  public static void setCreatorAndFileType(Object file, String creator, String type) throws IOException {
    try {
      // The arguments go in as type then creator, the reverse of this method's own parameter
      // order.
      mrjSetFileTypeAndCreator.invoke(null, new Object[] { file, mrjOSTypeConstructor.newInstance(new Object[]{type}), mrjOSTypeConstructor.newInstance(new Object[]{creator}) });
    } catch(Exception e) {
      if(e instanceof IOException) {
        throw new IOException(e.getMessage());
      }
    }
  }

  public static boolean isFileType(File dir, String filename, String type) throws IOException, ClassNotFoundException {
    // Joins the directory and name into one File and delegates.
    return isFileType(new File(dir, filename), type);
  }

  public static boolean isFileType(File file, String type) throws IOException, ClassNotFoundException {
    boolean isFileType = false;
    try {
      int fileType = getFileType(file);
      if (fileType == 0) {
        // getFileType gives 0 when the MRJ classes are missing or the type cannot be read.
        throw new ClassNotFoundException("file type not available");
      }
      // If the expected code cannot be converted, osTypeToInt gives 0, which cannot equal the
      // nonzero fileType, so the result is false.
      isFileType = (osTypeToInt(type)) == fileType;
    } catch(Exception e) {
      if(e instanceof IOException) {
        throw new IOException(e.getMessage());
      }
      // Every other failure, including the one thrown above, becomes ClassNotFoundException.
      throw new ClassNotFoundException(e.getMessage());
    }
    return isFileType;
  }

  /**
   * Returns 0 when the MRJ classes are missing or conversion fails, so 0 means no value.
   */
  public static int osTypeToInt(String type) {
    int i = 0;
    try {
      Object mrjOSTypeObject = mrjOSTypeConstructor.newInstance(new String[]{type});
      i = ((Integer)mrjOSTypeMethodToInt.invoke(mrjOSTypeObject)).intValue();
    } catch(Exception e) {
    }
    return i;
  }

  public static int getFileType(File file) {    
    int i = 0;
    try {
      Object mrjOSTypeObject = mrjGetFileTypeMethod.invoke(null, new Object[]{file});
      i = ((Integer)mrjOSTypeMethodToInt.invoke(mrjOSTypeObject)).intValue();
    } catch(Exception e) {
    }
    return i;
  }

}
