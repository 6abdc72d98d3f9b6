/*
 * Import conditions, each labeled through EnumLabels; Ignore is the only value for which
 * isImporting is false.
 */
package cz.mivonex.memo;

import java.util.Date;

public enum DateCondition
		implements
		Labeled
{
	Ignore,
	OnlyAdd,
	OverwriteOlder,
	OverwriteAll;

	/**
	 * OverwriteAll always gives true. OverwriteOlder gives true when source is null and target is
	 * not, or when source is before target: a source at 100 ms and a target at 200 ms give true,
	 * while both null give false.
	 */
	public boolean shouldOverwrite(Date source, Date target)
	{
		return this == OverwriteAll || this == OverwriteOlder && (source == null && target != null
				|| source != null && target != null && source.before(target));
	}

	public boolean isImporting()
	{
		return this == OnlyAdd || this == OverwriteOlder || this == OverwriteAll;
	}

	@Override
	public String getLabel()
	{
		return EnumLabels.labelOf(this);
	}
}
