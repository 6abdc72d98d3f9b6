package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.LearnData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * Serializable snapshot of a card's spaced-repetition progress, with custom stream handling.
 */
public class CardLearningState implements Serializable {

    /**
     * writeObject and readObject fix the stream format, so any change to their field order breaks
     * existing serialized data.
     */
    public static final long serialVersionUID = 1L;

    public float interval;

    public int repetitions;

    public int finalDrills;

    public int lapses;

    public int passes;

    public Date started;

    public Date lastRepetition;

    public Date nextRepetition;

    public float aFactor;

    public float uFactor;
	
	public Byte lastGradeCode;
	
	public boolean lastQuestionReverse;

    /**
     * Method writeObject.
     * @param oos ObjectOutputStream
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeFloat(interval);
        oos.writeInt(repetitions);
        oos.writeInt(finalDrills);
        oos.writeInt(lapses);
        oos.writeInt(passes);
        
		oos.writeObject(started);
		oos.writeObject(lastRepetition);
		oos.writeObject(nextRepetition);
		
        oos.writeFloat(aFactor);
        oos.writeFloat(uFactor);
		
		oos.writeObject(lastGradeCode);
		oos.writeBoolean(lastQuestionReverse);
    }
	
    /**
     * Method readObject.
     * @param ois ObjectInputStream
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        // Must read fields in exactly the order and types written by writeObject.
        interval = ois.readFloat();
        repetitions = ois.readInt();
        finalDrills = ois.readInt();
        lapses = ois.readInt();
        passes = ois.readInt();


		started = (Date) ois.readObject();
		lastRepetition = (Date) ois.readObject();
		nextRepetition = (Date) ois.readObject();

        aFactor = ois.readFloat();
        uFactor = ois.readFloat();

		lastGradeCode = (Byte) ois.readObject();
		lastQuestionReverse = ois.readBoolean();
    }

    /**
     * Method getDrillCount.
     * @return int
     */
    public int getDrillCount() {
		// Counts drills: repetitions + 1 + finalDrills once repeated (3 reps, 2 finals give 6); 1
		// + finalDrills if only scheduled; otherwise 0.
		int result;
		
		if (repetitions > 0) {
			result = repetitions + 1 + finalDrills;
		} else if (nextRepetition != null) {
			result = 1 + finalDrills;
		} else result = 0;
		
		return result;
    }
	
    /**
     * Method getLastGradeCode.
     * @return Byte
     */
    public Byte getLastGradeCode() {
       return lastGradeCode;
    }

    /**
     * Method isLastQuestionReverse.
     * @return boolean
     */
    public boolean isLastQuestionReverse() {
       return lastQuestionReverse;
    }

    /**
     * Method getAFactor.
     * @return float
     */
    public float getAFactor() {
        return aFactor;
    }

    /**
     * Method getLapses.
     * @return int
     */
    public int getLapses() {
        return lapses;
    }

    /**
     * Method getLastRepetition.
     * @return Date
     */
    public Date getLastRepetition() {
        return lastRepetition;
    }

    /**
     * Method getInterval.
     * @return float
     */
    public float getInterval() {
        return interval;
    }

    /**
     * Method getNextRepetition.
     * @return Date
     */
    public Date getNextRepetition() {
        return nextRepetition;
    }

    /**
     * Method getPasses.
     * @return int
     */
    public int getPasses() {
        return passes;
    }

    /**
     * Method getRepetitions.
     * @return int
     */
    public int getRepetitions() {
        return repetitions;
    }

    /**
     * Method getStarted.
     * @return Date
     */
    public Date getStarted() {
        return started;
    }

    /**
     * Method getUFactor.
     * @return float
     */
    public float getUFactor() {
        return uFactor;
    }

    /**
     * Method getFinalDrills.
     * @return int
     */
    public int getFinalDrills() {
        return finalDrills;
    }

    /**
     * Constructor for CardLearningState.
	 *
     * @param interval int
     * @param lastRepetition Date
     * @param passes int
     * @param lapses int
     * @param aFactor float
     * @param uFactor Float
     */
    public CardLearningState(int interval, Date lastRepetition, int passes,
                             int lapses, float aFactor, Float uFactor) {
        this.interval = interval;
        this.lastRepetition = lastRepetition;
        this.passes = passes;
        this.aFactor = aFactor;
        this.uFactor = uFactor;
        this.lapses = lapses;
    }

    /**
     * Constructor for CardLearningState.
	 *
     * @param data LearnData
     */
    public CardLearningState(LearnData data) {
        interval = data.getInterval();
        repetitions = data.getRepetitions();
        finalDrills = data.getFinalDrills();
        passes = data.getPasses();
        lapses = data.getLapses();
		started = data.getStarted();
		lastRepetition = data.getLastRepetition();
		nextRepetition = data.getNextRepetition();
        aFactor = data.getAFactor();
        uFactor = data.getUFactor();
        lastGradeCode = data.getLastGradeCode();
        lastQuestionReverse = data.isLastQuestionReverse();
    }
}
