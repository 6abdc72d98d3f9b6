/*
 * Names the four question kinds, stored by name in ServerTextDataDTO.questionTypes.
 */
package cz.mivonex.memo.server.dto.database.data;

public enum QuestionType {
  Main, Similar, Reverse, Complement
}
