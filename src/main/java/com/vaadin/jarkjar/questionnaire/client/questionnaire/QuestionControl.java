/*
 * Renders one question in the browser as a label, a status field and the input widgets its type
 * calls for, then reads and checks the user's entry. The constructor builds the answer widgets
 * inside answerPanel, and getUserAnswer later casts that panel's children back to the same widget
 * types, so the two switches must stay in step. isValid calls getUserAnswer and rewrites the
 * status field in place, turning it from the required marker into an error message and back.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public class QuestionControl extends VerticalPanel {
    private FlowPanel questionPanel;
    private FlowPanel answerPanel;
    /**
     * Shows the required marker normally and an error message after a failed check; isValid swaps
     * its HTML and its style.
     */
    private HTML validatorField;
    private Question question;

    public QuestionControl(Question question) {
        this.question = question;
        setStyleName("questionnaire-questioncontrol");
        questionPanel = new FlowPanel();
        questionPanel.setStylePrimaryName("questionnaire-question");

        answerPanel = new FlowPanel();
        answerPanel.setStylePrimaryName("questionnaire-answer");

        validatorField = new HTML(question.getRequiredIndicator());
        validatorField.setStyleName("questionnaire-requiredfield");
        // Stays hidden for optional questions until a validation error needs it.
        validatorField.setVisible(this.question.isRequired());

        Label questionLabel = new Label();
        questionLabel.setText(question.getText());
        questionLabel.setStylePrimaryName("questionnaire-label");

        questionPanel.add(questionLabel);
        questionPanel.add(validatorField);

        switch (question.getType()) {
            case TEXTFIELD: {
                TextBox answerField = new TextBox();
                answerField.setStylePrimaryName("questionnaire-textfield");
                // The text box itself stops typing past the limit. The text area gets no such
                // limit, so isValid's length check matters mainly for it.
                answerField.setMaxLength(question.getAnswerMaxLength());
                answerPanel.add(answerField);
                break;
            }
            case TEXTAREA: {
                TextArea answerArea = new TextArea();
                answerArea.setStylePrimaryName("questionnaire-textarea");
                answerPanel.add(answerArea);
                break;
            }
            case CHECKBOX: {
                for (String answerText : question.getAnswers()) {
                    CheckBox checkBox = new CheckBox(answerText);
                    checkBox.setStylePrimaryName("questionnaire-checkbox");
                    checkBox.setFormValue(answerText);
                    answerPanel.add(checkBox);
                }
                break;
            }
            case RADIOBUTTON: {
                for (String answerText : question.getAnswers()) {
                    // The group name includes the question id, so radio buttons of different
                    // questions on the same page do not deselect each other.
                    RadioButton radioButton = new RadioButton("radioGroup-"
                            + question.getId(), answerText);
                    radioButton.setStylePrimaryName("questionnaire-radiobutton");
                    radioButton.setFormValue(answerText);
                    // Only the first button is checked, while the panel is still empty, so a radio
                    // question starts with its first answer selected.
                    if (answerPanel.getWidgetCount() == 0)
                        radioButton.setValue(true);
                    answerPanel.add(radioButton);
                }
                break;
            }
        }
        add(questionPanel);
        add(answerPanel);
    }

    public String getUserAnswer() {
        switch (question.getType()) {
            case TEXTFIELD:
            case TEXTAREA: {
                // TEXTFIELD and TEXTAREA each put a single TextBoxBase subclass at index 0 in the
                // constructor, so one cast serves both.
                TextBoxBase answerField = (TextBoxBase) answerPanel
                        .getWidget(0);
                return answerField.getText();
            }
            case CHECKBOX: {
                // Joins the labels of checked boxes in panel order with commas: checking "Red" and
                // "Blue" gives "Red,Blue", and checking nothing gives an empty string.
                StringBuilder stringBuilder = new StringBuilder();
                for (Widget widget : answerPanel) {
                    CheckBox checkbox = (CheckBox) widget;
                    if (checkbox.getValue()) {
                        if (stringBuilder.length() > 0)
                            stringBuilder.append(',');
                        stringBuilder.append(checkbox.getText());
                    }
                }
                return stringBuilder.toString();
            }
            case RADIOBUTTON: {
                // Returns the text of the first selected button; falling through to the empty
                // string means no button is selected.
                for (Widget widget : answerPanel) {
                    RadioButton radiobutton = (RadioButton) widget;
                    if (radiobutton.getValue())
                        return radiobutton.getText();
                }
                break;
            }
        }
        return "";
    }

    public int getQuestionId() {
        return question.getId();
    }

    public boolean isValid() {
        boolean isValid = true;

        String userAnswer = getUserAnswer();
        // Length is checked before the required rule. A text area with max length 10 holding 12
        // characters fails with the max-length message even if the question is also required, and
        // empty answers skip this branch.
        if (userAnswer.length() > 0
                && (question.getType() == Question.QuestionType.TEXTFIELD || question
                .getType() == Question.QuestionType.TEXTAREA)
                && userAnswer.length() > question.getAnswerMaxLength()) {
            isValid = false;
            validatorField.setVisible(true);
            validatorField.setHTML(question.getMaxLengthError());
            validatorField.setStyleName("questionnaire-errormessage");
        } else if (question.isRequired() && userAnswer.equals("")) {
            isValid = false;
            validatorField.setHTML(question.getRequiredError());
            validatorField.setStyleName("questionnaire-errormessage");
        } else {
            // On success the field reverts to the required marker and is hidden again for optional
            // questions that earlier showed a length error.
            validatorField.setVisible(question.isRequired());
            validatorField.setHTML(question.getRequiredIndicator());
            validatorField.setStyleName("questionnaire-requiredfield");
        }

        return isValid;
    }

}
