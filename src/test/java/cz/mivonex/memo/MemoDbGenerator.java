package cz.mivonex.memo;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.DatabaseSettings;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Makes the shipped database src/main/assets/memo.db with the app's own services: the trial user,
 * the database named by R.string.database_name, the user database that links them, and a lesson
 * folder of phrasal verbs in three lessons, one for each level (question, answer, an example sentence per item; the
 * last item's example is a dialogue, which the quiz cannot use). The items stand in one element folder whose UUID
 * makes LearnModeFactory choose the phrasal-verb quiz,
 * the lesson statuses of the user database computed (its items not started yet, so the lessons are ready),
 * the application settings (backup period, no stored server URL),
 * and the tutorial of each level, tutorial_&lt;level&gt;.csv, with the UUIDs of its lesson's items.
 *
 * <p>Run: {@code mvn -Dtest=MemoDbGenerator test}.
 */
@RunWith(ServerTest.HessianRunner.class)
public class MemoDbGenerator {

   /** Lesson name, then items as meaning, phrasal verb, example sentence. */
   private static final String[][][] CONTENT = {
      {{"Everyday phrasal verbs"},
         {"to stop trying", "give up", "She never gives up when things get hard."},
         {"to leave the bed after sleeping", "get up", "I get up at seven every morning."},
         {"to search for something", "look for", "He is looking for his keys."},
         {"to discover a fact", "find out", "We found out the truth yesterday."}},
      {{"Phrasal verbs at work"},
         {"to cancel", "call off", "They called off the meeting."},
         {"to postpone", "put off", "Don't put off your work until tomorrow."},
         {"to manage with difficulty", "get by", "We can get by with a small budget."},
         {"to continue", "carry on", "Please carry on with your report."}},
      {{"Phrasal verbs of travel"},
         {"to leave the ground", "take off", "The plane took off on time."},
         {"to board a vehicle", "get on", "We got on the bus at the station."},
         {"to register at a hotel", "check in", "They checked in at noon."},
         {"to begin a journey", "set off", "We set off early in the morning."},
         {"to arrive unexpectedly", "turn up", "- Did he come? - Yes, he turned up at ten."}},
   };

   @Test
   public void generate() throws Exception {
      File file = new File("src/main/assets", RepositoryFiles.REPOSITORY_FILE_NAME).getAbsoluteFile();
      file.getParentFile().mkdirs();
      // Deletes any earlier file, so the services build the database from empty rather than adding
      // to an old one.
      file.delete();
      // The property must be set before anything opens the repository, so that everything below
      // writes into this file.
      System.setProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY, file.getAbsolutePath());
      MemoApplication application = MemoApplication.getInstance();

      User user = ServiceLocator.getBean(LocalUserManager.class).createFirstUser(application.getUserName(), application.getPassword());
      Database database = ServiceLocator.getBean(DatabaseService2.class)
            .createDatabase(application.getString(R.string.database_name), new DatabaseSettings(), user);
      UserDatabase userDatabase = ServiceLocator.getBean(UserDatabaseManager.class)
            .createUserDatabase(user, database, new UserDatabaseSettings(), new AccessRights(true, false, false));

      FolderManager folders = ServiceLocator.getBean(FolderManager.class);
      ItemManager items = ServiceLocator.getBean(ItemManager.class);
      LessonQuery lessons = ServiceLocator.getBean(LessonQuery.class);
      LessonFolder lessonFolder = new LessonFolder(database, "Phrasal verbs", "Common English phrasal verbs");
      Folder folder = folders.createFolder(database, UUID.fromString(LearnModeFactory.ITEM_INDEX_UUID), "Phrasal verbs");
      for (int order = 0; order < CONTENT.length; order++) {
         String name = CONTENT[order][0][0];
         // Order 1, 2, 3 gives the lesson numbers shown as "001" and so on. The level is picked by
         // index, so CONTENT may not have more lessons than Level has values.
         Lesson lesson = new Lesson(lessonFolder, name, null, order + 1, Level.values()[order]);
         StringBuilder tutorial = new StringBuilder();
         // Starts at 1 because row 0 holds only the lesson name.
         for (int i = 1; i < CONTENT[order].length; i++) {
            String[] row = CONTENT[order][i];
            Item item = items.createItem(folder, row[0]);
            items.updateItem(item, new ItemData(SymbolCodec.DEFAULT_QUESTION_TEMPLATE, SymbolCodec.DEFAULT_ANSWER_TEMPLATE,
                  new MainQuestion(row[0], row[1]), null, Collections.singletonList(row[2]), new Date()));
            lesson.addItem(item);
            // One line per item as "<uuid>;<phrasal verb>", for example "<uuid>;give up".
            tutorial.append(item.getUuid()).append(';').append(row[1]).append('\n');
         }
         // Writes one tutorial file per level, next to the database file, replacing any earlier
         // one.
         Files.write(new File(file.getParentFile(), TutorialItems.getAssetName(Level.values()[order])).toPath(),
               tutorial.toString().getBytes(StandardCharsets.UTF_8));
         lessons.saveLesson(lesson);
      }
      lessons.store(database, 3);
      // The folder is linked only after its lessons are saved and stored. resetLessons then
      // computes the statuses with its lessons included.
      ServiceLocator.getBean(UserDatabaseManager.class).addLessonFolder(userDatabase, lessonFolder);
      ServiceLocator.getBean(LessonManager.class).resetLessons(userDatabase);
      // The application settings with no stored server URL, so that each device uses its configured server.url.
      ApplicationSettingsService settings = ServiceLocator.getBean(ApplicationSettingsService.class);
      settings.updateSettings(settings.createSettings().getBackupPeriod(), null);
      // Commits before closing, so the file holds everything when its length is printed.
      Db4oContainers.getRepository().commit();
      Db4oContainers.closeRepository();
      System.out.println("Written: " + file + " (" + file.length() + " bytes)");
   }
}
