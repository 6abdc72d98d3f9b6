/*
 * Finds tutorial lessons by level in the application assets. An asset named after the level holds
 * one lesson UUID per line. hasTutorialFor checks whether that asset opens, and loadTutorialIds
 * reads it into a set.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.settings.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Loads IDs of tutorial lessons from the application assets.
 *
 */
public class TutorialLoader {
	public static final String TUTORIAL_PREFIX = "tutorial_";
	public static final int TUTORIAL_LIMIT = 10;

	/**
	 * Method hasTutorialFor.
	 * @param level Level
	 * @param position int
	 * @return boolean
	 */
	public static boolean hasTutorialFor(Level level, int position) {
		// A tutorial is offered only when the level's asset exists and the position is below 10,
		// so only positions up to 9 qualify.
		return openTutorialStream(level) != null && position < TUTORIAL_LIMIT;
	}

    /**
     * Method openTutorialStream.
     * @param level Level
     * @return InputStream
     */
    @SuppressLint("DefaultLocale")
	public static InputStream openTutorialStream(Level level) {
		final AssetManager assets = MemoApplication.getInstance().getAssets();
		if (level == null) {
			// A null level is read as Beginner.
			level = Level.Beginner;
		}
        try {
			// Level.Beginner maps to "tutorial_beginner.csv"; the lowercase conversion is
			// locale-sensitive, which the lint suppression above covers.
			return assets.open(TUTORIAL_PREFIX + level.name().toLowerCase() + ".csv");
		} catch (IOException e) {
			// A missing asset gives null rather than an exception.
			return null;
		}
    }

	/**
	 * Method loadTutorialIds.
	 * @return Set<UUID>
	 */
	public static Set<UUID> loadTutorialIds(Level level) {
		final Set<UUID> tutorialIds = new HashSet<UUID>();
		BufferedReader reader = null;
		try {
			final InputStream tutorialStream = openTutorialStream(level);
			if (tutorialStream == null) {
				return tutorialIds;
			}
			reader = new BufferedReader(new InputStreamReader(tutorialStream));
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isEmpty()) {
					// Empty lines are skipped; a line that is not a valid UUID throws, and that
					// exception is wrapped as a RuntimeException below.
					tutorialIds.add(UUID.fromString(line));
				}
			}
			return tutorialIds;
		} catch (Exception e) {
			FileUtils.closeQuietly(reader);
			throw new RuntimeException(e);
		}
	}
}
