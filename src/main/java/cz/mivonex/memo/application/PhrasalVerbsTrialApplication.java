/*
 * Trial variant: it always reports having no user name and always uses its own trial user name,
 * even when preferences hold one.
 */
package cz.mivonex.memo.application;

public class PhrasalVerbsTrialApplication extends MemoApplication {

    public static final String TRIAL_USER_NAME = "user.phrasal-verbs.trial";

    @Override
    public boolean hasNoUserName() {
        return true;
    }

    @Override
    public String getUserName() {
        return TRIAL_USER_NAME;
    }

}
