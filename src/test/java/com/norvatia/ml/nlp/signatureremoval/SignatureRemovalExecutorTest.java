/*
 * Checks the executor end to end on a batch, then its model and text helpers, the sign-off and
 * greeting patterns, and that init fails without the zoner data.
 */
package com.norvatia.ml.nlp.signatureremoval;

import static org.junit.Assert.*;

import com.norvatia.ml.wrapper.api.data.SimpleQueryData;
import com.norvatia.ml.wrapper.conf.MLFiles;
import com.norvatia.ml.wrapper.exception.MLException;

import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class SignatureRemovalExecutorTest {

	private static final String BODY = "Thanks for the update. The report is attached.\nPlease review it by Friday.";

	@Test
	public void executeGivesEachBody() throws Exception {
		// Three inputs: plain text with a greeting and a sign-off, HTML, and an empty string. The
		// results are keyed cleanedContent1 to cleanedContent3 by position.
		SimpleQueryData batch = new SimpleQueryData(List.of("Hi Anna,\n\n" + BODY + "\n\nBest regards,\nJane Doe",
				"<p>Hello team!</p><p>Salt &amp; pepper are on the list.<br>Buy them today.</p><p>Thanks!</p>", ""));
		JSONObject cleaned = ((QueryResult) new SignatureRemovalExecutor().execute(batch, new SRParameters(), null)).getCleanedContent();
		assertEquals(BODY, cleaned.get("cleanedContent1"));
		// The entity is decoded, the br and the paragraph ends become newlines, and the greeting
		// and "Thanks!" paragraphs are dropped.
		assertEquals("Salt & pepper are on the list.\nBuy them today.", cleaned.get("cleanedContent2"));
		assertEquals("", cleaned.get("cleanedContent3"));
	}

	@Test
	public void modelCutsAtNameWithoutSignOff() throws Exception {
		new SignatureRemovalExecutor();
		// Name, title and address lines are still cut even though no sign-off line comes before
		// them.
		assertEquals(BODY, SignatureRemovalExecutor.runModel(BODY + "\nJane Doe\nSenior Analyst\njane@example.com"));
	}

	@Test
	public void countHtmlElements() {
		assertEquals(0, SignatureRemovalExecutor.countHtmlElements("Write to <jane@example.com> today"));
		// Counts two, for the p and br tags, while the bracketed address above counts as none.
		assertEquals(2, SignatureRemovalExecutor.countHtmlElements("<p>Hi<br>there</p>"));
	}

	@Test
	public void greetingAndOutlookHandling() throws Exception {
		new SignatureRemovalExecutor();
		// Only the leading greeting lines are removed; the later "Hi again" stays, and every kept
		// line ends in a newline.
		assertEquals("Report attached.\nHi again\n", SignatureRemovalExecutor.greetingHandling("Hi John,\nGood morning!\nReport attached.\nHi again"));
		assertEquals("Body\n", SignatureRemovalExecutor.outlookHandling("-----Original Message-----\n\n\nBody"));
		assertEquals("Note\nBody\n", SignatureRemovalExecutor.outlookHandling("Note\nBody"));
	}

	@Test
	public void signatureAndGreetingRules() {
		for (String line : List.of("Regards,", "Best regards", "Thanks,", "Thank you!", "Cheers", "Sincerely,", "Sent from my iPhone", "--")) {
			assertTrue(line, SignatureRemovalFilter.isSignature(line));
		}
		assertFalse(SignatureRemovalFilter.isSignature("Thanks for the update."));
		for (String line : List.of("Hi John,", "Hello team!", "Dear Ms. Smith,", "Good morning,")) {
			assertTrue(line, SignatureRemovalFilter.isGreeting(line));
		}
		// The whole trimmed line must match, so a greeting followed by a question does not count
		// as one.
		assertFalse(SignatureRemovalFilter.isGreeting("Hi, can you send me the report?"));
	}

	@Test(expected = MLException.class)
	public void initFailsWithoutZonerData() throws Exception {
		// An empty directory makes the JSON read fail.
		System.setProperty(MLFiles.RESOURCE_DIR_PROPERTY, Files.createTempDirectory("empty").toString());
		try {
			EmailZonerData.init();
		}
		finally {
			// Cleared so that later tests read the default resource directory.
			System.clearProperty(MLFiles.RESOURCE_DIR_PROPERTY);
		}
	}
}
