// Stand-in for the maker's e-mail feature extractor library, which cannot be had: turns each line of
// an e-mail into a record of its features, then its class column.
package com.norvatia.ml.nlp.emailfeatureextractor.preprocessing;

import com.norvatia.ml.nlp.emailfeatureextractor.context.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Pattern;

public class Preprocessor {

	public static final Pattern CONTACT_DETAILS = Pattern.compile(
			"[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+|https?://\\S+|www\\.\\S+|\\+?\\(?\\d([ ().-]{0,2}\\d){6,}");

	public final Function<Context, Context> prepareFeatureList = context -> {
		context.getLineFeatures().addAll(List.of(
				line -> line.trim().split("\\s+").length >= 4,
				line -> line.trim().matches(".*[.!?,:;]"),
				line -> CONTACT_DETAILS.matcher(line).find()));
		return context;
	};

	// Only the query side is stood in for: training is not, so the class column is always 0 and label is unused.
	public Preprocessor(boolean training) {
	}

	public Context processRecord(String label, String content, Context context) {
		for (String line : content.split("\r\n|\r|\n")) {
			if (line.isBlank()) {
				continue;
			}
			ArrayList<Object> record = new ArrayList<>();
			context.getLineFeatures().forEach(feature -> record.add(feature.test(line) ? 1 : 0));
			record.add(0);
			context.getRecordList().add(record);
			HashMap<String, Object> graphicFeature = new HashMap<>();
			graphicFeature.put("TEXT", line);
			context.getGraphicFeatures().add(graphicFeature);
		}
		return context;
	}
}
