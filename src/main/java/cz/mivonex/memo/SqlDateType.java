package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.DateTimeConverter;
import java.sql.Date;

/**
 * This is type corresponding to java/sql/Date java type.
 */
public final class SqlDateType extends DateTimeConverter {

	public SqlDateType() {
		super();
	}

	public SqlDateType(final Object dateSpecification) {
		super(dateSpecification);
	}

	@Override
	public Class getDefaultType() {
		// This is java.sql.Date, taken from the import, not java.util.Date.
		return Date.class;
	}

}
