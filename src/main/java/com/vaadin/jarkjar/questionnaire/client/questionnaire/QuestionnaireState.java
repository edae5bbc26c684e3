/*
 * Shared state carrying the validated QuestionSet from the server component to the connector,
 * which rebuilds the form whenever it changes.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import com.vaadin.shared.AbstractComponentState;

public class QuestionnaireState extends AbstractComponentState {
    private QuestionSet questionSet;

    public QuestionSet getQuestionSet() {
        return questionSet;
    }

    public void setQuestionSet(QuestionSet questionSet) {
        this.questionSet = questionSet;
    }
}
