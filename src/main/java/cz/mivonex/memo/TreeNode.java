package cz.mivonex.memo;

/**
 * A lesson or lesson folder record in the lesson tree.
 */
public interface TreeNode extends Nameable, Describable {

	ContainerData getParent();

	LessonDatabase getDatabase();
}
