package com.norvatia.ml.nlp.signatureremoval;

import java.util.regex.Pattern;

public class SignatureRemovalFilter {

	/**
	 * A whole line that signs off or closes the message, such as "Best regards," or "Sent from my iPhone".
	 */
	public static final Pattern SIGNATURE = Pattern.compile("(?i)(--\\s*|(best |kind |warm )?regards|thanks( again| a lot)?|"
			+ "thank you( very much)?|cheers|sincerely( yours)?|yours( truly| sincerely)?|best( wishes)?|sent from my .*)[,.!]*");

	/**
	 * A salutation line of a few words, such as "Hi John," or "Dear Ms. Smith,".
	 */
	public static final Pattern GREETING = Pattern.compile("(?i)(hi|hello|hey|dear|good (morning|afternoon|evening))( [\\w.'-]+){0,4}[,!:]?");

	public static boolean isSignature(String line) {
		return SIGNATURE.matcher(line.trim()).matches();
	}

	public static boolean isGreeting(String line) {
		return GREETING.matcher(line.trim()).matches();
	}
}
