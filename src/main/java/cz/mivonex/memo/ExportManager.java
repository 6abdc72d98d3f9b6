package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.ElementContainer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Remote wrapper to export database via configured exporters.
 */
@Component
@ManagedName("exportDatabaseRemote")
public class ExportManager implements ExportServiceApi {

    /**
     * This is not injected. It must be set through setExporters before startExport, otherwise the
     * lookup in getExporter runs on a null map.
     */
    public ConcurrentMap<ExportFormat, BaseExporter<?, ?>> exporters;

    @Inject
    public ParentUpdater containerRepository;

    /**
     * Entries are never removed in this class.
     */
    public final ConcurrentMap<UUID, ProgressListener> exportStates = new ConcurrentHashMap<>();

    /**
     * Load root element container of database.
     * @param databaseId id of database
     * @return root container
     */
    private ElementContainer loadRootContainer(long databaseId) {
        ElementContainer root = containerRepository.getDatabase(databaseId);
        Preconditions2.checkNotNull(root, "Root element");
        return root;
    }

    @Override
    public void startExport(long databaseId, String exportPath, ExportFormat exportFormat, Validatable exportProperties,
                            UUID exportUUID) throws CauseException {
        // Exporter lookup, root loading and counting all happen before a tracker is registered, so
        // an unsupported format or a failure while loading or counting leaves no entry in
        // exportStates.
        BaseExporter<?, ?> exporter = getExporter(exportFormat);
        ElementContainer root = loadRootContainer(databaseId);
        // Counting comes first because the tracker is sized by the total. The tracker is stored
        // under the caller's UUID before export runs, so getExportState can see it during the
        // export, and a reused UUID replaces the earlier tracker.
        int exportElements = ((BaseExporter) exporter).countElements(root, exportProperties);

        // tracker sized by the element count
        ProgressListener progressTracker = new ProgressListener(exportElements);

        // store under UUID
        exportStates.put(exportUUID, progressTracker);
        ((BaseExporter) exporter).exportTo(root, exportPath, exportProperties, progressTracker);
    }

    @Override
    public ProgressListener getExportState(UUID uuid) {
        // Returns null for a UUID that never started an export.
        return exportStates.get(uuid);
    }

    public void setExporters(Map<ExportFormat, BaseExporter<?, ?>> importers) {
        // Copies the argument, so later changes to the passed map do not affect the exporters.
        // ConcurrentHashMap rejects null keys or values.
        this.exporters = new ConcurrentHashMap<>(importers);
    }

    /**
     * Get associated exporter.
     * @param format format of export
     * @return exporter
     * @throws IllegalStateException if no such exporter
     */
    private BaseExporter<?, ?> getExporter(ExportFormat format) {
        BaseExporter importer = exporters.get(format);

        if (importer == null) {
            throw new IllegalStateException("Unsupported exporter for " + format);
        }

        return importer;
    }

}
