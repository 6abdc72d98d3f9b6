/*
 * Runnable that passes the text_starting view id and the app_repositoryDefragmenting string to the
 * owner activity's showProgress.
 */
package cz.mivonex.memo;

public class DefragmentationStarter implements Runnable {

    public final RepositoryMaintenanceThread owner;

    public DefragmentationStarter(RepositoryMaintenanceThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showProgress(R.id.text_starting,	R.string.app_repositoryDefragmenting);
    }
}
