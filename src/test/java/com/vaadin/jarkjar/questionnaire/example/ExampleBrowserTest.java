/*
 * Runs the example UI in an embedded server and drives it through headless Chromium. It checks
 * what the page renders from the question set, the errors shown for a missing or too long answer,
 * and the answers the server lists after a valid submit. The server and the browser are shared by
 * all tests. Labels with the example-answer style are the evidence that a submit reached the
 * server.
 */
package com.vaadin.jarkjar.questionnaire.example;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Drives the example in headless Chromium: showing, checking and submitting a questionnaire.
 */
public class ExampleBrowserTest {
    private static Server server;
    private static WebDriver driver;
    private static String url;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets Jetty choose a free port, so the real port is read back from the first
        // connector.
        server = ExampleUI.start(0);
        url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
        // Expects chromedriver and Chromium at these fixed paths.
        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        // Headless, with no sandbox and no GPU, and with background fetching, updates, sync and
        // first-run steps turned off, so the browser runs without a display and makes fewer
        // requests of its own.
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--no-first-run");
        driver = new ChromeDriver(options);
    }

    @AfterClass
    public static void stop() throws Exception {
        // The browser is closed before the server it talks to.
        driver.quit();
        server.stop();
    }

    @Before
    public void open() {
        // Loading the page again starts a new ExampleUI, so nothing typed or listed in an earlier
        // test remains. The wait covers the client start-up until the submit button exists.
        driver.get(url);
        new WebDriverWait(driver, Duration.ofSeconds(30)).until(
                ExpectedConditions.presenceOfElementLocated(By.className("questionnaire-submitbutton")));
    }

    private WebElement find(String className) {
        return driver.findElement(By.className(className));
    }

    private List<String> texts(String className) {
        List<String> texts = new ArrayList<String>();
        for (WebElement element : driver.findElements(By.className(className)))
            texts.add(element.getText());
        return texts;
    }

    /**
     * Submits and waits until no request is pending, so that an answer sent would be shown.
     */
    private void submit() {
        find("questionnaire-submitbutton").click();
        // Polls the first Vaadin client on the page until it has no request in flight; without
        // this wait, an empty answer list could mean only that the response had not come back yet.
        new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> (Boolean) ((ChromeDriver) d)
                .executeScript("return !vaadin.clients[Object.keys(vaadin.clients)[0]].isActive();"));
    }

    @Test
    public void showsTheQuestionSet() {
        assertEquals("Customer survey", find("questionnaire-title").getText());
        assertEquals("Tell us about your visit.", find("questionnaire-description").getText());
        assertEquals("Send answers", find("questionnaire-submitbutton").getText());
        for (String control : Arrays.asList("questionnaire-textfield", "questionnaire-textarea",
                "questionnaire-checkbox", "questionnaire-radiobutton"))
            assertTrue(control, driver.findElements(By.className(control)).size() > 0);
        // The first radio choice starts selected without any click.
        List<WebElement> radios = driver.findElements(By.cssSelector(".questionnaire-radiobutton input"));
        assertTrue(radios.get(0).isSelected());
        assertFalse(radios.get(1).isSelected());
    }

    @Test
    public void emptyRequiredFieldShowsErrorAndSendsNothing() {
        submit();
        // Only the name question is required, and it is empty, so exactly one message shows; the
        // empty comments field is optional.
        assertEquals(Arrays.asList("An answer is required"), texts("questionnaire-errormessage"));
        assertTrue(texts("example-answer").isEmpty());
    }

    @Test
    public void tooLongTextShowsMaxLengthError() {
        find("questionnaire-textfield").sendKeys("Ann");
        // Comments allow 20 characters and this text has 28, while "Ann" fits the name limit of
        // 10, so the only error is the length error.
        find("questionnaire-textarea").sendKeys("This comment is far too long");
        submit();
        assertEquals(Arrays.asList("The answer is too long"), texts("questionnaire-errormessage"));
        assertTrue(texts("example-answer").isEmpty());
    }

    @Test
    public void validSubmitReachesTheServer() {
        find("questionnaire-textfield").sendKeys("Ann");
        List<WebElement> checkBoxes = driver.findElements(By.cssSelector(".questionnaire-checkbox input"));
        // Indexes 0 and 2 are Red and Blue, sent as one comma-joined answer; the second radio
        // choice is "30 or over".
        checkBoxes.get(0).click();
        checkBoxes.get(2).click();
        driver.findElements(By.cssSelector(".questionnaire-radiobutton input")).get(1).click();
        find("questionnaire-textarea").sendKeys("Fine");
        submit();
        // One label per question, in the order of the set's questions, each as id, colon and
        // answer.
        assertEquals(Arrays.asList("1: Ann", "2: Red,Blue", "3: 30 or over", "4: Fine"),
                texts("example-answer"));
    }
}
