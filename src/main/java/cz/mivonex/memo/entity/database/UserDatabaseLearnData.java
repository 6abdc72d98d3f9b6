/*
 * Keeps per-item spaced-repetition state in one growable byte array, so that scans and queries
 * read fixed offsets instead of objects. loadLearnData and upsertItem serialize LearnData through
 * writeRecord, which skips entries whose interval is not positive. removeRecord compacts the array
 * by shifting later records down. Every query walks the count stored in the first four bytes,
 * steps RECORD_SIZE per record, and filters on rate, factor, grade or one of the two timestamps. A
 * second array, shownNewItemIds, uses the same count-then-payload layout for a set of longs, and
 * the constructor allocates both arrays.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ByteArrays;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Learn data packed into a byte array: a 4-byte record count followed by fixed-size records.
 * Each record holds the learn item id, item id, rate, factor, two timestamps, the last grade,
 * the repetition count and the lapse count.
 */
@ClassLevels(insertLevel = 1, updateLevel = 1)
public class UserDatabaseLearnData {

    /**
     * Each record is 45 bytes: two id longs (16), the rate and factor floats (8), two time longs
     * (16), the grade byte (1) and two shorts (4).
     */
    public static final int RECORD_SIZE = 45;
    public static final int SHOWN_IDS_INITIAL_CAPACITY = 1024;
    public static final int HEADER_SIZE = 4;
    public static final int LONG_SIZE = 8;
    /**
     * Holds a 4-byte record count, then that many records back to back; the bytes past the last
     * record are spare capacity for appends.
     */
    public byte[] data;
    public static final int RATE_OFFSET = 16;
    public static final int FACTOR_OFFSET = 20;
    /**
     * writeRecord stores getNextRepetition at TIME_OFFSET and getLastRepetition at DUE_OFFSET.
     * getDueNowIds, countDue, shiftDueTimes and the due-time getters use the former, while the
     * filtered queries use the latter.
     */
    public static final int TIME_OFFSET = 24;
    public static final int DUE_OFFSET = 32;
    public static final int GRADE_OFFSET = 40;
    /**
     * LEVEL_OFFSET holds the repetition count and ORDER_OFFSET the lapse count, each as a short
     * that writeRecord caps at 32767.
     */
    public static final int LEVEL_OFFSET = 41;
    public static final int ORDER_OFFSET = 43;
    /**
     * Holds a set of shown new item ids as a 4-byte count followed by that many longs, with spare
     * room after them.
     */
    public byte[] shownNewItemIds;
    /**
     * RECORD_GROW_SIZE reserves room for 1024 more records (46,080 bytes); SHOWN_IDS_GROW_SIZE
     * reserves 1024 bytes, which is 128 more ids.
     */
    public static final int SHOWN_IDS_GROW_SIZE = SHOWN_IDS_INITIAL_CAPACITY;
    public static final int RECORD_GROW_SIZE = RECORD_SIZE * 1024;
    /**
     * These are 86,400,000 and 3,600,000 ms, used to turn the day and hour windows of the queries
     * into millisecond cutoffs.
     */
    public static long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    public static long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * An empty list still allocates a header plus RECORD_GROW_SIZE bytes, so data holds 46,084
     * bytes with a count of 0.
     */
    public UserDatabaseLearnData() {
        this(new ArrayList<LearnData>(0));
    }

    private void setCount(int count) {
        ByteArrays.writeInt(count, data, 0);
    }

    private int readCount() {
        return ByteArrays.readInt(data, 0);
    }

    /**
     * from is the byte offset of the record to drop and count is the current record count. Every
     * later record up to the end of the used region shifts down by RECORD_SIZE. The last record's
     * old bytes stay past the new end and are ignored because the count shrinks.
     */
    private void removeRecord(int from, int count) {
        byte[] bytes = Arrays.copyOfRange(data, from + RECORD_SIZE, HEADER_SIZE + count * RECORD_SIZE);
        System.arraycopy(bytes, 0, data, from, bytes.length);
        setCount(count - 1);
    }

