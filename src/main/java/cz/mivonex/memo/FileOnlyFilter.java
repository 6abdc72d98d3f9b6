/*
 * File filter accepting only regular files, rejecting directories and paths that do not exist.
 */
package cz.mivonex.memo;

import java.io.File;
import java.io.FileFilter;

public class FileOnlyFilter implements FileFilter {

  @Override
  public boolean accept(File pathname) {

    return pathname.isFile();
  }
}
