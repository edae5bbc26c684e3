/*
 * Tests Questionnaire on the server alone, without a browser. It checks which data sources are
 * rejected and that an accepted set lands in the shared state. It also checks that a submit
 * arriving as client RPC calls reaches the click listener only while the component is enabled and
 * writable and the listener is still registered. Each test gets a new component with the recording
 * listener added.
 */
package com.vaadin.jarkjar.questionnaire;

import com.vaadin.jarkjar.questionnaire.client.questionnaire.Question;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.QuestionSet;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.QuestionnaireServerRpc;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.UserAnswer;
import com.vaadin.server.ServerRpcManager;
import com.vaadin.server.ServerRpcMethodInvocation;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class QuestionnaireTest {
    private Questionnaire questionnaire;
    /**
     * One entry per listener call, holding the user answers the component had at that moment.
     */
    private final List<List<UserAnswer>> received = new ArrayList<List<UserAnswer>>();
    /**
     * The same instance is added in setUp and removed in removedListenerIsNotCalled, so the
     * removal matches it.
     */
    private final Questionnaire.SubmitButtonClickListener listener = event -> received
            .add(((Questionnaire) event.getComponent()).getUserAnswers());

    @Before
    public void setUp() {
        questionnaire = new Questionnaire();
        questionnaire.addClickListener(listener);
    }

    /**
     * Builds a set holding one question of the given type and choices; the id, text and other
     * fields keep their defaults.
     */
    private static QuestionSet questionSet(Question.QuestionType type, String... answers) {
        Question question = new Question();
        question.setType(type);
        question.setAnswers(Arrays.asList(answers));
        QuestionSet questionSet = new QuestionSet();
        questionSet.setQuestions(Collections.singletonList(question));
        return questionSet;
    }

    /**
     * Calls the RPC implementation that the component registered, as a client message does.
     */
    private void call(String method, Object... parameters) throws Exception {
        // The invocation carries the RPC interface, the method name and the argument count;
        // applyInvocation then runs the implementation this component registered, as a client
        // message would.
        ServerRpcMethodInvocation invocation = new ServerRpcMethodInvocation("questionnaire",
                QuestionnaireServerRpc.class, method, parameters.length);
        invocation.setParameters(parameters);
        ServerRpcManager.applyInvocation(questionnaire, invocation);
    }

    private void submit() throws Exception {
        // The answers are sent before the click because the listener reads getUserAnswers during
        // the click, so it sees question 7 with "Red,Blue".
        call("setUserAnswers", Collections.singletonList(new UserAnswer(7, "Red,Blue")));
        call("submitButtonClicked");
    }

    @Test
    public void setDataSourceRejectsInvalidSets() {
        // Covers null, a set with no questions, a checkbox question with one choice and a radio
        // question with none; each one must throw IllegalArgumentException.
        for (QuestionSet invalid : Arrays.asList(null, new QuestionSet(),
                questionSet(Question.QuestionType.CHECKBOX, "Red"),
                questionSet(Question.QuestionType.RADIOBUTTON))) {
            try {
                questionnaire.setDataSource(invalid);
                fail("accepted an invalid set");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void acceptedSetIsInState() {
        QuestionSet questionSet = questionSet(Question.QuestionType.TEXTAREA);
        questionnaire.setDataSource(questionSet);
        assertSame(questionSet, questionnaire.getState().getQuestionSet());
    }

    @Test
    public void submitReachesListenerWithAnswers() throws Exception {
        submit();
        assertEquals(1, received.size());
        assertEquals(7, received.get(0).get(0).getQuestionId());
        assertEquals("Red,Blue", received.get(0).get(0).getAnswer());
    }

    @Test
    public void disabledOrReadOnlyComponentCallsNothing() throws Exception {
        // Both states are tried against the same listener, and neither submit may record anything.
        questionnaire.setEnabled(false);
        submit();
        questionnaire.setEnabled(true);
        questionnaire.setReadOnly(true);
        submit();
        assertTrue(received.isEmpty());
    }

    @Test
    public void removedListenerIsNotCalled() throws Exception {
        questionnaire.removeClickListener(listener);
        submit();
        assertTrue(received.isEmpty());
    }
}
