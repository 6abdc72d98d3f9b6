package cz.mivonex.memo;

/**
 * Each cache is built with capacity 256; the 32-slot layout pool starts all null.
 */
public class ObjectCaches {
    public Caches.Cache<TextEntry> textEntryCache = new Caches.BoundedCache<>(256);
    public Caches.Cache<TextEntry> textEntryIdCache = new Caches.BoundedCache<>(256);
    public Caches.Cache<LayoutEntry> layoutEntryCache = new Caches.BoundedCache<>(256);
    public LayoutEntry[] layoutEntryPool = new LayoutEntry[32];
}
