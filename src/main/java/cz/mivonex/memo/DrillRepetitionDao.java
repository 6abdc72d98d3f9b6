/*
 * Data access for DrillRepetition entities, with all behaviour inherited from the generic
 * AbstractDao bound to that class.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.DrillRepetition;

public class DrillRepetitionDao extends AbstractDao<DrillRepetition> implements DrillRepetitionRepository {

	public DrillRepetitionDao() {
		super(DrillRepetition.class);
	}
}
