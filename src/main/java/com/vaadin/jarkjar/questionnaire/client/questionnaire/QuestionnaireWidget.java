/*
 * An empty vertical panel that the connector fills with the title, the questions and the submit
 * button; it only sets its CSS class.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import com.google.gwt.user.client.ui.VerticalPanel;

public class QuestionnaireWidget extends VerticalPanel {

  public static final String CLASSNAME = "questionnaire";

  public QuestionnaireWidget() {
    setStyleName(CLASSNAME);
  }

}
