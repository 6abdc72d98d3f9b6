/*
 * Loads a learning workflow from an XML resource with JiBX and turns it into a graph that maps
 * each learning status to the actions allowed from it and the status each action leads to. Query
 * methods read that graph in both directions. The create methods choose one transition object per
 * action; applyTransition then checks every item's current status against the graph before running
 * the transition. Transition helpers persist changes through the injected stores. The graph is
 * built once in the constructor; the stores arrive later by field injection and are used only by
 * methods called after construction.
 */
package cz.mivonex.memo;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.schema.workflow.StatusType;
import cz.mivonex.memo.schema.workflow.TransitionType;
import cz.mivonex.memo.schema.workflow.WorkflowType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@Component
@ManagedName("manageItemLearnStatusLocal")
public class LearnWorkflowManager implements LearnService {

	/** The name of the configuration file. */
	public static final String FILE_NAME = "/workflow.xml";

	/**
	 * The encoding of the configuration file.
	 */
	public static final String ENCODING = "UTF-8";

	@Inject
	public LearnStorage userDatabaseDao;

	@Inject
	public LearnItemRepository learnItemDao;

	/**
	 * Built once and never replaced. A status that has no node in it makes getIdsWithStatus,
	 * hasStatus and getItemsByStatus throw IllegalArgumentException.
	 */
	public final StatusGraph workflow;

	/**
	 * Constructs this manager. Reads default workflow from {@value #FILE_NAME}
	 * configuration file.
	 */
	public LearnWorkflowManager() {
		IUnmarshallingContext context;
		try {
			// Each of the three loading stages rethrows its failure as IllegalStateException, so a
			// broken configuration stops construction.
			context = BindingDirectory.getFactory(WorkflowType.class).createUnmarshallingContext();
		} catch (JiBXException e) {
			throw new IllegalStateException("JIBX initializing has failed!", e);
		}

		WorkflowType workflowType;
		try {
			workflowType = (WorkflowType) context.unmarshalDocument(getClass().getResourceAsStream(FILE_NAME),
					ENCODING);
		} catch (JiBXException e) {
			throw new IllegalStateException("Workflow parsing from file " + FILE_NAME + " has failed!", e);
		}

		try {
			// Catches every Exception because the enum lookups inside throw
			// IllegalArgumentException for unknown names, and those should also report the file.
			workflow = buildWorkflow(workflowType);
		} catch (Exception e) {
			throw new IllegalStateException("Workflow creating from file " + FILE_NAME + " has failed!", e);
		}
	}

	private LearnStatus parseStatus(String statusString) {
		// Enum.valueOf throws IllegalArgumentException for a name that is not a constant; during
		// construction that exception is wrapped above.
		LearnStatus status = LearnStatus.valueOf(statusString);
		if (status == null) {
			throw new IllegalStateException("Undefined workflow status " + statusString + " !");
		}
		return status;
	}

	@Override
	public Map<LearnStatus, Set<LearnAction>> getItemsByStatus() {
		Map<LearnStatus, Set<LearnAction>> statusMap = new HashMap<LearnStatus, Set<LearnAction>>();
		for (LearnStatus status : LearnStatus.values()) {
			statusMap.put(status, getIdsWithStatus(status));
		}
		return statusMap;
	}

	@Override
	public Map<LearnAction, Set<LearnStatus>> getStatusesByUser() {
		Map<LearnAction, Set<LearnStatus>> statusMap = new HashMap<LearnAction, Set<LearnStatus>>();
		for (LearnAction event : LearnAction.values()) {
			statusMap.put(event, getStatusesForEvent(event));
		}
		return statusMap;
	}

	private Set<LearnStatus> getStatusesForEvent(LearnAction event) {
		// TreeSet keeps the statuses in enum declaration order.
		Set<LearnStatus> users = new TreeSet<LearnStatus>();
		for (StatusNode status : workflow.getNodes().values()) {
			if (status.getEvents().containsKey(event)) {
				users.add(status.getStatus());
			}
		}
		return users;
	}

