/*
 * Base for lesson fragments that are learnable only for forward questions and go back by
 * continuing the learning flow.
 */
package cz.mivonex.memo;

public abstract class LessonScreenBase extends AbstractItemFragment {

    public LessonScreenBase(final int layout) {
        super(layout);
    }

    @Override
    public boolean isLearnable() {
        return isForwardQuestion();
    }

    public void navigateBack(final BaseActivity activity) {
        LearnFlow.continueLearning(activity);
    }

}
