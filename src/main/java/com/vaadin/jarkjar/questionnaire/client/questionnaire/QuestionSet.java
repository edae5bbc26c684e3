/*
 * Groups everything one questionnaire shows: a title in text, a description, the label of the
 * submit button and the ordered questions. It is a plain serializable bean with no checks of its
 * own; the tests expect Questionnaire.setDataSource to reject a set with no questions.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a Questionnaire shows: a title, a description, the submit button text and the questions.
 */
public class QuestionSet implements Serializable {
    private String text;
    private String description;
    private String submitButtonText;
    /**
     * Empty rather than null until setQuestions replaces it with the caller's own list.
     */
    private List<Question> questions = new ArrayList<Question>();

    public QuestionSet() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubmitButtonText() {
        return submitButtonText;
    }

    public void setSubmitButtonText(String submitButtonText) {
        this.submitButtonText = submitButtonText;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
