/*
 * Serializable pair of counts, elements and lessonElements, whose getTotal is their sum; 3 and 4
 * give 7, and a sum past Integer.MAX_VALUE wraps negative.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class SyncCounts implements Serializable
{
  public static final long serialVersionUID = 1L;
  public final int elements;
  public final int lessonElements;

  public SyncCounts(int elements, int lessonElements)
  {
    this.elements = elements;
    this.lessonElements = lessonElements;
  }

  public int getLessonElements() {
    return this.lessonElements;
  }

  public int getElements() {
    return this.elements;
  }

  public int getTotal() {
    return this.elements + this.lessonElements;
  }

  @Override
  public String toString()
  {
    return String.format("SyncDTO [elements=%s, lessonElements=%s]", new Object[] { Integer.valueOf(this.elements), Integer.valueOf(this.lessonElements) });
  }
}
