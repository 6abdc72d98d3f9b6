/*
 * Builds the fixed catalogue of topics, each made from a key, one or more labels and a validation
 * rule. getTopics puts the fallback topics first and then adds the rest in a fixed order. Callers
 * get a new mutable list on each call, while getFallbackTopics returns a one-element list that
 * cannot be changed.
 */
package cz.mivonex.memo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Constructor of {@link Topic}s.
 */
public class TopicList {

    /**
     * Constructs all topics.
     *
     * @return all topics
     */
    public static List<Topic> getTopics() {
        // A new list is needed because the fallback list is an immutable singleton and would throw
        // on add.
        List<Topic> topics = new LinkedList<>();

        // The fallback topic goes first, so it is always element zero of the result.
        topics.addAll(getFallbackTopics());
        topics.add(Topic.create("slovesa/frázová slovesa", "Frázová slovesa", Topic.Validation.phrasalVerb()));
        topics.add(Topic.create("slovesa/modální slovesa", "Slovesa/Modální", Topic.Validation.functional()));
        topics.add(Topic.createVariant("slovesa/nepravidelná slovesa", "Slovesa/Nepravidelná", Topic.Validation.general()));
        // The array form gives one topic two labels. "Slovesa/Nepravidelná" is also the label of
        // the variant topic above, so that label belongs to two topics.
        topics.add(Topic.create("slovesa/slovesa", new String[]{"Slovesa/Pravidelná", "Slovesa/Nepravidelná"}, Topic.Validation.general()));
        topics.add(Topic.create("slovesa/slovní spojení", "Slovesa/Slovní spojení", Topic.Validation.general()));
        topics.add(Topic.createVariant("přídavná jména", "Přídavná jména", Topic.Validation.general()));
        topics.add(Topic.create("předložky", "Předložky", Topic.Validation.functional()));
        topics.add(Topic.create("příslovce", "Příslovce", Topic.Validation.functional()));
        topics.add(Topic.create("zájmena", "Zájmena", Topic.Validation.functional()));
        topics.add(Topic.create("spojky", "Spojky", Topic.Validation.general()));
        topics.add(Topic.create("témata/domov", "Témata/domov", Topic.Validation.general()));
        topics.add(Topic.create("témata/jídlo", "Témata/jídlo", Topic.Validation.general()));
        topics.add(Topic.create("témata/lidé", "Témata/lidé", Topic.Validation.general()));
        topics.add(Topic.create("témata/město", "Témata/město", Topic.Validation.general()));
        topics.add(Topic.create("témata/nakupování", "Témata/nakupování", Topic.Validation.general()));
        topics.add(Topic.create("témata/práce", "Témata/práce", Topic.Validation.general()));
        topics.add(Topic.create("témata/příroda", "Témata/příroda", Topic.Validation.general()));
        topics.add(Topic.create("témata/škola", new String[]{"Témata/studium", "Témata/čas"}, Topic.Validation.general()));
        topics.add(Topic.create("témata/zábava", "Témata/zábava", Topic.Validation.general()));

        return topics;
    }

    /**
     * Gets the fallback topic list.
     *
     * @return fallback topics
     */
    public static List<Topic> getFallbackTopics() {
        // Immutable one-element list. Callers must copy it before adding, as getTopics does.
        return Collections.singletonList(Topic.create("fráze", "Fráze", Topic.Validation.phrase()));
    }

}
