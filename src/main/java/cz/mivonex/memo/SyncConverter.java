/*
 * Contract for converting elements and lesson elements between databases and sync DTOs. The From
 * methods take a database and a DTO list and return a sync context. The apply methods take a list
 * of user databases, such a context, a ProgressListener and an int, return an int and may throw
 * XmlParseException. The export methods turn a user database and a flag into DTO lists.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.server.dto.sync.SyncElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonElementDTO;

import java.util.List;

public abstract interface SyncConverter {
    public int applyLessonElements(List<UserDatabase> paramList, UserDatabase paramUserDatabase, SyncCoordinator.LessonSyncContext paramLessonSyncContext, ProgressListener paramProgressListener, int paramInt)
            throws XmlParseException;

    public int applyElements(List<UserDatabase> paramList, SyncCoordinator.ElementSyncContext paramElementSyncContext, ProgressListener paramProgressListener, int paramInt)
            throws XmlParseException;

    public SyncCoordinator.LessonSyncContext lessonElementsFrom(Database paramDatabase, List<SyncLessonElementDTO> paramList);

    public List<SyncElementDTO> exportElements(UserDatabase paramUserDatabase, boolean paramBoolean);

    public SyncCoordinator.ElementSyncContext elementsFrom(Database paramDatabase, List<SyncElementDTO> paramList)
            throws ElementStatusException;

    public List<SyncLessonElementDTO> exportLessonElements(UserDatabase paramUserDatabase, boolean paramBoolean);
}
