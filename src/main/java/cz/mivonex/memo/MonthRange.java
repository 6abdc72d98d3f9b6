package cz.mivonex.memo;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang.ObjectUtils;

import java.util.Arrays;

/** A month range represents a span of months, with one focused and displayed. */
public final class MonthRange implements Parcelable {

  /**
   * Validator which determines which dates are valid within the {@link MonthRange}.
   */
  public interface DateValidator extends Parcelable {
    boolean isValid(long month);
  }

  @NonNull public final Month start;
  @NonNull public final Month end;
  @Nullable public Month current;
  @NonNull public final DateValidator validator;


  public final int monthSpan;
  public final int yearSpan;

  /**
   *
   * @param start   first month of the range.
   * @param end     last month of the range.
   * @param validator validator of the dates in the range.
   * @param current month currently shown, or null.
   */
  public MonthRange(
      @NonNull Month start,
      @NonNull Month end,
      @NonNull DateValidator validator,
      @Nullable Month current) {
    this.start = start;
    this.end = end;
    this.current = current;
    this.validator = validator;

    // The current month may be null, and then neither bound check runs. When set, it must lie
    // within start and end, both ends inclusive.
    if (current != null && start.compareTo(current) > 0) {
      throw new IllegalArgumentException("start Month cannot be after current Month");
    }
    if (current != null && current.compareTo(end) > 0) {
      throw new IllegalArgumentException("current Month cannot be after end Month");
    }
    // The +1 counts both end months. yearSpan does the same: a range from 2020 to 2022 gives (2022
    // - 2020) + 1 = 3.
    monthSpan = start.monthsUntil(end) + 1;
    yearSpan = (end.year - start.year) + 1;
  }

  public static Month startOf(MonthRange monthRange) {
    return monthRange.start;
  }

  public static Month endOf(MonthRange monthRange) {
    return monthRange.end;
  }

  public static Month currentOf(MonthRange monthRange) {
    return monthRange.current;
  }

  public static DateValidator validatorOf(MonthRange monthRange) {
    return monthRange.validator;
  }

  /**
   * Returns whether this {@link MonthRange} contains the provided long. This is true if
   * the provided timeInMillis lies between the first day of the start month and the last day
   * of the end month in the range, inclusive.
   */
  public boolean contains(long timeInMillis) {
    // Both ends are inclusive: from the first day of the start month through the last day of the
    // end month.
    return start.getDayInMillis(1) <= timeInMillis && timeInMillis <= end.getDayInMillis(end.daysInMonth);
  }

  /**
   * Returns the earliest month allowed in this {@link MonthRange}.
   */
  @NonNull
  public Month getStart() {
    return start;
  }

  /**
   * Returns the last month allowed in this {@link MonthRange}.
   */
  @NonNull
  public Month getEnd() {
    return end;
  }

  /**
   * Returns the month that should be displayed by default in the {@link MonthRange}. This is
   * later than or equal to the start month and earlier than or equal to the end month.
   */
  @Nullable
  public Month getCurrent() {
    return current;
  }

  /** Returns the validator of the dates in this range. */
  public DateValidator getValidator() {
    return validator;
  }

  public int getMonthSpan() {
    return monthSpan;
  }

  public int getYearSpan() {
    return yearSpan;
  }

  /** Adjusts {@code month} so that it is within this {@link MonthRange} */
  public Month clampToRange(Month month) {
    // Returns this range's own start or end instance when clamping, and the argument itself when
    // it is already in range.
    if (month.compareTo(start) < 0) {
      return start;
    } else {
      return month.compareTo(end) > 0 ? end : month;
    }
  }

  /**
   * Unlike the constructor, this does not check the month against start and end. The ordering
   * promised by getCurrent() holds only if callers stay within the range.
   */
  public void setCurrent(@Nullable Month current) {
    this.current = current;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields are written in the order start, end, current, validator. The reading side must read
    // them back in exactly this order.
    dest.writeParcelable(start, 0);
    dest.writeParcelable(end, 0);
    // current may be null; writeParcelable writes a null marker for it.
    dest.writeParcelable(current, 0);
    dest.writeParcelable(validator, 0);
  }

  public static final Creator<MonthRange> CREATOR = new MonthRangeCreator();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MonthRange)) {
      return false;
    }

    MonthRange that = (MonthRange) o;
    // Only current can be null, so only it gets a null-aware comparison.
    return start.equals(that.start)
            && end.equals(that.end)
            && ObjectUtils.equals(current, that.current)
            && validator.equals(that.validator);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal ranges hash alike. Arrays.hashCode accepts the
    // null current.
    return Arrays.hashCode(new Object[] {start, end, current, validator});
  }

  /** Builder for {@link MonthRange} */
  public static final class Builder {
    public static final String VALIDATOR_KEY = "DEEP_COPY_VALIDATOR_KEY";

    /**
     * Month indices here are zero-based. 0 and 11 match the January 1900 and December 2100
     * defaults documented on the setters.
     */
    public static final long DEFAULT_START = UtcDays.startOfDay(Month.of(1900, 0).timeInMillis);
    public static final long DEFAULT_END = UtcDays.startOfDay(Month.of(2100, 11).timeInMillis);

    public long start;
    public long end;
    public DateValidator validator;
    public Long current;

    public Builder() {
      start = DEFAULT_START;
      end = DEFAULT_END;
      // The default validator is bounded at Long.MIN_VALUE, the lowest possible long.
      validator = MinDateValidator.from(Long.MIN_VALUE);
    }

    public Builder(@NonNull MonthRange monthRange) {
      start = MonthRange.startOf(monthRange).timeInMillis;
      end = MonthRange.endOf(monthRange).timeInMillis;
      // A null Long means no current month was set.
      current = MonthRange.currentOf(monthRange) == null ? null : MonthRange.currentOf(monthRange).timeInMillis;
      validator = MonthRange.validatorOf(monthRange);
    }

    /**
     * Sets the first month available in the MonthRange.
     *
     * <p>The default is January of 1900.
     */
    @NonNull
    public Builder setStart(long month) {
      start = month;
      return this;
    }

    /**
     * Sets the last month available in the MonthRange.
     *
     * <p>The default is December of 2100.
     */
    @NonNull
    public Builder setEnd(long month) {
      end = month;
      return this;
    }

    /**
     * Sets the month initially highlighted in the MonthRange.
     *
     * <p>The default is null.
     */
    @NonNull
    public Builder setCurrent(long month) {
      current = month;
      return this;
    }

    /**
     * Sets the validator of the dates in the MonthRange.
     *
     * <p>The default is {@link MinDateValidator#from(long)} with {@link Long#MIN_VALUE}.
     */
    @NonNull
    public Builder setValidator(@NonNull DateValidator validator) {
      this.validator = validator;
      return this;
    }

    /** Creates a new {@link MonthRange} instance with the current settings. */
    @NonNull
    public MonthRange build() {
      // The bundle round trip copies the validator
      Bundle bundle = new Bundle();
      bundle.putParcelable(VALIDATOR_KEY, validator);
      // The constructor throws IllegalArgumentException if current falls outside start..end.
      return new MonthRange(
              Month.create(start),
              Month.create(end),
              bundle.getParcelable(VALIDATOR_KEY),
              current == null ? null : Month.create(current));
    }
  }
}
