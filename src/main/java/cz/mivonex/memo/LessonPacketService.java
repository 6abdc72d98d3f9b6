package cz.mivonex.memo;

/**
 * Service of the lesson packets, looked up through the service locator.
 */
public interface LessonPacketService {
}
