/*
 * Builds the demonstration: a question set with one question of each type, a Questionnaire that
 * shows it, and a click listener that adds one label per received answer. The labels carry the
 * example-answer style name, which the browser tests read. start serves the UI from an embedded
 * Jetty with sessions, and main calls it with a port from the command line or the port property.
 */
package com.vaadin.jarkjar.questionnaire.example;

import com.vaadin.annotations.Theme;
import com.vaadin.annotations.Widgetset;
import com.vaadin.jarkjar.questionnaire.Questionnaire;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.Question;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.QuestionSet;
import com.vaadin.jarkjar.questionnaire.client.questionnaire.UserAnswer;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.vaadin.ui.Label;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import java.util.Arrays;

/**
 * Shows a questionnaire with one question of each type and lists the answers that the server
 * receives on submit.
 */
@Theme("valo")
@Widgetset("com.vaadin.jarkjar.questionnaire.QuestionnaireWidgetset")
public class ExampleUI extends UI {

    @Override
    protected void init(VaadinRequest request) {
        QuestionSet questionSet = new QuestionSet();
        questionSet.setText("Customer survey");
        questionSet.setDescription("Tell us about your visit.");
        questionSet.setSubmitButtonText("Send answers");

        // Ids are set by hand and need not follow list position; the comments question gets id 4
        // but is built before questions 2 and 3.
        Question name = question(1, "Your name", Question.QuestionType.TEXTFIELD);
        name.setRequired(true);
        // The name is mandatory and limited to 10 characters, and comments are limited to 20; the
        // other questions stay optional with the default limit of 255.
        name.setAnswerMaxLength(10);
        Question comments = question(4, "Comments", Question.QuestionType.TEXTAREA);
        comments.setAnswerMaxLength(20);
        questionSet.setQuestions(Arrays.asList(name,
                question(2, "Colours you like", Question.QuestionType.CHECKBOX, "Red", "Green", "Blue"),
                question(3, "Age group", Question.QuestionType.RADIOBUTTON, "Under 30", "30 or over"),
                comments));

        final VerticalLayout layout = new VerticalLayout();
        layout.setMargin(true);
        final Questionnaire questionnaire = new Questionnaire();
        questionnaire.setDataSource(questionSet);
        // Runs on each submit that reaches the server and adds a new label for every answer, so
        // repeated submits keep adding labels after the earlier ones.
        questionnaire.addClickListener(event -> {
            for (UserAnswer answer : questionnaire.getUserAnswers()) {
                Label label = new Label(answer.getQuestionId() + ": " + answer.getAnswer());
                label.addStyleName("example-answer");
                layout.addComponent(label);
            }
        });
        // Added before any click can happen, so the answer labels come after the questionnaire in
        // the layout.
        layout.addComponent(questionnaire);
        setContent(layout);
    }

    private static Question question(int id, String text, Question.QuestionType type,
            String... answers) {
        Question question = new Question();
        question.setId(id);
        question.setText(text);
        question.setType(type);
        question.setAnswers(Arrays.asList(answers));
        return question;
    }

    /**
     * Starts an embedded Jetty that serves this UI at the root of the given port (0 picks a free
     * one).
     */
    public static Server start(int port) throws Exception {
        Server server = new Server(port);
        // SESSIONS gives the context an HTTP session, in which VaadinServlet keeps each user's
        // state.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ServletHolder servlet = new ServletHolder(new VaadinServlet());
        // The "UI" init parameter tells VaadinServlet which UI class to create for each page.
        servlet.setInitParameter("UI", ExampleUI.class.getName());
        context.addServlet(servlet, "/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        // A first argument takes precedence over the port system property, which falls back to
        // 8080.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        start(port);
        System.out.println("Questionnaire example at http://localhost:" + port + "/");
    }
}
