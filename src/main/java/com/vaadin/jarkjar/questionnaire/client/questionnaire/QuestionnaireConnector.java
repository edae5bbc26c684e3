/*
 * Client-side connector that turns the shared QuestionnaireState into widgets and sends the user's
 * answers back to the server. Each state change clears the QuestionnaireWidget and rebuilds it
 * from the QuestionSet: an optional title and description, one QuestionControl per question, then
 * the submit button. The title, description and button objects are created once and re-added each
 * time, while the question controls are recreated. A click validates every control and, only if
 * all of them pass, sends the answers and then the click over QuestionnaireServerRpc.
 */
package com.vaadin.jarkjar.questionnaire.client.questionnaire;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.client.communication.RpcProxy;
import com.vaadin.client.communication.StateChangeEvent;
import com.vaadin.client.ui.AbstractComponentConnector;
import com.vaadin.jarkjar.questionnaire.Questionnaire;
import com.vaadin.shared.ui.Connect;

import java.util.ArrayList;
import java.util.List;

@Connect(Questionnaire.class)
public class QuestionnaireConnector extends AbstractComponentConnector implements ClickHandler {
    /**
     * Mirrors the QuestionControl widgets currently shown, in question order; onClick walks this
     * list, so it is cleared and refilled together with the widget.
     */
    private List<QuestionControl> questionControls;
    private Label questionnaireTitle;
    private Label questionnaireDescription;
    final Button submitButton;

    public QuestionnaireConnector() {
        questionControls = new ArrayList<QuestionControl>();

        // The submit button validates the answers and sends them to the server
        submitButton = new Button("Submit");
        // The connector itself handles the click in onClick.
        submitButton.addClickHandler(this);
        submitButton.setStylePrimaryName("questionnaire-submitbutton");

        // Title and description labels
        questionnaireTitle = new Label();
        questionnaireTitle.setStylePrimaryName("questionnaire-title");
        questionnaireDescription = new Label();
        questionnaireDescription.setStylePrimaryName("questionnaire-description");
    }

    // We must implement createWidget() to create the correct widget type
    @Override
    protected Widget createWidget() {
        return GWT.create(QuestionnaireWidget.class);
    }

    @Override
    public QuestionnaireWidget getWidget() {
        return (QuestionnaireWidget) super.getWidget();
    }

    @Override
    public QuestionnaireState getState() {
        return (QuestionnaireState) super.getState();
    }

    // Whenever the state changes in the server-side, this method is called
    @Override
    public void onStateChanged(StateChangeEvent stateChangeEvent) {
        super.onStateChanged(stateChangeEvent);

        QuestionSet questionSet = getState().getQuestionSet();
        List<Question> questions = questionSet.getQuestions();

        // Clear questions
        questionControls.clear();
        getWidget().clear();

        String submitButtonText = questionSet.getSubmitButtonText();
        // A null text leaves whatever label the button already had, "Submit" at first.
        if (submitButtonText != null)
            submitButton.setText(submitButtonText);

        String qsText = questionSet.getText();
        // A null title or description is left out of the rebuilt layout.
        if (qsText != null) {
            questionnaireTitle.setText(qsText);
            getWidget().add(questionnaireTitle);
        }

        String qsDescription = questionSet.getDescription();
        if (qsDescription != null) {
            questionnaireDescription.setText(qsDescription);
            getWidget().add(questionnaireDescription);
        }

        for (Question question : questions) {
            QuestionControl qc = new QuestionControl(question);
            questionControls.add(qc);
            getWidget().add(qc);
        }
        // Added last so the button sits below the questions.
        getWidget().add(submitButton);
    }

    public void onClick(ClickEvent event) {
        boolean isValid = true;
        List<UserAnswer> answers = new ArrayList<UserAnswer>();
        for (QuestionControl questionControl : questionControls) {
            // The compound assignment still calls isValid on every control, so each one shows its
            // own error. Once one fails, later answers are no longer collected, but the method
            // returns below anyway.
            isValid &= questionControl.isValid();
            if (isValid)
                answers.add(new UserAnswer(questionControl.getQuestionId(),
                        questionControl.getUserAnswer()));
        }

        if (!isValid)
            return;

        // The answers go first so that, when the click fires listeners on the server,
        // getUserAnswers already returns this list.
        serverRpc.setUserAnswers(answers);
        serverRpc.submitButtonClicked();
    }

    /**
     * Field initializers run before the constructor body, so the proxy exists by the time any
     * click can happen even though it is declared last.
     */
    QuestionnaireServerRpc serverRpc = RpcProxy.create(
            QuestionnaireServerRpc.class, this);
}
