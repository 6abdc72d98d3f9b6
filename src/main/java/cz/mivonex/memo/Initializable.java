package cz.mivonex.memo;

/**
 * A bean that finishes its set-up once all its properties are set.
 */
public interface Initializable {

	void xd();
}
