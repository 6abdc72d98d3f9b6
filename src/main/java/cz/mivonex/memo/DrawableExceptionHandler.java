/*
 * Wraps an earlier uncaught-exception handler. Drawable-related Resources.NotFoundException errors
 * are rebuilt with a longer message, and every exception ends up passed to the delegate.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.content.res.Resources;

/**
 * Obsluha neodchycených výjimek, která výjimky {@link Resources.NotFoundException} týkající se
 * drawable doplní vysvětlujícím textem a předá je původní obsluze.
 */
public class DrawableExceptionHandler implements Thread.UncaughtExceptionHandler {
	public final Thread.UncaughtExceptionHandler delegate;

	public DrawableExceptionHandler(final Thread.UncaughtExceptionHandler oldHandler) {
		this.delegate = oldHandler;
	}

	/**
	 * Matches only NotFoundException whose message mentions drawable in lower or capitalised form;
	 * a null message never matches.
	 */
	private boolean isDrawableNotFound(final Throwable ex) {
		if (ex instanceof Resources.NotFoundException) {
			final String message = ex.getMessage();
			return message != null && (message.contains("drawable") || message.contains("Drawable"));
		}
		return false;
	}

	@Override
	public void uncaughtException(@NonNull final Thread thread, @NonNull final Throwable ex) {
		if (isDrawableNotFound(ex)) {
			// The replacement keeps the original stack trace and cause, so the report still points
			// at the failing call, only with the vector hint appended.
			Throwable throwable = new Resources.NotFoundException(ex.getMessage() + ". If the resource you are trying to use is a vector resource," +
				" you may be referencing it in an unsupported way. See AppCompatDelegate.setCompatVectorFromResourcesEnabled() for more info.");
			throwable.initCause(ex.getCause());
			throwable.setStackTrace(ex.getStackTrace());
			delegate.uncaughtException(thread, throwable);
		} else {
			delegate.uncaughtException(thread, ex);
		}
	}
}
