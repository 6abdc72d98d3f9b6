/*
 * Six answer grades from A, the highest, to F, each with a stored byte code from 1 to 6. codes
 * maps a code back to its grade, with index 0 left null.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.GradeKey;

public enum Grade {
	A(1),
	B(2),
	C(3),
	D(4),
	E(5),
	F(6);

	public static Grade[] codes = new Grade[values().length + 1];

	static {
		for (int i = 0; i < values().length; i++) {
			Grade grade = values()[i];
			codes[grade.getCode()] = grade;
		}
	}

	public byte code;

	Grade(int code) {
		this.code = (byte) code;
	}

	public static Grade fromCode(byte code) {
		return codes[code];
	}

	public Grade shift(int gradeDifference) {
		// Code 0 yields null and codes above 6 or below 0 throw ArrayIndexOutOfBoundsException. So
		// C.shift(3) is F, C.shift(-3) is null and C.shift(4) throws.
		return Grade.fromCode((byte) (code + gradeDifference));
	}

	public byte getCode() {
		return code;
	}

	public int getNumber() {
		// A gives 5, counting down to 0 for F. Grades numbered below 3, that is D, E and F, count
		// as failed.
		return F.ordinal() - ordinal();
	}

	public int getScore() {
		return C.ordinal() - ordinal();
	}

	public boolean isFailed() {
		return getNumber() < C.getNumber();
	}

	public boolean isPassed() {
		return getNumber() >= C.getNumber();
	}

	public static final int scoreRangeUp = C.ordinal() - A.ordinal();
	public static final int scoreRangeDown = F.ordinal() - C.ordinal();

	/**
	 * Maps grades to range <-1, 1>.
	 */
	public float getRelativeScore() {
		int score = getScore();
		// Positive scores are divided by 2 and negative ones by 3. A is 1, B 0.5, C 0, D about
		// -0.33, E about -0.67 and F -1.
		return score >= 0 ? (float) score / scoreRangeUp : (float) score / scoreRangeDown;
	}

	/**
	 * Failed grades apply the factor modifier of the question as given.
	 */
	public boolean keepsFactorModifier() {
		return isFailed();
	}

	/**
	 * Score of a failed grade used to lower the factor: D gives -1, E -2, F -3.
	 */
	public int getPenalty() {
		return getScore();
	}

	public boolean isAboveC() {
		return getNumber() > C.getNumber();
	}

	public static Grade fromGradeKey(GradeKey key) {
		return key != null ? Grade.valueOf(key.name()) : null;
	}

	public GradeKey toGradeKey() {
		return GradeKey.valueOf(name());
	}
}
