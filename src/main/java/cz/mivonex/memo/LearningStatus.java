/*
 * Learning status values, parsed by exact constant name and labelled through EnumLabels.
 */
package cz.mivonex.memo;

public enum LearningStatus implements Labeled {
  Creating, Ready, Learning;

  public static LearningStatus fromName(String name) {

    for (LearningStatus reference : LearningStatus.values())
      if (reference.name().equals(name))
        return reference;

    // Case-sensitive: "ready" or a null name ends here.
    throw new IllegalArgumentException("Status " + name + " is not defined");
  }

  @Override
  public String getLabel() {
    return EnumLabels.labelOf(this);
  }

  public static LearningStatus[] parseList(String... list) {

    LearningStatus[] result = new LearningStatus[list.length];
    int index = 0;
    for (String s : list) {
      // Each entry is trimmed before lookup, so " Ready " parses; an empty argument list gives an
      // empty array.
      result[index++] = fromName(s.trim());
    }

    return result;
  }
}
