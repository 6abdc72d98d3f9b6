package cz.mivonex.memo;

/**
 * Verb forms, each with an English example.
 */
public enum VerbForm {

	INFINITIVE, // to eat
	GERUND, // eating
	THIRD_PERSON, // he eats
	PAST_TENSE, // he went
	PAST_PARTICIPLE // gone

}
