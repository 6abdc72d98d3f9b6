package cz.mivonex.memo;

import java.util.List;

/**
 * A question of an item: its text and its answers.
 */
public interface TextSource {

    String getText();

    List<String> getAnswers();
}
