/*
 * Synchronizes a local user database with a server through injected proxies. It covers joining
 * server users and databases locally, uploading local changes in batches (findElements) and
 * downloading and applying server changes (addElement). Both transfer methods register a
 * ProgressListener under the caller's progress UUID in progressByUuid, which getUserSettings reads
 * so another caller can follow progress. Before each long server call, startWatchdog reserves a
 * share of the 100-point progress range and starts a background thread for it. The server's
 * SERVER_DATABASE_CONFIRM scope decides whether lesson elements are exported and what rights a
 * joined user database receives.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.DatabaseSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.server.dto.database.ServerDatabaseDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDTO;
import cz.mivonex.memo.server.dto.database.ServerUserDatabaseDTO;
import cz.mivonex.memo.server.dto.sync.PublishResultDTO;
import cz.mivonex.memo.server.dto.sync.SyncDataDTO;
import cz.mivonex.memo.server.dto.sync.SyncElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonElementDTO;
import cz.mivonex.memo.service.server.AccessControlServerProxy;
import cz.mivonex.memo.service.server.ManageUserDatabaseServerProxy;
import cz.mivonex.memo.service.server.SynchronizeDatabaseServerProxy;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

@Component
@ManagedName("synchronizeDatabaseRemote")
public class ServerSyncService implements UserDatabaseService {

    public static final Logger LOG = Logger.getLogger(ServerSyncService.class.getName());

    @Inject
    public UserService userService;

    @Inject
    public DatabaseRepository databaseIndex;

    @Inject(name = "manageUserDatabaseServerProxy")
    public ManageUserDatabaseServerProxy manageUserDatabaseProxy;

    @Inject(name = "synchronizeDatabaseServerProxy")
    public SynchronizeDatabaseServerProxy synchronizeDatabaseProxy;

    @Inject(name = "accessControlServerProxy")
    public AccessControlServerProxy accessControlProxy;

    @Inject
    public LearnStorage userDatabaseService;

    @Inject
    public SyncConverter elementSyncService;

    @Inject
    public ElementRepository2 elementRepository;

    @Inject
    public TreeStorage databaseRepository;

    /**
     * Concurrent because request threads write it while other callers read it through
     * getUserSettings and watchdog threads receive this service.
     */
    public final ConcurrentMap<UUID, ProgressListener> progressByUuid = new ConcurrentHashMap<>();

    public final int batchSize;

    public final long lastSyncTime;

    public ServerSyncService(int batchSize, long lastSyncTime) {
        this.batchSize = batchSize;
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * Lists every user database of the same database without fetching details, then fetches each
     * one fully. The updated instance is kept when it is the identical object, so it is not
     * fetched a second time.
     */
    private List<UserDatabase> getUserDatabasesForSync(UserDatabase updatedUserDatabase) {
        final List<UserDatabase> userDatabases = userDatabaseService
                .listUserDatabases(updatedUserDatabase.getDatabase().getId(), FetchMode.NO);
        final List<UserDatabase> fullUserDatabases = new ArrayList<>(userDatabases.size());
        for (UserDatabase userDatabase : userDatabases) {
            if (updatedUserDatabase == userDatabase) {
                fullUserDatabases.add(updatedUserDatabase);
            } else {
                fullUserDatabases.add(userDatabaseService.getUserDatabase(userDatabase.getId(), FetchMode.FULL));
            }
        }
        return fullUserDatabases;
    }

    /**
     * Sorts the DTO list in place with SyncElementOrderComparator, giving it the levels of the
     * local elements keyed by UUID.
     */
    private void sortByLevel(List<SyncElementDTO> elementDTOList) {
        final List<Element> elements = elementRepository.getElements();
        final Map<UUID, Object> levelByUuid = new HashMap<>();
        for (Element element : elements) {
            levelByUuid.put(element.getUuid(), element.getLevel());
        }
        Collections.sort(elementDTOList, new SyncElementOrderComparator(this, levelByUuid));
    }

    @Override
    public ProgressListener getUserSettings(UUID progressUuid) {
        // Returns null for a progress UUID that no transfer has registered.
        return progressByUuid.get(progressUuid);
    }

    @Override
    public DatabaseFetchModes joinServerDatabase(UUID serverDatabaseUuid, UUID localDatabaseUuid)
            throws MessageException, UserNameTakenException, MemoException4, DuplicateUserNameException {
        final ServerUserDatabaseDTO serverUserDatabaseDTO = manageUserDatabaseProxy
                .getServerUserDatabase(serverDatabaseUuid, localDatabaseUuid);
        if (serverUserDatabaseDTO == null) {
            throw new MemoException4(
                    String.format("Server user database for user: %s and database %s does not exist!", serverDatabaseUuid, localDatabaseUuid));
        }

        final ServerDatabaseDTO serverDatabaseDTO = synchronizeDatabaseProxy
                .joinServerDatabase(serverDatabaseUuid, localDatabaseUuid);

        // user
        User user = userService.getUserByUuid(serverUserDatabaseDTO.getUserUuid());
        if (user == null) {
            throw new IllegalStateException(String.format("User with UUID: %s does not exist exist!", serverUserDatabaseDTO.getUserUuid()));
        }

        Database database = databaseRepository.getDatabaseByUuid(serverUserDatabaseDTO.getDatabaseUuid());
        if (database == null) {
            try {
                final DatabaseSettings databaseSettings = DatabaseSettings.fromDto(serverDatabaseDTO.getSettings());
                database = databaseRepository.createDatabaseWithId(serverDatabaseDTO.getName(), databaseSettings, user,
                        serverUserDatabaseDTO.getDatabaseUuid());
            } catch (MemoException3 ex) {
                // A MemoException3 from database creation is reported as an unsupported name.
                throw new MemoException4("Server database name is not supported by the client!");
            }
        }

        final boolean canConfirm = hasConfirmAuthority(user, database);
        final AccessRights options = new AccessRights(true, true, canConfirm);

        final UserDatabase userDatabase = userDatabaseService
                .createUserDatabaseWithUuid(user, database, new UserDatabaseSettings(), options, serverUserDatabaseDTO.getUuid());

        return userDatabase.toSummary(true);
    }

    @Override
    public boolean hasViewAccess(UUID userDatabaseUuid) {
        UserDatabase userDatabase = userDatabaseService.getUserDatabaseByUuid(userDatabaseUuid, FetchMode.NO);
        final Calendar lastSyncCalendar = userDatabase.getLastConsumedCalendar();
        return synchronizeDatabaseProxy.isUpdataAvailable(userDatabaseUuid, lastSyncCalendar);
    }

    @Override
    public UserDto loadDatabase(UUID serverUserUuid, String localUserName)
            throws UserNameTakenException, Authority2Exception, MemoException6, DuplicateUserNameException {
        ServerUserDTO serverUserDTO = synchronizeDatabaseProxy.joinServerUser(serverUserUuid);

        final User user = userService.getUserByUuid(serverUserDTO.getUuid());
        if (user != null) {
            throw new Authority2Exception(String.format("User with UUID: %s already exist!", serverUserDTO.getUuid()));
        }

        try {
            final User newUser = userService.createUserWithUuid(serverUserDTO.getName(), localUserName, serverUserDTO.getUuid());
            return newUser.getCredentials();
        } catch (MemoException3 ex) {
            throw new MemoException6("Server user name is not supported by the client!");
        }
    }

    @Override
    @SneakyThrows
    public SyncCounts findElements(final UUID userDatabaseUuid, boolean publishMode, Integer batchSizeOverride,
            final UUID progressUuid) {
        final ProgressListener progress = new ProgressListener(100);
        progressByUuid.put(progressUuid, progress);

        UserDatabase userDatabase = userDatabaseService.getUserDatabaseByUuid(userDatabaseUuid, FetchMode.FULL);
        final Database database = userDatabase.getDatabase();

        progress.setTask("Element retrieving...");
        final List<SyncElementDTO> elementDTOList = elementSyncService.exportElements(userDatabase, publishMode);
        LOG.info("Elements to publish: " + elementDTOList.size());
        progress.addProgress(3);
        List<SyncLessonElementDTO> lessonElementDTOList;
        if (hasConfirmAuthority(userDatabase.getUser(), database)) {
            progress.setTask("Lesson retrieving...");
            lessonElementDTOList = elementSyncService.exportLessonElements(userDatabase, publishMode);
            LOG.info("Lesson elements to publish: " + lessonElementDTOList.size());
            progress.addProgress(2);
        } else {
            lessonElementDTOList = new ArrayList<>(0);
        }
        if (!elementDTOList.isEmpty() || !lessonElementDTOList.isEmpty()) {
            List<SyncDataDTO> syncDataDTOs = splitIntoBatches(elementDTOList, lessonElementDTOList, publishMode, batchSizeOverride);
            // splitIntoBatches always returns at least one batch, so the division is safe. With 5
            // points used and 3 batches, each batch gets 95 / 3 = 31 points, and the remaining 2
            // are filled by complete().
            int percent = (100 - progress.getCurrentValue()) / syncDataDTOs.size();
            int totalElementCount = 0;
            int totalLessonElementCount = 0;
            for (SyncDataDTO syncDTO : syncDataDTOs) {
                progress.setTask(
                        String.format("Publishing of %d elements and %d lessons", syncDTO.getElementDTOs().size(), syncDTO.getLessonElementDTOs().size()));
                startWatchdog(progress, progressUuid, percent);
                try {
                    LOG.info("Publishing is running...");
                    PublishResultDTO result = synchronizeDatabaseProxy.publishData(userDatabaseUuid, syncDTO, progressUuid);
                    LOG.info("Publishing is finished");
                    totalElementCount += result.getElements();
                    totalLessonElementCount += result.getLessonElements();
                } catch(Exception ex) {
                    LOG.log(Level.SEVERE, "Server data uploading failed!", ex);
                    AppException appException = new AppException("Server data uploading failed!", ex);
                    progress.setException(appException);
                    throw appException;
                }
            }

            // update user database
            userDatabaseService.setLastUsed(userDatabase, new Date());
            databaseIndex.update(database);
            progress.complete();
            return new SyncCounts(totalElementCount, totalLessonElementCount);
        } else {
            progress.complete();
            return new SyncCounts(0, 0);
        }
    }

    /**
     * Only the override sets the batch size. Elements are sorted first. Full batches carry no
     * lesson elements, and the final batch holds the remaining elements plus every lesson element.
     * Because the loop test is strict, 10 elements with size 4 give [0,4), [4,8) and then [8,10),
     * while 8 elements give [0,4) and then [4,8). A null or non-positive override gives a single
     * batch. The batches are subList views of the sorted list.
     */
    private List<SyncDataDTO> splitIntoBatches(List<SyncElementDTO> elementDTOList,
                                               List<SyncLessonElementDTO> lessonElementDTOList, boolean publishMode, Integer batchSizeOverride) {
        final List<SyncDataDTO> syncDataDTOs = new ArrayList<>();
        sortByLevel(elementDTOList);

        int startIndex = 0;
        int entries = elementDTOList.size();
        Integer preferredBatchSize = batchSizeOverride;
        if (preferredBatchSize != null && preferredBatchSize > 0) {
            for (startIndex = 0; entries > preferredBatchSize + startIndex; startIndex += preferredBatchSize) {
                List<SyncElementDTO> syncElementDTOs = elementDTOList.subList(startIndex, preferredBatchSize + startIndex);
                final SyncDataDTO syncDataDTO = new SyncDataDTO(syncElementDTOs, new ArrayList<SyncLessonElementDTO>(0), publishMode);
                syncDataDTOs.add(syncDataDTO);
            }
        }
        List<SyncElementDTO> syncElementDTOs = elementDTOList.subList(startIndex, entries);
        final SyncDataDTO syncDataDTO = new SyncDataDTO(syncElementDTOs, lessonElementDTOList, publishMode);
        syncDataDTOs.add(syncDataDTO);
        return syncDataDTOs;
    }

    /**
     * Asks the server every time; true as soon as any authority lists the SERVER_DATABASE_CONFIRM
     * scope.
     */
    private boolean hasConfirmAuthority(User user, Database database) {
        for (Authority2 authority : accessControlProxy.getServerUserAuthorities(user.getUuid(), database.getUuid())) {
            if(authority.getScopes().contains("SERVER_DATABASE_CONFIRM")) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SneakyThrows
    public SyncCounts addElement(UUID userDatabaseUuid, final UUID progressUuid) {
        final ProgressListener progress = new ProgressListener(100);
        progressByUuid.put(progressUuid, progress);
        UserDatabase userDatabase = userDatabaseService.getUserDatabaseByUuid(userDatabaseUuid, FetchMode.FULL);
        final Calendar oldSyncCalendar = userDatabase.getLastConsumedCalendar();
        final Date now = new Date();

        progress.setTask("Element loading...");
        startWatchdog(progress, progressUuid, 15);
        SyncDataDTO syncDataDTO;
        try {
            LOG.info("Downloading is running...");
            syncDataDTO = synchronizeDatabaseProxy.loadData(userDatabaseUuid, oldSyncCalendar, progressUuid);
            progress.finishStep(15);
            LOG.info("Downloading was finished");
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, "Server data downloading failed!", ex);
            AppException appException = new AppException("Server data downloading failed!", ex);
            progress.setException(appException);
            throw appException;
        }

        // A null result means the server had nothing new, so the sync timestamp is left unchanged.
        if (syncDataDTO == null) {
            LOG.info("No new data was found");
            progress.complete();
            return new SyncCounts(0, 0);
        }

        try {
            Database database = userDatabase.getDatabase();
            progress.setTask(" elements loading...");
            SyncCoordinator.ElementSyncContext elementSyncContext = elementSyncService.elementsFrom(database, syncDataDTO.getElementDTOs());
            progress.addProgress(5);

            progress.setTask(" lesson elements loading...");
            SyncCoordinator.LessonSyncContext lessonSyncContext = elementSyncService.lessonElementsFrom(database, syncDataDTO.getLessonElementDTOs());
            progress.addProgress(2);

            List<UserDatabase> userDatabases = getUserDatabasesForSync(userDatabase);
            int percent = (int) Math.round((100 - progress.getCurrentValue()) * 0.8);
            progress.setTask(syncDataDTO.getElementDTOs().size() + " elements updating...");
            int elementResultCount = elementSyncService.applyElements(userDatabases, elementSyncContext, progress, percent);
            LOG.info("Updated elements: " + elementResultCount);

            progress.setTask(syncDataDTO.getLessonElementDTOs().size() + " lesson elements updating...");
            // The originating user database is passed separately from the full list, alongside the
            // shared lesson context.
            int lessonElementResultCount = elementSyncService.applyLessonElements(userDatabases, userDatabase, lessonSyncContext, progress, 100 - progress.getCurrentValue());
            LOG.info("Updated lesson elements: " + lessonElementResultCount);

            // Runs only after both apply steps succeed, so a failed run starts again from the old
            // calendar.
            userDatabaseService.setLastUsedAndFlag(userDatabase, now, syncDataDTO.isFullDataAccess());

            progress.complete();
            return new SyncCounts(elementResultCount, lessonElementResultCount);
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, "Data updating failed!", ex);
            progress.setException(new AppException("Server data updating failed!", ex));
            // The progress receives an AppException, while the caller receives a
            // MemoCheckedException, which is rethrown undeclared through @SneakyThrows.
            throw new MemoCheckedException("Server data updating failed!", ex);
        }
    }

    /**
     * Reserves percent points above the current value as the watchdog's target; with 5 points used
     * and 31 reserved, the target is 36. A target above the listener's maximum throws before any
     * thread is started. The returned flag starts false and is shared with the watchdog thread.
     */
    private AtomicBoolean startWatchdog(final ProgressListener progress, final UUID progressUuid, final int percent) {
        final int oldValue = progress.getCurrentValue();
        final int newValue = oldValue + percent;
        if (newValue > progress.getMaxValue()) {
            throw new IllegalArgumentException("Percent exceeds 100% " + newValue);
        }

        final AtomicBoolean loadingActive = new AtomicBoolean(false);
        // watches the remote progress in the background
        new Thread(new ProgressWatchdog(this, loadingActive, progress, newValue, progressUuid, oldValue, percent),
                "Watchdog").start();

        return loadingActive;
    }
}
