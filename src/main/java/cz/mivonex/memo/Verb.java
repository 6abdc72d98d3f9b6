/*
 * Base class for verbs that expands a root into inflected forms. conjugate builds, in order, a
 * gerund, a third-person form, past tense forms and past participle forms. It uses the
 * irregular-verb tables where they have an entry and regular English rules otherwise, and wraps
 * each form through the subclass's createForm. The root itself is not in the result.
 */
package cz.mivonex.memo;

import java.util.LinkedList;
import java.util.List;

/**
 * Representation of a verb.
 *
 */
public abstract class Verb<T extends Verb<T>> {

  /** Verb root (infinitive). */
  public final String root;

  public final VerbForm form;

  /**
   * normalizeRoot runs before the subclass constructor body, so an override must not rely on
   * subclass fields. The form is always INFINITIVE.
   */
  public Verb(String root) throws PrefixedException {
    super();

    this.root = normalizeRoot(root);
    this.form = VerbForm.INFINITIVE;
  }

  /**
   * Stores root as given, without normalizeRoot, and cannot throw PrefixedException.
   */
  public Verb(String root, VerbForm form) {
    super();

    this.root = root;
    this.form = form;
  }

  public abstract String normalizeRoot(String root)
      throws PrefixedException;

  public List<T> conjugate() {
    List<T> infinitives = new LinkedList<>();
    final String ingForm = EnglishWordForms.toIngForm(root);
    infinitives.add(createForm(ingForm, VerbForm.GERUND));
    final String thirdPerson = EnglishWordForms.toThirdPersonForm(root);
    infinitives.add(createForm(thirdPerson, VerbForm.THIRD_PERSON));
    // An irregular entry may list several past forms, each becoming its own PAST_TENSE entry; null
    // means no entry and falls back to the regular rule.
    final String[] pastSimpleForms = IrregularVerbs.getPastSimples(root);
    if (pastSimpleForms != null) {
      for (final String pastSimpleForm : pastSimpleForms) {
        infinitives.add(createForm(pastSimpleForm, VerbForm.PAST_TENSE));
      }

    } else {
      final String pastSimpleForm = EnglishWordForms.toPastForm(root);
      infinitives.add(createForm(pastSimpleForm, VerbForm.PAST_TENSE));
    }
    final String[] pastParticipleForms = IrregularVerbs.getPastParticiples(root);
    if (pastParticipleForms != null) {
      for (final String pastParticipleForm : pastParticipleForms) {
        infinitives.add(createForm(pastParticipleForm, VerbForm.PAST_PARTICIPLE));
      }

    } else {
      // Regular participles reuse toPastForm, so for a verb absent from both tables the past tense
      // and past participle entries hold the same string.
      final String pastParticipleForm = EnglishWordForms.toPastForm(root);
      infinitives.add(createForm(pastParticipleForm, VerbForm.PAST_PARTICIPLE));
    }
    return infinitives;
  }

  public abstract T createForm(String form, VerbForm wordForm);

  public VerbForm getForm() {
    return form;
  }

  public String getRoot() {
    return root;
  }
}
