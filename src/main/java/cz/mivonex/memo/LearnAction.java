/*
 * Learning actions whose display name comes from EnumLabels for each constant.
 */
package cz.mivonex.memo;

public enum LearnAction implements Describable {
    
    Start, Suspend, Restart, Pause, Replay, Finish, Forget;
    
    @Override
    public String getName() {
        return EnumLabels.labelOf(this);
    }

}
