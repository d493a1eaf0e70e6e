// Stand-in for the ML wrapper host, which cannot be had, and the program's start: it runs the
// signature-removal executor on the e-mail files named on the command line, one e-mail a file.
package com.norvatia.ml.wrapper;

import com.norvatia.ml.nlp.signatureremoval.QueryResult;
import com.norvatia.ml.nlp.signatureremoval.SRParameters;
import com.norvatia.ml.nlp.signatureremoval.SignatureRemovalExecutor;
import com.norvatia.ml.wrapper.api.data.SimpleQueryData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Host {

	public static void main(String[] args) throws Exception {
		List<String> emails = new ArrayList<>();
		for (String fileName : args) {
			emails.add(Files.readString(Path.of(fileName)));
		}
		QueryResult result = (QueryResult) new SignatureRemovalExecutor().execute(new SimpleQueryData(emails), new SRParameters(), null);
		System.out.println(result.getCleanedContent());
	}
}
