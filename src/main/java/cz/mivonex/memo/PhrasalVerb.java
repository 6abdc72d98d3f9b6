package cz.mivonex.memo;

/**
 * Represents class of multi word verb having form VERB PARTICLE or VERB PARTICLE SUFFIX.
 */
public class PhrasalVerb extends Verb<PhrasalVerb> implements NamedItemFactory<VerbMatch> {

  public final String particle;
  public final String suffix;

  public PhrasalVerb(String source) throws PrefixedException {
    super(source);

    // Splits on single spaces, so repeated spaces produce empty parts that count toward the limit.
    String[] parts = source.split(" ");

    // Accepts two to four parts; the third and any fourth part form the suffix.
    if(parts.length < 2 || parts.length > 4) {
      throw new PrefixedException(source, "Unsupported count of parts: " + parts.length);
    }

    // Part 0 is the verb root, handled by the superclass.
    particle = parts[1].trim();

    if(parts.length >= 3) {
      // Three- and four-part forms store a suffix.
      suffix = (parts.length == 4 ? parts[2] + " " + parts[3] : parts[2]).trim();
    } else {
      suffix = null;
    }
  }

  /** @return the root followed by the particle. */
  private String getBase() {
    return getRoot() + " " + particle;
  }

  /** @return the suffix. */
  public String getSuffix() {
    return suffix;
  }

  /** @return the particle. */
  public String getParticle() {
    return particle;
  }

  @Override
  public String normalizeRoot(String verbForm) throws PrefixedException {

    int firstWhiteSpace = verbForm.indexOf(" ");

    // A leading space or no space means there is no verb before a particle.
    if(firstWhiteSpace <= 0) {
      throw new PrefixedException(verbForm, "Not a phrasal verb!");
    }

    return verbForm.substring(0, firstWhiteSpace);
  }

  @Override
  public String toString() {

    if(suffix != null) {
      return getBase() + " " + suffix;
    } else {
      return getBase();
    }
  }

  @Override
  public PhrasalVerb createForm(String root, VerbForm form) {
    return new PhrasalVerb(root, particle, suffix, form);
  }

  @Override
  public VerbMatch createByName(String verb) {

    String root = getRoot();


    // Root must be followed by a space, so a root that is only a prefix of another word is not
    // matched.
    int rootFirstIndex = Strings.indexOfWord(verb, root + " ");

    if(rootFirstIndex < 0) {
      return null;
    }

    // Particle is searched only after the root, so an earlier occurrence is skipped.
    int particleFirstIndex = Strings.indexOfFrom(verb, particle, rootFirstIndex + root.length());

    if(particleFirstIndex < 0) {
      return null;
    }

    return new VerbMatch(Range.ofLength(rootFirstIndex, root.length()), Range.ofLength(particleFirstIndex, particle.length()));
  }

  /**
   * Builds a copy with a new root or form while keeping particle and suffix.
   */
  public PhrasalVerb(String root, String particle, String suffix, VerbForm verbForm) {
    super(root, verbForm);
    this.particle = particle;
    this.suffix = suffix;
  }
}
