/*
 * Manages the learning queues of a user database. It decides which lessons or paused items to
 * start within the remaining study capacity, builds practice id lists from learn data, serves the
 * next question for each activity mode and records graded answers. Starting begins at the
 * configured level and moves to Level.next() whenever a level yields nothing, for up to MAX_ROUNDS
 * rounds. An answer goes through applyAnswer, which updates scheduling data and moves the item
 * between queues, and then answer persists the database and the item's learn data. The queues live
 * on the UserDatabase, and apart from constants this class keeps only its injected collaborators.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.UserDatabaseHistory;
import cz.mivonex.memo.entity.database.UserDatabaseLearnData;
import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.DrillRepetition;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonContainer;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Not synchronized manager of the learning queues.
 */
public class LearnManager implements ItemPicker {

	/** Maximum number of selection rounds. */
	public static final int MAX_ROUNDS = 10;

	public static final Logger LOG = Logger.getLogger(LearnManager.class.getName());
	/**
	 * Added to the difficulty factor on each widening pass of fetchPracticeIds.
	 */
	public static final float DIFFICULTY_STEP = 0.5f;
	/**
	 * Upper limit for that widening, and the fixed factor that hasPracticeItems checks for
	 * difficulty practice.
	 */
	public static final float MAX_DIFFICULTY = 4.5f;

	/** Lowest lapse count used when widening the practice selection. */
	public static final int MIN_LAPSES = 3;

	public static final byte NO_VALUE = -1;

	/**
	 * Fixed grade for hasPracticeItems, and the lowest grade code that fetchPracticeIds widens
	 * down to.
	 */
	public static final Grade DEFAULT_GRADE = Grade.B;

	@Inject
	public LessonRepository lessonRegistry;
	@Inject
	public LearnStorage learnStorage;
	@Inject
	public ItemDao itemShuffler;
	@Inject
	public LearnItemRepository learnItemRepository;
	@Inject
	public LessonDao learnDao;
	@Inject
	public LearnScheduler scheduleCalculator;

	/**
	 * Collects the ids already in learning: the repository's learn item ids plus the item id of
	 * every stored learn item. The set merges any duplicates.
	 */
	private Set<Long> getExcludedItemIds(UserDatabase db) {
		Set<Long> ids = new HashSet<>(learnItemRepository.getLearnItemIds(db));
		for (LearnItem excluded : learnItemRepository.getAllLearnItems(db)) {
			ids.add(excluded.getItemId());
		}
		return ids;
	}

	/**
	 * Capacity is the proposed burden minus current progress, rounded up and floored at zero. For
	 * example, burden 20 and progress 17.5 give ceil(2.5) = 3, and progress 25 gives 0.
	 */
	private int getRemainingCapacity(UserDatabase db) {
		float count = learnItemRepository.getProgress(db);
		int remaining = (int) Math.ceil(db.getSettings().getProposedBurden() - count);
		return Math.max(remaining, 0);
	}

	/**
	 * Lists the ids of lesson items not yet excluded, in lesson order, after passing each lesson
	 * to updateLesson. An item that appears in two lessons is listed twice, since the excluded set
	 * is not updated while walking.
	 */
	private List<Long> getUnlearnedItemIds(UserDatabase db) {
		List<Long> result = new LinkedList<>();
		Set<Long> excluded = getExcludedItemIds(db);
		List<Lesson> lessons = learnDao.listByDatabase(db);
		for (Lesson lesson : lessons) {
			lessonRegistry.updateLesson(lesson);
			Set<Item> lessonItems = lesson.getItems();
			for (Item item : lessonItems) {
				long id = item.getId();
				if (!excluded.contains(id)) {
					result.add(id);
				}
			}
		}
		return result;
	}

