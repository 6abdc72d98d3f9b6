/*
 * Pairs one User with one Database and holds that user's learning state for it: settings objects,
 * a history, learn data, lesson statuses by lesson id, hidden elements, suspended lesson folders,
 * and three round-robin queues for new learnings, repetitions and final drills. addDrill and
 * addDrillRepetition move a learn item out of the new-learning or repetition queue and append a
 * DrillRepetition to the final-drill queue. No constructor fills the learnItemsByItem lookup, so
 * initLearnItemMap must run before getLearnItem or getLearnStatus. Equality and hashing use only
 * id, and ordering is by user, then by database name.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.DatabaseFetchModes;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.Identifiable;
import cz.mivonex.memo.InjectField;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.UniqueConstraints;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.database.settings.UserDatabaseWebSources;
import cz.mivonex.memo.entity.element.DrillRepetition;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@ClassLevels
@UniqueConstraints(@UniqueConstraints.UniqueConstraint(columnNames = { "user", "database" }))
public class UserDatabase implements Identifiable, Entity, Comparable<UserDatabase> {

    @PrimaryKey
    public long id;
    public UUID uuid;
    public User user;
    public Database database;
    @InjectField
    public UserDatabaseSettings settings;
    @InjectField
    public UserDatabaseGuiSettings guiSettings;
    @InjectField
    public UserDatabaseWebSources webSources;
    @InjectField
    public UserDatabaseHistory history;
    @InjectField
    public UserDatabaseLearnData learnData;
    @InjectField
    public UserDatabaseLessonsToLearn lessonsToLearn;

    // Maps a lesson id to a status code; a lesson with no entry reads as LessonStatus.Creating.
    public Map<Long, Byte> lessonStatuses;
    // Elements hidden from this user; membership is tested with equals in a linear scan.
    public Set<Element> invisibleElements;
    public Set<LessonFolder> suspendedLessonFolders;

    public Queue<LearnItem> newLearningQueue;
    public Queue<LearnItem> repetitionQueue;
    public Queue<DrillRepetition> finalDrillQueue;

    // Transient, so it is not part of Java serialization; it stays null until initLearnItemMap
    // assigns it.
    public transient volatile Map<Item, LearnItem> learnItemsByItem;

    // lastPublished and lastConsumed start null and are set through their setters.
    public Date created, loaded, lastPublished, lastConsumed;
    public boolean fullDataAccess;

    public UserDatabase() {}

    // For a newly made pairing: random UUID, created set to now, loaded null.
    public UserDatabase(User user, Database database, UserDatabaseSettings settings) {
        this(user, database, settings, UUID.randomUUID(), new Date(), null);
    }

    // For a pairing with a known UUID: created null, loaded set to now.
    public UserDatabase(User user, Database database, UserDatabaseSettings settings, UUID uuid) {
        this(user, database, settings, uuid, null, new Date());
    }

    public UserDatabase(User user, Database database, UserDatabaseSettings settings, UUID uuid,
            Date created, Date loaded) {
        // All four checks run before any field is assigned.
        Preconditions2.checkNotNull(user);
        Preconditions2.checkNotNull(database);
        Preconditions2.checkNotNull(uuid);
        Preconditions2.checkNotNull(settings);

        this.uuid = uuid;
        this.user = user;
        this.database = database;
        this.settings = settings;
        // Every part other than settings starts fresh and empty. The queues and lessonStatuses are
        // pre-sized to 128 entries, which is only a starting capacity.
        this.guiSettings = new UserDatabaseGuiSettings();
        this.webSources = new UserDatabaseWebSources();
        history = new UserDatabaseHistory();
        learnData = new UserDatabaseLearnData();
        lessonsToLearn = new UserDatabaseLessonsToLearn();
        lessonStatuses = new HashMap<Long, Byte>(128);
        invisibleElements = new HashSet<Element>();
        suspendedLessonFolders = new HashSet<LessonFolder>();
        newLearningQueue = new Queue<LearnItem>(128);
        repetitionQueue = new Queue<LearnItem>(128);
        finalDrillQueue = new Queue<DrillRepetition>(128);

        this.created = created;
        this.loaded = loaded;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        // Joins the two names; user "u1" and database "d1" give "u1 - d1". It throws if user or
        // database is null, as after the no-argument constructor.
        return getUser().getName() + " - " + getDatabase().getName();
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    public UserDatabaseSettings getSettings() {
        return settings;
    }

    public Database getDatabase() {
        return database;
    }

    public User getUser() {
        return user;
    }

    public UserDatabaseGuiSettings getGuiSettings() {
        return guiSettings;
    }

    public Date getLastPublished() {
        return lastPublished;
    }

    public Date getLastConsumed() {
        return lastConsumed;
    }

    public UserDatabaseWebSources getWebSources() {
        return webSources;
    }

    public UserDatabaseHistory getHistory() {
        return history;
    }

    public Set<LessonFolder> getSuspendedLessonFolders() {
        return suspendedLessonFolders;
    }

    public Queue<LearnItem> getNewLearningQueue() {
        return newLearningQueue;
    }

    public Queue<LearnItem> getRepetitionQueue() {
        return repetitionQueue;
    }

    public Queue<DrillRepetition> getFinalDrillQueue() {
        return finalDrillQueue;
    }

    public UserDatabaseLearnData getLearnData() {
        return learnData;
    }

    // Wraps the list in a new UserDatabaseLearnData. Passing null sets the field to null, so
    // getLearnData can then return null.
    public void setLearnData(List<LearnData> learnData) {
        if (learnData != null) {
            this.learnData = new UserDatabaseLearnData(learnData);
        } else {
            this.learnData = null;
        }
    }

    public UserDatabaseLessonsToLearn getLessonsToLearn() {
        return lessonsToLearn;
    }

    public Set<Element> getInvisibleElements() {
        return invisibleElements;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Same hash scheme as User: only id counts, with its high 32 bits folded into the low
        // ones.
        result = prime * result + (int) (id ^ id >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match; id alone decides equality.
        if (UserDatabase.class != obj.getClass()) {
            return false;
        }
        UserDatabase other = (UserDatabase) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    public Date getCreated() {
        return created;
    }

    public Date getLoaded() {
        return loaded;
    }

    public void setLastPublished(Date lastPublished) {
        this.lastPublished = lastPublished;
    }

    public void setLastConsumed(Date lastConsumed) {
        this.lastConsumed = lastConsumed;
    }

    @Override
    public String toString() {
        return getName();
    }

    // Settings are always included; GUI settings and web sources are added only when
    // includeSettings is true.
    public DatabaseFetchModes toSummary(boolean includeSettings) {
        DatabaseFetchModes dto = new DatabaseFetchModes(id, uuid, user.getCredentials(),
                database.createDto(true), created, loaded, lastPublished, lastConsumed);
        dto.setSettings(settings.toDto());
        if (includeSettings) {
            dto.setGuiSettings(guiSettings.toDto());
            dto.setWebSources(webSources.toDto());
        }
        return dto;
    }

    // Calls toSummary(false) for each element in iteration order, so these summaries never carry
    // GUI settings or web sources.
    public static List<DatabaseFetchModes> toSummaries(Collection<UserDatabase> users) {
        List<DatabaseFetchModes> result = new ArrayList<DatabaseFetchModes>(users.size());
        for (UserDatabase object : users) {
            result.add(object.toSummary(false));
        }
        return result;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setSettings(UserDatabaseSettings settings) {
        this.settings = settings;
    }

    public void setGuiSettings(UserDatabaseGuiSettings guiSettings) {
        this.guiSettings = guiSettings;
    }

    // Queue.add skips items already queued. The shuffle then reorders the whole live list in
    // place, new and old items alike, while the queue's cursor keeps its numeric position.
    public void addNewLearnings(List<LearnItem> newLearnings) {
        newLearningQueue.addAll(newLearnings);
        Collections.shuffle(newLearningQueue.getData());
    }

    // Copies both source lists into new ArrayLists, so later changes to the argument's lists do
    // not reach this object; the elements themselves are shared.
    public void setWebSources(UserDatabaseWebSources webSources) {
        this.webSources = new UserDatabaseWebSources(new ArrayList<>(webSources
                .getQuestionSources()), new ArrayList<>(
                webSources.getAnswerSources()));
    }

    public void setHistory(UserDatabaseHistory history) {
        this.history = history;
    }

    public void setLessonsToLearn(UserDatabaseLessonsToLearn lessonsToLearn) {
        this.lessonsToLearn = lessonsToLearn;
    }

    // Returns null while lastConsumed is null. Otherwise it returns a Calendar in the default time
    // zone and locale, set to lastConsumed.
    public Calendar getLastConsumedCalendar() {
        if (lastConsumed == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(lastConsumed);
        return cal;
    }

    public boolean isSuspended(LessonFolder folder) {
        for (LessonFolder sus : suspendedLessonFolders) {
            if (sus.equals(folder)) {
                return true;
            }
        }
        return false;
    }

    // Adds the folder only when no equal folder is present.
    public void suspendFolder(LessonFolder folder) {
        if (!isSuspended(folder)) {
            suspendedLessonFolders.add(folder);
        }
    }

    // Rebuilds the set from a snapshot and drops every element equal to folder. Clearing and
    // refilling keeps the same set object, so references taken from getSuspendedLessonFolders stay
    // current.
    public void unsuspendFolder(LessonFolder folder) {
        Set<LessonFolder> newList = new HashSet<LessonFolder>(suspendedLessonFolders);
        suspendedLessonFolders.clear();
        for (LessonFolder sco : newList) {
            if (!sco.equals(folder)) {
                suspendedLessonFolders.add(sco);
            }
        }
    }

    public boolean isVisible(Element e) {
        for (Element en : invisibleElements) {
            if (en.equals(e)) {
                return false;
            }
        }
        return true;
    }

    public Map<Long, Byte> getLessonStatuses() {
        return lessonStatuses;
    }

    public LessonStatus getLessonStatus(Lesson lesson) {
        // Looks up the status by lesson id. A missing entry means Creating; otherwise
        // LessonStatus.fromCode turns the byte back into a status.
        Byte statusCode = lessonStatuses.get(lesson.getId());
        if (statusCode != null) {
            return LessonStatus.fromCode(statusCode);
        } else {
            return LessonStatus.Creating;
        }
    }

    public void setLessonStatus(Lesson lesson, LessonStatus status) {
        // Overwrites any earlier status for the same lesson id.
        lessonStatuses.put(lesson.getId(), status.getCode());
    }

    // Merges the two maps: incoming codes replace those with the same id, and other entries are
    // kept.
    public void putLessonStatuses(Map<Long, Byte> insertions) {
        for (Map.Entry<Long, Byte> entry : insertions.entrySet()) {
            lessonStatuses.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int compareTo(UserDatabase o) {
        // User order decides first, and database names are compared only when it returns 0. Two
        // pairings whose users have equal names are therefore ordered by database name.
        int c = getUser().compareTo(o.getUser());
        if (c == 0) {
            return getDatabase().getName().compareTo(o.getDatabase().getName());
        } else {
            return c;
        }
    }

    // Mirror of suspendFolder, for elements.
    public void hideElement(Element e) {
        if (isVisible(e)) {
            invisibleElements.add(e);
        }
    }

    // Same snapshot-and-refill removal as unsuspendFolder, so the set object returned by
    // getInvisibleElements stays the same.
    public void showElement(Element e) {
        Set<Element> newList = new HashSet<Element>(invisibleElements);
        invisibleElements.clear();
        for (Element sco : newList) {
            if (!sco.equals(e)) {
                invisibleElements.add(sco);
            }
        }
    }

    public LearnItem getLearnItem(Item item) {
        // Fails fast when the lookup was never built; an item with no entry returns null.
        if (learnItemsByItem == null) {
            throw new IllegalStateException("Call initLearnItemOptimization before this method!");
        } else {
            return learnItemsByItem.get(item);
        }
    }

    public LearnStatus getLearnStatus(Item item) {
        // Passes null on when the item has no learn item in the lookup.
        return LearnItem.getStatusOf(getLearnItem(item));
    }

    // Replaces any earlier lookup; an item that appears twice keeps the later learn item.
    public void initLearnItemMap(List<LearnItem> itemsOfType) {
        learnItemsByItem = new HashMap<Item, LearnItem>(itemsOfType.size());
        for (LearnItem learnItem : itemsOfType) {
            learnItemsByItem.put(learnItem.getItem(), learnItem);
        }
    }

    public void addRepetitions(List<LearnItem> repetitions) {
        // Items already queued are skipped before weighting.
        repetitionQueue.addAll(repetitions);
        // Each queued repetition gets weight 0 when due for this percentage and 1 otherwise;
        // weight 0 items sort first.
        final int reverseAnswerPercentage = settings.getReverseAnswerPercentage();
        // Sized from repetitions but filled for every queued item; the size is only a starting
        // capacity.
        Map<LearnData, Integer> reversedMap = new HashMap<LearnData, Integer>(repetitions.size());
        for (LearnItem li : repetitionQueue.getData()) {
            LearnData learnData = li.getLearnData();
            // Keyed by LearnData, so items with equal learn data share one weight, the one written
            // last.
            reversedMap.put(learnData, learnData.isDue(reverseAnswerPercentage) ? 0 : 1);
        }
        // Sorts the whole queue; every queued item, older or new, has a weight in reversedMap.
        Collections.sort(repetitionQueue.getData(), new Comparator<LearnItem>() {
            @Override
            public int compare(LearnItem one, LearnItem other) {
                LearnData learnDataOne = one.getLearnData();
                LearnData learnDataOther = other.getLearnData();

                int oneWeight = reversedMap.get(learnDataOne);
                int otherWeight = reversedMap.get(learnDataOther);
                // Example: a due item (weight 0) against one that is not due (weight 1) gives -1,
                // so the due item sorts first whatever the dates.
                int weight = oneWeight - otherWeight;
                if (weight != 0) {
                    return weight;
                }
                // oldest is less:

                return learnDataOne.getNextRepetition().compareTo(learnDataOther.getNextRepetition());
            }

        });
    }

    public void setFullDataAccess(boolean fullDataAccess) {
        this.fullDataAccess = fullDataAccess;
    }

    public boolean isFullDataAccess() {
        return fullDataAccess;
    }

    public boolean hasCreated() {
        return created != null;
    }

    public Date getCreatedOrLoaded() {
        return created == null ? loaded : created;
    }

    private DrillRepetition createDrillRepetition(LearnItem item, boolean reversed) {
        DrillRepetition drillRepetition = new DrillRepetition(item, reversed);
        // Queue.add ignores a drill equal to one already queued, yet the new object is still
        // returned.
        finalDrillQueue.add(drillRepetition);
        return drillRepetition;
    }

    public DrillRepetition addDrill(LearnItem item, boolean reversed) {
        // Removal does nothing when the item is not in the new-learning queue; the drill is queued
        // either way.
        removeNewLearning(item);
        return createDrillRepetition(item, reversed);
    }

    public DrillRepetition addDrillRepetition(LearnItem item, boolean reversed) {
        // Same as addDrill, but takes the item out of the repetition queue.
        removeRepetition(item);
        return createDrillRepetition(item, reversed);
    }

    public LearnItem removeNewLearning(LearnItem item) {
        // Returns the removed item or null; Queue.removeItem also moves the queue cursor back when
        // needed.
        return newLearningQueue.removeItem(item);
    }

    public LearnItem removeRepetition(LearnItem item) {
        return repetitionQueue.removeItem(item);
    }

    public DrillRepetition removeFinalDrill(DrillRepetition drillRepetition) {
        return finalDrillQueue.removeItem(drillRepetition);
    }

}
