package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.NumberConverter;
import java.math.BigDecimal;

public final class BigDecimalSetting extends NumberConverter {

	public BigDecimalSetting() {
		// The true flag is passed on to NumberConverter with no default value.
		super(true);
	}

	public BigDecimalSetting(Object defaultValue) {
		super(true, defaultValue);
	}

	@Override
	public Class getDefaultType() {
		return BigDecimal.class;
	}
}
