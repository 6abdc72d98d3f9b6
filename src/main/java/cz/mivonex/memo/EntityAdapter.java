package cz.mivonex.memo;

import androidx.core.content.ContextCompat;

import androidx.annotation.ColorRes;
import android.widget.ArrayAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * Array adapter of entities with stable IDs.
 *
 * @param <T> type of element
 */
public abstract class EntityAdapter<T> extends ArrayAdapter<T> {

	public final DataRepository hostResources;
	public List<T> entities;
	public final BaseActivity host;

	public EntityAdapter(final BaseActivity activity, final int textViewResourceId, final List<T> entities) {
		// The adapter holds a copy, so later changes to the entities list do not show in the
		// adapter.
		super(activity, textViewResourceId, new ArrayList<>(entities));
		host = activity;
		hostResources = activity.getRepository();
		this.entities = entities;
	}

	public EntityAdapter(final BaseActivity activity, final List<T> entities) {
		this(activity, android.R.layout.simple_list_item_1, entities);
	}

	public static Collator getCollator() {
		final Collator c = Collator.getInstance();
		// Primary strength ignores case and accents when comparing.
		c.setStrength(Collator.PRIMARY);
		return c;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public long[] getItemIds() {
		final long[] result = new long[getCount()];
		for (int i = 0; i < getCount(); i++) {
			result[i] = getItemId(i);
		}
		return result;
	}

	public String getLabel(final int position) {
		// Guards only emptiness; a position past the end still throws.
		if (isEmpty())
			return null;
		else
			return getLabelOf(super.getItem(position));
	}

	/**
	 * Gets the label of the specified element.
	 *
	 * @param element the element
	 *
	 * @return the label of the element
	 */
	public abstract String getLabelOf(T element);

	/**
	 * Gets the database id of the specified element.
	 *
	 * @param element the element
	 *
	 * @return the ID
	 */
	public abstract long getIdOf(T element);

	@Override
	public long getItemId(final int position) {
		// -1 marks no item for an empty adapter or a position past the end.
		if (isEmpty() || position >= getCount())
			return -1;
		else
			return getIdOf(super.getItem(position));
	}

	/**
	 * Gets the host resources.
	 * @return the host resources
	 */
	public DataRepository getHostResources() {
		return hostResources;
	}

	/**
	 * Gets the color of the specified color resource.
	 *
	 * @param resourceId the resource ID
	 *
	 * @return the color
	 */
	public int getColor(final @ColorRes int resourceId) {
		return ContextCompat.getColor(getContext(), resourceId);
	}

	/**
	 * Gets the entities the adapter was created with.
	 * @return the elements
	 */
	public List<T> getEntities() {
		return entities;
	}

}