	@Override
	public LearnItem createLearnItem(UserDatabase database, Item e, LearnAction event) throws AccessDeniedException {
		Set<Item> entities = new HashSet<Item>();
		entities.add(e);
		List<LearnItem> learnItems = createLearnItems(database, entities, event);
		return learnItems.isEmpty() ? null : learnItems.get(0);
	}

	@Override
	public List<LearnItem> createLearnItems(UserDatabase database, Collection<Item> entities, LearnAction event)
			throws AccessDeniedException {
		// Each supported action has its own transition type. Any other action raises
		// IllegalStateException, not AccessDeniedException.
		if (event.equals(LearnAction.Start)) {
			return applyTransition(database, entities, new LearnItemProcessor(this, this, event));
		} else if (event.equals(LearnAction.Restart)) {
			return applyTransition(database, entities, new LearnStatusUpdater(this, this, event));
		} else if (event.equals(LearnAction.Pause)) {
			return applyTransition(database, entities, new PausingLearnItemUpdater(this, this, event));
		} else if (event.equals(LearnAction.Replay)) {
			return applyTransition(database, entities, new LearningAssigner(this, this, event));
		} else if (event.equals(LearnAction.Finish)) {
			return applyTransition(database, entities, new MarkLearnedAction(this, this, event));
		} else if (event.equals(LearnAction.Forget)) {
			return applyTransition(database, entities, new ForgettingLearnItemUpdater(this, this, event));
		} else if (event.equals(LearnAction.Suspend)) {
			return applyTransition(database, entities, new SuspendingLearnItemUpdater(this, this, event));
		} else {
			throw new IllegalStateException("Unsupported event: " + event);
		}
	}

	/**
	 * For each entity in turn, looks up its learn item, reads its status and runs the transition
	 * only if the graph allows the action. For entities [a, b] where only a is allowed, a is
	 * executed first and b then throws; nothing here undoes a.
	 */
	private List<LearnItem> applyTransition(UserDatabase database, Collection<Item> entities, Transition2 t)
			throws AccessDeniedException {
		List<LearnItem> learnItems = new LinkedList<LearnItem>();
		for (Item entity : entities) {
			LearnItem learnItem = learnItemDao.findLearnItemForItem(database, entity);
			LearnStatus currentStatus = LearnItem.getStatusOf(learnItem);
			LearnAction event = t.getEvent();
			if (!hasStatus(currentStatus, event)) {
				throw new AccessDeniedException("Event " + event + " is not allowed for learning status " + currentStatus);
			} else {
				learnItems.add(t.execute(database, entity, learnItem, currentStatus));
			}
		}
		return learnItems;
	}

	@Override
	public List<LearnItem> mergeLearnItems(UserDatabase database, Collection<Item> itemsToLearn,
			Collection<LearnItem> itemsToRestart) {
		List<LearnItem> learnItems = new LinkedList<LearnItem>();
		for (Item e : itemsToLearn) {
			learnItems.add(learnItemDao.getLearnItemForItem(database, e));
		}
		for (LearnItem learnItem : itemsToRestart) {
			learnItem.setStatus(LearnStatus.WaitForLearning);
			learnItemDao.updateLearnItemStatus(learnItem, LocalLearnItemManager.LearnItemEditMode.ONLY_STATUS);
			learnItems.add(learnItem);
		}
		return learnItems;
	}

	@Override
	public Set<LearnAction> getIdsWithStatus(LearnStatus status) {
		Map<LearnAction, LearnStatus> events = StatusGraph.getNode(workflow, status).getEvents();
		// Copies the keys into a sorted set, so callers can change the result without touching the
		// graph.
		return new TreeSet<LearnAction>(events.keySet());
	}

	@Override
	public boolean hasStatus(LearnStatus status, LearnAction event) {
		return StatusGraph.getNode(workflow, status).getNextStatus(event) != null;
	}

