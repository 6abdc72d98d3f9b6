/*
 * Carries a text item's question and answer data as plain arrays so it can be serialized. The
 * constructor turns lists into arrays and QuestionType values into their names, and the getters
 * turn them back into lists and enum values. The questions and questionTypes arrays are parallel
 * by index, which getMainQuestion and getQuestionType rely on. The creation time is kept as a
 * Calendar and returned as a Date converted to the default zone.
 */
package cz.mivonex.memo.server.dto.database.data;

import cz.mivonex.memo.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServerTextDataDTO implements Serializable {

  public static final long serialVersionUID = 1L;

  // ################### Instance variables ###################

  public String questionTemplate;

  public String answerTemplate;

  public String[] questions;

  /**
   * Holds QuestionType.name() strings rather than enum values; any string stored here must be an
   * exact constant name, or the enum getters throw IllegalArgumentException.
   */
  public String[] questionTypes;

  public String[] answers;

  public Integer[] answerOrders;

  public String[] examples;

  /**
   * Null when no creation date was given; equals and hashCode ignore this field.
   */
  public Calendar created;

  // ################### Methods ###################

  public ServerTextDataDTO() {
  }

  public ServerTextDataDTO(String questionTemplate, String answerTemplate,
      List<String> questions,
      List<QuestionType> questionTypes,
      List<String> answers,
      List<Integer> answerOrders,
      List<String> examples,
      Date created) {
    this.questionTemplate = questionTemplate;
    this.answerTemplate = answerTemplate;
    // Copies each list into a new array, so later changes to the caller's lists do not reach this
    // object.
    this.questions = questions.toArray(new String[questions.size()]);
    this.questionTypes = new String[questionTypes.size()];
    for (int i = 0; i < questionTypes.size(); i++) {
      // Converts each enum to its name; a null element in questionTypes throws
      // NullPointerException here.
      this.questionTypes[i] = questionTypes.get(i).name();
    }
    this.answers = answers.toArray(new String[answers.size()]);
    this.answerOrders = answerOrders.toArray(new Integer[answerOrders.size()]);
    this.examples = examples.toArray(new String[examples.size()]);
    // A null date stays null rather than being converted.
    this.created = created != null ? DateUtils.toCalendar(created) : null;
  }

  public List<String> getAnswers() {
    // Arrays.asList gives a fixed-size view backed by the field, so set() writes through to this
    // object while add or remove throw UnsupportedOperationException.
    return Arrays.asList(answers);
  }

  public Date getCreated() {
    // Converts the stored Calendar through DateUtils into a Date in the default zone; a null
    // Calendar gives null.
    return created != null ? DateUtils.convertToDefaultZone(created) : null;
  }

  public List<Integer> getAnswerOrders() {
    return Arrays.asList(answerOrders);
  }

  public List<QuestionType> getQuestionTypeList() {
    List<QuestionType> list = new ArrayList<>(questionTypes.length);
    for (String questionType : questionTypes) {
      // Rebuilds the enum list in index order; an unknown name throws IllegalArgumentException
      // from valueOf.
      list.add(QuestionType.valueOf(questionType));
    }
    return list;
  }

  public List<String> getQuestions() {
    return Arrays.asList(questions);
  }

  /**
   * The column is an index into questionTypes; a value outside 0..length-1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public QuestionType getQuestionType(int column) {
    return QuestionType.valueOf(questionTypes[column]);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ServerTextDataDTO other = (ServerTextDataDTO) obj;
    // Compares array contents, not references, and leaves out created, so two copies built at
    // different times can be equal.
    if (!Arrays.equals(answerOrders, other.answerOrders))
      return false;
    if (answerTemplate == null) {
      if (other.answerTemplate != null)
        return false;
    } else if (!answerTemplate.equals(other.answerTemplate))
      return false;
    if (!Arrays.equals(answers, other.answers))
      return false;
    if (!Arrays.equals(examples, other.examples))
      return false;
    if (questionTemplate == null) {
      if (other.questionTemplate != null)
        return false;
    } else if (!questionTemplate.equals(other.questionTemplate))
      return false;
    if (!Arrays.equals(questionTypes, other.questionTypes))
      return false;
    if (!Arrays.equals(questions, other.questions))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Hashes the same fields that equals compares, in the same way, which keeps the two
    // consistent.
    result = prime * result + Arrays.hashCode(answerOrders);
    result = prime * result + ((answerTemplate == null) ? 0 : answerTemplate.hashCode());
    result = prime * result + Arrays.hashCode(answers);
    result = prime * result + Arrays.hashCode(examples);
    result = prime * result + ((questionTemplate == null) ? 0 : questionTemplate.hashCode());
    result = prime * result + Arrays.hashCode(questionTypes);
    result = prime * result + Arrays.hashCode(questions);
    return result;
  }

  public String getAnswerTemplate() {
    return answerTemplate;
  }

  public List<String> getExamples() {
    return Arrays.asList(examples);
  }

  /**
   * @return Question of the Main type, or null if there is none
   */
  public String getMainQuestion() {
    for (int i = 0; i < questionTypes.length; i++) {
      // The first Main entry wins, and its text comes from the same index in questions, so
      // questions must be at least as long as questionTypes.
      if (questionTypes[i].equals(QuestionType.Main.name())) {
        return questions[i];
      }
    }
    return null;
  }

  @Override
  public String toString() {
    // The created value is printed through getCreated, so it shows the default-zone Date, or null.
    return String
        .format(
            "ServerTextDataDTO [questionTemplate=%s, answerTemplate=%s, questions=%s, questionTypes=%s, answers=%s, answerOrders=%s, examples=%s, "
                + "created=%s]",
            questionTemplate,
            answerTemplate,
            questions,
            questionTypes,
            answers,
            answerOrders,
            examples,
            getCreated());
  }

  public String getQuestionTemplate() {
    return questionTemplate;
  }
}
