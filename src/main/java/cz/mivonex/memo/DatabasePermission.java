package cz.mivonex.memo;

/**
 * Permission roles for databases and lessons.
 */
public enum DatabasePermission implements DatabaseRoleMarker {

   /**
    * Role constants; declaration order gives ordinal values, so reordering changes anything that
    * stores or compares ordinals.
    */
   DATABASE_VIEWER,

   DATABASE_SETTER,

   DATABASE_OWNER,

   DATABASE_EDITOR,

   DATABASE_IMPORTER,

   DATABASE_EXPORTER,

   LESSON_VIEWER,

   LESSON_EDITOR;

}
