/*
 * Response that holds the cleaned text as a JSON object, which the tests read per input under keys
 * cleanedContent1, cleanedContent2 and so on.
 */
package com.norvatia.ml.nlp.signatureremoval;

import com.norvatia.ml.wrapper.api.query.QueryResponse;

import org.json.JSONObject;

public class QueryResult extends QueryResponse {

	private JSONObject cleanedContent;

	public JSONObject getCleanedContent() {
		return cleanedContent;
	}

	public void setCleanedContent(JSONObject cleanedContent) {
		this.cleanedContent = cleanedContent;
	}
}
