/*
 * Describes a topic as a lesson folder name, a list of element container UUIDs, a Validation rule
 * set and two flags for extra checks. Every create overload wraps its UUID or UUID array into a
 * list and leaves the pair check off, while createVariant turns both checks on for a single
 * container. Validation combines a scope, a gap mode, a pronunciation mode and Options with
 * example limits, and its four factory methods build preset rule sets.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.Arrays;
import java.util.List;

/**
 * A validated topic: a lesson folder, the element containers its items come from and the rules
 * its items are checked with.
 */
public class Topic {

    /**
     * toString returns only this name, so printing a Topic or concatenating it yields the folder
     * name.
     */
    public final String folderName;
    /**
     * Built with Arrays.asList, so the list has a fixed size: add or remove throw
     * UnsupportedOperationException. For the array overloads, writes go through to the caller's
     * array.
     */
    public final List<String> elementUuids;
    public final Validation ruleSet;
    public final boolean pairCheckEnabled;
    public final boolean folderCheckEnabled;

    public Topic(String folderName, List<String> elementUuids, Validation ruleSet,
            boolean pairCheckEnabled, boolean folderCheckEnabled) {
        this.folderName = folderName;
        this.elementUuids = elementUuids;
        this.ruleSet = ruleSet;
        this.pairCheckEnabled = pairCheckEnabled;
        this.folderCheckEnabled = folderCheckEnabled;
    }

    /**
     * Defaults the folder check to true; e.g. create("A", "u", r) gives folder "A", list ["u"],
     * pair check false and folder check true.
     */
    public static Topic create(String folderName, String elementUuid, Validation ruleSet) {
        return create(folderName, new String[]{elementUuid}, ruleSet, true);
    }

    public static Topic create(String folderName, String[] elementUuids, Validation ruleSet) {
        return create(folderName, elementUuids, ruleSet, true);
    }

    public static Topic create(String folderName, String elementUuid, Validation ruleSet, boolean folderCheckEnabled) {
        return create(folderName, new String[]{elementUuid}, ruleSet, folderCheckEnabled);
    }

    /**
     * All four create overloads end here, which is why none of them can enable the pair check.
     */
    public static Topic create(String folderName, String[] elementUuids, Validation ruleSet, boolean folderCheckEnabled) {
        return new Topic(folderName, Arrays.asList(elementUuids), ruleSet, false, folderCheckEnabled);
    }

    /**
     * Creates a topic whose items are also checked for pairs (a word and its "ne" form) placed
     * in different lessons.
     */
    public static Topic createVariant(String folderName, String elementUuid, Validation ruleSet) {
        return new Topic(folderName, Arrays.asList(elementUuid), ruleSet, true, true);
    }

    public String getFolderName() {
        return folderName;
    }

    public List<String> getElementUuids() {
        return elementUuids;
    }

    public Validation getRuleSet() {
        return ruleSet;
    }

    public boolean isPairCheckEnabled() {
        return pairCheckEnabled;
    }

    public boolean isFolderCheckEnabled() {
        return folderCheckEnabled;
    }

    public boolean contains(Lesson lesson) {
        return true;
    }

    public Integer getItemsPerLesson() {
        return null;
    }

    @Override
    public String toString() {
        return folderName;
    }

    /**
     * The rules the items of a topic are checked with.
     */
    public static class Validation {

        public enum Scope {
            Any, OnlySentence
        }

        public enum GapMode {
            None, ExampleGaps, MainAnswerGaps
        }

        public enum PronunciationMode {
            Required, Ignored, Never
        }

        public final Scope scope;
        public final Options options;
        public final GapMode gapMode;
        public final PronunciationMode pronunciationMode;

        public Validation(Scope scope, Options options, GapMode gapMode, PronunciationMode pronunciationMode) {
            this.scope = scope;
            this.options = options;
            this.gapMode = gapMode;
            this.pronunciationMode = pronunciationMode;
        }

        /**
         * With all three Options values null, examples are not allowed, no sentence minimum
         * applies and length is unlimited; pronunciation is Never.
         */
        public static Validation phrase() {
            return new Validation(Scope.OnlySentence, new Options(null, null, null), GapMode.None,
                    PronunciationMode.Never);
        }

        /**
         * Holds the same values as general() but is a separate instance, and Validation does not
         * override equals, so the two presets are unequal under equals.
         */
        public static Validation phrasalVerb() {
            return new Validation(Scope.Any, new Options(1, null, Options.DEFAULT_LENGTH), GapMode.None,
                    PronunciationMode.Required);
        }

        /**
         * Differs from general() only in ExampleGaps and in pronunciation being Ignored rather
         * than Required.
         */
        public static Validation functional() {
            return new Validation(Scope.Any, new Options(1, null, Options.DEFAULT_LENGTH), GapMode.ExampleGaps,
                    PronunciationMode.Ignored);
        }

        public static Validation general() {
            return new Validation(Scope.Any, new Options(1, null, Options.DEFAULT_LENGTH), GapMode.None,
                    PronunciationMode.Required);
        }

        public Scope getScope() {
            return scope;
        }

        public Options getOptions() {
            return options;
        }

        public GapMode getGapMode() {
            return gapMode;
        }

        public PronunciationMode getPronunciationMode() {
            return pronunciationMode;
        }

        /**
         * Example requirements; null minimum examples means examples are not allowed, null
         * minimum example sentences means none are required, a null length means no limit.
         */
        public static class Options {

            public static final int DEFAULT_LENGTH = 100;

            /**
             * These are Integer, not int, so null can carry the meanings in the class comment;
             * unboxing a null value throws NullPointerException.
             */
            public final Integer minExamples;
            public final Integer minExampleSentences;
            public final Integer length;

            public Options(Integer minExamples, Integer minExampleSentences, Integer length) {
                this.minExamples = minExamples;
                this.minExampleSentences = minExampleSentences;
                this.length = length;
            }

            public Integer getMinExamples() {
                return minExamples;
            }

            public Integer getMinExampleSentences() {
                return minExampleSentences;
            }

            public Integer getLength() {
                return length;
            }
        }
    }
}
