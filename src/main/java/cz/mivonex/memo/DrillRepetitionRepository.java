package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.DrillRepetition;

/**
 * Cache binding typed to drill repetitions, with no members of its own.
 */
public interface DrillRepetitionRepository  extends CacheBinding<DrillRepetition> {

}
