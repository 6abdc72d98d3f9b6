package cz.mivonex.memo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

/**
 * Copies the server's progress of a running call into the local progress, within the share the
 * call was given (from oldValue up to newValue), until the call's step is finished.
 */
public class ProgressWatchdog implements Runnable {

	public static final long PERIOD = 500;

	public final ServerSyncService service;
	public final AtomicBoolean loadingActive;
	public final ProgressListener progress;
	public final int newValue;
	public final UUID progressUuid;
	public final int oldValue;
	public final int percent;

	public ProgressWatchdog(ServerSyncService service, AtomicBoolean loadingActive, ProgressListener progress,
			int newValue, UUID progressUuid, int oldValue, int percent) {
		this.service = service;
		this.loadingActive = loadingActive;
		this.progress = progress;
		this.newValue = newValue;
		this.progressUuid = progressUuid;
		this.oldValue = oldValue;
		this.percent = percent;
	}

	private boolean isStepRunning() {
		// loadingActive true means the call has ended. The watchdog also stops on completion, on
		// an error, or once the local value reaches newValue.
		return !loadingActive.get() && !progress.isCompleted() && progress.getException() == null
				&& progress.getCurrentValue() < newValue;
	}

	@Override
	public void run() {
		try {
			while (isStepRunning()) {
				Thread.sleep(PERIOD);
				// Checked again after the sleep, so no remote call is made for a step that ended
				// meanwhile.
				if (!isStepRunning()) {
					break;
				}
				final ProgressListener remote = service.synchronizeDatabaseProxy.getProgress(progressUuid);
				if (remote != null) {
					// Maps the remote percentage into this call's share; oldValue 20, percent 30
					// and remote 50% give 20 + 50 * 30 / 100 = 35.
					final int value = oldValue + remote.getPercent() * percent / 100;
					// The step's end is set by the step itself, never by the watchdog.
					if (value < newValue && value > progress.getCurrentValue()) {
						progress.setCurrentValue(value);
					}
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// Any other failure ends the polling, logged at FINE; the step still sets its own end.
			ServerSyncService.LOG.log(Level.FINE, "Remote progress is not available", e);
		} finally {
			// Set on every exit, including errors and interrupts, so isStepRunning stays false
			// afterwards.
			loadingActive.set(true);
		}
	}
}
