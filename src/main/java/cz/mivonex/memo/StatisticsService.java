package cz.mivonex.memo;

/**
 * Service of the learning statistics, looked up through the service locator.
 */
public interface StatisticsService {
}
