/*
 * Builds the lesson topics used for the Deutsch database, each Topic pairing a slash-separated key
 * with one or more display names and a validation rule.
 */
package cz.mivonex.memo;

import java.util.LinkedList;
import java.util.List;

public class CzechLessonCatalog
{
    public static List<Topic> createLessons()
    {
        // A new list is built on each call, so callers may change it freely; list order is the
        // order in which topics are added.
        List<Topic> lessons = new LinkedList<Topic>();
        
        // Only this phrase topic uses phrase validation; every other entry uses general
        // validation.
        lessons.add(Topic.create("fráze", "Fráze", Topic.Validation.phrase()));
        // One key can carry several display names, here five verb groups under a single key, with
        // a trailing boolean passed to Topic.create.
        lessons.add(Topic.create("slovesa/slovesa",
        		new String[]{"Slovesa/Silná", "Slovesa/Slabá", "Slovesa/Smíšená",
        		"Slovesa/Pomocná", "Slovesa/Způsobová"}, Topic.Validation.general(), false));
        lessons.add(Topic.create("přídavná jména", "Přídavná jména", Topic.Validation.general(), false));
        
        lessons.add(Topic.create("témata/domov", "Témata/domov", Topic.Validation.general()));
        lessons.add(Topic.create("témata/jídlo", "Témata/jídlo (obecně)", Topic.Validation.general()));
        lessons.add(Topic.create("témata/lidé", "Témata/lidé", Topic.Validation.general()));
        lessons.add(Topic.create("témata/město", "Témata/město", Topic.Validation.general()));
        lessons.add(Topic.create("témata/nakupování", "Témata/nakupování", Topic.Validation.general()));
        lessons.add(Topic.create("témata/práce", "Témata/práce", Topic.Validation.general()));
        lessons.add(Topic.create("témata/příroda", "Témata/příroda", Topic.Validation.general()));
        lessons.add(Topic.create("témata/škola", 
                new String[]{"Témata/studium", "Témata/čas"}, Topic.Validation.general()));
        lessons.add(Topic.create("témata/zábava", 
                "Témata/zábava", Topic.Validation.general()));
        
        return lessons;
    }

}
