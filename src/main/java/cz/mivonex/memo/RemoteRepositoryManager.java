/*
 * Implements RemoteRepository by delegating to the injected ItemRepository4: disconnect calls
 * refresh, pushRepository saves and pullRepository loads the given file location, and
 * getRemoteStatus returns its getLessonRepository result. Only pushRepository also records the
 * current time, through updateSettingsTimestamp.
 */
package cz.mivonex.memo;

import java.util.Date;

@ManagedName("manageRepositoryRemote")
public class RemoteRepositoryManager implements RemoteRepository {

    @Inject
    public ItemRepository4 remoteRepository;

    @Inject
    public ApplicationSettingsService repositoryStatus;

    @Override
    public void disconnect() {
        remoteRepository.refresh();
    }

    @Override
    public void pushRepository(String repositoryFileLocation) {
        remoteRepository.saveNote(repositoryFileLocation);
        repositoryStatus.updateSettingsTimestamp(new Date());
    }

    @Override
    public void pullRepository(String repositoryFileLocation) {
        remoteRepository.loadNote(repositoryFileLocation);
    }

    @Override
    public RepositoryInfo getRemoteStatus() {
        return remoteRepository.getLessonRepository();
    }

}
