/*
 * Checks the lessons of a learning database for consistency and collects each problem as an
 * OpenDatabaseInfo, also printing it to stderr. validate drives the run: it clears the error list,
 * checks UUID uniqueness across elements, lesson folders and lessons and against the trash, and
 * then validates each topic's lesson folder. After that it compares item levels across topics and
 * finally stores the user database through the context. For each lesson item it checks the allowed
 * parents, membership in more than one lesson, the item rules and quiz generation; pair and
 * folder-assignment checks then run per folder over all collected items. The error list is
 * instance state that each validate call clears and returns, so one instance serves one validation
 * at a time.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

public class LessonValidator {

    public static final boolean autoFixEnabled = false;

    public static final boolean autoFixStatusEnabled = false;

    /**
     * Supplies the per-item rule checks, the strict flag that enables lesson status updates, and
     * the invalid-sequence map used to filter word pairs.
     */
    private final ItemValidator rules;

    /**
     * validate returns this same list, so a later validate call on the same instance clears the
     * list an earlier caller still holds.
     */
    private final List<OpenDatabaseInfo> errors = new LinkedList<OpenDatabaseInfo>();

    private final ValidationContext context;

    public LessonValidator(ItemValidator rules, ValidationContext context) {
        this.rules = rules;
        this.context = context;
    }

    /**
     * With a single entity its name is returned directly; otherwise names are joined with ", ", so
     * A and B give "A, B" and an empty collection gives "".
     */
    private String joinNames(Collection<? extends Entity> entities) {
        if(entities.size() == 1) {
            return entities.iterator().next().getName();
        }

        final StringBuilder b = new StringBuilder();
        final Iterator<? extends Entity> i = entities.iterator();
        while(i.hasNext()) {
            Entity entity = i.next();
            b.append(entity.getName());
            if (i.hasNext()) {
                b.append(", ");
            }
        }
        return b.toString();
    }

    /**
     * Primes the user database with the context's learn item map before it is handed to the folder
     * validation.
     */
    private UserDatabase getUserDatabase() {
        UserDatabase userDatbase = context.getUserDatabase();
        if (userDatbase == null) {
            throw new IllegalArgumentException(String.format("User database does not exist for %s",
                    context.getUserDatabase().getUser().getName()));
        }
        userDatbase.initLearnItemMap(context.getLearnItemMap());
        return userDatbase;
    }

    /**
     * Groups every element, lesson folder and lesson by UUID. Any group with more than one member
     * is reported, for example two lessons sharing a UUID give one error listing both. A UUID that
     * the trash records as removed but that still belongs to a live entity is also reported.
     */
    private void validateUniqueUuids() {
        final List<Identifiable> all = new ArrayList<Identifiable>();
        all.addAll(context.getElements());
        all.addAll(context.getLessonFolders());
        all.addAll(context.getLessons());

        final Map<UUID, List<Identifiable>> itemsByUuid = new HashMap<UUID, List<Identifiable>>();
        for (Identifiable identifiable : all) {
            List<Identifiable> items = itemsByUuid.get(identifiable.getUuid());
            if (items == null) {
                items = new ArrayList<Identifiable>(1);
                itemsByUuid.put(identifiable.getUuid(), items);
            }
            items.add(identifiable);
        }

        for (Map.Entry<UUID, List<Identifiable>> entry : itemsByUuid.entrySet()) {
            if (entry.getValue().size() > 1) {
                reportError("Duplicated uuid %s for %s", entry.getKey(), entry.getValue());
            }
        }

        final UserDatabase userDatbase = context.getUserDatabase();
        final Set<UUID> removed = userDatbase.getDatabase().getTrash().getAllRemovedIds();

        for (UUID uuid : removed) {
            if (itemsByUuid.containsKey(uuid)) {
                reportError("Already removed entity %s", itemsByUuid.get(uuid));
            }
        }
    }

    /**
     * Validates only the lessons of the folder that belong to the topic and returns each of their
     * items mapped to its lesson's level. The returned map feeds the cross-topic level check in
     * validate.
     */
    private Map<Item, Level> validateLessonFolder(UserDatabase userDatabase, Topic topic) {
        LessonFolder lessonFolder = context.findLessonFolder(topic.getFolderName());
        System.out.println(String.format("Validating lessons of: %s", lessonFolder.getName()));

        // allowedParents holds every descendant of the topic's containers, plus each container
        // that is itself an Element. allowedTopics holds the containers themselves, so an item
        // that is one of those containers also passes the parent check.
        final Set<Element> allowedParents = new HashSet<Element>();
        final Set<ElementContainer> allowedTopics = new HashSet<ElementContainer>();
        for (String elementUuid : topic.getElementUuids()) {
            final ElementContainer elementContainer = context.findElementContainer(elementUuid);
            allowedTopics.add(elementContainer);
            allowedParents.addAll(elementContainer.listAllDescendants(true));
            if (elementContainer instanceof Element) {
                allowedParents.add((Element) elementContainer);
            }
        }

        List<Lesson> lessons = lessonFolder.getLessons();
        // An empty folder throws instead of being reported, which aborts the whole validate run.
        if (lessons.isEmpty()) {
            throw new IllegalArgumentException(String.format("Lesson folder %s has no lessons!", lessonFolder));
        }

        // Taken from the full folder list, not from the topic's lessons. checkItemCount lets only
        // this lesson hold fewer than the target item count.
        final Lesson lastLesson = lessons.get(lessons.size() - 1);
        final Map<Item, Level> itemMap = new HashMap<Item, Level>(1000);

        // Built once per folder and shared by both quiz checks.
        final Map<Long, String[]> sequenceMap = AnswerGenerator
                .buildAnswerMap(userDatabase.getDatabase().getIndexes());

        for (Lesson l : lessons) {
            if (!topic.contains(l)) {
                continue;
            }

            // The folder's lesson supplies only the id; the lesson actually checked is loaded
            // through the context.
            Lesson lesson = context.loadLesson(l.getId());

            if (rules.isStrict()) {
                updateLessonStatus(userDatabase, lesson);
            }
            if (lesson.getLevel() == null) {
                reportError("Lesson %s has no level", lesson);
            }
            checkItemCount(lesson, lastLesson, topic, userDatabase);

            for (Item item : lesson.getItems()) {
                // The parent check runs only when the topic enables folder checks.
                if ( topic.isFolderCheckEnabled()
                        && (!allowedParents.contains(item.getParent())
                                && !allowedTopics.contains(item))) {
                    addError(item.getId(), "Lesson item %s has parent: %s but must be in %s",
                            item.getLabel(), item.getParent(), allowedParents);
                }
                // A duplicate is reported, but put still overwrites the entry, so the later
                // lesson's level wins.
                if (itemMap.containsKey(item)) {
                    addError(item.getId(), "Item %s is included in more lessons", item.getLabel());
                }
                itemMap.put(item, lesson.getLevel());

                try {
                    // A rule failure is recorded under the item id carried by the exception.
                    rules.validate(item, topic.getRuleSet(), context);
                } catch (ValidationException2 ex) {
                    addError(ex.getItemId(), ex.getMessage());
                }
                // The simple quiz is checked only when the folder's root folder is named "témata";
                // the sentence quiz is checked for every item.
                if ("témata".equals(lessonFolder.getRootFolder().getName())) {
                   checkSimpleQuiz(sequenceMap, item);
                }
                checkSentenceQuiz(sequenceMap, item);
            }
        }

        if (topic.isPairCheckEnabled()) {
            checkPairedItems(itemMap.keySet(), lessonFolder);
        }
        if (topic.isFolderCheckEnabled()) {
            checkFolderAssignment(itemMap.keySet(), allowedTopics);
        }

        System.out.println();
        return itemMap;
    }

    /**
     * Recomputes the lesson status from the user database and writes it through the context only
     * when it differs from the stored status.
     */
    private void updateLessonStatus(UserDatabase userDatabase, Lesson lesson) {
        final LessonStatus oldStatus = userDatabase.getLessonStatus(lesson);
        final LessonStatus newStatus = lesson.computeStatus(userDatabase);
        if (oldStatus != newStatus) {
            context.setLessonStatus(userDatabase, lesson, newStatus);
            System.out.println("Changed lesson: " + lesson + " status to: " + newStatus);
        }
    }

    /**
     * Records an error that is not tied to any item id.
     */
    private void reportError(String format, Object... args) {
        addError(null, format, args);
    }

    /**
     * validateUniqueUuids reads the user database straight from the context, before
     * getUserDatabase primes it.
     */
    public List<OpenDatabaseInfo> validate(List<Topic> topics) {
        errors.clear();

        validateUniqueUuids();

        final UserDatabase userDatabaseContext = getUserDatabase();

        // The first topic to use an item fixes its level. If topic one puts item A at level X and
        // topic two at level Y, a mismatch error is raised and X stays recorded.
        final Map<Item, Level> lessonItems = new HashMap<Item, Level>(10000);
        for (Topic topic : topics) {
            final Map<Item, Level> itemMap = validateLessonFolder(userDatabaseContext, topic);

            for (Map.Entry<Item, Level> entry : itemMap.entrySet()) {
                final Item item = entry.getKey();
                Level level = entry.getValue();
                final Level oldLevel = lessonItems.get(item);
                if (oldLevel == null) {
                    lessonItems.put(item, level);
                    continue;
                }
                if (oldLevel != level) {
                    addError(item.getId(), "Lesson item %s has level: %s but has been already used with level %s",
                            item, level, oldLevel);
                }
            }
        }

        // The user database is stored even when errors were found, so status changes made in
        // strict mode are persisted.
        context.storeUserDatabase(userDatabaseContext);
        System.out.println("Lesson validating has been finished");

        return errors;
    }

    /**
     * Builds a learn-mode repository for the item with mode 6; a null result means no quiz is
     * built for this item. A MemoException2 from getSummary becomes an error for the item.
     */
    private void checkSimpleQuiz(Map<Long, String[]> sequenceMap, Item item) {
        final ItemRepository itemRepository = LearnModeFactory
                .createForItem(item, 6, sequenceMap);
        if (itemRepository != null) {
            try {
                itemRepository.getSummary(item);
            } catch (MemoException2 ex) {
                addError(item.getId(), "Item %s simple quiz question problem: %s", item.getLabel(),
                        ex.getMessage());
            }
        }
    }

    /**
     * Only prints to stderr and never adds to the returned errors. The check is skipped when the
     * topic has no items-per-lesson setting or the lesson is still Creating. With a target of 10,
     * a middle lesson with 9 items is flagged, the last lesson with 7 passes, and the last lesson
     * with 12 is flagged.
     */
    private void checkItemCount(Lesson lesson, Lesson lastLesson, Topic topic,
            UserDatabase userDatabase) {
        final LessonStatus lessonStatus = userDatabase.getLessonStatus(lesson);
        final boolean isCreating = lessonStatus == LessonStatus.Creating;
        final Integer itemCount = topic.getItemsPerLesson();
        if (itemCount != null && !isCreating
                && ((lesson != lastLesson && lesson.getItemCount() != itemCount) || lesson.getItemCount() > itemCount)) {
            System.err
                    .println(String.format("Lesson %s has invalid count of items: %d!=%d", lesson, lesson.getItemCount(), itemCount));
        }
    }

    /**
     * Same pattern as the simple quiz but with mode 4 and getHistory; both MemoException2 and
     * PrefixedException are reported.
     */
    private void checkSentenceQuiz(Map<Long, String[]> sequenceMap, Item item) {
        final ItemRepository itemRepository = LearnModeFactory
                .createForItem(item, 4, sequenceMap);
        if (itemRepository != null) {
            try {
                itemRepository.getHistory(item);
            } catch (MemoException2 | PrefixedException ex) {
                addError(item.getId(), "Item %s sentence quiz question problem: %s", item.getLabel(),
                        ex.getMessage());
            }
        }
    }

    /**
     * Indexes every word of each collected item to the items containing it. It then maps each item
     * to its lesson across all of the folder's lessons, including lessons outside the topic. An
     * item and each of its paired items must sit in the same lesson; an item missing from the map
     * counts as lesson null.
     */
    private void checkPairedItems(Set<Item> items, LessonFolder lessonFolder) {
        final Map<String, Set<Item>> keywords = new HashMap<String, Set<Item>>();
        for (Item item : items) {
            for (String w : item.getWordSet()) {
                Set<Item> itemSet = keywords.get(w);
                if (itemSet == null) {
                    itemSet = new HashSet<Item>();
                    keywords.put(w, itemSet);
                }
                itemSet.add(item);
            }
        }

        final Map<Item, Lesson> lessonMap = new HashMap<Item, Lesson>();
        for (Lesson lesson : lessonFolder.getLessons()) {
            for (Item item : lesson.getItems()) {
                // Walks every lesson of the folder, so an item reported at the per-lesson check
                // can be reported here a second time.
                if (lessonMap.containsKey(item)) {
                    addError(item.getId(), "Item %s is in more lessons ", item.getLabel());
                }
                lessonMap.put(item, lesson);
            }
        }

        for (Item item : items) {
            final Set<Item> pairs = findPairedItems(item, keywords);
            if (pairs.isEmpty()) {
                continue;
            }

            final Lesson itemLesson = lessonMap.get(item);
            for (Item pairItem : pairs) {
                final Lesson pairItemLesson = lessonMap.get(pairItem);
                if (pairItemLesson != itemLesson) {
                    addError(item.getId(), "Item %s from lesson %s has pair %s in lesson %s",
                            item.getLabel(), itemLesson, pairItem, pairItemLesson);
                }
            }
        }
    }

    /**
     * Takes the main question text of the item's card, strips bracket characters and splits it
     * into words. For each word w, the items indexed under "ne" + w become candidates. A candidate
     * is dropped when it shares a word with the invalid-sequence set stored for w, or for the
     * item's data text when w has none. The item itself is finally removed from the result.
     */
    private Set<Item> findPairedItems(Item item, Map<String, Set<Item>> keywords) {
        final Set<Item> pairs = new HashSet<Item>();
        final QuestionTemplate credentials = item.getData().toFullXM();
        ItemKey itemKey = TemplateDecoder.createCardPair(credentials).getQuestion();

        final String[] wordSet = TextUtils.splitOnListSeparators(TextUtils
                .removeChars(itemKey.getSymbolText(itemKey.getMainQuestion(), true),
                        TextUtils.BRACKET_CHARS));
        for (String w : wordSet) {
            // items registered under the "ne"-prefixed form of the word
            final Set<Item> pairedItems = keywords.get("ne" + w);
            if (pairedItems != null) {
                Set<String> severalWords = (Set<String>) rules.getInvalidSequences().get(w);
                if (severalWords == null) {
                    severalWords = (Set<String>) rules.getInvalidSequences().get(item.getDataText());
                }
                for (Item item2 : pairedItems) {
                    if (severalWords != null && sharesKeyword(item2, severalWords)) {
                        continue;
                    }
                    pairs.add(item2);
                }
            }
        }
        pairs.remove(item);
        return pairs;
    }

    /**
     * Intersects a copy of the paired item's words, so the item's own word set is left untouched.
     */
    private boolean sharesKeyword(Item pairedItem, Set<String> severalWords) {
        final Set<String> keywords = new HashSet<String>(pairedItem.getWordSet());
        keywords.retainAll(severalWords);
        return !keywords.isEmpty();
    }

    /**
     * Checks both directions. Items inside the topic's containers that no lesson uses are
     * reported, and so are lesson items lying outside every container. A container is removed from
     * the unassigned set because a container can itself appear as a lesson item. Both reports go
     * through a TreeSet, so they follow Item's natural ordering.
     */
    private void checkFolderAssignment(Set<Item> itemMap, Set<ElementContainer> rootElements) {
        final Set<Item> containerItems = new HashSet<Item>(1000);
        final Set<Item> unassignedItems = new HashSet<Item>(itemMap);
        for (ElementContainer container : rootElements) {
            final List<Item> children = container.getItems(true);
            containerItems.addAll(children);
            unassignedItems.removeAll(children);
            unassignedItems.remove(container);
        }
        containerItems.removeAll(itemMap);
        if (!containerItems.isEmpty()) {
            SortedSet<Item> sortedSet = new TreeSet<Item>(containerItems);
            for (Item item : sortedSet) {
                addError(item.getId(), "Item %s located in folder%s: %s is not assigned to any lesson", item.getFlatText(),
                        rootElements.size() > 1 ? "s" : "", joinNames(rootElements));
            }
        }
        if (!unassignedItems.isEmpty()) {
            SortedSet<Item> sortedSet = new TreeSet<Item>(unassignedItems);
            for (Item item : sortedSet) {
                addError(item.getId(), "Item %s is not located in folder%s: %s", item.getFlatText(),
                        rootElements.size() > 1 ? "s" : "", joinNames(rootElements));
            }
        }
    }

    /**
     * The text is formatted only when arguments are given, so a message passed alone, such as an
     * exception message containing '%', is stored verbatim. Every error is printed to stderr and
     * appended to the list that validate returns.
     */
    private void addError(Long itemId, String format, Object... args) {
        if (args.length > 0) {
            format = String.format(format, args);
        }
        System.err.println(format);
        errors.add(new OpenDatabaseInfo(itemId, format));
    }
}
