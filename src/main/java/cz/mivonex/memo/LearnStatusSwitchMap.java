/*
 * Holds a lookup from each LearnStatus constant's ordinal to a fixed case number from 1 to 6,
 * filled once when the class loads.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.LearnStatus;

/** Maps learn status constants to switch case indices. */
public class LearnStatusSwitchMap
{
    /**
     * Sized to the current number of constants; any entry not assigned below stays 0.
     */
    public static final int[] $SwitchMap$cz$lukas$memo$entity$element$LearnStatus = new int[LearnStatus.values().length];

    static
    {
        // Each assignment has its own try, so a constant missing at run time, which raises
        // NoSuchFieldError, leaves only its slot at 0 and the rest still get filled.
        try
        {
            $SwitchMap$cz$lukas$memo$entity$element$LearnStatus[LearnStatus.Suspended.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$cz$lukas$memo$entity$element$LearnStatus[LearnStatus.WaitForLearning.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$cz$lukas$memo$entity$element$LearnStatus[LearnStatus.Learning.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$cz$lukas$memo$entity$element$LearnStatus[LearnStatus.Paused.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$cz$lukas$memo$entity$element$LearnStatus[LearnStatus.Learned.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$cz$lukas$memo$entity$element$LearnStatus[LearnStatus.Forgotten.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
