/*
 * Pairs a question id with the answer text the client sent for it. For a checkbox question,
 * several choices arrive together in one string, such as "Red,Blue".
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import java.io.Serializable;

/**
 * The answer given to one question, sent from the client on submit.
 */
public class UserAnswer implements Serializable {
    private int questionId;
    private String answer;

    public UserAnswer() {
    }

    public UserAnswer(int questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
