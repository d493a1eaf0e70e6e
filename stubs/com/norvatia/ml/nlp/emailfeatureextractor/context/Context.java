// Stand-in for the maker's e-mail feature extractor library, which cannot be had: the records of one e-mail.
package com.norvatia.ml.nlp.emailfeatureextractor.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public class Context {

	private final ArrayList<ArrayList<Object>> recordList = new ArrayList<>();

	private final ArrayList<HashMap<String, Object>> graphicFeatures = new ArrayList<>();

	private final List<Predicate<String>> lineFeatures = new ArrayList<>();

	public ArrayList<ArrayList<Object>> getRecordList() {
		return recordList;
	}

	public ArrayList<HashMap<String, Object>> getGraphicFeatures() {
		return graphicFeatures;
	}

	public List<Predicate<String>> getLineFeatures() {
		return lineFeatures;
	}
}
