/*
 * Maps each AdviceKind constant's ordinal to a fixed case number from 1 to 5, so the table can
 * serve as a switch lookup.
 */
package cz.mivonex.memo;

import org.aspectj.lang.reflect.AdviceKind;
/**
 * Maps advice kind constants to switch case labels.
 */
public class AdviceKindSwitchMap
{
	/**
	 * Sized by the enum as loaded at run time; any ordinal that is never assigned stays 0.
	 */
	public static final int[] $SwitchMap$cz$lukas$memo$AdviceKind = new int[AdviceKind.values().length];

	static
	{
		// Each write has its own try, so a constant missing at run time skips only its own slot.
		try
		{
			$SwitchMap$cz$lukas$memo$AdviceKind[AdviceKind.AFTER.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$cz$lukas$memo$AdviceKind[AdviceKind.AFTER_RETURNING.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$cz$lukas$memo$AdviceKind[AdviceKind.AFTER_THROWING.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$cz$lukas$memo$AdviceKind[AdviceKind.AROUND.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$cz$lukas$memo$AdviceKind[AdviceKind.BEFORE.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
