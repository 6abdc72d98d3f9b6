/*
 * Plain holder for one item's repetition data, with interval, repetitions and lapses as integers
 * and the last repetition and the A and U factors as text. The static JiBX hooks write these as
 * six XML elements in a fixed order and read them back in that same order, so marshal and
 * unmarshal must stay aligned.
 */
package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Data holder for item based on SuperMemo method
 */
public class SuperMemoItemData {

	public int interval;
	public int repetitions;
	public int lapses;
	public String lastRepetition;
	public String aFactor;
	public String uFactor;

	public void setAFactor(final String aFactor) {
		this.aFactor = aFactor;
	}

	public void setLastRepetition(final String lastRepetition) {
		this.lastRepetition = lastRepetition;
	}

	public void setUFactor(final String uFactor) {
		this.uFactor = uFactor;
	}

	public String getAFactor() {
		return aFactor;
	}

	public int getLapses() {
		return lapses;
	}

	public void setLapses(final int lapses) {
		this.lapses = lapses;
	}

	public String getLastRepetition() {
		return lastRepetition;
	}

	public void setRepetitions(final int repetitions) {
		this.repetitions = repetitions;
	}

	public int getInterval() {
		return interval;
	}

	public int getRepetitions() {
		return repetitions;
	}

	public String getUFactor() {
		return uFactor;
	}

	public void setInterval(final int interval) {
		this.interval = interval;
	}
	public static final String JiBX_bindingList
	    = "|cz.mivonex.memo.schema.supermemo.JiBX_bindingFactory|";
	/**
	 * True when the parser is positioned at any of the six element names, letting a caller tell
	 * whether this data is present at the current point.
	 */
	public static boolean JiBX_binding_test_1_0
	    (UnmarshallingContext ctx) throws JiBXException {
	    return ctx.isAt(null, "Interval") || ctx.isAt(null, "Repetitions") || ctx.isAt(null,
	        "Lapses") || ctx.isAt(null, "LastRepetition") || ctx.isAt(null, "AFactor") || ctx.isAt(null, "UFactor");
	}
	public static SuperMemoItemData getOrCreate
		    (SuperMemoItemData data, UnmarshallingContext ctx) {
		    // Reuses the object being filled when one is supplied, otherwise creates an empty one
		    // for unmarshal to populate.
		    return data == null ? new SuperMemoItemData() : data;
	}
	
	public static void marshal(SuperMemoItemData data, MarshallingContext ctx)
			throws JiBXException {
		// pushObject and popObject bracket the writes so the context tracks the object being
		// marshalled; every element uses namespace index 0.
		ctx.pushObject(data);
		ctx
				.element(0, "Interval", Utility.serializeInt(data.getInterval()))
				.element(0, "Repetitions", Utility.serializeInt(data.getRepetitions()))
				.element(0, "Lapses", Utility.serializeInt(data.getLapses()))
				.element(0, "LastRepetition", data.getLastRepetition())
				.element(0, "AFactor", data.getAFactor())
				.element(0, "UFactor", data.getUFactor());
		ctx.popObject();
	}
	public static SuperMemoItemData unmarshal(SuperMemoItemData data, UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushTrackedObject(data);
		// Integer elements are trimmed before parsing so surrounding whitespace is accepted; the
		// three text elements are kept verbatim.
		data.setInterval(Utility.parseInt(WhitespaceConversions.trim(ctx.parseElementText(null, "Interval"))));
		data.setRepetitions(Utility.parseInt(WhitespaceConversions.trim(ctx.parseElementText(null, "Repetitions"))));
		data.setLapses(Utility.parseInt(WhitespaceConversions.trim(ctx.parseElementText(null, "Lapses"))));
		data.setLastRepetition(ctx.parseElementText(null, "LastRepetition"));
		data.setAFactor(ctx.parseElementText(null, "AFactor"));
		data.setUFactor(ctx.parseElementText(null, "UFactor"));
		ctx.popObject();
		return data;
	}
}
