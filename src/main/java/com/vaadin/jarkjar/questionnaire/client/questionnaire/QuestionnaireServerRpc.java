/*
 * Calls the connector makes to the server-side Questionnaire: the answer list, then the submit
 * click.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import com.vaadin.shared.communication.ServerRpc;

import java.util.List;

public interface QuestionnaireServerRpc extends ServerRpc {
    void submitButtonClicked();
    /**
     * On the server each call replaces the stored answers rather than adding to them.
     */
    void setUserAnswers(List<UserAnswer> answers);
}
