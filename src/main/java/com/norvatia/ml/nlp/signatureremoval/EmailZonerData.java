/*
 * Reads the signature-removal zoner JSON from the resource directory into static fields, then
 * loads the XGBoost booster. Because the fields are static, every instance's getters share one
 * copy, and they return null until init has run. A read or parse failure is reported as an
 * MLException before the booster is loaded.
 */
package com.norvatia.ml.nlp.signatureremoval;

import com.norvatia.ml.wrapper.conf.MLFiles;
import com.norvatia.ml.wrapper.exception.MLException;
import com.norvatia.ml.wrapper.exception.StatusCode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ml.dmlc.xgboost4j.java.XGBoostError;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailZonerData {

	/**
	 * Maps a column index to a map from raw value to label. The raw-value keys are parsed to
	 * Double, so a lookup must use a Double such as 1.0, not the Integer 1.
	 */
	private static Map<Integer, Map<Double, Integer>> immutablefeatureMap;

	private static List<String> featureList;

	private static List<Integer> classificationLabelIndex;

	private static List<String> outlookContent;

	public static void init() throws MLException, XGBoostError {

		// The resource directory comes from MLFiles, so changing its system property moves both
		// this file and the model.
		String zonerDataPath = MLFiles.getResourceDirPath() + File.separator + "signature_removal" + File.separator
				+ "email_zoner_data.json";

		try {

			JSONObject zonerData = new JSONObject(Files.readString(Path.of(zonerDataPath)));

			// For each record column, its raw values ("0", "1") and the label each maps to
			JSONObject columns = zonerData.getJSONObject("immutableFeatureMap");

			immutablefeatureMap = new HashMap<>();

			for (String column : columns.keySet()) {

				Map<Double, Integer> labelMap = new HashMap<>();

				JSONObject values = columns.getJSONObject(column);

				for (String value : values.keySet()) {
					labelMap.put(Double.parseDouble(value), values.getInt(value));
				}

				immutablefeatureMap.put(Integer.parseInt(column), labelMap);
			}

			featureList = zonerData.getJSONArray("featureList").toList().stream().map(String::valueOf).toList();
			classificationLabelIndex = zonerData.getJSONArray("classificationLabelIndex").toList().stream()
					.map(index -> ((Number) index).intValue()).toList();
			outlookContent = zonerData.getJSONArray("outlookContent").toList().stream().map(String::valueOf).toList();
		}
		catch (IOException | JSONException e) {

			// Only IO and JSON errors are wrapped here, and the message carries the path that
			// failed.
			throw new MLException(StatusCode.BAD_REQUEST, "Cannot read the zoner data " + zonerDataPath, e);
		}

		XGBoostModel.loadBooster();
	}

	public Map<Integer, Map<Double, Integer>> getImmutablefeatureMap() {
		return immutablefeatureMap;
	}

	public List<String> getFeatureList() {
		return featureList;
	}

	public List<Integer> getClassificationLabelIndex() {
		return classificationLabelIndex;
	}

	public List<String> getOutlookContent() {
		return outlookContent;
	}
}
