/*
 * API exception that always carries a Status, set by each constructor alongside an optional
 * message and cause.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
public class StatusException extends BaseApiException 
{
	/**
	 * BAD_CONFIG is the only value, so every instance reports it.
	 */
	public static enum Status
	{
		BAD_CONFIG;
	}
	
	@NonNull
	public final Status status;

	public StatusException(@NonNull Status status)
	{
		super();
		this.status = status;
	}

	@NonNull
	public Status getStatus() 
	{
		return status;
	}

	public StatusException(@NonNull String message, @NonNull Status status)
	{
		super(message);
		this.status = status;
	}

	public StatusException(@NonNull String message, @NonNull Status status, @NonNull Throwable cause)
	{
		super(message, cause);
		this.status = status;
	}
}
