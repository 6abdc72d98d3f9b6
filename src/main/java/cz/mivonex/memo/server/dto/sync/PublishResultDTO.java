/*
 * Holds two int counts, one for elements and one for lesson elements. With the no-arg constructor
 * both stay zero, and toString formats them through %s.
 */
package cz.mivonex.memo.server.dto.sync;

import java.io.Serializable;

public class PublishResultDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public int elements;
    public int lessonElements;

    public PublishResultDTO() {
    }

    public PublishResultDTO(int elements, int lessonElements) {
        this.elements = elements;
        this.lessonElements = lessonElements;
    }

    public int getLessonElements() {
        return lessonElements;
    }

    public int getElements() {
        return elements;
    }

    @Override
    public String toString() {
        return String.format("PublishResultDTO [elements=%s, lessonElements=%s]",
                elements, lessonElements);
    }
}
