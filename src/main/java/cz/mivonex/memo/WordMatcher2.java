/*
 * Matches a fixed word inside a string, returning its range only when the word is not followed by
 * a letter.
 */
package cz.mivonex.memo;

public class WordMatcher2 implements NamedItemFactory<SingleOccurrence> {
   public final String text;

   public WordMatcher2(String text) {
      this.text = text;
   }

   public String getText() {
      return text;
   }

   @Override
   public String toString() {
      return text;
   }

   @Override
   public SingleOccurrence createByName(String httpPath) {
      // Only the position returned here is checked: for text cat, cat/x gives the range at 0 of
      // length 3, cat also matches at the end, cats gives null; the preceding character is never
      // checked.
      final int index = Strings.indexOf(httpPath, text);
      if (index < 0) {
         return null;
      }
      final int afterIndex = index + text.length();
      if (afterIndex == httpPath.length()) {
         return new SingleOccurrence(Range.ofLength(index, text.length()));
      } else if (!Character.isLetter(httpPath.charAt(afterIndex))) {
         return new SingleOccurrence(Range.ofLength(index, text.length()));
      } else {
         return null;
      }
   }
}
