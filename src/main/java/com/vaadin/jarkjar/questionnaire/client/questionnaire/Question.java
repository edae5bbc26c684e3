/*
 * Holds one question's settings as a plain serializable bean: its id, its text, its control type,
 * its choices, whether it must be answered, a length limit and the messages shown. It has no logic
 * of its own, and the defaults below apply until a setter replaces them.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of a QuestionSet. Travels to the client in the shared state, so it stays a plain
 * bean.
 */
public class Question implements Serializable {

    /**
     * The control used to show the question; the example has one question of each kind.
     */
    public enum QuestionType {
        TEXTFIELD, TEXTAREA, CHECKBOX, RADIOBUTTON
    }

    private int id;
    private String text;
    private QuestionType type;
    /**
     * The choices for CHECKBOX and RADIOBUTTON questions, in list order; in the example, ticking
     * Red and Blue out of Red, Green and Blue comes back as the answer "Red,Blue".
     */
    private List<String> answers = new ArrayList<String>();
    private boolean required;
    /**
     * Upper bound on an answer's length; the example sets 20 for comments, so a 28-character text
     * is rejected with maxLengthError.
     */
    private int answerMaxLength = 255;
    private String requiredIndicator = "*";
    /**
     * These texts are shown on the client when no setter replaces them; the example keeps them,
     * and the browser tests expect them word for word.
     */
    private String requiredError = "An answer is required";
    private String maxLengthError = "The answer is too long";

    public Question() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public QuestionType getType() {
        return type;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getAnswerMaxLength() {
        return answerMaxLength;
    }

    public void setAnswerMaxLength(int answerMaxLength) {
        this.answerMaxLength = answerMaxLength;
    }

    public String getRequiredIndicator() {
        return requiredIndicator;
    }

    public void setRequiredIndicator(String requiredIndicator) {
        this.requiredIndicator = requiredIndicator;
    }

    public String getRequiredError() {
        return requiredError;
    }

    public void setRequiredError(String requiredError) {
        this.requiredError = requiredError;
    }

    public String getMaxLengthError() {
        return maxLengthError;
    }

    public void setMaxLengthError(String maxLengthError) {
        this.maxLengthError = maxLengthError;
    }
}
