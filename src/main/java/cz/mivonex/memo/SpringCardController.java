package cz.mivonex.memo;

public final class SpringCardController extends AnimatorProviderGroup<CardModel> {
  public static final float DAMPING_RATIO = 0.92F;

  public SpringCardController() {
    super(createCardModel(), createSpringConfig());
  }

  public static AnimationProvider createSpringConfig() {
    SpringBehavior spring = new SpringBehavior();
    // The spring starts disabled. A damping ratio just below 1 gives only slight overshoot.
    spring.setEnabled(false);
    spring.setDampingRatio(DAMPING_RATIO);

    return spring;
  }

  public static CardModel createCardModel() {
    return new CardModel();
  }
}
