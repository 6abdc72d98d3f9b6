/*
 * Holds a fixed list of English particles and returns one chosen at random. The class cannot be
 * instantiated.
 */
package cz.mivonex.memo;

import java.util.Random;

public class PhrasalVerbs {

    public static final String[] particles = {
            "on", "in", "at", "for", "to", "by", "out", "off", "over", "from",
            "about", "up", "down", "away", "along", "round", "around", "back",
            "through", "with", "into", "after", "forward", "together"
    };

    public static String randomParticle() {
        // A new Random is created on every call, and nextInt picks an index from 0 to length minus
        // 1.
        int index = new Random().nextInt(particles.length);
        return particles[index];
    }

    public PhrasalVerbs() {
        // Throws so the class is only used through its static members.
        throw new UnsupportedOperationException("Not initializable class!");
    }

}
