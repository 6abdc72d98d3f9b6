package cz.mivonex.memo;

import java.math.BigDecimal;

public final class BigDecimalSetting extends TypedValue {

	public BigDecimalSetting() {
		// The true flag is passed on to TypedValue with no default value.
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
