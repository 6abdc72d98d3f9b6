package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.DrillRepetition;

/**
 * Cache binding typed to drill repetitions, with storing and removing of them.
 */
public interface DrillRepetitionRepository  extends CacheBinding<DrillRepetition> {
	void persist(DrillRepetition drillRepetition);

	void update(DrillRepetition drillRepetition);

	void remove(DrillRepetition drillRepetition);

}
