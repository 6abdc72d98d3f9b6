package cz.mivonex.memo;

import java.util.Arrays;

/**
 * Thrown when a required input is incomplete or has missing items.
 */
public class IncompleteInputException extends IllegalArgumentException {

  public static final long serialVersionUID = 4954193403612068178L;

  /** Creates a new IncompleteInputException for the given incomplete source. */
  public IncompleteInputException(String descOfProblem) {
    super(descOfProblem + " is incomplete.");
  }

  /** Creates a new IncompleteInputException, given a source and a list of items that are missing. */
  public IncompleteInputException(String source, String[] requiredPropertiesMissing) {
    super(source + " is missing the following items: " + formatArray(requiredPropertiesMissing));
  }

  /**
   * A null array yields null, so the message then reads "missing the following items: null".
   */
  public static final String formatArray(Object[] erroredProps) {

    if (erroredProps == null) {
      return null;
    }

    return Arrays.asList(erroredProps).toString();
  }
}
