/*
 * Declares no client-side RPC methods, so the server has nothing to call on the client through it.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import com.vaadin.shared.communication.ClientRpc;

public interface QuestionnaireClientRpc extends ClientRpc {

}
