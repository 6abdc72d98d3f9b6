/*
 * Loads a table of irregular verbs from a classpath CSV once, at class initialization, and serves
 * static lookups by infinitive. Each row holds infinitives, past simple forms and past participles
 * separated by semicolons, with comma-separated variants in each field. Read failures and
 * malformed rows make class initialization fail, so none of the lookups can be used then.
 */
package cz.mivonex.memo;

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IrregularVerbs {

    public static final String VERB_FILE = "irregular-verbs.csv";

    public static final List<String> INFINITIVES;

    public static final Map<String, String[]> PAST_SIMPLES;

    public static final Map<String, String[]> PAST_PARTICIPLES;

    static {
        // The resource is opened through PhrasalVerb's class loader, and the reader is closed
        // quietly whether or not reading succeeds.
        BufferedReader reader = null;
        Collection<String[]> verbs;
        try {
            InputStream resource = PhrasalVerb.class.getClassLoader().getResourceAsStream(
                    VERB_FILE);
            reader = new BufferedReader(new InputStreamReader(resource));
            verbs = new LinkedList<String[]>();
            String line;
            while ((line = reader.readLine()) != null) {
                verbs.add(line.split(";"));
            }
        } catch (IOException e) {
            throw new RuntimeException(VERB_FILE + " can not be read!", e);
        } finally {
            IOUtils.closeQuietly(reader);
        }

        int length = verbs.size();

        INFINITIVES = new ArrayList<String>(length);
        PAST_SIMPLES = new HashMap<String, String[]>(length);
        PAST_PARTICIPLES = new HashMap<String, String[]>(length);

        // Example: a row "x,y;p;q" adds both x and y to INFINITIVES and maps each to the arrays
        // {"p"} and {"q"}. A later row repeating an infinitive replaces its map entries but adds a
        // second list entry.
        for (String[] strings : verbs) {
            if (strings.length != 3) {
                throw new IllegalStateException("Unparseable row: " + Arrays.toString(strings));
            } else {
                String[] infinitives = strings[0].split(",");
                String[] pastSimples = strings[1].split(",");
                String[] pastParticiples = strings[2].split(",");

                for (String inf : infinitives) {
                    INFINITIVES.add(inf);
                    PAST_SIMPLES.put(inf, pastSimples);
                    PAST_PARTICIPLES.put(inf, pastParticiples);
                }
            }
        }

    }

    public IrregularVerbs() {
        throw new UnsupportedOperationException("Not initializable class!");
    }

    public static String randomInfinitive() {
        // Every list entry is equally likely, so an infinitive listed twice is picked twice as
        // often. An empty list makes nextInt throw IllegalArgumentException.
        int index = new Random().nextInt(INFINITIVES.size());
        return INFINITIVES.get(index);
    }

    /**
     * Returns the stored array itself, or null for an unknown infinitive.
     */
    public static String[] getPastParticiples(String infinitive) {
        return PAST_PARTICIPLES.get(infinitive);
    }

    public static String[] getPastSimples(String infinitive) {
        return PAST_SIMPLES.get(infinitive);
    }

}
