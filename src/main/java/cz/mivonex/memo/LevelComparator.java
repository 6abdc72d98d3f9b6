/*
 * Orders Lesson2 objects by the declaration order of their level enum, lower ordinals first; equal
 * levels compare as 0.
 */
package cz.mivonex.memo;

import java.util.Comparator;

public class LevelComparator implements Comparator<Lesson2> {

    public LevelComparator(){
    }

    @Override
    public int compare(Lesson2 lhs, Lesson2 rhs) {

        int levelDiff = lhs.getLevel().ordinal() - rhs.getLevel().ordinal();
        return levelDiff;
    }
}
