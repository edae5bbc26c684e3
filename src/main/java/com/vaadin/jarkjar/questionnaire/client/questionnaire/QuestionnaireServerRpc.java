package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import com.vaadin.shared.communication.ServerRpc;

import java.util.List;

/**
 * Client-to-server calls. The connector calls setUserAnswers before submitButtonClicked.
 */
public interface QuestionnaireServerRpc extends ServerRpc {
    abstract void submitButtonClicked();
    abstract void setUserAnswers(List<UserAnswer> answers);
}
