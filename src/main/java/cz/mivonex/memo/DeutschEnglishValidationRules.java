package cz.mivonex.memo;

/**
 * Rules of the German database with English questions: the German noun rules unchanged.
 */
public class DeutschEnglishValidationRules extends GermanNounValidator {
}