	/**
	 * First pass builds a node per status from its transitions; a repeated action in one status
	 * keeps the last target. The second pass requires every target status to have its own node, so
	 * any status reachable through a transition can be looked up later.
	 */
	private StatusGraph buildWorkflow(WorkflowType workflowType) {
		Map<LearnStatus, StatusNode> statusNodes = new HashMap<LearnStatus, StatusNode>();
		for (StatusType statusType : workflowType.getStatuList()) {
			LearnStatus status = parseStatus(statusType.getName());
			Map<LearnAction, LearnStatus> events = new HashMap<LearnAction, LearnStatus>();
			for (TransitionType transitionType : statusType.getTransitionList()) {
				events.put(parseEvent(transitionType), parseStatus(transitionType.getResult()));

				// Because this check sits inside the transition loop, a repeated status is
				// rejected only when its later entry lists a transition.
				if (statusNodes.containsKey(status)) {
					throw new IllegalStateException("Workflow status " + status + " is duplicated!");
				}
			}
			statusNodes.put(status, new StatusNode(status, events));
		}
		for (StatusNode node : statusNodes.values()) {
			for (LearnStatus status : node.getEvents().values()) {
				if (!statusNodes.containsKey(status)) {
					throw new IllegalStateException("Workflow status " + node + " is not defined!");
				}
			}
		}
		return new StatusGraph(statusNodes);
	}

	private LearnAction parseEvent(TransitionType transitionType) {
		LearnAction event = LearnAction.valueOf(transitionType.getEvent());
		if (event == null) {
			throw new IllegalStateException("Undefined workflow transition " + event + " !");
		}
		return event;
	}

	/**
	 * Inner class, so its helpers use the manager's stores. Each subclass's execute returns the
	 * item that goes into the result list.
	 */
	abstract class Transition2 {
		public final LearnAction event;

		public Transition2(LearnAction event) {
			super();
			this.event = event;
		}

		public abstract LearnItem execute(UserDatabase database, Item entity, LearnItem learnItem,
				LearnStatus currentStatus);

		public LearnAction getEvent() {
			return event;
		}

		public void setLearnStatus(LearnItem learnItem, LearnStatus status) {
			learnItem.setStatus(status);
			// Saves only the status field.
			learnItemDao.updateLearnItemStatus(learnItem, LocalLearnItemManager.LearnItemEditMode.ONLY_STATUS);
		}

		public void clearLearnData(LearnItem learnItem) {
			learnItem.getLearnData().clear();
			// Empties the learn data in place, then saves only the learn data.
			learnItemDao.updateLearnItemStatus(learnItem, LocalLearnItemManager.LearnItemEditMode.ONLY_LEARN_DATA);
		}

		public void deleteLearnItem(LearnItem learnItem) {
			// Removes the item from its user database before deleting the item itself.
			userDatabaseDao.removeLearnItem(learnItem);
			learnItemDao.deleteLearnItem(learnItem);
		}

	}

	private static class StatusGraph {

		public final Map<LearnStatus, StatusNode> statusNodes;

		public StatusGraph(Map<LearnStatus, StatusNode> statusNodes) {
			super();
			this.statusNodes = statusNodes;
		}

		/**
		 * Delegates to findNode, which throws instead of returning null.
		 */
		public static StatusNode getNode(StatusGraph workflow, LearnStatus status) {
			return workflow.findNode(status);
		}

		private StatusNode findNode(LearnStatus status) {
			StatusNode node = statusNodes.get(status);
			if (node == null) {
				throw new IllegalArgumentException("Not defined workflow status: " + status);
			}
			return node;
		}

		@Override
		public String toString() {
			return statusNodes.toString();
		}

		public Map<LearnStatus, StatusNode> getNodes() {
			// Read-only view; the graph still shares the map passed to its constructor.
			return Collections.unmodifiableMap(statusNodes);
		}
	}

	private static class StatusNode {
		public final LearnStatus status;
		/**
		 * Maps each allowed action to the status it leads to.
		 */
		public final Map<LearnAction, LearnStatus> events;

		public StatusNode(LearnStatus status, Map<LearnAction, LearnStatus> events) {
			super();
			this.status = status;
			this.events = events;
		}

		public LearnStatus getNextStatus(LearnAction event) {
			return events.get(event);
		}

		public Map<LearnAction, LearnStatus> getEvents() {
			return Collections.unmodifiableMap(events);
		}

		public LearnStatus getStatus() {
			return status;
		}

		@Override
		public String toString() {
			// Shows only the transitions, not the status.
			return events.toString();
		}
	}

}
