package cz.mivonex.memo;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.settings.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Items the tutorial learning starts, listed by UUID (first column) in the asset
 * tutorial_&lt;level&gt;.csv of the user's level.
 */
public final class TutorialItems {

	private TutorialItems() {
	}

	public static String getAssetName(Level level) {
		return "tutorial_" + level.name().toLowerCase() + ".csv";
	}

	/**
	 * Empty when the level has no tutorial asset.
	 */
	public static List<UUID> getItemUuids(Level level) {
		List<UUID> result = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				MemoApplication.getInstance().getAssets().open(getAssetName(level)), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Only the first column is read, and empty first columns are skipped. A malformed
				// UUID throws IllegalArgumentException out of the method.
				String uuid = line.split(";")[0].trim();
				if (!uuid.isEmpty()) {
					result.add(UUID.fromString(uuid));
				}
			}
		} catch (IOException e) {
			// A missing asset or a read error ends up here. Rows read before the error stay in the
			// result.
			Logger2.info(TutorialItems.class, "No tutorial for level %s", level);
		}
		return result;
	}

	/**
	 * The tutorial is offered while fewer items are learned than it holds.
	 */
	public static boolean canShow(Level level, int learnedItemCount) {
		// Reads and parses the asset again on every call.
		return learnedItemCount < getItemUuids(level).size();
	}
}
