/*
 * Common read access to a lesson element's UUID, name and description, and to its created,
 * changed, loaded and content-changed dates.
 */
package cz.mivonex.memo.entity.lesson;

import cz.mivonex.memo.Identifiable;

import java.util.Date;
import java.util.UUID;

public interface LessonElement extends Identifiable {
	public UUID getUuid();

	public Date getCreated();

	public Date getChanged();

	public String getDescription();

	public String getName();

	public Date getLoaded();

	public Date getContentChanged();
}
