/*
 * Reads the bundled content.csv asset into a list of rows, one row per line, splitting each line
 * on semicolons.
 */
package cz.mivonex.memo;

import android.content.res.AssetManager;

import cz.mivonex.memo.application.MemoApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Reader of CSV files with content
 */
public class ContentCsvReader {

  public static final String CONTENT_FILE = "content.csv";

  /**
   * Read content from content.csv file
   *
   * @return content read
   */
  public static List<ContentRow> readContent() {
    final List<ContentRow> content = new LinkedList<ContentRow>();
    BufferedReader contentReader = null;
    try {
      final AssetManager am = MemoApplication.getInstance().getAssets();
      contentReader = new BufferedReader(new InputStreamReader(am.open(CONTENT_FILE)));
      for(String row=null; (row=contentReader.readLine())!=null;) {
        String[] itemData = row.split(";");
        // One column makes a heading row, more than four columns stop the whole read with an
        // exception, and any other count makes a lesson row.
        if(itemData.length==1) {
          content.add(new ContentHeadingRow(itemData[0]));
        } else if(itemData.length>4) {
          throw new IllegalStateException("Invalid column count: "+row);
        } else {
          content.add(new LessonContentRow(itemData));
        }
      }
      return content;
    } catch (Exception e) {
      // On failure the reader is closed and the exception is wrapped in a RuntimeException.
      FileUtils.closeQuietly(contentReader);
      throw new RuntimeException(e);
    }
  }
}
