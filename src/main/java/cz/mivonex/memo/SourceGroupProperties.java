/*
 * Serializable value of eight flags, each saying whether any member of a group has a given
 * property; NONE has all of them false. hasAny ORs the flags, and equals, hashCode and toString
 * all cover all eight fields, so two instances with the same flags are interchangeable. getVersion
 * is a fixed number, not derived from the fields.
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class SourceGroupProperties
  implements Serializable
{
  public static final long serialVersionUID = 1L;
  /**
   * hasAny is false for NONE, and NONE equals every other all-false instance.
   */
  public static final SourceGroupProperties NONE = new SourceGroupProperties(false, false, false, false, false, false, false, false);
  public final boolean anyWithSimilar;
  public final boolean anyWithReverse;
  public final boolean anyWithComplement;
  public final boolean anyWithNote;
  public final boolean anyWithNoExample;
  public final boolean anyWithNoDefinition;
  public final boolean anyWithFewExamples;
  public final boolean anyTooComplex;

  public SourceGroupProperties(boolean anyWithSimilar, boolean anyWithReverse, boolean anyWithComplement, boolean anyWithNote, boolean anyWithNoExample, boolean anyWithNoDefinition, boolean anyWithFewExamples, boolean anyTooComplex)
  {
    this.anyWithSimilar = anyWithSimilar;
    this.anyWithReverse = anyWithReverse;
    this.anyWithComplement = anyWithComplement;
    this.anyWithNote = anyWithNote;
    this.anyWithNoExample = anyWithNoExample;
    this.anyWithNoDefinition = anyWithNoDefinition;
    this.anyWithFewExamples = anyWithFewExamples;
    this.anyTooComplex = anyTooComplex;
  }

  public boolean hasAny() {
    // True as soon as one flag is set; evaluation stops at the first true flag.
    return (this.anyWithSimilar) || (this.anyWithReverse) || (this.anyWithComplement) || (this.anyWithNote) || (this.anyWithNoExample) || (this.anyWithNoDefinition) || (this.anyWithFewExamples) || (this.anyTooComplex);
  }

  public boolean getAnyWithSimilar()
  {
    return this.anyWithSimilar;
  }

  public boolean getAnyWithReverse() {
    return this.anyWithReverse;
  }

  public boolean getAnyWithComplement() {
    return this.anyWithComplement;
  }

  public boolean getAnyWithNote() {
    return this.anyWithNote;
  }

  public boolean getAnyWithNoExample() {
    return this.anyWithNoExample;
  }

  public boolean getAnyWithNoDefinition() {
    return this.anyWithNoDefinition;
  }

  public boolean getAnyWithFewExamples() {
    return this.anyWithFewExamples;
  }

  public boolean getAnyTooComplex() {
    return this.anyTooComplex;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }if (obj == null) {
      return false;
    }if (SourceGroupProperties.class != obj.getClass()) {
      return false;
    }SourceGroupProperties other = (SourceGroupProperties)obj;
    // All eight flags must match; the comparison order does not affect the result.
    if (this.anyTooComplex != other.anyTooComplex) {
      return false;
    }if (this.anyWithComplement != other.anyWithComplement) {
      return false;
    }if (this.anyWithFewExamples != other.anyWithFewExamples) {
      return false;
    }if (this.anyWithNoDefinition != other.anyWithNoDefinition) {
      return false;
    }if (this.anyWithNoExample != other.anyWithNoExample) {
      return false;
    }if (this.anyWithNote != other.anyWithNote) {
      return false;
    }if (this.anyWithReverse != other.anyWithReverse) {
      return false;
    }if (this.anyWithSimilar != other.anyWithSimilar) {
      return false;
    }return true;
  }

  @Override
  public int hashCode()
  {
    // 1231 and 1237 are the hash values Java uses for true and false; all false gives 31 + 1237 =
    // 1268 after the first step, and later steps may wrap around int, which is harmless for
    // hashing.
    int result = 1;
    result = 31 * result + (this.anyTooComplex ? 1231 : 1237);
    result = 31 * result + (this.anyWithComplement ? 1231 : 1237);
    result = 31 * result + (this.anyWithFewExamples ? 1231 : 1237);
    result = 31 * result + (this.anyWithNoDefinition ? 1231 : 1237);
    result = 31 * result + (this.anyWithNoExample ? 1231 : 1237);
    result = 31 * result + (this.anyWithNote ? 1231 : 1237);
    result = 31 * result + (this.anyWithReverse ? 1231 : 1237);
    result = 31 * result + (this.anyWithSimilar ? 1231 : 1237);
    return result;
  }

  @Override
  public String toString()
  {
    // The printed label is SourceGroupPropertiesDTO rather than the class name.
    return String.format("SourceGroupPropertiesDTO [anyWithSimilar=%s, anyWithReverse=%s, anyWithComplement=%s, anyWithNote=%s, anyWithNoExample=%s, anyWithNoDefinition=%s, anyWithFewExamples=%s, anyTooComplex=%s]", new Object[] { Boolean.valueOf(this.anyWithSimilar), Boolean.valueOf(this.anyWithReverse), Boolean.valueOf(this.anyWithComplement), Boolean.valueOf(this.anyWithNote), Boolean.valueOf(this.anyWithNoExample), Boolean.valueOf(this.anyWithNoDefinition), Boolean.valueOf(this.anyWithFewExamples), Boolean.valueOf(this.anyTooComplex) });
  }

  public static long getVersion()
  {
    // Fixed at 1 whatever the field values are.
    return 1L;
  }
}
