/*
 * Captures a map entry and an event so that EventBus.dispatch can be called with them later,
 * whenever the runnable is run.
 */
package cz.mivonex.memo;

import java.util.Map;

public final class MapEntryRunnable implements Runnable {
  public final Map.Entry entry;
  public final Event event;

  public MapEntryRunnable(Map.Entry entry, Event event) {
    this.entry = entry;
    this.event = event;
  }

  public static Runnable create(Map.Entry entry, Event event) {
    return new MapEntryRunnable(entry, event);
  }

  @Override
  public final void run() {
    EventBus.dispatch(this.entry, this.event);
  }
}
