/**
 * Holds one quiz question: its text, four answers, the index of the correct answer, a fifty-fifty
 * index and a numeric pack id. The constructor logs every argument and copies the answers into the
 * fixed four-slot array; level is logged but not stored. The pack id string goes through
 * Integer.parseInt, so a null or non-numeric value throws NumberFormatException after the other
 * fields are set.
 */
public final class Question {

	public String text;

	public String answers[] = new String[4];

	public int answerIndex;

	public int fiftyFiftyIndex;

	public int packId;

	public Question(String questionString, String answer0, String answer1,
			String answer2, String answer3, int answerIndex,
			int fiftyFiftyIndex, int level, String questionPackID) {

		System.out.println("<-- Question: -->");
		System.out.println("questionString: " + questionString);
		System.out.println("answer0: " + answer0);
		System.out.println("answer1: " + answer1);
		System.out.println("answer2: " + answer2);
		System.out.println("answer3: " + answer3);
		System.out.println("answerIndex: " + answerIndex);
		System.out.println("fiftyFiftyIndex: " + fiftyFiftyIndex);
		System.out.println("level: " + level);

		text = questionString;

		answers[0] = answer0;
		answers[1] = answer1;
		answers[2] = answer2;
		answers[3] = answer3;

		this.answerIndex = answerIndex;
		this.fiftyFiftyIndex = fiftyFiftyIndex;

		if (Config.debug) {

			System.out.println("!!!!!!!!!Answer: " + answerLetter(answerIndex)
					+ "!!!!!!!!!");
			System.out.println(questionString);
			System.out.println("------------" + answers[0] + " ----------- "
					+ answers[1] + " --------- " + answers[2]
					+ " ---------- " + answers[3] + "------------");

			String strAnswerNum = "";
			strAnswerNum = "Answer: " + answerLetter(answerIndex);
			String otherAnswers = "";
			String otherAnswersLong = "";

			otherAnswers = otherAnswers + "" + answers[0];
			otherAnswers = otherAnswers + " - " + answers[1];
			otherAnswers = otherAnswers + " - " + answers[2];
			otherAnswers = otherAnswers + " - " + answers[3];
			otherAnswersLong = otherAnswers + "";

		}

		packId = Integer.parseInt(questionPackID);
		System.out.println("questionPackID: " + packId);
	}

	/**
	 * Maps 0, 1 and 2 to A, B and C; any other value, including negatives, gives D.
	 */
	private static String answerLetter(int index) {
		if (index == 0) {
			return "A";
		} else if (index == 1) {
			return "B";
		} else if (index == 2) {
			return "C";
		} else {
			return "D";
		}
	}
}
