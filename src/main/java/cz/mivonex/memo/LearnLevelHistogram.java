package cz.mivonex.memo;

import android.util.SparseIntArray;

import cz.mivonex.memo.entity.element.LearnData;

import java.util.ArrayList;
import java.util.List;

public class LearnLevelHistogram extends StatisticGraphFragment  {

    public LearnLevelHistogram() {
        super(R.string.stat_items);
    }

    // aktuálne rozlozenie podla levelu ako histogram
    @Override
    public List<? extends KeyValue> getData() {
        // A level is the repetition count of a learn data record.
        List<LearnData> dataList = getRepository().getLearnData();
        SparseIntArray counts = new SparseIntArray();
        int max = 0;
        for (LearnData data : dataList) {
            int repetitions = data.getRepetitions();
            // SparseIntArray.get returns 0 for a missing key, so the first record at a level
            // stores 1.
            counts.put(repetitions, counts.get(repetitions)+1);
            if (repetitions > max) {
                max = repetitions;
            }
        }
        List<KeyValue> entries = new ArrayList<>();
        // At most 20 bars, for levels 0 up to max. For example, max 3 gives levels 0, 1, 2
        // and 3. Empty data gives no entries.
        int levelsAmount = dataList.isEmpty() ? 0 : Math.min(max + 1, 20);
        for (int i = 0 ; i < levelsAmount ; i++) {
            // Levels that no record reaches get 0, so the keys stay contiguous.
            int value = counts.get(i, 0);
            entries.add(new KeyCountEntry(i, value));
        }
        return entries;
    }

}
