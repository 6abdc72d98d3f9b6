/*
 * Collects the outcome of a consistency check: ids that were not found, ids mapped to the id they
 * were expected to have, and any thrown error. isValid is true only when both collections are
 * empty and no error is set.
 */
package cz.mivonex.memo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CheckResult 
{
	public Set<Long> notFoundEntities = new HashSet<>();
	public Map<Long, Long> invalidIdEntities = new HashMap<>();
	public Throwable exception;

	public CheckResult() 
	{
	}
	
	/**
	 * A result built with a non-null error is never valid.
	 */
	public CheckResult(Throwable exception) 
	{
		this.exception = exception;
	}

	public Map<Long, Long> getInvalidIdEntities() 
	{
		// The getters return the live collections, so changes made through them affect isValid.
		return invalidIdEntities;
	}

	public Set<Long> getNotFoundEntities() 
	{
		return notFoundEntities;
	}

	public String toDebugString() 
	{
		// Unlike toString, this leaves out the exception.
		return String.format("Db4oCheckResult [notFoundEntities=%s, invalidIdEntities=%s]",
		        notFoundEntities, invalidIdEntities);
	}

	public boolean isValid() 
	{
		return notFoundEntities.isEmpty() && invalidIdEntities.isEmpty() && exception == null;
	}

	public void addInvalidEntity(Long currentId, long expectedId) 
	{
		// Keyed by the current id, so a second entry for the same id replaces its expected id.
		invalidIdEntities.put(currentId, expectedId);
	}

	public void addNotFoundEntity(long notFoundSuperMemoId) 
	{
		// A set, so the same id added twice counts once.
		notFoundEntities.add(notFoundSuperMemoId);
	}

	public Throwable getException() 
	{
		return exception;
	}

	public void setException(Throwable exception) 
	{
		this.exception = exception;
	}

	@Override
	public String toString() 
	{
		return String.format(
			"Db4oCheckResult [notFoundEntities=%s, invalidIdEntities=%s, exception=%s]",
			notFoundEntities, invalidIdEntities, exception);
	}
}
