package cz.mivonex.memo;

/**
 * Posted task that shows the starting progress message for repository migration.
 */
public class MigrationStarter implements Runnable {

    public final RepositoryMaintenanceThread owner;

    public MigrationStarter(RepositoryMaintenanceThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner.activity is read when the task runs, not when it is posted.
        owner.activity.showProgress(R.id.text_starting, R.string.app_repositoryMigrating);
    }
}
