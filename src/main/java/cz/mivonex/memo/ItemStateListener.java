package cz.mivonex.memo;

/**
 * A question of an item other than its main question.
 */
public interface ItemStateListener extends TextSource {
}