	/**
	 * Same walk as getUnlearnedItemIds, but it stops at the first item that is not excluded.
	 */
	private boolean hasUnlearnedItems(UserDatabase db) {
		Set<Long> excluded = getExcludedItemIds(db);
		List<Lesson> lessons = learnDao.listByDatabase(db);
		for (Lesson lesson : lessons) {
			lessonRegistry.updateLesson(lesson);
			Set<Item> lessonItems = lesson.getItems();
			for (Item item : lessonItems) {
				long id = item.getId();
				if (!excluded.contains(id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keeps the lessons whose folder is not suspended in the database. Each kept lesson goes to
	 * deleteLesson and then updateLesson before it is added. Suspended ones are dropped without
	 * either call.
	 */
	private List<Lesson> prepareLessons(List<Lesson> lessons, UserDatabase db) {
		List<Lesson> filtered = new ArrayList<>(lessons.size());
		for (Lesson lesson : lessons) {
			if (!db.isSuspended(lesson.getFolder())) {
				lessonRegistry.deleteLesson(lesson);
				lessonRegistry.updateLesson(lesson);
				filtered.add(lesson);
			}
		}
		return filtered;
	}

	@Override
	public void startNewItems(UserDatabase db) {
		List<LearnItem> repeatItems = learnItemRepository.getRepeatItems(db);
		learnStorage.replaceLearnItems(db, repeatItems);
	}

	@Override
	public void startAllItems(UserDatabase db) {
		List<LearnItem> repeatItems = learnItemRepository.getRepeatItems(db);
		List<LearnItem> newItems = learnItemRepository.getNewItems(db);
		learnStorage.replaceLearnItemsAndQueue(db, newItems, repeatItems);
	}

	@Override
	public int startLessons(UserDatabase db, LessonStarter starter) {
		// Each round either starts the lessons found at keyLevel or, when none are found, moves to
		// the next level. A level switch also uses up a round.
		int capacity = getRemainingCapacity(db);
		int lessonCount = 0;

		Level keyLevel = db.getSettings().getLevel();
		for (int round = 0; round < MAX_ROUNDS && capacity > 0; round++) {
			List<Lesson> lessons = findStartableLessons(db, keyLevel, capacity);
			if (lessons.isEmpty()) {
				// A null next level means no level is left, so the count so far is returned.
				keyLevel = keyLevel.next();
				if (keyLevel == null)
					return lessonCount;
				continue;
			}

			for (Lesson lesson : lessons) {
				try {
					starter.onLesson(lesson);
					// Capacity drops by the lesson's whole item count, so it can go negative and
					// end the loop. A failing lesson is only logged and is not counted.
					capacity -= lesson.getItemCount();
					lessonCount++;
				} catch (Exception e) {
					LOG.warning("Lesson starting failed: " + e.getMessage());
				}
			}
			LOG.info("Automatically started lessons: " + lessons);
		}

		return lessonCount;
	}

	/**
	 * Refills the new learning queue, limited to the items of the container when one is given.
	 * 
	 * @param db
	 * @param container
	 *            to select items from, or null for all items
	 */
	@Override
	public void filterQueueByContainer(UserDatabase db, LessonContainer container) {
		// Clearing first leaves the queue holding only what setLearnItems stores below.
		db.getNewLearningQueue().clear();

		List<LearnItem> learnItems = learnItemRepository.getNewItems(db);

		if (container != null) {
			List<Item> containerItems = container.getItemList();
			List<LearnItem> newList = new LinkedList<>();
			for (LearnItem learnItem : learnItems) {
				// Matching uses contains on the container's item list, so items are compared with
				// equals.
				if (containerItems.contains(learnItem.getItem())) {
					newList.add(learnItem);
				}
			}
			learnItems = newList;
		}

		learnStorage.setLearnItems(db, learnItems);
	}

	@Override
	public void resetQueue(UserDatabase db) {
		filterQueueByContainer(db, null);
	}

	@Override
	public LearnStats getStatistics(UserDatabase db) {
		// The active count is the size of the new item list, while the paused count comes from the
		// repository's separate count method.
		int activeCount = learnItemRepository.getNewItems(db).size();
		int pausedCount = learnItemRepository.countNewItems(db);
		int finalCount = db.getFinalDrillQueue().size();

		return new LearnStats(activeCount, pausedCount, finalCount);
	}

	@Override
	public void refresh(UserDatabase db) {
		learnStorage.reloadUserDatabase(db);
	}

	/**
	 * @return Ordered list of lessons suitable to start.
	 */
	private List<Lesson> sortLessonsByLevel(UserDatabase db, Level keyLevel) {
		List<Lesson> lessons = learnDao.listBy(db, SelectionMode.AllAvailable, keyLevel);
		lessons = prepareLessons(lessons, db);
		if (lessons.size() > 1) {
			Map<Lesson, Integer> levelMap = new HashMap<>();
			for (Lesson lesson : lessons) {
				float total = lesson.getFolder().getLessons().size();
				// Position as a percentage of the folder, rounded up: order 3 in a folder of 8
				// lessons gives ceil(37.5) = 38.
				int level = (int) Math.ceil(lesson.getOrder() * 100 / total);
				levelMap.put(lesson, level);
			}
			// The comparator receives the precomputed map. Sorting is skipped for zero or one
			// lesson.
			Collections.sort(lessons, new LessonComparator2(this, levelMap));
		}
		return lessons;
	}

	@Override
	public void queueForPractice(UserDatabase db, Marker2 settings) {
		// Clearing first leaves only the practice items in the new learning queue.
		db.getNewLearningQueue().clear();

		// A null count makes fetchPracticeIds run a single query without widening.
		List<Long> ids = fetchPracticeIds(db, settings, null);
		List<LearnItem> learnItems = new ArrayList<>(ids.size());
		for (Long id : ids) {
			LearnItem learnItem = learnItemRepository.getLearnItem(db, id);
			learnItems.add(learnItem);
		}
		learnStorage.setLearnItems(db, learnItems);
	}

	private boolean hasPracticeItems(UserDatabase db, Marker2 settings) {
		UserDatabaseLearnData learnData = db.getLearnData();
		// Each practice type is checked at the limit that fetchPracticeIds widens toward, not at
		// the settings' own starting value.
		if (settings instanceof DifficultyPractice) {
			DifficultyPractice difficulty = (DifficultyPractice)settings;
			List<Long> ids = learnData.getIdsBelowFactor(MAX_DIFFICULTY, difficulty.getMaxHourDelay());
			return !ids.isEmpty();

		} else if (settings instanceof RepetitionPractice) {
			RepetitionPractice practice = (RepetitionPractice)settings;
			List<Long> ids = learnData.getDueIds(MIN_LAPSES, practice.getMinDayDelay());
			return !ids.isEmpty();

		} else if (settings instanceof PracticeSettings) {
			PracticeSettings old = (PracticeSettings)settings;
			List<Long> ids = learnData.getDueIdsForGrade(DEFAULT_GRADE, old.getMaxHourDelay());
			return !ids.isEmpty();

		} else {
			throw new IllegalStateException("Unsupported practicing type: " + settings.getClass());
		}
	}

	@Override
	public int startItems(UserDatabase db, ItemPickerListener listener) {
		// remaining counts down for each picked item, while capacity keeps the starting value, and
		// that starting value is what the method returns.
		int capacity = getRemainingCapacity(db);
		int remaining = capacity;

		Level keyLevel = db.getSettings().getLevel();
		for (int round = 0; round < MAX_ROUNDS && remaining > 0; round++) {
			// Each round selects up to remaining paused items at keyLevel. An empty selection
			// moves to the next level, and the method returns at once when no level is left.
			ItemSelection selection = selectItemsToStart(db, keyLevel, remaining);
			List<Item> items = selection.getItems();
			if (items.isEmpty()) {
				keyLevel = keyLevel.next();
				if (keyLevel == null)
					return capacity;
				continue;
			}

			// Shuffles the selection's own list in place, so items from the selected lessons are
			// picked in random order.
			Collections.shuffle(items);

			for (Item item : items) {
				try {
					listener.onItemPicked(item);
					// Only successfully picked items reduce remaining. A failure is logged and
					// that item is skipped.
					remaining--;
				} catch (Exception e) {
					LOG.warning("Item starting failed: " + e.getMessage());
				}
			}
			LOG.info("Automatically started items: " + items);

			// Lessons whose paused items were all selected are marked Learning after picking.
			for (Lesson lesson : selection.getFinishedLessons()) {
				learnStorage.setLessonStatus(db, lesson, LessonStatus.Learning);
			}
		}

		return capacity;
	}

	/**
	 * Selects ready lessons with paused items until their items cover the capacity.
	 */
	public List<Lesson> findStartableLessons(UserDatabase db, Level keyLevel, int capacity) {
		List<Lesson> lessons = sortLessonsByLevel(db, keyLevel);
		// Read once and shared by every isPausedItem check below.
		List<Long> learningIds = db.getLearnData().getItemIds();
		List<Lesson> candidates = new LinkedList<>();

		// pausedItems accumulates across lessons. With capacity 10, lessons with 6 and 5 paused
		// items give 6 and then 11, so both lessons are returned after the second.
		int pausedItems = 0;
		for (Lesson lesson : lessons) {
			Set<Item> itemsForLesson = lesson.getItems();
			if (db.getLessonStatus(lesson) != LessonStatus.Ready || itemsForLesson.isEmpty()) {
				continue;
			}
			boolean hasPausedItems = false;
			for (Item item : itemsForLesson) {
				if (isPausedItem(db, learningIds, item)) {
					pausedItems++;
					hasPausedItems = true;
				}
			}

			if (hasPausedItems) {
				candidates.add(lesson);

				if (pausedItems >= capacity)
					return candidates;

			} else {
				// A Ready lesson with no paused items is marked Learning here and is not returned.
				learnStorage.setLessonStatus(db, lesson, LessonStatus.Learning);
			}
		}
		return candidates;
	}

	public ItemSelection selectItemsToStart(UserDatabase db, Level keyLevel, int capacity) {
		List<Lesson> lessons = sortLessonsByLevel(db, keyLevel);
		List<Long> learningIds = db.getLearnData().getItemIds();
		ItemSelection outputs = new ItemSelection();
		for (Lesson lesson : lessons) {
			List<Item> itemsForLesson = new ArrayList<>(lesson.getItems());
			if (db.getLessonStatus(lesson) != LessonStatus.Ready || itemsForLesson.isEmpty()) {
				continue;
			}
			// Sorting by ItemIdComparator means the items that fit under capacity follow that
			// order rather than set iteration order.
			ItemIdComparator comparator = new ItemIdComparator(this);
			Collections.sort(itemsForLesson, comparator);

			boolean missingItem = false;
			boolean hasPausedItems = false;
			for (Item item : itemsForLesson) {
				if (isPausedItem(db, learningIds, item)) {
					hasPausedItems = true;
					// Paused items are taken while the shared selection is below capacity, and any
					// paused item left over sets missingItem. With capacity 3 and a lesson of 5
					// paused items, 3 are stored and the lesson is left unfinished.
					if (outputs.getItems().size() < capacity) {
						outputs.storeItem(item);
					} else {
						missingItem = true;
					}
				}
			}

			// A lesson counts as finished when none of its paused items was left out. This
			// includes lessons with no paused items at all.
			if (!missingItem) {
				outputs.storeLesson(lesson);
			}

			if (!hasPausedItems) {
				learnStorage.setLessonStatus(db, lesson, LessonStatus.Learning);
			} else if (outputs.getItems().size() >= capacity) {
				return outputs;
			}
		}

		return outputs;
	}

	/**
	 * With a null count each branch queries once. With a count, the criterion is widened and the
	 * query repeated until enough ids are found or the limit is passed, and the last result is
	 * returned.
	 */
	private List<Long> fetchPracticeIds(UserDatabase db, Marker2 settings, Integer count) {
		UserDatabaseLearnData learnData = db.getLearnData();
		List<Long> result;

		if (settings instanceof DifficultyPractice) {
			DifficultyPractice dif = (DifficultyPractice)settings;
			float factor = dif.getFactor();
			do {
				result = learnData.getIdsBelowFactor(factor, dif.getMaxHourDelay());
				// With factor 3.0 and a count that is never met, this queries at 3.0, 3.5, 4.0 and
				// 4.5, then stops when the factor reaches 5.0.
				factor += DIFFICULTY_STEP;
			} while (count != null && result.size() < count && factor <= MAX_DIFFICULTY);

		} else if (settings instanceof RepetitionPractice) {
			RepetitionPractice practice = (RepetitionPractice)settings;
			int minLapses = practice.getMinLapses();
			do {
				result = learnData.getDueIds(minLapses, practice.getMinDayDelay());
				// The lapse count is lowered each pass, but never below MIN_LAPSES.
				minLapses--;
			} while (count != null && result.size() < count && minLapses >= MIN_LAPSES);
		} else if (settings instanceof PracticeSettings) {
			PracticeSettings old = (PracticeSettings)settings;
			Grade minGrade = Grade.fromGradeKey(old.getMaxGrade());
			do {
				result = learnData.getDueIdsForGrade(minGrade, old.getMaxHourDelay());
				// Each pass moves the grade down one step, and the loop ends once its code falls
				// below DEFAULT_GRADE's code.
				minGrade = minGrade.shift(-1);
			} while (count != null && result.size() < count && minGrade.getCode() >= DEFAULT_GRADE.getCode());

		} else {
			throw new IllegalStateException("Unsupported practicing type: " + settings.getClass());
		}
		return result;
	}

	private boolean isPausedItem(UserDatabase db, List<Long> learningIds, Item item) {
		// Items already in learn data never count as paused. Otherwise the stored learn item's
		// status decides, and Suspended counts the same as Paused.
		if (learningIds.contains(item.getId()))
			return false;

		LearnItem learnItem = learnItemRepository.findLearnItemForItem(db, item);
		LearnStatus status = LearnItem.getStatusOf(learnItem);
		return (status == LearnStatus.Suspended) || (status == LearnStatus.Paused);
	}

	@Override
	public List<Long> getPracticeIds(UserDatabase db, Marker2 settings, Integer count) {
		// New practice ignores count and returns every unlearned id.
		if (settings instanceof NewPracticeSettings) {
			return getUnlearnedItemIds(db);
		}

		return fetchPracticeIds(db, settings, count);
	}

	private LearnItemQuestion createNextItem(UserDatabase db, LearnItem item) {
		if (item == null) {
			return null;
		} else {
			// The reverse-answer percentage is the threshold passed to isDue, and isDue's result
			// selects the reverse direction for the question.
			int dueThreshold = db.getSettings().getReverseAnswerPercentage();
			boolean reverseQuestion = item.getLearnData().isDue(dueThreshold);
			return new LearnItemQuestion(item, reverseQuestion);
		}
	}

	/**
	 * @return <code>true</code> if there is something to practice.
	 */
	@Override
	public boolean hasPractice(UserDatabase db, Marker2 settings) {
		if (settings instanceof NewPracticeSettings) {
			return hasUnlearnedItems(db);
		}

		return hasPracticeItems(db, settings);
	}

	@Override
	public Map<GradeKey, Float> getGradeProbabilities(UserDatabase db, Item item) {
		// Throws when the item has no learn item. Otherwise the scheduler's per-grade weights for
		// the database's difficulty are re-keyed from Grade to GradeKey.
		LearnItem learnItem = learnItemRepository.findLearnItemForItem(db, item);
		if (learnItem == null) {
			throw new IllegalStateException(String.format("Item %s has no learning!", item));
		}
		LearnData data = learnItem.getLearnData();
		Difficulty difficulty = learnStorage.getUserDatabaseSettings(db.getId()).getDifficulty();
		Map<Grade, Float> weights = scheduleCalculator.getGradeWeights(data, difficulty);
		Map<GradeKey, Float> result = new EnumMap<>(GradeKey.class);
		for (Map.Entry<Grade, Float> entry : weights.entrySet()) {
			result.put(entry.getKey().toGradeKey(), entry.getValue());
		}
		return result;
	}

	@Override
	public LearnItemQuestion getNextItem(UserDatabase db, ItemActivity mode) {
		if (mode.isActiveLearn() == false)
			throw new IllegalStateException("This action is not allowed in the mode: " + mode);

		switch (mode) {
			case Memorizing:
			case Learning: {
				// In Memorizing mode an empty new queue yields null through createNextItem.
				LearnItem newItem = db.getNewLearningQueue().next();
				// Learning continues with the repetition queue once no new item is left
				if (newItem == null && mode != ItemActivity.Memorizing)
					break;
				return createNextItem(db, newItem);
			}
			case FinalDrill: {
				DrillRepetition repetition = db.getFinalDrillQueue().next();
				if (repetition == null)
					return null;
				LearnItem item = repetition.getLearnItem();
				// Drill questions take the reverse flag stored on the repetition instead of
				// recomputing it.
				return new LearnItemQuestion(item, repetition.isReverseQuestion());
			}

			case Repeating:
			case Practicing:
				break;

			default:
				throw new IllegalStateException("Unsupported learning mode " + mode + " !");

		}
		// Reached by Repeating, by Practicing, and by Learning when the new queue is empty.
		LearnItem item = db.getRepetitionQueue().next();
		return createNextItem(db, item);
	}

	/** Applies the grade to the item in the queue of the given mode. */
	private LearnItem applyAnswer(UserDatabase db, ItemActivity mode, LearnQuestion question, Grade grade) {
		// changeData decides whether scheduling data and history are updated, and new learning
		// items require it.
		boolean changeData = mode.isLearningStep();
		UserDatabaseHistory history = db.getHistory();
		Difficulty difficulty = db.getSettings().getDifficulty();

		LearnItem item;
		// item is assigned only in memorizing modes. A memorizing mode other than Memorizing whose
		// item is not in the new queue is tested against the later branches.
		if (mode.isMemorizing() && ((item = db.getNewLearningQueue().get(question.getItemId())) != null)) {
			if (changeData == false)
				throw new IllegalArgumentException("New learning items must be allways initialized with changed data!");

			scheduleCalculator.saveLearnData(item.getLearnData(), grade, difficulty, question.getWeight(), question.isReverseQuestion());
			history.addNewLearningGrade(grade);

			// The status is saved on its own with ONLY_STATUS, and answer saves the learn data
			// afterwards.
			item.setStatus(LearnStatus.Learning);
			learnItemRepository.updateLearnItemStatus(item, LocalLearnItemManager.LearnItemEditMode.ONLY_STATUS);

			// A grade above C takes the item out of new learning. Otherwise it is made active in
			// repetition for the question's direction.
			if (grade.isAboveC()) {
				db.removeNewLearning(item);

			} else {
				learnStorage.setRepetitionActive(db, item, question.isReverseQuestion());
			}

		} else if (mode.isMemorizing() && mode == ItemActivity.Memorizing) {
			throw new IllegalArgumentException("New learning item " + question + " is not present in the new learning queue!");

		} else if (mode.isRepeatingOrPractice()) {
			item = db.getRepetitionQueue().get(question.getItemId());
			if (item == null) {
				throw new IllegalArgumentException("Repeted item " + question + " is not present in the repetition queue!");
			}

			if (changeData) {
				scheduleCalculator.updateLearnData(item.getLearnData(), grade, difficulty, question.getWeight(), question.isReverseQuestion());
				history.addRepetitionGrade(grade);
			}

			// A grade above C removes the item from repetition. Otherwise setRepetitionInactive is
			// applied for the question's direction.
			if (grade.isAboveC()) {
				db.removeRepetition(item);

			} else {
				learnStorage.setRepetitionInactive(db, item, question.isReverseQuestion());
			}

		} else if (mode == ItemActivity.FinalDrill) {
			DrillRepetition repetition = db.getFinalDrillQueue().get(question.getItemId());
			if (repetition == null) {
				throw new IllegalArgumentException("Repeted item " + question + " is not present in the final drill queue!");
			}

			if (changeData) {
				LearnData data = repetition.getLearnItem().getLearnData();
				// The grade is checked together with the repetition's mistake count.
				scheduleCalculator.canGrade(data, grade, repetition.getMistakes());
				history.addFinalDrillGrade(grade);
			}

			item = repetition.getLearnItem();

			// A grade above C also removes the repetition from the database. Otherwise only
			// removeRepetition is called.
			if (grade.isAboveC()) {
				learnStorage.removeRepetitionFromDatabase(repetition, db);

			} else {
				learnStorage.removeRepetition(repetition);
			}

		} else {
			throw new IllegalArgumentException("Unsupported mode: " + mode);
		}

		return item;
	}

	@Override
	public void delayOldestTimestamp(UserDatabase db, int skip) {
		UserDatabaseLearnData learnData = db.getLearnData();
		List<Long> allTimes = learnData.getDueTimes();
		// Does nothing when there are skip due times or fewer.
		if (allTimes.size() > skip) {
			Collections.sort(allTimes);
			// After sorting, index skip selects the (skip+1)-th oldest time; skip 0 selects the
			// oldest.
			Long fromTimestamp = allTimes.get(skip);

			long current = System.currentTimeMillis();
			// How far the chosen time lies in the past. A time 5 hours overdue gives a shift of 6
			// hours, which places it one hour after now. A time not yet due shifts nothing.
			long toTimestamp = current - fromTimestamp;
			if (toTimestamp > 0) {
				// shift by one more hour
				learnData.shiftDueTimes(fromTimestamp, toTimestamp + 3600000L);
				learnStorage.updateUserDatabase(db);
			}
		}
	}

	@Override
	public LearnItem answer(UserDatabase db, ItemActivity mode, LearnQuestion question, Grade grade) {
		// applyAnswer throws for an unsupported mode or an item missing from its queue, so nothing
		// is saved in those cases.
		LearnItem item = applyAnswer(db, mode, question, grade);
		learnStorage.updateUserDatabase(db);
		learnItemRepository.updateLearnItemStatus(item, LocalLearnItemManager.LearnItemEditMode.ONLY_LEARN_DATA);

		// Outside final drill the item is also upserted into the database's learn data, which
		// needs a second save. A null learn data skips this step.
		if (mode != ItemActivity.FinalDrill) {
			UserDatabaseLearnData learnData = db.getLearnData();
			if (learnData != null) {
				learnData.upsertItem(item);
				learnStorage.updateUserDatabase(db);
			}
		}
		return item;
	}

	/**
	 * Items selected to start and the lessons whose paused items were all selected.
	 */
	public static class ItemSelection {

		/**
		 * Both lists are handed out live, and startItems shuffles items in place.
		 */
		public final List<Item> items = new LinkedList<>();
		public final List<Lesson> finishedLessons = new LinkedList<>();

		private void storeItem(Item item) {
			items.add(item);
		}

		private void storeLesson(Lesson lesson) {
			finishedLessons.add(lesson);
		}

		public List<Lesson> getFinishedLessons() {
			return finishedLessons;
		}

		public List<Item> getItems() {
			return items;
		}

		@Override
		public String toString() {
			String format = "ItemsToMemorized [items=%s, finishedLessons=%s]";
			return String.format(format, items, finishedLessons);
		}
	}

}
