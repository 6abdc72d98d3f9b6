package cz.mivonex.memo;

/**
 * Service of the lessons, looked up through the service locator.
 */
public interface LessonService {
}