    /**
     * Copies only the first old_l bytes (the used part) into an array old_l + grow long, so
     * callers pass the used length rather than array.length.
     */
    private byte[] resizeArray(byte[] array, int old_l, int grow) {
        byte[] res = new byte[old_l + grow];
        System.arraycopy(array, 0, res, 0, old_l);
        return res;
    }

    /**
     * Sorts entries by value, ascending, and returns the keys in that order; entries with equal
     * values keep the map's iteration order, which HashMap does not define.
     */
    public static <K, V extends Comparable<? super V>> List<K> sortKeysByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });
        List<K> keys = new ArrayList<>(list.size());
        for (Map.Entry<K, V> entry : list) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    /**
     * Returns item ids (not learn item ids) whose lapse count is at least minLapses and whose last
     * repetition lies more than days before now, highest lapse count first. Example: days = 1.5
     * gives a cutoff of now minus 129,600,000 ms.
     */
    public List<Long> getDueIds(int minLapses, float days) {
        long currentTimeMillis = System.currentTimeMillis();
        long g = (currentTimeMillis - (long) (days * DAY_MILLIS));
        int count = readCount();
        Map<Long, Integer> ids = new HashMap<>();
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            // The lapse count is the short at ORDER_OFFSET.
            short lapses = ByteArrays.readShort(data, offset + ORDER_OFFSET);
            if (lapses >= minLapses) {
                long dueTime = ByteArrays.readLong(data, offset + DUE_OFFSET);
                if (dueTime < g) {
                    // The lapse count is stored negated so the ascending sort puts the highest values
                    // first. If an item id appears twice, the later record wins.
                    ids.put(ByteArrays.readLong(data, offset + LONG_SIZE), -lapses);
                }
            }
            offset += RECORD_SIZE;
        }
        return sortKeysByValue(ids);
    }

    /**
     * Rebuilds the record block from the list. The existing array is reused when it is big enough;
     * otherwise a new one is sized for every entry plus RECORD_GROW_SIZE spare. Old bytes past the
     * new count are left in place but ignored.
     */
    public void loadLearnData(List<LearnData> learnData) {
        int writesNeeded = ((learnData.size() * RECORD_SIZE) + HEADER_SIZE + RECORD_GROW_SIZE);
        int dbOffset = HEADER_SIZE;
        if ((data == null) || (writesNeeded > data.length)) {
            data = new byte[writesNeeded];
        }
        int savedCount = 0;
        // dbOffset advances only on a successful write, so skipped entries leave no gap and
        // savedCount can be smaller than the list size.
        for (LearnData ld: learnData) {
            if (writeRecord(ld, dbOffset)) {
                savedCount++;
                dbOffset += RECORD_SIZE;
            }
        }
        setCount(savedCount);
    }

    /**
     * Returns item ids whose factor is at most maxFactor and whose last repetition is older than
     * nDays, ordered from the lowest factor up.
     */
    public List<Long> getIdsBelowFactor(float maxFactor, float nDays) {
        long currentTimeMillis = System.currentTimeMillis();
        long g = (currentTimeMillis - (long) (nDays * DAY_MILLIS));
        int count = readCount();
        Map<Long, Float> ids = new HashMap<>();
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            float factor = ByteArrays.readFloat(data, offset + FACTOR_OFFSET);
            if (factor <= maxFactor) {
                long dueTime = ByteArrays.readLong(data, offset + DUE_OFFSET);
                if (dueTime < g) {
                    ids.put(ByteArrays.readLong(data, offset + LONG_SIZE), factor);
                }
            }
            offset += RECORD_SIZE;
        }
        return sortKeysByValue(ids);
    }

    /**
     * Sums the rate field of every record, so an empty block gives 0.
     */
    public Float sumRates() {
        int count = readCount();
        float sum = 0f;
        // Each record's rate is 1 / interval, so the sum is the expected repetitions per day.
        int offset = HEADER_SIZE + RATE_OFFSET;
        for (int i = 0; i < count; i++) {
            sum += ByteArrays.readFloat(data, offset);
            offset += RECORD_SIZE;
        }
        return sum;
    }

    /**
     * Keeps records whose stored grade code is at least the code of grade. A record written with
     * no grade holds 0, so it matches only grades whose code is 0 or lower.
     */
    public List<Long> getDueIdsForGrade(Grade grade, float hours) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike getDueIds, the window is given in hours (the callers pass getMaxHourDelay). The
        // test keeps times at or after the cutoff, and the results are sorted by that time, ascending.
        long g = (currentTimeMillis - (long) (hours * HOUR_MILLIS));
        byte gradeCode = grade.getCode();
        int count = readCount();
        Map<Long, Long> ids = new HashMap<>();
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            byte level = ByteArrays.readByte(data, offset + GRADE_OFFSET);
            if (level >= gradeCode) {
                long dueTime = ByteArrays.readLong(data, offset + DUE_OFFSET);
                if (dueTime >= g) {
                    ids.put(ByteArrays.readLong(data, offset + LONG_SIZE), dueTime);
                }
            }
            offset += RECORD_SIZE;
        }
        return sortKeysByValue(ids);
    }

    /**
     * Returns one value per record, in record order.
     */
    public List<Float> getIntervals() {
        int count = readCount();
        List<Float> intervals = new ArrayList<>(count);
        int offset = HEADER_SIZE + RATE_OFFSET;
        for (int i = 0; i < count; i++) {
            float rate = ByteArrays.readFloat(data, offset);
            // The interval is the inverse of the stored rate; a rate of 0 yields Infinity rather
            // than throwing.
            intervals.add(1 / rate);
            offset += RECORD_SIZE;
        }
        return intervals;
    }

    /**
     * Drops all shown ids: a zeroed buffer reads as count 0 and has room for 128 ids.
     */
    public void resetShownNewItemIds() {
        shownNewItemIds = new byte[HEADER_SIZE + SHOWN_IDS_GROW_SIZE];
    }

    /**
     * Returns learn item ids (the first long of each record) in record order; upsertItem and
     * removeItem match on this id.
     */
    public List<Long> getIds() {
        int count = readCount();
        List<Long> result = new ArrayList<>(count);
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            result.add(ByteArrays.readLong(data, offset));
            offset += RECORD_SIZE;
        }
        return result;
    }

    /**
     * Applies the same remap to both the learn item id and the item id of each record; ids absent
     * from the map are left unchanged.
     */
    public void remapIds(Map<Long, Long> remap) {
        int count = readCount();
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            Long newId = remap.get(ByteArrays.readLong(data, offset));
            if (newId != null) {
                ByteArrays.writeLong(newId, data, offset);
            }
            newId = remap.get(ByteArrays.readLong(data, offset + LONG_SIZE));
            if (newId != null) {
                ByteArrays.writeLong(newId, data, offset + LONG_SIZE);
            }
            offset += RECORD_SIZE;
        }
    }

    /**
     * Returns item ids from the second long of each record; duplicates appear as often as they
     * occur.
     */
    public List<Long> getItemIds() {
        int count = readCount();
        List<Long> result = new ArrayList<>(count);
        int offset = HEADER_SIZE + LONG_SIZE;
        for (int i = 0; i < count; i++) {
            result.add(ByteArrays.readLong(data, offset));
            offset += RECORD_SIZE;
        }
        return result;
    }

    /**
     * Returns learn item ids whose next repetition time is at or before now; countDue applies the
     * same test but returns only the total.
     */
    public List<Long> getDueNowIds() {
        long currentTimeMillis = System.currentTimeMillis();
        int count = readCount();
        List<Long> ids = new LinkedList<>();
        int offset = HEADER_SIZE + TIME_OFFSET;
        for (int i = 0; i < count; i++) {
            long dueTime = ByteArrays.readLong(data, offset);
            if (dueTime <= currentTimeMillis) {
                // offset points at the time field, so subtracting TIME_OFFSET reads the learn item
                // id at the start of the record.
                ids.add(ByteArrays.readLong(data, offset - TIME_OFFSET));
            }
            offset += RECORD_SIZE;
        }
        return ids;
    }

    /**
     * loadLearnData runs while data is still null, so it always allocates a fresh array here.
     */
    public UserDatabaseLearnData(List<LearnData> learnData) {
        loadLearnData(learnData);
        resetShownNewItemIds();
    }

    public int getCount() {
        return readCount();
    }

    /**
     * The set's size becomes the stored count, and the buffer gets SHOWN_IDS_GROW_SIZE spare
     * bytes, so addShownNewItemId can append 128 ids before resizing.
     */
    public void setShownNewItemIds(final Set<Long> shownNewItemIds) {
        this.shownNewItemIds = new byte[HEADER_SIZE + LONG_SIZE * shownNewItemIds.size() + SHOWN_IDS_GROW_SIZE];
        int offset = HEADER_SIZE;
        for (Long lId : shownNewItemIds) {
            ByteArrays.writeLong(lId, this.shownNewItemIds, offset);
            offset += LONG_SIZE;
        }
        ByteArrays.writeInt(shownNewItemIds.size(), this.shownNewItemIds, 0);
    }

    /**
     * Matches on learn item id. An existing record is overwritten in place, or removed when
     * writeRecord refuses the data because the interval is no longer positive. Otherwise the
     * record is appended after the last one, growing the array first if it lacks RECORD_SIZE free
     * bytes, and the count rises only if the write succeeded.
     */
    public void upsertItem(LearnItem item) {
        long itemId = item.getId();
        LearnData learnData = item.getLearnData();
        int count = readCount();
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            long lId = ByteArrays.readLong(data, offset);
            if (lId == itemId) {
                if (!writeRecord(learnData, offset)) {
                    removeRecord(offset, count);
                }
                return;
            }
            offset += RECORD_SIZE;

        }
        // Example: with 2 records the append goes at 4 + 90 = 94, which needs a data.length of at
        // least 139.
        offset = (HEADER_SIZE + RECORD_SIZE * count);
        if ((offset + RECORD_SIZE) > data.length) {
            data = resizeArray(data, offset, RECORD_GROW_SIZE);
        }
        if (writeRecord(learnData, offset)) {
            setCount(count + 1);
        }
    }

    /**
     * Writes one record at offset and returns true, or writes nothing and returns false when the
     * interval is not positive, which also avoids dividing by it. Callers use the false result to
     * skip, drop or not count the record.
     */
    private boolean writeRecord(LearnData learnData, int offset) {
        if (learnData.getInterval() > 0) {
            ByteArrays.writeLong(learnData.getLearnItem().getId(), data, offset);
            ByteArrays.writeLong(learnData.getLearnItem().getItemId(), data, offset + LONG_SIZE);
            ByteArrays.writeFloat(1 / learnData.getInterval(), data, offset + RATE_OFFSET);
            ByteArrays.writeFloat(learnData.getAFactor(), data, offset + FACTOR_OFFSET);
            ByteArrays.writeLong(learnData.getNextRepetition().getTime(), data, offset + TIME_OFFSET);
            ByteArrays.writeLong(learnData.getLastRepetition().getTime(), data, offset + DUE_OFFSET);
            final Grade grade = learnData.getLastGrade();
            // A missing grade is stored as code 0.
            final byte code = (grade != null) ? grade.getCode() : 0;
            ByteArrays.writeByte(code, data, offset + GRADE_OFFSET);
            int r = learnData.getRepetitions();
            // Counts above Short.MAX_VALUE are clamped to 32767 so the cast cannot wrap to a
            // negative short.
            ByteArrays.writeShort((short) ((r > 32767) ? 32767 : r), data, offset + LEVEL_OFFSET);
            r = learnData.getLapses();
            ByteArrays.writeShort((short) ((r > 32767) ? 32767 : r), data, offset + ORDER_OFFSET);
            return true;
        }
        return false;
    }

    public Set<Long> getShownNewItemIds() {
        int count = ByteArrays.readInt(shownNewItemIds, 0);
        Set<Long> ids = new HashSet<>(count);
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            ids.add(ByteArrays.readLong(shownNewItemIds, offset));
            offset += LONG_SIZE;
        }
        return ids;
    }

    /**
     * The linear scan keeps ids unique: a known id returns with no change. A new id goes after the
     * last one, and the buffer grows by 1024 bytes when fewer than 8 free bytes remain.
     */
    public void addShownNewItemId(long id) {
        int count = ByteArrays.readInt(shownNewItemIds, 0);
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            long lId = ByteArrays.readLong(shownNewItemIds, offset);
            if (lId == id) {
                return;
            }
            offset += LONG_SIZE;
        }
        offset = HEADER_SIZE + LONG_SIZE * count;
        if ((offset + LONG_SIZE) > shownNewItemIds.length) {
            shownNewItemIds = resizeArray(shownNewItemIds, offset, SHOWN_IDS_GROW_SIZE);
        }
        ByteArrays.writeLong(id, shownNewItemIds, offset);
        ByteArrays.writeInt(count + 1, shownNewItemIds, 0);
    }


    /**
     * Removes the first record whose learn item id equals itemId and reports whether one was
     * found.
     */
    public boolean removeItem(long itemId) {
        int count = readCount();
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            long lId = ByteArrays.readLong(data, offset);
            if (lId == itemId) {
                removeRecord(offset, count);
                return true;
            }
            offset += RECORD_SIZE;
        }
        return false;
    }

    /**
     * Adds delay to each next repetition time at or after gradeTime and leaves earlier times
     * untouched; a negative delay moves times back.
     */
    public void shiftDueTimes(long gradeTime, long delay) {
        int count = readCount();
        int offset = HEADER_SIZE + TIME_OFFSET;
        for (int i = 0; i < count; i++) {
            long lGradeTime = ByteArrays.readLong(data, offset);
            if (lGradeTime >= gradeTime) {
                ByteArrays.writeLong(lGradeTime + delay, data, offset);
            }
            offset += RECORD_SIZE;
        }
    }

    /**
     * Returns next repetition times in record order as raw millisecond values; getDueDates returns
     * the same values wrapped in Date.
     */
    public List<Long> getDueTimes() {
        int count = readCount();
        List<Long> result = new ArrayList<>(count);
        int offset = HEADER_SIZE + TIME_OFFSET;
        for (int i = 0; i < count; i++) {
            result.add(ByteArrays.readLong(data, offset));
            offset += RECORD_SIZE;
        }
        return result;
    }

    public List<Date> getDueDates() {
        int count = readCount();
        List<Date> result = new ArrayList<>(count);
        int offset = HEADER_SIZE + TIME_OFFSET;
        for (int i = 0; i < count; i++) {
            final long rep = ByteArrays.readLong(data, offset);
            result.add(new Date(rep));
            offset += RECORD_SIZE;
        }
        return result;
    }

    @Override
    public String toString() {
        // Reports the byte capacity of data, not the record count.
        return String.format("UserDatabaseLearnData: size=%d", data.length);
    }

    /**
     * Keys are learn item ids; if an id repeats, the later record's factor wins.
     */
    public Map<Long, Float> getFactorsById() {
        int count = readCount();
        Map<Long, Float> result = new HashMap<>(count);
        int offset = HEADER_SIZE;
        for (int i = 0; i < count; i++) {
            long id = ByteArrays.readLong(data, offset);
            float factor = ByteArrays.readFloat(data, offset + FACTOR_OFFSET);
            result.put(id, factor);
            offset += RECORD_SIZE;
        }
        return result;
    }

    public int countDue() {
        final long currentTimeMillis = System.currentTimeMillis();
        int count = readCount();
        int dueCount = 0;
        int offset = HEADER_SIZE + TIME_OFFSET;
        for (int i = 0; i < count; i++) {
            long dueTime = ByteArrays.readLong(data, offset);
            if (dueTime <= currentTimeMillis) {
                dueCount++;
            }
            offset += RECORD_SIZE;
        }
        return dueCount;
    }

    /**
     * Rewrites shown ids in place through remap. The count does not change, so if two ids map to
     * the same value, both entries remain.
     */
    public void remapShownNewItemIds(Map<Long, Long> remap) {
        int offset = HEADER_SIZE;
        int count = ByteArrays.readInt(shownNewItemIds, 0);
        for (int i = 0; i < count; i++) {
            Long newId = remap.get(ByteArrays.readLong(shownNewItemIds, offset));
            if (newId != null) {
                ByteArrays.writeLong(newId, shownNewItemIds, offset);
            }
            offset += LONG_SIZE;
        }
    }
}
