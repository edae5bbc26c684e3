/*
 * Server-side half of the questionnaire component: it validates a QuestionSet, puts it in the
 * shared state for the client to render, and receives answers and submit clicks from the browser
 * over RPC. The client sends the answers through setUserAnswers and then calls
 * submitButtonClicked, which fires a SubmitButtonClickEvent to the registered listeners. Those
 * listeners read the stored answers with getUserAnswers. Answers live in a single field that each
 * new setUserAnswers call replaces.
 */
package com.vaadin.jarkjar.questionnaire;

import com.vaadin.jarkjar.questionnaire.client.questionnaire.Question;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.QuestionSet;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.QuestionnaireServerRpc;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.QuestionnaireState;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.UserAnswer;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Component;
import com.vaadin.util.ReflectTools;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Server side component for the questionnaire widget.
 */
public class Questionnaire extends AbstractComponent {

    public class SubmitButtonClickEvent extends Component.Event {
        public SubmitButtonClickEvent(Component source) {
            super(source);
        }
    }

    public interface SubmitButtonClickListener extends Serializable {
        /**
         * Resolved once by reflection and passed to addListener and removeListener, so the
         * framework knows which method to invoke on each listener when the event fires.
         */
        public static final Method BUTTON_CLICK_METHOD = ReflectTools
                .findMethod(SubmitButtonClickListener.class, "buttonClick",
                        SubmitButtonClickEvent.class);

        public void buttonClick(SubmitButtonClickEvent event);
    }

    public void addClickListener(SubmitButtonClickListener listener) {
        addListener(SubmitButtonClickEvent.class, listener,
                SubmitButtonClickListener.BUTTON_CLICK_METHOD);
    }

    public void removeClickListener(SubmitButtonClickListener listener) {
        removeListener(SubmitButtonClickEvent.class, listener,
                SubmitButtonClickListener.BUTTON_CLICK_METHOD);
    }

    /**
     * Holds the last list received from the client; it is null until the first submission and is
     * replaced whole on each one.
     */
    private List<UserAnswer> userAnswers;

    private QuestionnaireServerRpc rpc = new QuestionnaireServerRpc() {
        @Override
        public void submitButtonClicked() {
            // Clicks that arrive while the component is disabled or read-only are dropped, so no
            // listener is told, but the answers sent just before are still stored.
            if (isEnabled() && !isReadOnly())
                fireEvent(new SubmitButtonClickEvent(Questionnaire.this));
        }

        @Override
        public void setUserAnswers(List<UserAnswer> answers) {
            userAnswers = answers;
        }
    };

    public Questionnaire() {
        // Registering here routes every RPC call from the connector to the anonymous handler above
        // for this instance.
        registerRpc(rpc);
    }

    public void setDataSource(QuestionSet questionSet) {
        if (questionSet == null) {
            throw new IllegalArgumentException("QuestionSet cannot be null");
        }
        if (questionSet.getQuestions().size() == 0) {
            throw new IllegalArgumentException(
                    "QuestionSet had to contain at least one question");
        }
        for (Question question : questionSet.getQuestions()) {
            // A checkbox or radio question with one answer or none is rejected, for example a
            // radio question offering only "Yes"; text questions need no answer list.
            if ((question.getType() == Question.QuestionType.CHECKBOX || question
                    .getType() == Question.QuestionType.RADIOBUTTON)
                    && question.getAnswers().size() < 2) {
                throw new IllegalArgumentException(
                        "Question with type checkbox or radiobutton need at least two answers!");
            }
        }
        // Only a fully validated set reaches the state. markAsDirty then makes the framework send
        // it to the client, whose connector rebuilds the form.
        getState().setQuestionSet(questionSet);
        markAsDirty();
    }

    @Override
    public QuestionnaireState getState() {
        return (QuestionnaireState) super.getState();
    }

    public List<UserAnswer> getUserAnswers() {
        return userAnswers;
    }
}
